/*
 * Looks up the three views CarGroupFragment marks with @BindView, stores them in its fields, and
 * sets those fields back to null on unbind.
 */
package com.dorravio.app.businss_wuliu.fragment.motorcade;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.view.CommonEditext;
import com.dorravio.app.common.view.MySmartRefreshLayout;

public class CarGroupFragment_ViewBinding<T extends CarGroupFragment> implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  public CarGroupFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, and the
    // quoted field name appears in that message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.lv_car_group_manage, "field 'mRecyclerView'", RecyclerView.class);
    target.etSearchStore = Utils.findRequiredViewAsType(source, R.id.et_search_store, "field 'etSearchStore'", CommonEditext.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_attention, "field 'mRefreshLayout'", MySmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.etSearchStore = null;
    target.mRefreshLayout = null;

    this.target = null;
  }
}
