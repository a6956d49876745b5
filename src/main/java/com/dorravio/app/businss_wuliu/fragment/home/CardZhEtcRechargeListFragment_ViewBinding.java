/*
 * Assigns the fragment's four view fields from the inflated layout by id and sets them back to
 * null on unbind. The constructor needs the layout's root view, and unbind must follow it exactly
 * once.
 */
package com.dorravio.app.businss_wuliu.fragment.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.view.MyAddressDrawer;
import com.dorravio.app.common.view.MySmartRefreshLayout;

public class CardZhEtcRechargeListFragment_ViewBinding<T extends CardZhEtcRechargeListFragment> implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  public CardZhEtcRechargeListFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires the id to exist in source with the given view type; the quoted field
    // name identifies a failed binding.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rev_recharge, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", MySmartRefreshLayout.class);
    target.mTvdingweidian = Utils.findRequiredViewAsType(source, R.id.tv_dingweidian, "field 'mTvdingweidian'", TextView.class);
    target.mAddressDrawer = Utils.findRequiredViewAsType(source, R.id.sp_selecttime_list, "field 'mAddressDrawer'", MyAddressDrawer.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mTvdingweidian = null;
    target.mAddressDrawer = null;

    this.target = null;
  }
}
