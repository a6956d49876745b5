/*
 * Attaches MotorcadeFragment's views to its layout: twelve fields are looked up by id and assigned
 * into the fragment, and the location view is both assigned to locationLl and wired so a click
 * calls click(). unbind clears those fields, detaches the one listener and clears target, so it
 * can run once per binding.
 */
package com.dorravio.app.businss_wuliu.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.view.NoScrollViewPager;
import com.dorravio.app.common.widget.CommonToolbar;

public class MotorcadeFragment_ViewBinding<T extends MotorcadeFragment> implements Unbinder {
    protected T target;
    /**
     * Kept only so unbind can remove the click listener set on it.
     */
    private View viewLocation;

    public MotorcadeFragment_ViewBinding(final T target, View source) {
        this.target = target;
        target.commonToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", CommonToolbar.class);
        target.imgUser = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'imgUser'", ImageView.class);
        target.tvCompanyMf = Utils.findRequiredViewAsType(source, R.id.tv_compny_mf, "field 'tvCompanyMf'", TextView.class);
        target.tvAddressMf = Utils.findRequiredViewAsType(source, R.id.tv_address_mf, "field 'tvAddressMf'", TextView.class);
        target.tvZiYou = Utils.findRequiredViewAsType(source, R.id.tv_ziyou, "field 'tvZiYou'", TextView.class);
        target.tvChengYun = Utils.findRequiredViewAsType(source, R.id.tv_chengyun, "field 'tvChengYun'", TextView.class);
        target.tvGuaiKao = Utils.findRequiredViewAsType(source, R.id.tv_guaikao, "field 'tvGuaiKao'", TextView.class);
        target.tvKongXian = Utils.findRequiredViewAsType(source, R.id.tv_kongxian, "field 'tvKongXian'", TextView.class);
        target.tvZaiTu = Utils.findRequiredViewAsType(source, R.id.tv_zaitu, "field 'tvZaiTu'", TextView.class);
        target.tvCheDui = Utils.findRequiredViewAsType(source, R.id.tv_chedui, "field 'tvCheDui'", TextView.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rg_motorcade_id, "field 'radioGroup'", RadioGroup.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.sviewpage, "field 'viewPager'", NoScrollViewPager.class);
        View view;
        // One lookup serves both the field and the click handler, so the description names both;
        // castView then checks that the view is a TextView.
        view = Utils.findRequiredView(source, R.id.tv_location_id, "field 'locationLl' and method 'click'");
        target.locationLl = Utils.castView(view, R.id.tv_location_id, "field 'locationLl'", TextView.class);
        this.viewLocation = view;
        // The debounced listener drops a repeat click that arrives before it re-enables, so a
        // quick double tap opens the map once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.commonToolbar = null;
        target.imgUser = null;
        target.tvCompanyMf = null;
        target.tvAddressMf = null;
        target.tvZiYou = null;
        target.tvChengYun = null;
        target.tvGuaiKao = null;
        target.tvKongXian = null;
        target.tvZaiTu = null;
        target.tvCheDui = null;
        target.radioGroup = null;
        target.viewPager = null;
        target.locationLl = null;
        // Removing the listener drops the fragment reference it captured.
        this.viewLocation.setOnClickListener(null);
        this.viewLocation = null;
        this.target = null;
    }
}
