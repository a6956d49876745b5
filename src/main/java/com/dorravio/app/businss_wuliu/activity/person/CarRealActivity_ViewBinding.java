/*
 * Binds the colour group and the plate field of CarRealActivity from the source view, and sends
 * query clicks to onViewClicked. unbind clears them, removes the listener, and may run only once.
 */
package com.dorravio.app.businss_wuliu.activity.person;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;

public class CarRealActivity_ViewBinding<T extends CarRealActivity> implements Unbinder {
  protected T target;
  /**
   * The query button has no field on the activity. This reference lets unbind remove its listener.
   */
  private View clickView;

  public CarRealActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mRgCarColor = Utils.findRequiredViewAsType(source, R.id.rg_carcolor, "field 'mRgCarColor'", RadioGroup.class);
    target.mEtCarCood = Utils.findRequiredViewAsType(source, R.id.et_carcood_transportreal, "field 'mEtCarCood'", EditText.class);
    // The error text names only the method, because this view is bound to no field.
    View view = Utils.findRequiredView(source, R.id.query_button, "method 'onViewClicked'");
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRgCarColor = null;
    target.mEtCarCood = null;

    // Detaching the listener drops its hold on the activity.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
