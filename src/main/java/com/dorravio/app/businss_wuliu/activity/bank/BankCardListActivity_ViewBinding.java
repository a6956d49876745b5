/*
 * Attaches BankCardListActivity's three view fields to the views with matching ids and clears them
 * on unbind; findRequiredViewAsType throws if a view is missing or of another type.
 */
package com.dorravio.app.businss_wuliu.activity.bank;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.view.MySmartRefreshLayout;
import com.dorravio.app.common.widget.CommonToolbar;

public class BankCardListActivity_ViewBinding<T extends BankCardListActivity> implements Unbinder {
	protected T target;

	public BankCardListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toobarSelectcar = Utils.findRequiredViewAsType(source, R.id.toolbar_plan, "field 'toobarSelectcar'", CommonToolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_planlist, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout_plan, "field 'mRefreshLayout'", MySmartRefreshLayout.class);
  }

	@Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding is unbound once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toobarSelectcar = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;

    this.target = null;
  }
}
