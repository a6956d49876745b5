/*
 * Binds the plate field, the frame number field and the colour group of CarLocationActivity from
 * the given source view, and routes query button clicks to onViewClicked. unbind clears those
 * fields and the listener, and throws if it is called twice.
 */
package com.dorravio.app.businss_wuliu.activity.person;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.view.platekeyview.PlateEditText;

public class CarLocationActivity_ViewBinding<T extends CarLocationActivity> implements Unbinder {
  protected T target;
  /**
   * The query button has no field on the activity. This reference lets unbind detach its listener.
   */
  private View clickView;

  public CarLocationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mEtCarCood = Utils.findRequiredViewAsType(source, R.id.et_carcood_transportreal, "field 'mEtCarCood'", PlateEditText.class);
    target.mCarRealNum = Utils.findRequiredViewAsType(source, R.id.et_carrealnum_transportreal, "field 'mCarRealNum'", EditText.class);
    target.mRgCarColor = Utils.findRequiredViewAsType(source, R.id.rg_carcolor, "field 'mRgCarColor'", RadioGroup.class);
    // The error text names only the method, because no field holds this view.
    View view = Utils.findRequiredView(source, R.id.query_button, "method 'onViewClicked'");
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The handler receives the clicked view, so its switch on the view id matches
        // query_button.
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtCarCood = null;
    target.mCarRealNum = null;
    target.mRgCarColor = null;

    // Detaching the listener drops its hold on the activity.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
