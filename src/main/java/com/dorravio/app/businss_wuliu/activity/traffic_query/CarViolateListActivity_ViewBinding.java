/*
 * Butter Knife binding for CarViolateListActivity. It assigns the toolbar, the refresh layout and
 * the RecyclerView, and installs no click listeners, so there is nothing to detach. unbind nulls
 * those three fields and clears target, so a second call throws.
 */
package com.dorravio.app.businss_wuliu.activity.traffic_query;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.view.MySmartRefreshLayout;
import com.dorravio.app.common.widget.CommonToolbar;

public class CarViolateListActivity_ViewBinding<T extends CarViolateListActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if its id is missing from source or the view is not of the requested type.
   */
  public CarViolateListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbarOrder = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'toolbarOrder'", CommonToolbar.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", MySmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcy_orderlist, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // This check runs first, so a repeated unbind throws instead of silently nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarOrder = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
