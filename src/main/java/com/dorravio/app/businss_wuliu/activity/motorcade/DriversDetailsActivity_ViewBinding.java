/*
 * Connects DriversDetailsActivity's annotated fields to views found in a source view, and releases
 * them again. The constructor looks up every view by id, casts it, and sends clicks on the bind
 * label to the activity's onClick. unbind reverses all of this and can run only once.
 */
package com.dorravio.app.businss_wuliu.activity.motorcade;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;

public class DriversDetailsActivity_ViewBinding<T extends DriversDetailsActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the click listener from the bind label.
     */
    private View bindView;

    /**
     * Each required lookup fails if the id is missing from source or the view has the wrong type,
     * so the layout must contain all of these ids.
     */
    public DriversDetailsActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.imgUser = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'imgUser'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvCarGroup = Utils.findRequiredViewAsType(source, R.id.tv_car_group, "field 'tvCarGroup'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.tv_bind, "field 'tvBind' and method 'onClick'");
        target.tvBind = Utils.castView(view, R.id.tv_bind, "field 'tvBind'", TextView.class);
        bindView = view;
        // DebouncingOnClickListener drops rapid repeat taps, so a burst of taps on the bind label
        // reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvPapersCode = Utils.findRequiredViewAsType(source, R.id.papers_code_tv, "field 'tvPapersCode'", TextView.class);
        target.tvCarType = Utils.findRequiredViewAsType(source, R.id.car_type_tv, "field 'tvCarType'", TextView.class);
        target.tvDriverCar = Utils.findRequiredViewAsType(source, R.id.driver_car_tv, "field 'tvDriverCar'", TextView.class);
        target.tvVaildDate = Utils.findRequiredViewAsType(source, R.id.vaild_date_tv, "field 'tvVaildDate'", TextView.class);

        target.tvBirthdate = Utils.findRequiredViewAsType(source, R.id.birthdate_tv, "field 'tvBirthdate'", TextView.class);

    }

    @Override
    public final void unbind() {
        T target = this.target;
        // A second unbind call throws, because target is set to null at the end of the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.imgUser = null;
        target.tvName = null;
        target.tvCarGroup = null;
        target.tvAddress = null;
        target.tvBind = null;
        target.tvPapersCode = null;
        target.tvCarType = null;
        target.tvDriverCar = null;
        target.tvVaildDate = null;

        target.tvBirthdate = null;
        bindView.setOnClickListener(null);
        bindView = null;
        this.target = null;
    }
}
