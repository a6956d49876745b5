/*
 * Wires a CardRechargeActivity to its layout. The constructor looks up each required view in
 * source and stores eight of them in the activity's fields. It gives six clickable views a
 * debounced listener, and every one of them forwards the click to the activity's single
 * onViewClicked, which tells them apart by view. Those six views are also kept in this object so
 * unbind can detach their listeners later. unbind may run only once after construction: it nulls
 * the activity's fields and this object's references, and a second call throws
 * IllegalStateException.
 */
package com.dorravio.app.businss_wuliu.activity.person;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.view.myspinner.MyInfoWindow;
import com.dorravio.app.businss_wuliu.view.myspinner.MySpinnerImage;
import com.dorravio.app.common.view.CustomEditText;
import com.dorravio.app.common.view.MySmartRefreshLayout;

public class CardRechargeActivity_ViewBinding<T extends CardRechargeActivity> implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Each of the six view fields holds a clicked view, so unbind can clear its listener even where
   * the activity has no field for that view.
   */
  private View viewBack;

  private View viewCardType;

  private View viewCardStatus;

  private View viewImage;

  private View viewClose;

  private View viewSure;

  public CardRechargeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error message.
    target.mETSearch = Utils.findRequiredViewAsType(source, R.id.et_search_store, "field 'mETSearch'", CustomEditText.class);
    target.mIvMoreIcon = Utils.findRequiredViewAsType(source, R.id.tv_rightmoney_order, "field 'mIvMoreIcon'", MySpinnerImage.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_card_manage, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_groupcard, "field 'mRefreshLayout'", MySmartRefreshLayout.class);
    // The card type and card status views are both stored in a field and clicked. They are looked
    // up once as a plain View, then cast, and the same reference receives the listener.
    view = Utils.findRequiredView(source, R.id.rb_cardtype_groupcard, "field 'mCardtypeInfo' and method 'onViewClicked'");
    target.mCardtypeInfo = Utils.castView(view, R.id.rb_cardtype_groupcard, "field 'mCardtypeInfo'", MyInfoWindow.class);
    viewCardType = view;
    // The debouncing listener ignores a repeated click that arrives before the main thread has
    // finished the previous one, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_cardstatus_groupcard, "field 'mCardStatusInfo' and method 'onViewClicked'");
    target.mCardStatusInfo = Utils.castView(view, R.id.rb_cardstatus_groupcard, "field 'mCardStatusInfo'", MyInfoWindow.class);
    viewCardStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mCbAllSelect = Utils.findRequiredViewAsType(source, R.id.cb_allselect_recharge, "field 'mCbAllSelect'", CheckBox.class);
    target.mTvSelectNum = Utils.findRequiredViewAsType(source, R.id.tv_selectnum_recharge, "field 'mTvSelectNum'", TextView.class);
    // The back, image, close and confirm views are bound for clicks only; no activity field
    // receives them.
    view = Utils.findRequiredView(source, R.id.iv_back_searchcar, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView1, "method 'onViewClicked'");
    viewImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.but_close_recharge, "method 'onViewClicked'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.but_sure_recharge, "method 'onViewClicked'");
    viewSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public final void unbind() {
    T target = this.target;
    // target doubles as the bound flag: it is null only after an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mETSearch = null;
    target.mIvMoreIcon = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mCardtypeInfo = null;
    target.mCardStatusInfo = null;
    target.mCbAllSelect = null;
    target.mTvSelectNum = null;

    // Removing the listeners drops the anonymous listeners, each of which holds a reference to
    // target.
    viewCardType.setOnClickListener(null);
    viewCardType = null;
    viewCardStatus.setOnClickListener(null);
    viewCardStatus = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewImage.setOnClickListener(null);
    viewImage = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewSure.setOnClickListener(null);
    viewSure = null;

    this.target = null;
  }
}
