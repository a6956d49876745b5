/*
 * Binds OrderListActivity's annotated fields and click handler to views found in a source view,
 * and undoes that binding in unbind. Each field is looked up by its id and cast to its declared
 * type. tv_assign and iv_back both send clicks to onViewClicked through debounced listeners, and
 * the two clicked views are kept so unbind can detach their listeners.
 */
package com.dorravio.app.businss_wuliu.activity.carry;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.view.MyAddressDrawer;
import com.dorravio.app.common.view.CommonEditext;
import com.dorravio.app.common.view.MySmartRefreshLayout;

public class OrderListActivity_ViewBinding<T extends OrderListActivity> implements Unbinder {
    protected T target;
    /**
     * Kept only so unbind can clear the click listeners set in the constructor.
     */
    private View assignView;
    private View backView;

    /**
     * A missing id or a wrong view type fails here at bind time, with the field or method named in
     * the message, rather than later when the view is used.
     */
    public OrderListActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.toobarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'toobarTitle'", TextView.class);
        View view1 = Utils.findRequiredView(source, R.id.tv_assign, "field 'mTvAssign' and method 'onViewClicked'");
        target.mTvAssign = Utils.castView(view1, R.id.tv_assign, "field 'mTvAssign'", TextView.class);
        assignView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View doClick) {
                target.onViewClicked(doClick);
            }
        });
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", MySmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcy_orderlist, "field 'mRecyclerView'", RecyclerView.class);
        target.addressDrawer = Utils.findRequiredViewAsType(source, R.id.sp_rightmoney_mainf, "field 'addressDrawer'", MyAddressDrawer.class);
        target.etRightmoneyMainf = Utils.findRequiredViewAsType(source, R.id.et_rightmoney_mainf, "field 'etRightmoneyMainf'", CommonEditext.class);
        View view2 = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        backView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View doClick) {
                target.onViewClicked(doClick);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one sets target to null at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toobarTitle = null;
        target.mTvAssign = null;
        target.tabLayout = null;
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.addressDrawer = null;
        target.etRightmoneyMainf = null;
        // Detaching the listeners stops a late click from calling onViewClicked on an activity
        // whose fields are now null.
        assignView.setOnClickListener(null);
        assignView = null;
        backView.setOnClickListener(null);
        backView = null;

        this.target = null;
    }
}
