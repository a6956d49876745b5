/*
 * Wires CardZhEtcDetailActivity to its layout. The constructor fills the activity's spinner icon,
 * tab layout and pager fields from views found by id, and sends back-arrow clicks to
 * onViewClicked. unbind clears those fields and the listener, and it can run only once.
 */
package com.dorravio.app.businss_wuliu.activity.home;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.view.myspinner.MySpinnerImage;

public class CardZhEtcDetailActivity_ViewBinding<T extends CardZhEtcDetailActivity> implements Unbinder {
    protected T target;

    private View backView;

    public CardZhEtcDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails with an exception naming the field when the id is absent or
        // the view is of the wrong type.
        target.mIvMoreIcon = Utils.findRequiredViewAsType(source, R.id.tv_more_recharge, "field 'mIvMoreIcon'", MySpinnerImage.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.vpCarrydetail = Utils.findRequiredViewAsType(source, R.id.vp_carrydetail, "field 'vpCarrydetail'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.iv_back_recharge, "method 'onViewClicked'");
        backView = view;
        // The debouncing listener folds quick repeated taps into one call, so the screen does not
        // get finish requested twice.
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
        // Unbinding again after the fields were cleared throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mIvMoreIcon = null;
        target.tabLayout = null;
        target.vpCarrydetail = null;

        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
