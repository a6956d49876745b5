/*
 * Looks up twelve views under a layout root, stores them in fields of an AddDriversActivity, and
 * sends taps on eight of them to the activity's click method; unbind later undoes all of it. The
 * constructor does the wiring once. It keeps each clickable view in a private field as well as in
 * the target, so unbind can still detach the listeners after the target's fields are nulled. The
 * target reference is the only marker of bound state. unbind must follow construction and may run
 * only once, because a second call finds target null and throws.
 */
package com.dorravio.app.businss_wuliu.activity.motorcade;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.view.CustomEditText;

/**
 * Implements ButterKnife's Unbinder so the owner can release the views when its layout goes away;
 * T lets the same binding serve subclasses of the activity.
 */
public class AddDriversActivity_ViewBinding<T extends AddDriversActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind, which nulls it and checks it to detect a repeated
   * call.
   */
  protected T target;

  /**
   * Holds the same view as target.imgApp; the eight private view fields exist only so unbind can
   * remove their click listeners.
   */
  private View viewImgApp;

  private View viewImgUpload;

  private View viewChangeCarType;

  private View viewBirthday;

  private View viewSex;

  private View viewBeginBindTime;

  private View viewValidDate;

  private View viewConfirmButton;

  /**
   * source is the root searched for every id. Each lookup is required, so a layout lacking any id,
   * or holding a view of another type, fails here with an exception naming the quoted field rather
   * than leaving a null field.
   */
  public AddDriversActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvRiLiXiangDuiDian = Utils.findRequiredViewAsType(source, R.id.tv_pop_rili_xiangduidian, "field 'tvRiLiXiangDuiDian'", TextView.class);
    View view;
    // Clickable views are fetched untyped first so one View can be cast for the field, saved for
    // unbinding, and given a listener.
    view = Utils.findRequiredView(source, R.id.img_saomiao_app, "field 'imgApp' and method 'click'");
    target.imgApp = Utils.castView(view, R.id.img_saomiao_app, "field 'imgApp'", ImageView.class);
    viewImgApp = view;
    // The debouncing listener filters rapid repeat taps before forwarding. All eight listeners
    // call the same target.click, so that method must tell views apart by v, for example by its
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_upload, "field 'imgUpload' and method 'click'");
    target.imgUpload = Utils.castView(view, R.id.img_upload, "field 'imgUpload'", ImageView.class);
    viewImgUpload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.click(v);
      }
    });
    // These fields, like tvRiLiXiangDuiDian and etAddress, get no listener, so no view is saved
    // for them.
    target.etTrueName = Utils.findRequiredViewAsType(source, R.id.et_true_name, "field 'etTrueName'", CustomEditText.class);
    target.etIdCard = Utils.findRequiredViewAsType(source, R.id.et_id_card, "field 'etIdCard'", CustomEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_change_car_type, "field 'tvChangeCarType' and method 'click'");
    target.tvChangeCarType = Utils.castView(view, R.id.tv_change_car_type, "field 'tvChangeCarType'", TextView.class);
    viewChangeCarType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday' and method 'click'");
    target.tvBirthday = Utils.castView(view, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    viewBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_sex, "field 'editSex' and method 'click'");
    target.editSex = Utils.castView(view, R.id.et_sex, "field 'editSex'", TextView.class);
    viewSex = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.begin_bind_time_tv, "field 'tvBeginBindTime' and method 'click'");
    target.tvBeginBindTime = Utils.castView(view, R.id.begin_bind_time_tv, "field 'tvBeginBindTime'", TextView.class);
    viewBeginBindTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.valid_date_tv, "field 'tvValidDate' and method 'click'");
    target.tvValidDate = Utils.castView(view, R.id.valid_date_tv, "field 'tvValidDate'", TextView.class);
    viewValidDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.click(v);
      }
    });
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.edit_address, "field 'etAddress'", EditText.class);
    // The confirm button is the last binding and shares target.click with the other seven
    // clickable views.
    view = Utils.findRequiredView(source, R.id.queren_button_add_driver, "field 'querenuButton' and method 'click'");
    target.querenuButton = Utils.castView(view, R.id.queren_button_add_driver, "field 'querenuButton'", Button.class);
    viewConfirmButton = view;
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
    // A second unbind, or one after a failed construction cleared nothing, is rejected here before
    // any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears every bound field so the activity no longer holds its views after unbinding.
    target.tvRiLiXiangDuiDian = null;
    target.imgApp = null;
    target.imgUpload = null;
    target.etTrueName = null;
    target.etIdCard = null;
    target.tvChangeCarType = null;
    target.tvBirthday = null;
    target.editSex = null;
    target.tvBeginBindTime = null;
    target.tvValidDate = null;
    target.etAddress = null;
    target.querenuButton = null;

    // Listeners are removed through the saved views, not the target's fields, which are already
    // null at this point.
    viewImgApp.setOnClickListener(null);
    viewImgApp = null;
    viewImgUpload.setOnClickListener(null);
    viewImgUpload = null;
    viewChangeCarType.setOnClickListener(null);
    viewChangeCarType = null;
    viewBirthday.setOnClickListener(null);
    viewBirthday = null;
    viewSex.setOnClickListener(null);
    viewSex = null;
    viewBeginBindTime.setOnClickListener(null);
    viewBeginBindTime = null;
    viewValidDate.setOnClickListener(null);
    viewValidDate = null;
    viewConfirmButton.setOnClickListener(null);
    viewConfirmButton = null;

    // Cleared last, marking the binding spent so any later unbind throws.
    this.target = null;
  }
}
