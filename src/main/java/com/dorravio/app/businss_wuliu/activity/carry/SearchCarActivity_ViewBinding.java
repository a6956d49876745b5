/*
 * Binds SearchCarActivity's four view fields and routes clicks on the cancel text and on the
 * add-car icon to onViewClicked. Both click views are kept in fields so that unbind can detach
 * their listeners. unbind also nulls the activity's fields and throws if it is called twice.
 */
package com.dorravio.app.businss_wuliu.activity.carry;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.view.MySmartRefreshLayout;
import com.dorravio.app.common.view.platekeyview.PlateEditText;

public class SearchCarActivity_ViewBinding<T extends SearchCarActivity> implements Unbinder {
  protected T target;

  private View cancelView;

  private View addCarView;

  public SearchCarActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcy_selectcar, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", MySmartRefreshLayout.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search_store, "field 'mEtSearch'", PlateEditText.class);
    // One lookup serves both the mTvCancel field and the click handler, so the view is fetched as
    // a plain View and cast afterwards.
    view = Utils.findRequiredView(source, R.id.sp_rightmoney_mainf, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = Utils.castView(view, R.id.sp_rightmoney_mainf, "field 'mTvCancel'", TextView.class);
    cancelView = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive before it re-enables itself,
    // so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The add-car icon has no field; only its listener is bound.
    view = Utils.findRequiredView(source, R.id.iv_addcenter_searchcar, "method 'onViewClicked'");
    addCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public final void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mEtSearch = null;
    target.mTvCancel = null;

    // Listeners are cleared before the references are dropped, so the views stop calling into the
    // unbound activity.
    cancelView.setOnClickListener(null);
    cancelView = null;
    addCarView.setOnClickListener(null);
    addCarView = null;

    this.target = null;
  }
}
