/*
 * Ties a DriverFragment to the views of its inflated layout, filling its fields when constructed
 * and clearing them again in unbind.
 */
package com.dorravio.app.businss_wuliu.fragment.motorcade;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.view.CommonEditext;
import com.dorravio.app.common.view.MySmartRefreshLayout;

public class DriverFragment_ViewBinding<T extends DriverFragment> implements Unbinder {
  protected T target;

  public DriverFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is absent from
    // source or the view is not of the given class, so a layout change shows up here.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.lv_driver_manage, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_attention, "field 'mRefreshLayout'", MySmartRefreshLayout.class);
    target.etSearchStore = Utils.findRequiredViewAsType(source, R.id.et_search_store, "field 'etSearchStore'", CommonEditext.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.etSearchStore = null;

    this.target = null;
  }
}
