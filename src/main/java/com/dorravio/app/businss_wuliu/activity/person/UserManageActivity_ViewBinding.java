/*
 * Attaches the list, refresh layout and spinner views to a UserManageActivity and sends clicks on
 * the back icon to its onViewClicked. The field named queryButton holds that back icon view.
 * unbind nulls the fields, detaches the listener and drops the target.
 */
package com.dorravio.app.businss_wuliu.activity.person;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.view.MySpinner;
import com.dorravio.app.common.view.MySmartRefreshLayout;

public class UserManageActivity_ViewBinding<T extends UserManageActivity> implements Unbinder {
  protected T target;
  private View queryButton;

  public UserManageActivity_ViewBinding(final T target, View view) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_layout, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(view, R.id.refresh_layout, "field 'mRefreshLayout'", MySmartRefreshLayout.class);
      target.mySpinnerReal = Utils.findRequiredViewAsType(view, R.id.sp_useradd_manage, "field 'mySpinnerReal'", MySpinner.class);
      // The root parameter now points at the back icon, so all field lookups must stay above this
      // line.
      view = Utils.findRequiredView(view, R.id.iv_back_usermanage, "method 'onViewClicked'");
      queryButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public final void doClick(View v) {
              target.onViewClicked(v);
          }
      });
  }

  @Override
  public final void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mySpinnerReal = null;

      queryButton.setOnClickListener(null);
      queryButton = null;

    this.target = null;
  }
}
