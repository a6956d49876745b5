/*
 * Connects PersonFragment's view fields and its click method to an inflated layout. The
 * constructor looks up each required view under source, assigns the four view fields on the
 * target, and gives fourteen views a DebouncingOnClickListener that forwards to target.click. Each
 * clickable view is kept in its own field so that unbind can detach its listener later. unbind
 * nulls the target's fields, removes every listener and drops the target, and a second call
 * throws.
 */
package com.dorravio.app.businss_wuliu.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.view.CircleImage;

/**
 * T is bounded by PersonFragment, so one binding serves the fragment and any subclass of it.
 */
public class PersonFragment_ViewBinding<T extends PersonFragment> implements Unbinder {
    /**
     * Set to null by unbind, and that null is what marks the binding as already cleared.
     */
    protected T target;
    /**
     * Each field below exists only so that unbind can reach the view again to remove its click
     * listener.
     */
    private View avatarView;
    private View personInfoView;
    private View userManageView;
    private View businessInfoView;
    private View abnormalInfoView;
    private View qrCodeView;
    private View editPayPwdView;
    private View addressManageView;
    private View openCardView;
    private View carAddressView;
    private View carRealView;
    private View transportRealView;
    private View violationQueryView;
    private View settingView;

    /**
     * findRequiredView throws IllegalStateException when an id is missing from source, and the
     * description string is used in that message, so the layout must contain every id below.
     */
    public PersonFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // A single lookup serves both the imageUser field and the click listener, which is why the
        // description names both of them.
        view = Utils.findRequiredView(source, R.id.iv_userpic_image, "field 'imageUser' and method 'click'");
        // castView checks that the found view is a CircleImage before it is assigned to the
        // fragment.
        target.imageUser = Utils.castView(view, R.id.iv_userpic_image, "field 'imageUser'", CircleImage.class);
        avatarView = view;
        // The debouncing listener drops a click that arrives before the reset posted after the
        // previous click has run, so a quick double tap does not fire click twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // findRequiredViewAsType does the lookup and the cast in one step; these three labels take
        // no click, so no view field is kept for them.
        target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
        target.tvControl = Utils.findRequiredViewAsType(source,R.id.tv_operationname_control, "field 'tvControl'", TextView.class);
        target.tvReal = Utils.findRequiredViewAsType(source, R.id.tv_role_person, "field 'tvReal'", TextView.class);
        // From here on each block follows the same pattern: find the view, keep it, and forward
        // its clicks to click, which tells the sources apart by view id.
        view = Utils.findRequiredView(source, R.id.ll_person_info, "method 'click'");
        personInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_usermanage_info, "method 'click'");
        userManageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_business_info, "method 'click'");
        businessInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_abnormal_info, "method 'click'");
        abnormalInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_qr_person, "method 'click'");
        qrCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_editpaypwd_person, "method 'click'");
        editPayPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_addressmange_person, "method 'click'");
        addressManageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_opencard_person, "method 'click'");
        openCardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_caraddress_person, "method 'click'");
        carAddressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_carreal_person, "method 'click'");
        carRealView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_transportreal_person, "method 'click'");
        transportRealView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_weizhangquery_person, "method 'click'");
        violationQueryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });

        // The ids wired here are the same fourteen listed in the fragment's @OnClick, so adding a
        // row means changing both places.
        view = Utils.findRequiredView(source, R.id.rl_setting_person, "method 'click'");
        settingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    /**
     * The order is fixed: first clear the target's fields, then strip the listeners, then drop the
     * target.
     */
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and fails at this point, before touching any
        // view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing these fields stops the fragment from keeping the destroyed views reachable.
        target.imageUser = null;
        target.tvCompany = null;
        target.tvControl = null;
        target.tvReal = null;
        // The listener objects hold target, so removing them keeps the views from pointing back at
        // the fragment; only after that are the fields nulled.
        avatarView.setOnClickListener(null);
        avatarView = null;
        personInfoView.setOnClickListener(null);
        personInfoView = null;
        userManageView.setOnClickListener(null);
        userManageView = null;
        businessInfoView.setOnClickListener(null);
        businessInfoView = null;
        abnormalInfoView.setOnClickListener(null);
        abnormalInfoView = null;
        qrCodeView.setOnClickListener(null);
        qrCodeView = null;
        editPayPwdView.setOnClickListener(null);
        editPayPwdView = null;
        addressManageView.setOnClickListener(null);
        addressManageView = null;
        openCardView.setOnClickListener(null);
        openCardView = null;
        carAddressView.setOnClickListener(null);
        carAddressView = null;
        carRealView.setOnClickListener(null);
        carRealView = null;
        transportRealView.setOnClickListener(null);
        transportRealView = null;
        violationQueryView.setOnClickListener(null);
        violationQueryView = null;
        settingView.setOnClickListener(null);
        settingView = null;

        // Nulling the target last is what arms the guard at the top of unbind for any later call.
        this.target = null;
    }
}
