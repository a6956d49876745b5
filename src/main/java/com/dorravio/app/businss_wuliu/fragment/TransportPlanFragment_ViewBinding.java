/*
 * Connects a TransportPlanFragment to its inflated layout. The constructor looks up five views
 * into the fragment's fields and sends clicks on five other views to onViewClicked. unbind clears
 * the fields and listeners, after which this binding cannot be used again.
 */
package com.dorravio.app.businss_wuliu.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.view.MySmartRefreshLayout;
import com.dorravio.app.common.view.SlideRecyclerView;

public class TransportPlanFragment_ViewBinding<T extends TransportPlanFragment> implements Unbinder {
    /**
     * Set to null by unbind; a null here means the bindings were already released.
     */
    protected T target;
    /**
     * Each clickable view is kept so unbind can remove its listener.
     */
    private View planManageView;
    private View orderCarView;
    private View orderManageView;
    private View pubGoodsView;
    private View planMoreView;

    /**
     * Each lookup throws an exception naming the field or method if the id is absent or the view
     * has the wrong type, so the layout must contain all ten ids.
     */
    public TransportPlanFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.mRecyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rcy_transportlist, "field 'mRecyclerView'", SlideRecyclerView.class);
        target.mRefreshLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", MySmartRefreshLayout.class);
        target.mTvPlanNum = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_planingnum_patch, "field 'mTvPlanNum'", TextView.class);
        target.mTvSendNum = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_sendingnum_patch, "field 'mTvSendNum'", TextView.class);
        target.mTvFreeNum = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_freecarnum_patch, "field 'mTvFreeNum'", TextView.class);
        View view;
        view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_planmanage, "method 'onViewClicked'");
        planManageView = view;
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_ordercar, "method 'onViewClicked'");
        orderCarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_ordermanage, "method 'onViewClicked'");
        orderManageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_pubgoods, "method 'onViewClicked'");
        pubGoodsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = butterknife.internal.Utils.findRequiredView(source, R.id.rl_planmore_patch, "method 'onViewClicked'");
        planMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call to unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fragment's fields keeps them from holding on to the old view tree once its
        // view is gone.
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mTvPlanNum = null;
        target.mTvSendNum = null;
        target.mTvFreeNum = null;

        // Listeners are removed before each reference is dropped, so the views no longer call back
        // into the fragment.
        planManageView.setOnClickListener(null);
        planManageView = null;
        orderCarView.setOnClickListener(null);
        orderCarView = null;
        orderManageView.setOnClickListener(null);
        orderManageView = null;
        pubGoodsView.setOnClickListener(null);
        pubGoodsView = null;
        planMoreView.setOnClickListener(null);
        planMoreView = null;

        this.target = null;
    }
}
