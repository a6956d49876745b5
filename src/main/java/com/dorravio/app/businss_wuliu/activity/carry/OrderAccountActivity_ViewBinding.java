/*
 * Finds the six views of the order list screen under a root view and stores them in the activity's
 * fields. It also attaches a debounced click listener that forwards taps on the search icon to
 * onViewClicked. unbind clears the fields and the listener, and a second call throws.
 */
package com.dorravio.app.businss_wuliu.activity.carry;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.view.MyAddressDrawer;
import com.dorravio.app.common.view.CustomEditText;
import com.dorravio.app.common.view.MySmartRefreshLayout;
import com.dorravio.app.common.widget.CommonToolbar;

/**
 * The lookups throw if an id is missing or of another type, so layout changes fail when the screen
 * opens.
 */
public class OrderAccountActivity_ViewBinding<T extends OrderAccountActivity> implements Unbinder {
  protected T target;
  private View clickView;

  /**
   * @param target 目标对象.
   * @param source 根视图.
   */
  public OrderAccountActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.toolbarOrder =
        Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'toolbarOrder'", CommonToolbar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.mRefreshLayout =
        Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", MySmartRefreshLayout.class);
    target.mRecyclerView =
        Utils.findRequiredViewAsType(source, R.id.rcy_orderlist, "field 'mRecyclerView'", RecyclerView.class);
    target.addressDrawer =
        Utils.findRequiredViewAsType(source, R.id.sp_rightmoney_mainf, "field 'addressDrawer'", MyAddressDrawer.class);
    target.mEtSearch =
        Utils.findRequiredViewAsType(source, R.id.et_search_store, "field 'mEtSearch'", CustomEditText.class);
    View view;
    // This is the search icon handled by onViewClicked, which expects this id.
    view = Utils.findRequiredView(source, R.id.imageView1, "method 'onViewClicked'");
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    OrderAccountActivity target = this.target;
    // The target is set to null at once, so only the first unbind clears the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarOrder = null;
    target.tabLayout = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.addressDrawer = null;
    target.mEtSearch = null;

    // The listener is detached so the view no longer keeps the target through the listener.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
