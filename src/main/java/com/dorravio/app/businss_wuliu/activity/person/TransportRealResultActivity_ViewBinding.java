/*
 * Attaches the transport result screen's views to a TransportRealResultActivity and sends clicks
 * on its query button to the activity's onViewClicked. The constructor looks up each required view
 * by id, casts it and stores it in the matching target field, and Utils fails with an exception
 * naming the field if a view is absent. unbind releases the same fields, detaches the listener and
 * then drops the target.
 */
package com.dorravio.app.businss_wuliu.activity.person;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;

public class TransportRealResultActivity_ViewBinding<T extends TransportRealResultActivity> implements Unbinder {
  protected T target;
  private View queryButton;

  public TransportRealResultActivity_ViewBinding(final T target, View view) {
    this.target = target;
      target.tvTitleresult = Utils.findRequiredViewAsType(view, R.id.tv_titleresult_transport, "field 'tvTitleresult'", TextView.class);
      target.tvHintresult = Utils.findRequiredViewAsType(view, R.id.tv_hintresult_transport, "field 'tvHintresult'", TextView.class);
      target.ivBackgResult = Utils.findRequiredViewAsType(view, R.id.iv_backg_result, "field 'ivBackgResult'", ImageView.class);
      target.ivCircleResult = Utils.findRequiredViewAsType(view, R.id.iv_circle_result, "field 'ivCircleResult'", ImageView.class);
      target.tvTitleResult = Utils.findRequiredViewAsType(view, R.id.tv_title_result, "field 'tvTitleResult'", TextView.class);
      target.tvCarcoodResult = Utils.findRequiredViewAsType(view, R.id.tv_carcood_result, "field 'tvCarcoodResult'", TextView.class);
      target.tvJingyingnumResult = Utils.findRequiredViewAsType(view, R.id.tv_jingyingnum_result, "field 'tvJingyingnumResult'", TextView.class);
      target.ivResultResult = Utils.findRequiredViewAsType(view, R.id.iv_result_result, "field 'ivResultResult'", ImageView.class);
      // The root parameter is reassigned to the button here, so any further field lookups must go
      // above this line.
      view = Utils.findRequiredView(view, R.id.query_button, "method 'onViewClicked'");
      this.queryButton = view;
      // The debouncing listener ignores rapid repeat taps, so onViewClicked runs once per burst.
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public final void doClick(View v) {
              target.onViewClicked(v);
          }
      });
    }

  @Override
  public final void unbind() {
    T target = this.target;
    // unbind may run only once per binding, because a second call finds target already null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitleresult = null;
    target.tvHintresult = null;
    target.ivBackgResult = null;
    target.ivCircleResult = null;
    target.tvTitleResult = null;
    target.tvCarcoodResult = null;
    target.tvJingyingnumResult = null;
    target.ivResultResult = null;

    // Removing the listener ends the button's reference to the target activity through the
    // anonymous class.
    queryButton.setOnClickListener(null);
    queryButton = null;

    // A null target marks this binding as cleared for the check above.
    this.target = null;
  }
}
