/*
 * Binds a GroupCardActivity2's views, found by id in a source view hierarchy, to its fields, and
 * sends clicks on three of them to the target's onViewClicked. The constructor looks up each
 * required view, casts it where a field needs a specific type, and keeps the clickable views so
 * unbind can detach their listeners. unbind clears the target's fields, the kept views and the
 * target itself, so a second call throws.
 */
package com.dorravio.app.businss_wuliu.activity.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.view.myspinner.MyInfoWindow;
import com.dorravio.app.businss_wuliu.view.myspinner.MySpinnerImage;
import com.dorravio.app.common.view.CommonEditext;
import com.dorravio.app.common.view.MySmartRefreshLayout;

public class GroupCardActivity2_ViewBinding<T extends GroupCardActivity2> implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as cleared.
   */
  protected T target;

  /**
   * These three views are kept only so unbind can remove their click listeners.
   */
  private View cardTypeView;

  private View cardStatusView;

  private View backView;

  public GroupCardActivity2_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The lookup fails if the id is missing or the view has another type; the quoted string names
    // the field in that error.
    target.mIvMoreIcon = Utils.findRequiredViewAsType(source, R.id.tv_rightmoney_order, "field 'mIvMoreIcon'", MySpinnerImage.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_groupcard, "field 'mRefreshLayout'", MySmartRefreshLayout.class);
    // This view is both a field and a click source, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.rb_cardtype_groupcard, "field 'mCardtypeInfo' and method 'onViewClicked'");
    target.mCardtypeInfo = Utils.castView(view, R.id.rb_cardtype_groupcard, "field 'mCardtypeInfo'", MyInfoWindow.class);
    cardTypeView = view;
    // The debouncing listener filters rapid repeat taps before passing the view to onViewClicked,
    // which can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_cardstatus_groupcard, "field 'mCardStatusInfo' and method 'onViewClicked'");
    target.mCardStatusInfo = Utils.castView(view, R.id.rb_cardstatus_groupcard, "field 'mCardStatusInfo'", MyInfoWindow.class);
    cardStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etSerchetOrder = Utils.findRequiredViewAsType(source, R.id.et_serchet_order, "field 'etSerchetOrder'", CommonEditext.class);
    // The back view fills no field and only gets the click handler, so it is kept just in
    // backView.
    view = Utils.findRequiredView(source, R.id.iv_back_searchcar, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Stops a repeat call after the bindings are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvMoreIcon = null;
    target.mRefreshLayout = null;
    target.mCardtypeInfo = null;
    target.mCardStatusInfo = null;
    target.etSerchetOrder = null;

    // Removing the listeners drops their references to the target.
    cardTypeView.setOnClickListener(null);
    cardTypeView = null;
    cardStatusView.setOnClickListener(null);
    cardStatusView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
