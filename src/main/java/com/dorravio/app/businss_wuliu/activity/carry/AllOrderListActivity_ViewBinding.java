/*
 * Binds AllOrderListActivity's views for ButterKnife: the constructor fills the five view fields
 * from the layout and sends iv_back clicks through a debouncing listener to onViewClicked. unbind
 * nulls those fields, detaches the listener and clears target, so a second unbind throws
 * IllegalStateException.
 */
package com.dorravio.app.businss_wuliu.activity.carry;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.view.MyAddressDrawer;
import com.dorravio.app.common.view.CommonEditext;
import com.dorravio.app.common.view.MySmartRefreshLayout;

public class AllOrderListActivity_ViewBinding<T extends AllOrderListActivity> implements Unbinder {
    protected T target;

    private View clickBinding;

    public AllOrderListActivity_ViewBinding(final T target, View view) {
        this.target = target;

        // Each lookup throws if the id is missing from the tree or the view is not of the field's
        // type, so the layout must contain all five.
        target.tabLayout = Utils.findRequiredViewAsType(view, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(view, R.id.refresh_layout, "field 'mRefreshLayout'", MySmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.rcy_orderlist, "field 'mRecyclerView'", RecyclerView.class);
        target.addressDrawer = Utils.findRequiredViewAsType(view, R.id.sp_rightmoney_mainf, "field 'addressDrawer'", MyAddressDrawer.class);
        target.etRightmoneyMainf = Utils.findRequiredViewAsType(view, R.id.et_rightmoney_mainf, "field 'etRightmoneyMainf'", CommonEditext.class);

        clickBinding = Utils.findRequiredView(view, R.id.iv_back, "method 'onViewClicked'");
        // DebouncingOnClickListener ignores clicks that follow too closely on one already handled
        // before passing a click to doClick.
        clickBinding.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public final void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tabLayout = null;
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.addressDrawer = null;
        target.etRightmoneyMainf = null;

        // Detaching the listener drops the anonymous class's reference to the activity.
        clickBinding.setOnClickListener(null);
        clickBinding = null;

        this.target = null;
    }
}
