/*
 * Connects AllotAffirmActivity to its layout in ButterKnife style. The constructor finds each view
 * in source by id, checks its type and stores it in the activity's package-visible field. It also
 * sends clicks on the close and sure views to onViewClicked through debouncing listeners. unbind
 * undoes all of this once: it nulls every field, detaches both listeners and drops the target, and
 * a second call throws.
 */
package com.dorravio.app.businss_wuliu.activity.carry;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.widget.CommonToolbar;

public class AllotAffirmActivity_ViewBinding<T extends com.dorravio.app.businss_wuliu.activity.carry.AllotAffirmActivity> implements Unbinder {
   /**
    * Set by the constructor and cleared by unbind; null here marks the bindings as already
    * released.
    */
   protected T target;

   /**
    * Kept only so unbind can remove the click listener it set.
    */
   private View closeView;

   private View sureView;

   public AllotAffirmActivity_ViewBinding(final T target, View source) {
      this.target = target;

      // findRequiredViewAsType fails if the id is missing or has the wrong class; the quoted field
      // name appears in that error message.
      target.toolbarPlan = Utils.findRequiredViewAsType(source, R.id.toolbar_plan, "field 'toolbarPlan'", CommonToolbar.class);
      target.mTvSendaddress = Utils.findRequiredViewAsType(source, R.id.tv_sendaddress_plan, "field 'mTvSendaddress'", TextView.class);
      target.mSendAddress = Utils.findRequiredViewAsType(source, R.id.tv_contacttype_plan, "field 'mSendAddress'", TextView.class);
      target.mTvEndaddress = Utils.findRequiredViewAsType(source, R.id.tv_endaddress_plan, "field 'mTvEndaddress'", TextView.class);
      target.mEndAddress = Utils.findRequiredViewAsType(source, R.id.tv_endcontacttype_plan, "field 'mEndAddress'", TextView.class);
      target.mTvPlannum = Utils.findRequiredViewAsType(source, R.id.tv_plannum_layout, "field 'mTvPlannum'", TextView.class);
      target.mTvGoodsname = Utils.findRequiredViewAsType(source, R.id.tv_goodsname_layout, "field 'mTvGoodsname'", TextView.class);
      target.mTvCarCoodT = Utils.findRequiredViewAsType(source, R.id.tv_carcoodt_layout, "field 'mTvCarCoodT'", TextView.class);
      target.mTvCarCood = Utils.findRequiredViewAsType(source, R.id.tv_carcood_layout, "field 'mTvCarCood'", TextView.class);
      target.mTvDriverprice = Utils.findRequiredViewAsType(source, R.id.tv_driverprice_layout, "field 'mTvDriverprice'", TextView.class);
      target.mTvLoseDifferAmount = Utils.findRequiredViewAsType(source, R.id.tv_losedifferamount_layout, "field 'mTvLoseDifferAmount'", TextView.class);
      target.mTvLoseGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_losegoodsprice_layout, "field 'mTvLoseGoodsPrice'", TextView.class);
      target.mTvRiseDifferAmount = Utils.findRequiredViewAsType(source, R.id.tv_risedifferamount_layout, "field 'mTvRiseDifferAmount'", TextView.class);
      target.mTvRiseGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_risegoodsprice_layout, "field 'mTvRiseGoodsPrice'", TextView.class);
      target.mTvRiseTakeWeight = Utils.findRequiredViewAsType(source, R.id.tv_risetakeweight_layout, "field 'mTvRiseTakeWeight'", TextView.class);
      target.mIsCardMoney = Utils.findRequiredViewAsType(source, R.id.cb_iscardmoney_layout, "field 'mIsCardMoney'", CheckBox.class);
      target.mRlCardNum = Utils.findRequiredViewAsType(source, R.id.rl_cardnum_layout, "field 'mRlCardNum'", RelativeLayout.class);
      target.mLlCardPayPrice = Utils.findRequiredViewAsType(source, R.id.ll_cardpayprice_layout, "field 'mLlCardPayPrice'", LinearLayout.class);
      target.mEtCardNum = Utils.findRequiredViewAsType(source, R.id.et_cardnum_layout, "field 'mEtCardNum'", EditText.class);
      target.mTvCardPrice = Utils.findRequiredViewAsType(source, R.id.tv_cardpayprice_layout, "field 'mTvCardPrice'", TextView.class);
      target.mIsPapMentMoney = Utils.findRequiredViewAsType(source, R.id.cb_ispaymentmoney_layout, "field 'mIsPapMentMoney'", CheckBox.class);
      target.mRlPayMentMoney = Utils.findRequiredViewAsType(source, R.id.rl_paymentmoney_layout, "field 'mRlPayMentMoney'", RelativeLayout.class);
      target.mEtPayMentMoney = Utils.findRequiredViewAsType(source, R.id.et_paymentmoney_layout, "field 'mEtPayMentMoney'", EditText.class);
      target.mEtAppendprice = Utils.findRequiredViewAsType(source, R.id.et_appendprice_layout, "field 'mEtAppendprice'", EditText.class);
      // One local variable is reused for both clickable views, and each is saved to its own field
      // before its listener is set.
      View view;
      view = Utils.findRequiredView(source, R.id.tv_close, "method 'onViewClicked'");
      closeView = view;
      // DebouncingOnClickListener drops rapid repeat clicks, which keeps a quick double tap on
      // sure from posting the order twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            target.onViewClicked(p0);
         }
      });
      view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
      sureView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View p0) {
            // Both listeners call the same handler, which tells the close and sure buttons apart
            // by view id.
            target.onViewClicked(p0);
         }
      });
   }

   @Override
   public final void unbind() {
      T target = this.target;
      // Guards against a second unbind, since the fields and listeners were already cleared the
      // first time.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling each field removes the activity's references to the views.
      target.toolbarPlan = null;
      target.mTvSendaddress = null;
      target.mSendAddress = null;
      target.mTvEndaddress = null;
      target.mEndAddress = null;
      target.mTvPlannum = null;
      target.mTvGoodsname = null;
      target.mTvCarCoodT = null;
      target.mTvCarCood = null;
      target.mTvDriverprice = null;
      target.mTvLoseDifferAmount = null;
      target.mTvLoseGoodsPrice = null;
      target.mTvRiseDifferAmount = null;
      target.mTvRiseGoodsPrice = null;
      target.mTvRiseTakeWeight = null;
      target.mIsCardMoney = null;
      target.mRlCardNum = null;
      target.mLlCardPayPrice = null;
      target.mEtCardNum = null;
      target.mTvCardPrice = null;
      target.mIsPapMentMoney = null;
      target.mRlPayMentMoney = null;
      target.mEtPayMentMoney = null;
      target.mEtAppendprice = null;

      // Listeners are removed before the view fields are nulled, because the fields are needed to
      // reach the views.
      closeView.setOnClickListener(null);
      closeView = null;
      sureView.setOnClickListener(null);
      sureView = null;

      this.target = null;
   }
}
