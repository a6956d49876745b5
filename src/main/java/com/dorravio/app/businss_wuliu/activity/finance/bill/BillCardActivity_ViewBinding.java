/*
 * Binds a BillCardActivity's four annotated view fields to views found by id under the source
 * view. A missing required id fails during binding. Clicks on the back icon go to onViewClicked
 * through a debouncing listener. unbind nulls the fields, detaches that listener and drops the
 * target, so it can run only once.
 */
package com.dorravio.app.businss_wuliu.activity.finance.bill;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.view.MyAddressDrawer;
import com.dorravio.app.common.view.CommonEditext;
import com.dorravio.app.common.view.MySmartRefreshLayout;

public class BillCardActivity_ViewBinding<T extends BillCardActivity> implements Unbinder {
  protected T target;

  /**
   * The back icon view is kept only so unbind can remove its click listener.
   */
  private View viewBack;

  public BillCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.etSearchStore = Utils.findRequiredViewAsType(source, R.id.et_search_store, "field 'etSearchStore'", CommonEditext.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcy_bill_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mAddressDrawer = Utils.findRequiredViewAsType(source, R.id.sp_selecttime_list, "field 'mAddressDrawer'", MyAddressDrawer.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_attention, "field 'mRefreshLayout'", MySmartRefreshLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_back_searchcar, "method 'onViewClicked'");
    viewBack = view;
    // Clicks are debounced before reaching onViewClicked, which finishes the activity for this id.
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
    // The target is null after the first unbind, so a repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etSearchStore = null;
    target.mRecyclerView = null;
    target.mAddressDrawer = null;
    target.mRefreshLayout = null;

    viewBack.setOnClickListener(null);
    viewBack = null;

    this.target = null;
  }
}
