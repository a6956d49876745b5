/*
 * Binds SelectCarActivity's views by id onto its fields and routes clicks on the fleet and type
 * rows to onViewClicked. unbind undoes each of these steps. The constructor needs the inflated
 * layout as source, because every lookup is required.
 */
package com.dorravio.app.businss_wuliu.activity.carry;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.view.MySmartRefreshLayout;
import com.dorravio.app.common.widget.CommonToolbar;

public class SelectCarActivity_ViewBinding<T extends SelectCarActivity> implements Unbinder {
    protected T target;

    private View carGroupSelectView;
    private View carTypeSelectView;

    /**
     * Each findRequired call throws if the id is absent from source or the view has another type.
     * A layout change that drops one of these ids therefore fails here.
     */
    public SelectCarActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.toobarSelectcar = Utils.findRequiredViewAsType(source, R.id.toobar_selectcar, "field 'toobarSelectcar'", CommonToolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcy_selectcar, "field 'mRecyclerView'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", MySmartRefreshLayout.class);
        target.mTvCarGroup = Utils.findRequiredViewAsType(source, R.id.tv_cargroup_select, "field 'mTvCarGroup'", TextView.class);
        target.mTvCarType = Utils.findRequiredViewAsType(source, R.id.tv_cartype_select, "field 'mTvCarType'", TextView.class);
        carGroupSelectView = Utils.findRequiredView(source, R.id.rl_cargroup_select, "method 'onViewClicked'");
        // DebouncingOnClickListener drops a click that follows right after another, so a fast
        // double tap opens the picker only once.
        carGroupSelectView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickTarget) {
                target.onViewClicked(clickTarget);
            }
        });
        carTypeSelectView = Utils.findRequiredView(source, R.id.rl_cartype_select, "method 'onViewClicked'");
        carTypeSelectView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickTarget) {
                target.onViewClicked(clickTarget);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call throws, because target is set to null at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toobarSelectcar = null;
        target.mRecyclerView = null;
        target.mRefreshLayout = null;
        target.mTvCarGroup = null;
        target.mTvCarType = null;

        // Listeners are removed before the view references are dropped, so these views no longer
        // call back into the activity.
        carGroupSelectView.setOnClickListener(null);
        carGroupSelectView = null;
        carTypeSelectView.setOnClickListener(null);
        carTypeSelectView = null;

        this.target = null;
    }
}
