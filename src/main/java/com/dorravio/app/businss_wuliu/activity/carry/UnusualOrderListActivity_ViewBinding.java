/*
 * Connects the order-list screen's annotated fields to views in its layout and routes taps on the
 * back button to onViewClicked. The constructor looks up each required view by id and type; unbind
 * undoes this by nulling the fields and removing the click listener, and it can run only once.
 */
package com.dorravio.app.businss_wuliu.activity.carry;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.view.MyAddressDrawer;
import com.dorravio.app.common.view.CommonEditext;
import com.dorravio.app.common.view.MySmartRefreshLayout;

public class UnusualOrderListActivity_ViewBinding<T extends UnusualOrderListActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener set on it.
   */
  private View backView;

  public UnusualOrderListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.toobarTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'toobarTitle'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", MySmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcy_orderlist, "field 'mRecyclerView'", RecyclerView.class);
    target.addressDrawer = Utils.findRequiredViewAsType(source, R.id.sp_rightmoney_mainf, "field 'addressDrawer'", MyAddressDrawer.class);
    target.etRightmoneyMainf = Utils.findRequiredViewAsType(source, R.id.et_rightmoney_mainf, "field 'etRightmoneyMainf'", CommonEditext.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    // The debouncing listener drops quick repeated taps before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public final void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one nulls target at its end.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.toobarTitle = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.addressDrawer = null;
    target.etRightmoneyMainf = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
