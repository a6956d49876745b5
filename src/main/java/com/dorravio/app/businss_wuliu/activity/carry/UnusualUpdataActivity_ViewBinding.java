/*
 * Connects the report screen's annotated fields to views in its layout and routes taps on the
 * reason field and on the confirm button to onViewClicked. The constructor looks up each required
 * view by id and type and keeps the two clickable views so unbind can remove their listeners;
 * unbind also nulls every field and can run only once.
 */
package com.dorravio.app.businss_wuliu.activity.carry;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;

public class UnusualUpdataActivity_ViewBinding<T extends UnusualUpdataActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener set on it.
   */
  private View closeMessageView;

  private View okButtonView;

  public UnusualUpdataActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.mTvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_ordernum_layout, "field 'mTvOrderNum'", TextView.class);
    target.mTtOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_tordernum_layout, "field 'mTtOrderNum'", TextView.class);
    target.mTtCarCood = Utils.findRequiredViewAsType(source, R.id.et_tcarcood_layout, "field 'mTtCarCood'", TextView.class);
    target.mTvCarCood = Utils.findRequiredViewAsType(source, R.id.tv_carcood_layout, "field 'mTvCarCood'", TextView.class);
    // This id is both a bound field and a click target, so it is looked up once and then cast, and
    // the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_closemessage_layout, "field 'mTvCloseMessage' and method 'onViewClicked'");
    target.mTvCloseMessage = Utils.castView(view, R.id.tv_closemessage_layout, "field 'mTvCloseMessage'", TextView.class);
    closeMessageView = view;
    // The debouncing listener drops quick repeated taps before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Same pattern for the confirm button: one lookup serves both the mButOk field and its click
    // handler.
    view = Utils.findRequiredView(source, R.id.but_pay_pwd_ok, "field 'mButOk' and method 'onViewClicked'");
    target.mButOk = Utils.castView(view, R.id.but_pay_pwd_ok, "field 'mButOk'", Button.class);
    okButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public final void unbind() {
    T target = this.target;
    if (target == null) {
      // A second unbind throws, because the first one nulls target at its end.
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.mTvOrderNum = null;
    target.mTtOrderNum = null;
    target.mTtCarCood = null;
    target.mTvCarCood = null;
    target.mTvCloseMessage = null;
    target.mButOk = null;

    // Removing both listeners stops taps from reaching the activity after unbinding.
    closeMessageView.setOnClickListener(null);
    closeMessageView = null;
    okButtonView.setOnClickListener(null);
    okButtonView = null;

    this.target = null;
  }
}
