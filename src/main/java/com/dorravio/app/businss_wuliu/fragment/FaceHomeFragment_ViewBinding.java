/*
 * Connects FaceHomeFragment to its inflated layout: the constructor looks up each view by id in
 * source, assigns the seven bound fields and attaches one click listener per clickable id, each
 * forwarding to target.onViewClicked. The required lookups throw with a message naming the field
 * or method when an id is absent, so the layout must contain every id used here. unbind reverses
 * the constructor and may run only once.
 */
package com.dorravio.app.businss_wuliu.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.view.MySmartRefreshLayout;
import com.youth.banner.Banner;

public class FaceHomeFragment_ViewBinding<T extends FaceHomeFragment>
        implements Unbinder {
    /**
     * Kept so unbind can clear the bound fields; setting it to null at the end of unbind is what
     * makes a second unbind throw.
     */
    protected T target;

    /**
     * Each clickable view is remembered so unbind can detach its listener; the listeners capture
     * target, so leaving them attached would keep the fragment reachable from the views.
     */
    private View groupNameView;
    private View portPlanView;
    private View violationView;
    private View settlementView;
    private View rechargeView;
    private View messageView;
    private View searchView;
    private View dispatchView;
    private View addressView;
    private View orderView;
    private View transportView;

    public FaceHomeFragment_ViewBinding(
            final T target,
            View source) {
        this.target = target;

        View view;
        target.banner =  Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'banner'", Banner.class);
        target.mRecyclerView =  Utils.findRequiredViewAsType(source, R.id.rcv_planlist_home, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout =  Utils.findRequiredViewAsType(source, R.id.refresh_attention, "field 'mRefreshLayout'", MySmartRefreshLayout.class);
        target.mYearPlanNum =  Utils.findRequiredViewAsType(source, R.id.tv_yearplannum2_home, "field 'mYearPlanNum'", TextView.class);
        target.mEasyCarNum =  Utils.findRequiredViewAsType(source, R.id.tv_kongxiancar2_home, "field 'mEasyCarNum'", TextView.class);
        target.mBusyCarNum =  Utils.findRequiredViewAsType(source, R.id.tv_zaitucar2_home, "field 'mBusyCarNum'", TextView.class);
        // The group name view is both a bound field and a click target, so it is looked up once,
        // cast to TextView for the field and then given a listener like the others.
        view = Utils.findRequiredView(source, R.id.iv_groupname_facehome, "field 'mTvGroupName' and method 'onViewClicked'");
        target.mTvGroupName =
                Utils.castView(view, R.id.iv_groupname_facehome, "field 'mTvGroupName'", TextView.class);
        groupNameView = view;
        // DebouncingOnClickListener drops a second click that arrives before the first has been
        // handled, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The remaining ids carry only a click handler, so they are found without a cast and kept
        // here rather than on the fragment.
        view = Utils.findRequiredView(source, R.id.tv_portplan_home, "method 'onViewClicked'");
        portPlanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_volations_home, "method 'onViewClicked'");
        violationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_settlement_home, "method 'onViewClicked'");
        settlementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_recharge_home, "method 'onViewClicked'");
        rechargeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_message_home, "method 'onViewClicked'");
        messageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_serchet_facehome, "method 'onViewClicked'");
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_diaodumanage_facehome, "method 'onViewClicked'");
        dispatchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_addressmanage_facehome, "method 'onViewClicked'");
        addressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_ordermanage_facehome, "method 'onViewClicked'");
        orderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_transportcar_home, "method 'onViewClicked'");
        transportView = view;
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
        // A second unbind finds target already null and fails instead of touching views that were
        // released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields lets the fragment drop its references to the inflated views.
        target.banner = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mYearPlanNum = null;
        target.mEasyCarNum = null;
        target.mBusyCarNum = null;
        target.mTvGroupName = null;

        // Removing each listener before dropping the view breaks the link from the view back to
        // target through the captured listener.
        groupNameView.setOnClickListener(null);
        groupNameView = null;
        portPlanView.setOnClickListener(null);
        portPlanView = null;
        violationView.setOnClickListener(null);
        violationView = null;
        settlementView.setOnClickListener(null);
        settlementView = null;
        rechargeView.setOnClickListener(null);
        rechargeView = null;
        messageView.setOnClickListener(null);
        messageView = null;
        searchView.setOnClickListener(null);
        searchView = null;
        dispatchView.setOnClickListener(null);
        dispatchView = null;
        addressView.setOnClickListener(null);
        addressView = null;
        orderView.setOnClickListener(null);
        orderView = null;
        transportView.setOnClickListener(null);
        transportView = null;

        // Clearing target last marks the binding as spent for the check at the top of unbind.
        this.target = null;
    }
}
