/*
 * Connects AddVehicleActivity's view fields to the views in an inflated layout and sends taps on
 * six of those views to target.click. The constructor looks up each view by resource id and casts
 * it to the field's widget type. It also keeps a private reference to every clickable view so that
 * unbind can detach its listener. unbind clears the activity's fields, removes those listeners and
 * then nulls target, so a second call throws instead of running twice.
 */
package com.dorravio.app.businss_wuliu.activity.motorcade;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;

public class AddVehicleActivity_ViewBinding<T extends AddVehicleActivity> implements Unbinder {
  /**
   * The activity whose fields are filled in. It is set to null at the end of unbind, and that null
   * is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * These private view references exist only so that unbind can remove the click listeners. The
   * activity has no field for the confirm button, so this class holds the only reference to it.
   */
  private View imgCarAppView;

  private View imgCarUploadView;

  private View carTypeView;

  private View brandTypeView;

  private View certificateDateView;

  private View confirmButtonView;

  /**
   * Utils.findRequiredView fails when an id is absent from source. The quoted description string
   * names the field and method in that error. Fields are assigned in layout-id order, and every
   * clickable view gets the same target.click handler.
   */
  public AddVehicleActivity_ViewBinding(final T target, View source) {
    this.target = target;
    View view;
    view = Utils.findRequiredView(source, R.id.img_saomiao_car_app, "field 'imgCarApp' and method 'click'");
    target.imgCarApp = Utils.castView(view, R.id.img_saomiao_car_app, "field 'imgCarApp'", ImageView.class);
    imgCarAppView = view;
    // ButterKnife's debouncing listener filters out rapid repeat clicks before doClick runs, so
    // click() is not re-entered by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_car_upload, "field 'imgCarUload' and method 'click'");
    target.imgCarUload = Utils.castView(view, R.id.img_car_upload, "field 'imgCarUload'", ImageView.class);
    imgCarUploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.click(v);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which does the lookup and the cast
    // in one call, so no view reference needs to be kept for them.
    target.editPlateNumber = Utils.findRequiredViewAsType(source, R.id.edit_plate_number, "field 'editPlateNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cartype_tv, "field 'tvCarType' and method 'click'");
    target.tvCarType = Utils.castView(view, R.id.cartype_tv, "field 'tvCarType'", TextView.class);
    carTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.click(v);
      }
    });
    target.editIdCard = Utils.findRequiredViewAsType(source, R.id.edit_idcard, "field 'editIdCard'", EditText.class);
    target.editHolder = Utils.findRequiredViewAsType(source, R.id.edit_holder, "field 'editHolder'", EditText.class);
    target.editDriverAddress = Utils.findRequiredViewAsType(source, R.id.edit_driver_address, "field 'editDriverAddress'", EditText.class);
    target.editDangAnCode = Utils.findRequiredViewAsType(source, R.id.edit_dangan_code, "field 'editDangAnCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.brand_type_tv, "field 'tvBrandType' and method 'click'");
    target.tvBrandType = Utils.castView(view, R.id.brand_type_tv, "field 'tvBrandType'", TextView.class);
    brandTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.click(v);
      }
    });
    target.editEngineType = Utils.findRequiredViewAsType(source, R.id.et_engine_type, "field 'editEngineType'", EditText.class);
    view = Utils.findRequiredView(source, R.id.certificate_date_tv, "field 'tvCertuficateDate' and method 'click'");
    target.tvCertuficateDate = Utils.castView(view, R.id.certificate_date_tv, "field 'tvCertuficateDate'", TextView.class);
    certificateDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.click(v);
      }
    });
    // This view is bound only for its click handler. The activity has no field for it, so the cast
    // step is skipped.
    view = Utils.findRequiredView(source, R.id.queren_button_add_driver, "method 'click'");
    confirmButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public final void unbind() {
    T target = this.target;
    // A repeat call lands here because target was cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.imgCarApp = null;
    target.imgCarUload = null;
    target.editPlateNumber = null;
    target.tvCarType = null;
    target.editIdCard = null;
    target.editHolder = null;
    target.editDriverAddress = null;
    target.editDangAnCode = null;
    target.tvBrandType = null;
    target.editEngineType = null;
    target.tvCertuficateDate = null;

    // Listeners are removed so that the views no longer hold the anonymous classes, which capture
    // target.
    imgCarAppView.setOnClickListener(null);
    imgCarAppView = null;
    imgCarUploadView.setOnClickListener(null);
    imgCarUploadView = null;
    carTypeView.setOnClickListener(null);
    carTypeView = null;
    brandTypeView.setOnClickListener(null);
    brandTypeView = null;
    certificateDateView.setOnClickListener(null);
    certificateDateView = null;
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;

    // target is cleared last, after every field and listener has been released.
    this.target = null;
  }
}
