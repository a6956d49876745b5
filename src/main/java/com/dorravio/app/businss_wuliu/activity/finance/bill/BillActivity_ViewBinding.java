/*
 * Connects a BillActivity's annotated fields to views found by id under the given source view.
 * Each lookup is required, so a missing id fails during binding. Clicks on the search toggle reach
 * onViewClicked through a debouncing listener. unbind reverses all of this.
 */
package com.dorravio.app.businss_wuliu.activity.finance.bill;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.view.MySpinner;
import com.dorravio.app.common.view.CommonEditext;
import com.dorravio.app.common.view.MySmartRefreshLayout;
import com.dorravio.app.common.widget.CommonToolbar;

public class BillActivity_ViewBinding<T extends BillActivity> implements Unbinder {
  protected T target;

  /**
   * The toggle view is kept only so unbind can detach its click listener.
   */
  private View viewSearchToggle;

  public BillActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.commonToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", CommonToolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcy_bill_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mSpRechangetypeBill = Utils.findRequiredViewAsType(source, R.id.sp_rechangetype_bill, "field 'mSpRechangetypeBill'", MySpinner.class);
    target.mSpTimeBill = Utils.findRequiredViewAsType(source, R.id.sp_time_bill, "field 'mSpTimeBill'", MySpinner.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_attention, "field 'mRefreshLayout'", MySmartRefreshLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", CommonEditext.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_sousuo_bill, "method 'onViewClicked'");
    viewSearchToggle = view;
    // DebouncingOnClickListener forwards clicks through doClick, and the activity's onViewClicked
    // then toggles the search bar.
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
    // Nulling target at the end makes a second unbind call throw here instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonToolbar = null;
    target.mRecyclerView = null;
    target.mSpRechangetypeBill = null;
    target.mSpTimeBill = null;
    target.mRefreshLayout = null;
    target.etSearch = null;

    viewSearchToggle.setOnClickListener(null);
    viewSearchToggle = null;

    this.target = null;
  }
}
