/*
 * Assigns PlanListActivity's toolbar, RecyclerView and refresh layout from the inflated view,
 * checking that each id exists and has the expected class. unbind sets them back to null, and a
 * second call throws IllegalStateException.
 */
package com.dorravio.app.businss_wuliu.activity.carry;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.view.MySmartRefreshLayout;
import com.dorravio.app.common.widget.CommonToolbar;

public class PlanListActivity_ViewBinding<T extends PlanListActivity> implements Unbinder {
  protected T target;

  public PlanListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toobarSelectcar = Utils.findRequiredViewAsType(source, R.id.toolbar_plan, "field 'toobarSelectcar'", CommonToolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_planlist, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout_plan, "field 'mRefreshLayout'", MySmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toobarSelectcar = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;

    // Dropping target marks the binding as cleared for the check at the top of unbind.
    this.target = null;
  }
}
