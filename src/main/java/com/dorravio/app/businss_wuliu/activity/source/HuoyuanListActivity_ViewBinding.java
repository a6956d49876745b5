/*
 * Binds the toolbar, tab layout, list and refresh layout of the goods list screen into fields of
 * the target activity, and clears them in `unbind`. No click listeners are set here; the activity
 * wires its own in `bindListeners`.
 */
package com.dorravio.app.businss_wuliu.activity.source;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.view.MySmartRefreshLayout;
import com.dorravio.app.common.widget.CommonToolbar;

public class HuoyuanListActivity_ViewBinding<T extends HuoyuanListActivity> implements Unbinder {
  protected T target;

  public HuoyuanListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup fails immediately if the layout lacks this id or holds a view of
    // another type.
    target.toobar = Utils.findRequiredViewAsType(source, R.id.toobar_selectcar, "field 'toobar'", CommonToolbar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcy_selectcar, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", MySmartRefreshLayout.class);
  }

  @Override
  public final void unbind() {
    T target = this.target;
    // A null `target` marks a binding that has already been cleared, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toobar = null;
    target.tabLayout = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;

    // The four view fields are nulled first and the target reference last, which marks the binding
    // as cleared.
    this.target = null;
  }
}
