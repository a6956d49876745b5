/*
 * Finds views in the source view by resource id, casts each one, and assigns it to a field of the
 * target activity. Clicks on three of those views are routed through debouncing listeners to the
 * target's single onViewClicked method, which receives the clicked view so it can tell them apart.
 * The constructor does all the binding, and unbind undoes it once by clearing the fields,
 * detaching the listeners and dropping the target.
 */
package com.dorravio.app.businss_wuliu.activity.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.view.MySmartRefreshLayout;
import com.dorravio.app.common.widget.CommonToolbar;

public class GroupCardActivity_ViewBinding<T extends GroupCardActivity> implements Unbinder {
  /**
   * Holds the target until unbind runs. A null value marks the bindings as already cleared.
   */
  protected T target;

  /**
   * Kept only so that unbind can detach the click listener from this view.
   */
  private View tvUncardIdView;

  private View btnCardManageNumView;

  private View searchCardView;

  public GroupCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.commonToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", CommonToolbar.class);
    target.llTitleBind = Utils.findRequiredViewAsType(source, R.id.ll_title_bind, "field 'llTitleBind'", LinearLayout.class);
    View view;
    // A required lookup fails if the id is not in the layout. The description string names both
    // the field and the click method it serves.
    view = Utils.findRequiredView(source, R.id.tv_uncard_id, "field 'tvUncardId' and method 'onViewClicked'");
    target.tvUncardId = Utils.castView(view, R.id.tv_uncard_id, "field 'tvUncardId'", TextView.class);
    tvUncardIdView = view;
    // The anonymous listener keeps a reference to the target, which is why unbind must detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search_id, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_card_manage_num, "field 'btnCardManageNum' and method 'onViewClicked'");
    target.btnCardManageNum = Utils.castView(view, R.id.btn_card_manage_num, "field 'btnCardManageNum'", TextView.class);
    btnCardManageNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.relative = Utils.findRequiredViewAsType(source, R.id.relative, "field 'relative'", LinearLayout.class);
    target.recyclerCardManage = Utils.findRequiredViewAsType(source, R.id.recycler_card_manage, "field 'recyclerCardManage'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_groupcard, "field 'mRefreshLayout'", MySmartRefreshLayout.class);
    // This view gets a click handler but no field on the target, so searchCardView is the only
    // reference kept to it.
    view = Utils.findRequiredView(source, R.id.tv_search_card, "method 'onViewClicked'");
    searchCardView = view;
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
    // Calling unbind twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonToolbar = null;
    target.llTitleBind = null;
    target.tvUncardId = null;
    target.etSearch = null;
    target.btnCardManageNum = null;
    target.relative = null;
    target.recyclerCardManage = null;
    target.mRefreshLayout = null;

    // Removing the listeners breaks the path from these views back to the target through the
    // anonymous listener classes.
    tvUncardIdView.setOnClickListener(null);
    tvUncardIdView = null;
    btnCardManageNumView.setOnClickListener(null);
    btnCardManageNumView = null;
    searchCardView.setOnClickListener(null);
    searchCardView = null;

    this.target = null;
  }
}
