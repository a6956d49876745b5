/*
 * Wires AddCarActivity's views after inflation: each bound field is found by id and cast to its
 * type. The four clickable views (app scan image, licence image, car type text, confirm button)
 * forward clicks to the activity's click method. Each clicked view is kept in a field so unbind
 * can remove its listener, after which every field is cleared; unbind may run only once.
 */
package com.dorravio.app.businss_wuliu.activity.carry;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.view.EditTextPhone;

public class AddCarActivity_ViewBinding<T extends AddCarActivity> implements Unbinder {

    protected T target;
    private View carAppView;
    private View carUploadView;
    private View carTypeView;
    private View addDriverView;

    /**
     * findRequiredView throws when an id is missing from the layout; the description string names
     * the field and method in that error.
     */
    public AddCarActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.img_saomiao_car_app, "field 'imgCarApp' and method 'click'");
        target.imgCarApp = Utils.castView(view, R.id.img_saomiao_car_app, "field 'imgCarApp'", ImageView.class);
        carAppView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so one tap makes
        // one call to click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_car_upload, "field 'imgCarUload' and method 'click'");
        target.imgCarUload = Utils.castView(view, R.id.img_car_upload, "field 'imgCarUload'", ImageView.class);
        carUploadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        // These input views are bound as fields only and get no click listeners.
        target.editPlateNumber = Utils.findRequiredViewAsType(source, R.id.edit_plate_number, "field 'editPlateNumber'", EditText.class);
        target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name_number, "field 'mEtName'", EditText.class);
        target.mEtPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phonenum_number, "field 'mEtPhoneNum'", EditTextPhone.class);
        target.mEtVinNum = Utils.findRequiredViewAsType(source, R.id.et_vinnum_number, "field 'mEtVinNum'", EditText.class);
        view = Utils.findRequiredView(source, R.id.cartype_tv, "field 'mTvCarType' and method 'click'");
        target.mTvCarType = Utils.castView(view, R.id.cartype_tv, "field 'mTvCarType'", TextView.class);
        carTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });

        // The confirm button has no field, only a click binding, so its view is kept solely for
        // unbind.
        view = Utils.findRequiredView(source, R.id.queren_button_add_driver, "method 'click'");
        addDriverView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imgCarApp = null;
        target.imgCarUload = null;
        target.editPlateNumber = null;
        target.mEtName = null;
        target.mEtPhoneNum = null;
        target.mEtVinNum = null;
        target.mTvCarType = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // back into the activity.
        carAppView.setOnClickListener(null);
        carAppView = null;
        carUploadView.setOnClickListener(null);
        carUploadView = null;
        carTypeView.setOnClickListener(null);
        carTypeView = null;
        addDriverView.setOnClickListener(null);
        addDriverView = null;

        this.target = null;
    }
}
