/*
 * Binds the five view fields of DataPlanListActivity from its layout and routes clicks on the time
 * label to target.onViewClicked. The time label is the one view the binding keeps itself, so that
 * unbind can detach its listener. unbind then nulls every bound field, and it throws if called a
 * second time.
 */
package com.dorravio.app.businss_wuliu.activity.carry;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.view.MySmartRefreshLayout;
import com.dorravio.app.common.view.SlideRecyclerView;
import com.dorravio.app.common.widget.CommonToolbar;

public class DataPlanListActivity_ViewBinding<T extends DataPlanListActivity> implements Unbinder {
    protected T target;
    /**
     * Kept only so unbind can remove this view's click listener.
     */
    private View timeView;

    public DataPlanListActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.commonToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_plan, "field 'commonToolbar'", CommonToolbar.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", MySmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcy_transportlist, "field 'mRecyclerView'", SlideRecyclerView.class);
        target.mTvAllOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_allorderNum_dataplan, "field 'mTvAllOrderNum'", TextView.class);
        // Looked up once and used both as mTvTime and as the click source.
        View view = Utils.findRequiredView(source, R.id.tv_time_dataplan, "field 'mTvTime' and method 'onViewClicked'");
        target.mTvTime = Utils.castView(view, R.id.tv_time_dataplan, "field 'mTvTime'", TextView.class);
        timeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public final void unbind() {
        T target = this.target;
        // A null target means unbind has already run.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            target.commonToolbar = null;
            target.mRefreshLayout = null;
            target.mRecyclerView = null;
            target.mTvAllOrderNum = null;
            target.mTvTime = null;
            // The listener is removed before the reference is dropped, because it captures target
            // and would otherwise keep the activity reachable.
            this.timeView.setOnClickListener(null);
            this.timeView = null;
            this.target = null;
        }
    }
}
