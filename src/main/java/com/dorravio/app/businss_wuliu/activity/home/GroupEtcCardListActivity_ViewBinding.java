/*
 * Binds the views of the ETC card list screen into fields of the target activity by resource id
 * and type. Of these views, only the back icon gets a click handler, which is a debounced forward
 * to the target's onViewClicked. The constructor does every lookup up front, so a missing view or
 * a view of the wrong type fails at bind time rather than later. unbind clears the fields,
 * detaches that one listener and drops the target.
 */
package com.dorravio.app.businss_wuliu.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.view.myspinner.MyInfoWindow;
import com.dorravio.app.businss_wuliu.view.myspinner.MySpinnerImage;
import com.dorravio.app.common.view.CommonEditext;
import com.dorravio.app.common.view.MySmartRefreshLayout;

public class GroupEtcCardListActivity_ViewBinding<T extends GroupEtcCardListActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener.
   */
  private View ivBackSearchcarView;

  public GroupEtcCardListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // The field takes its view from the id tv_rightmoney_order, which must be a MySpinnerImage or
    // the lookup fails.
    target.mIvMoreIcon = Utils.findRequiredViewAsType(source, R.id.tv_rightmoney_order, "field 'mIvMoreIcon'", MySpinnerImage.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_groupcard, "field 'mRefreshLayout'", MySmartRefreshLayout.class);
    target.etSearchStore = Utils.findRequiredViewAsType(source, R.id.et_search_store, "field 'etSearchStore'", CommonEditext.class);
    View view;
    // One lookup serves both the field and the click handler, so the view is cast after the
    // listener target has been captured.
    view = Utils.findRequiredView(source, R.id.iv_back_searchcar, "field 'ivBackSearchcar' and method 'onViewClicked'");
    target.ivBackSearchcar = Utils.castView(view, R.id.iv_back_searchcar, "field 'ivBackSearchcar'", ImageView.class);
    ivBackSearchcarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rlSearchTransport = Utils.findRequiredViewAsType(source, R.id.rl_search_transport, "field 'rlSearchTransport'", RelativeLayout.class);
    target.rbCardtypeGroupcard = Utils.findRequiredViewAsType(source, R.id.rb_cardtype_groupcard, "field 'rbCardtypeGroupcard'", MyInfoWindow.class);
    target.rbCardstatusGroupcard = Utils.findRequiredViewAsType(source, R.id.rb_cardstatus_groupcard, "field 'rbCardstatusGroupcard'", MyInfoWindow.class);
    target.rgSelectGroupcard = Utils.findRequiredViewAsType(source, R.id.rg_select_groupcard, "field 'rgSelectGroupcard'", LinearLayout.class);
    target.tvLine1Card2 = Utils.findRequiredViewAsType(source, R.id.tv_line1_card2, "field 'tvLine1Card2'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvMoreIcon = null;
    target.mRefreshLayout = null;
    target.etSearchStore = null;
    target.ivBackSearchcar = null;
    target.rlSearchTransport = null;
    target.rbCardtypeGroupcard = null;
    target.rbCardstatusGroupcard = null;
    target.rgSelectGroupcard = null;
    target.tvLine1Card2 = null;

    // Detaching the listener drops the anonymous listener's reference to the target.
    ivBackSearchcarView.setOnClickListener(null);
    ivBackSearchcarView = null;

    // Setting this field to null arms the guard in any later call to unbind.
    this.target = null;
  }
}
