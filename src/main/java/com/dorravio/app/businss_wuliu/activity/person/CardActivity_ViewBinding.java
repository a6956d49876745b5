/*
 * Binds the views of a CardActivity layout to that activity's fields and routes clicks on six of
 * them to its onViewClicked method, then undoes all of it on unbind. The constructor looks up each
 * view in the given source view by resource id and casts it to the field's type, and keeps the
 * clickable ones in this object's private fields. unbind is meant to run once after construction:
 * it clears the activity's fields, detaches the click listeners from the kept views and drops the
 * target, and a second call throws.
 */
package com.dorravio.app.businss_wuliu.activity.person;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.view.MySmartRefreshLayout;

/**
 * Provides unbinding from instances of {@link CardActivity}
 */
public class CardActivity_ViewBinding<T extends CardActivity> implements Unbinder {
  /**
   * The target field
   */
  protected T target;
  /**
   * Each of these six holds a view that received a click listener, kept so unbind can detach it;
   * they are set only in the constructor and nulled in unbind.
   */
  private View ivBreakView;
  private View imageView1View;
  private View ivRightmoneyMainfView;
  private View tvBindCardView;
  private View btnCardManageNumView;
  private View tvDetermineView;

  /**
   * Binding constructor that takes {@link T} and a view to bind members to
   * {@link View} ids
   *
   * @param target View binding target.
   * @param source View in which the bound views are looked up.
   */
  public CardActivity_ViewBinding(final T target, View source) {
    this.target = target;
    View view1;
    // findRequiredView throws, with a message built from the description string, if the id is
    // absent from source, so a layout missing any of these ids breaks construction.
    view1 = Utils.findRequiredView(source, R.id.iv_break, "field 'ivBreak' and method 'onViewClicked'");
    // castView checks the found view against the field type and fails with the description if it
    // does not match.
    target.ivBreak = Utils.castView(view1, R.id.iv_break, "field 'ivBreak'", ImageView.class);
    ivBreakView = view1;
    // The debouncing listener hands the click to the activity's single shared handler, which tells
    // the views apart by id; the same pattern repeats for each clickable view below.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view2) {
        target.onViewClicked(view2);
      }
    });
    // Views without a click handler are found and cast in one step and are not kept here, since
    // unbind only needs to null the activity field.
    target.llMessage = Utils.findRequiredViewAsType(source, R.id.ll_message, "field 'llMessage'", RelativeLayout.class);
    view1 = Utils.findRequiredView(source, R.id.imageView1, "field 'imageView1' and method 'onViewClicked'");
    target.imageView1 = Utils.castView(view1, R.id.imageView1, "field 'imageView1'", ImageView.class);
    imageView1View = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view2) {
        target.onViewClicked(view2);
      }
    });
    target.etSearchStore = Utils.findRequiredViewAsType(source, R.id.et_search_store, "field 'etSearchStore'", EditText.class);
    target.llSerchet = Utils.findRequiredViewAsType(source, R.id.ll_serchet, "field 'llSerchet'", RelativeLayout.class);
    view1 = Utils.findRequiredView(source, R.id.iv_rightmoney_mainf, "field 'ivRightmoneyMainf' and method 'onViewClicked'");
    target.ivRightmoneyMainf = Utils.castView(view1, R.id.iv_rightmoney_mainf, "field 'ivRightmoneyMainf'", ImageView.class);
    ivRightmoneyMainfView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view2) {
        target.onViewClicked(view2);
      }
    });
    target.llSelectbarTitle = Utils.findRequiredViewAsType(source, R.id.ll_selectbar_title, "field 'llSelectbarTitle'", LinearLayout.class);
    target.tvUncardId = Utils.findRequiredViewAsType(source, R.id.tv_uncard_id, "field 'tvUncardId'", TextView.class);
    view1 = Utils.findRequiredView(source, R.id.tv_bind_card, "field 'tvBindCard' and method 'onViewClicked'");
    target.tvBindCard = Utils.castView(view1, R.id.tv_bind_card, "field 'tvBindCard'", TextView.class);
    tvBindCardView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view2) {
        target.onViewClicked(view2);
      }
    });
    view1 = Utils.findRequiredView(source, R.id.btn_card_manage_num, "field 'btnCardManageNum' and method 'onViewClicked'");
    target.btnCardManageNum = Utils.castView(view1, R.id.btn_card_manage_num, "field 'btnCardManageNum'", TextView.class);
    btnCardManageNumView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view2) {
        target.onViewClicked(view2);
      }
    });
    target.recyclerCardManage = Utils.findRequiredViewAsType(source, R.id.recycler_card_manage, "field 'recyclerCardManage'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", MySmartRefreshLayout.class);
    target.tvSelectOptionSum = Utils.findRequiredViewAsType(source, R.id.tv_select_option_sum, "field 'tvSelectOptionSum'", TextView.class);
    view1 = Utils.findRequiredView(source, R.id.tv_determine, "field 'tvDetermine' and method 'onViewClicked'");
    target.tvDetermine = Utils.castView(view1, R.id.tv_determine, "field 'tvDetermine'", TextView.class);
    tvDetermineView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View view2) {
        target.onViewClicked(view2);
      }
    });
    target.linearSelectCard = Utils.findRequiredViewAsType(source, R.id.linear_select_card, "field 'linearSelectCard'", LinearLayout.class);
  }

  @Override
  public final void unbind() {
    // Reading target into a local first lets the null check catch a repeated unbind, which throws
    // instead of reaching the already nulled kept views below.
    T target = this.target;
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    target.ivBreak = null;
    target.llMessage = null;
    target.imageView1 = null;
    target.etSearchStore = null;
    target.llSerchet = null;
    target.ivRightmoneyMainf = null;
    target.llSelectbarTitle = null;
    target.tvUncardId = null;
    target.tvBindCard = null;
    target.btnCardManageNum = null;
    target.recyclerCardManage = null;
    target.mRefreshLayout = null;
    target.tvSelectOptionSum = null;
    target.tvDetermine = null;
    target.linearSelectCard = null;

    // Removing the listeners makes the kept views stop calling into the activity after unbind.
    ivBreakView.setOnClickListener(null);
    ivBreakView = null;
    imageView1View.setOnClickListener(null);
    imageView1View = null;
    ivRightmoneyMainfView.setOnClickListener(null);
    ivRightmoneyMainfView = null;
    tvBindCardView.setOnClickListener(null);
    tvBindCardView = null;
    btnCardManageNumView.setOnClickListener(null);
    btnCardManageNumView = null;
    tvDetermineView.setOnClickListener(null);
    tvDetermineView = null;

    // Clearing target last is what makes a later unbind call fail at the check above.
    this.target = null;
  }
}
