/*
 * Connects CreatOrderActivity to its layout. The constructor looks up each annotated view by id
 * and stores it in the matching target field, then wires six clickable views to
 * target.onViewClicked through debounced listeners. It keeps those six views in its own fields so
 * unbind can detach their listeners. unbind clears every bound field and listener and can succeed
 * only once; a second call throws.
 */
package com.dorravio.app.businss_wuliu.activity.carry;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.view.EditTextPhone;
import com.dorravio.app.common.widget.CommonToolbar;

/**
 * Generic over T so that a subclass of the activity can use the same bindings.
 */
public class CreatOrderActivity_ViewBinding<T extends CreatOrderActivity> implements Unbinder {
  /**
   * Activity whose fields are filled; it is set to null by unbind, which is how a repeated unbind
   * is detected.
   */
  protected T target;

  /**
   * Click views are kept only so unbind can remove their listeners.
   */
  private View viewNext;

  private View viewSendOpenAddress;

  private View viewEndOpenAddress;

  private View viewSendOrder;

  private View viewEndOrder;

  private View viewSearchStore;

  /**
   * source is the root view searched for every id; target must expose non-private fields matching
   * each assignment below.
   */
  public CreatOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with the quoted field name when the id is missing from source
    // or the view has another type, so a layout that drops an id fails here at binding time.
    target.toolbarOrder = Utils.findRequiredViewAsType(source, R.id.toolbar_order, "field 'toolbarOrder'", CommonToolbar.class);
    target.mCarTypeTitle = Utils.findRequiredViewAsType(source, R.id.tv_cartitle_order, "field 'mCarTypeTitle'", TextView.class);
    target.mSendAddress = Utils.findRequiredViewAsType(source, R.id.tv_sendaddress_order, "field 'mSendAddress'", TextView.class);
    target.mSendConstanttype = Utils.findRequiredViewAsType(source, R.id.tv_contacttype_order, "field 'mSendConstanttype'", TextView.class);
    target.mEndAddress = Utils.findRequiredViewAsType(source, R.id.tv_endaddress_order, "field 'mEndAddress'", TextView.class);
    target.mEndContanttype = Utils.findRequiredViewAsType(source, R.id.tv_endcontacttype_order, "field 'mEndContanttype'", TextView.class);
    target.mCarType = Utils.findRequiredViewAsType(source, R.id.tv_cartype_order, "field 'mCarType'", TextView.class);
    target.mEtPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phonenum_order, "field 'mEtPhoneNum'", EditTextPhone.class);
    target.mCarCood = Utils.findRequiredViewAsType(source, R.id.tv_carcood_order, "field 'mCarCood'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.et_name_order, "field 'mName'", EditText.class);
    target.mPlanName = Utils.findRequiredViewAsType(source, R.id.tv_planname_order, "field 'mPlanName'", TextView.class);
    target.mGoodName = Utils.findRequiredViewAsType(source, R.id.et_goodsname_order, "field 'mGoodName'", EditText.class);
    target.mGoodWeight = Utils.findRequiredViewAsType(source, R.id.et_weight_order, "field 'mGoodWeight'", EditText.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.rg_agree_id, "field 'radioGroup'", RadioGroup.class);
    target.mLlCardAcount = Utils.findRequiredViewAsType(source, R.id.ll_cardaccount, "field 'mLlCardAcount'", LinearLayout.class);
    target.mLlBankAccount = Utils.findRequiredViewAsType(source, R.id.ll_bankaccount, "field 'mLlBankAccount'", LinearLayout.class);
    target.mEtCardNum = Utils.findRequiredViewAsType(source, R.id.et_cardnum3_layout, "field 'mEtCardNum'", EditText.class);
    target.mEtGoodsMoney = Utils.findRequiredViewAsType(source, R.id.et_goodsmoney_layout, "field 'mEtGoodsMoney'", EditText.class);
    target.mEtBankNum = Utils.findRequiredViewAsType(source, R.id.et_banknum_layout3, "field 'mEtBankNum'", EditText.class);
    target.mEtBankMoney = Utils.findRequiredViewAsType(source, R.id.et_bankmoney_layout3, "field 'mEtBankMoney'", EditText.class);
    target.mTvAllMoney = Utils.findRequiredViewAsType(source, R.id.tv_allmoney_account, "field 'mTvAllMoney'", TextView.class);
    target.mTvCardTit = Utils.findRequiredViewAsType(source, R.id.tv_cardmoney_transaction, "field 'mTvCardTit'", TextView.class);
    target.mTvBankTit = Utils.findRequiredViewAsType(source, R.id.tv_tbankmoney_layout3, "field 'mTvBankTit'", TextView.class);
    // Click views are looked up without a type check because only setOnClickListener is needed;
    // the quoted method name is used in the error message.
    view = Utils.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
    viewNext = view;
    // DebouncingOnClickListener suppresses repeated clicks that arrive before it re-enables
    // itself, so a fast double tap is forwarded once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Each listener forwards the clicked view so onViewClicked can switch on its id.
    view = Utils.findRequiredView(source, R.id.tv_send_openaddress, "method 'onViewClicked'");
    viewSendOpenAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_openaddress, "method 'onViewClicked'");
    viewEndOpenAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_send_order, "method 'onViewClicked'");
    viewSendOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_end_order, "method 'onViewClicked'");
    viewEndOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search_store, "method 'onViewClicked'");
    viewSearchStore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Releases everything the constructor set up; it must run at most once per binding.
   */
  @Override
  public final void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to the views of the old layout.
    target.toolbarOrder = null;
    target.mCarTypeTitle = null;
    target.mSendAddress = null;
    target.mSendConstanttype = null;
    target.mEndAddress = null;
    target.mEndContanttype = null;
    target.mCarType = null;
    target.mEtPhoneNum = null;
    target.mCarCood = null;
    target.mName = null;
    target.mPlanName = null;
    target.mGoodName = null;
    target.mGoodWeight = null;
    target.radioGroup = null;
    target.mLlCardAcount = null;
    target.mLlBankAccount = null;
    target.mEtCardNum = null;
    target.mEtGoodsMoney = null;
    target.mEtBankNum = null;
    target.mEtBankMoney = null;
    target.mTvAllMoney = null;
    target.mTvCardTit = null;
    target.mTvBankTit = null;

    // Detaching each listener removes the reference from the view to the target that the anonymous
    // listener holds.
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewSendOpenAddress.setOnClickListener(null);
    viewSendOpenAddress = null;
    viewEndOpenAddress.setOnClickListener(null);
    viewEndOpenAddress = null;
    viewSendOrder.setOnClickListener(null);
    viewSendOrder = null;
    viewEndOrder.setOnClickListener(null);
    viewEndOrder = null;
    viewSearchStore.setOnClickListener(null);
    viewSearchStore = null;

    // Clearing target makes a second unbind hit the IllegalStateException above.
    this.target = null;
  }
}
