/*
 * Connects a VehicleDetailsActivity to its inflated layout. The constructor looks up each required
 * view by id, casts it and stores it in the matching activity field. It also attaches debounced
 * click listeners to five views, and each of them forwards to the activity's onViewClicked. The
 * binding keeps its own references to those five views so that unbind can detach their listeners.
 * unbind then nulls every field it set, and calling it a second time throws. The constructor must
 * run after the layout exists in source, and unbind may run only once per binding.
 */
package com.dorravio.app.businss_wuliu.activity.motorcade;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.view.SlideLayout;
import com.dorravio.app.common.widget.CommonToolbar;

/**
 * Holds the activity while bound; the field is null again once unbind has run, and that null is
 * how a repeated unbind is detected.
 */
public class VehicleDetailsActivity_ViewBinding<T extends VehicleDetailsActivity> implements Unbinder {
    protected T target;
    /**
     * Kept only so unbind can remove this view's click listener; the same view is also stored in
     * the activity's tvCertificateDate field.
     */
    private View certificateDateView;
    private View slideContentView;
    private View slideCancelView;
    private View slideUnbindView;
    /**
     * The bind-car-group view has no activity field, so this reference is the only handle unbind
     * has on it.
     */
    private View bindCarGroupView;

    /**
     * Each quoted description names the field or method involved, and it is used in the error
     * raised when a required view is missing or has the wrong type.
     */
    public VehicleDetailsActivity_ViewBinding(final T target, View source) {
        this.target = target;
        target.imgUser = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'imgUser'", ImageView.class);
        target.carCodeTv = Utils.findRequiredViewAsType(source, R.id.tv_car_code, "field 'carCodeTv'", TextView.class);
        target.carGroupNameTv = Utils.findRequiredViewAsType(source, R.id.tv_car_group, "field 'carGroupNameTv'", TextView.class);
        target.suoyourenTv = Utils.findRequiredViewAsType(source, R.id.tv_suoyouren, "field 'suoyourenTv'", TextView.class);
        target.brandType = Utils.findRequiredViewAsType(source, R.id.tv_brand_type, "field 'brandType'", TextView.class);
        target.engineType = Utils.findRequiredViewAsType(source, R.id.tv_engine_type, "field 'engineType'", TextView.class);
        target.fileNumber = Utils.findRequiredViewAsType(source, R.id.tv_file_numberr, "field 'fileNumber'", TextView.class);
        // Found first and cast separately because the one view serves two roles: it fills
        // tvCertificateDate and it is the click source.
        View view = Utils.findRequiredView(source, R.id.certificate_date_tv, "field 'tvCertificateDate' and method 'onViewClicked'");
        target.tvCertificateDate = Utils.castView(view, R.id.certificate_date_tv, "field 'tvCertificateDate'", TextView.class);
        this.certificateDateView = view;
        // Butter Knife's debouncing listener ignores a second click that arrives before the first
        // one has been handled, so a quick double tap produces one onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                // All five listeners call the same method and pass it the clicked view, so the
                // activity tells them apart by that view's id.
                target.onViewClicked(clicked);
            }
        });
        target.commonToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", CommonToolbar.class);
        target.llLocationService = Utils.findRequiredViewAsType(source, R.id.ll_location_service, "field 'llLocationService'", LinearLayout.class);
        target.llMessage = Utils.findRequiredViewAsType(source, R.id.ll_message, "field 'llMessage'", LinearLayout.class);
        // ll2 and relative are both cast to RelativeLayout, so the layout must declare them as
        // that type or the lookup fails.
        target.ll2 = Utils.findRequiredViewAsType(source, R.id.ll2, "field 'll2'", RelativeLayout.class);
        target.relative = Utils.findRequiredViewAsType(source, R.id.relative, "field 'relative'", RelativeLayout.class);
        target.cardViewId = Utils.findRequiredViewAsType(source, R.id.card_view_id, "field 'cardViewId'", CardView.class);
        View view2 = Utils.findRequiredView(source, R.id.slide_content_id, "field 'slideContentId' and method 'onViewClicked'");
        target.slideContentId = Utils.castView(view2, R.id.slide_content_id, "field 'slideContentId'", LinearLayout.class);
        this.slideContentView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.slide_cancel_id, "field 'slideCancelId' and method 'onViewClicked'");
        target.slideCancelId = Utils.castView(view3, R.id.slide_cancel_id, "field 'slideCancelId'", TextView.class);
        this.slideCancelView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // SlideLayout is the project's own view class; the cast requires the sl_slide_id element
        // to be of that type.
        target.slSlideId = Utils.findRequiredViewAsType(source, R.id.sl_slide_id, "field 'slSlideId'", SlideLayout.class);
        target.rbFirstId = Utils.findRequiredViewAsType(source, R.id.rb_first_id, "field 'rbFirstId'", RadioButton.class);
        target.rbSecondId = Utils.findRequiredViewAsType(source, R.id.rb_second_id, "field 'rbSecondId'", RadioButton.class);
        target.rbThirdId = Utils.findRequiredViewAsType(source, R.id.rb_third_id, "field 'rbThirdId'", RadioButton.class);
        // The three radio buttons and their group are bound separately, so the activity can read
        // either the group or each button directly.
        target.rgDriversId = Utils.findRequiredViewAsType(source, R.id.rg_drivers_id, "field 'rgDriversId'", RadioGroup.class);
        View view4 = Utils.findRequiredView(source, R.id.slide_unbind_id, "field 'slideUnbindId' and method 'onViewClicked'");
        target.slideUnbindId = Utils.castView(view4, R.id.slide_unbind_id, "field 'slideUnbindId'", TextView.class);
        this.slideUnbindView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.imgVDStatus = Utils.findRequiredViewAsType(source, R.id.img_status_vehicle_details, "field 'imgVDStatus'", ImageView.class);
        // This is a click-only binding: no field receives the view, and the description names only
        // the method.
        View view5 = Utils.findRequiredView(source, R.id.bind_car_group_tv, "method 'onViewClicked'");
        this.bindCarGroupView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    /**
     * Nulls every activity field the constructor set, then detaches and drops the five click
     * views, and finally clears target.
     */
    @Override
    public final void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.imgUser = null;
        target.carCodeTv = null;
        target.carGroupNameTv = null;
        target.suoyourenTv = null;
        target.brandType = null;
        target.engineType = null;
        target.fileNumber = null;
        target.tvCertificateDate = null;
        target.commonToolbar = null;
        target.llLocationService = null;
        target.llMessage = null;
        target.ll2 = null;
        target.relative = null;
        target.cardViewId = null;
        target.slideContentId = null;
        target.slideCancelId = null;
        target.slSlideId = null;
        target.rbFirstId = null;
        target.rbSecondId = null;
        target.rbThirdId = null;
        target.rgDriversId = null;
        target.slideUnbindId = null;
        target.imgVDStatus = null;
        // Each listener is removed before its reference is dropped, because the anonymous
        // listeners capture target and would otherwise keep the activity reachable from the views.
        this.certificateDateView.setOnClickListener(null);
        this.certificateDateView = null;
        this.slideContentView.setOnClickListener(null);
        this.slideContentView = null;
        this.slideCancelView.setOnClickListener(null);
        this.slideCancelView = null;
        this.slideUnbindView.setOnClickListener(null);
        this.slideUnbindView = null;
        this.bindCarGroupView.setOnClickListener(null);
        this.bindCarGroupView = null;
        this.target = null;
    }
}
