/*
 * Connects PlanDetailActivity's @BindView fields to the views of an inflated layout. The
 * constructor looks up each id in source and stores the view in the matching field of target.
 * unbind sets each of those fields back to null and drops target, so the activity no longer holds
 * its views. Ids and fields pair exactly as the annotations in PlanDetailActivity declare them.
 */
package com.dorravio.app.businss_wuliu.activity.carry;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.widget.CommonToolbar;

public class PlanDetailActivity_ViewBinding<T extends PlanDetailActivity> implements Unbinder {
  /**
   * Set by the constructor and held until unbind; null means the bindings were already cleared.
   */
  protected T target;

  public PlanDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted field name appears in that error message.
    target.toolbarPlan = Utils.findRequiredViewAsType(source, R.id.toolbar_plan, "field 'toolbarPlan'", CommonToolbar.class);
    target.mTvSendaddress = Utils.findRequiredViewAsType(source, R.id.tv_sendaddress_plan, "field 'mTvSendaddress'", TextView.class);
    // tv_contacttype_plan is assigned to mSendAddress, the field PlanDetailActivity fills with the
    // load address block. tv_sendaddress_plan goes to mTvSendaddress.
    target.mSendAddress = Utils.findRequiredViewAsType(source, R.id.tv_contacttype_plan, "field 'mSendAddress'", TextView.class);
    target.mTvEndaddress = Utils.findRequiredViewAsType(source, R.id.tv_endaddress_plan, "field 'mTvEndaddress'", TextView.class);
    target.mEndAddress = Utils.findRequiredViewAsType(source, R.id.tv_endcontacttype_plan, "field 'mEndAddress'", TextView.class);
    target.mTvPlannum = Utils.findRequiredViewAsType(source, R.id.tv_plannum_layout, "field 'mTvPlannum'", TextView.class);
    target.mTvPlanname = Utils.findRequiredViewAsType(source, R.id.tv_planname_layout, "field 'mTvPlanname'", TextView.class);
    target.mTvGoodsname = Utils.findRequiredViewAsType(source, R.id.tv_goodsname_layout, "field 'mTvGoodsname'", TextView.class);
    target.mTvGoodsweight = Utils.findRequiredViewAsType(source, R.id.tv_goodsweight_layout, "field 'mTvGoodsweight'", TextView.class);
    target.mTvDriverprice = Utils.findRequiredViewAsType(source, R.id.tv_driverprice_layout, "field 'mTvDriverprice'", TextView.class);
    target.mTvLoseDifferAmount = Utils.findRequiredViewAsType(source, R.id.tv_losedifferamount_layout, "field 'mTvLoseDifferAmount'", TextView.class);
    target.mTvLoseGoodPrice = Utils.findRequiredViewAsType(source, R.id.tv_losegoodsprice_layout, "field 'mTvLoseGoodPrice'", TextView.class);
    target.mTvRiseDifferAmount = Utils.findRequiredViewAsType(source, R.id.tv_risedifferamount_layout, "field 'mTvRiseDifferAmount'", TextView.class);
    target.mTvRiseGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_risegoodsprice_layout, "field 'mTvRiseGoodsPrice'", TextView.class);
    target.mTvRiseTakeWeight = Utils.findRequiredViewAsType(source, R.id.tv_risetakeweight_layout, "field 'mTvRiseTakeWeight'", TextView.class);
    target.mTvAheadCardMoney = Utils.findRequiredViewAsType(source, R.id.tv_aheadcardmoney_layout, "field 'mTvAheadCardMoney'", TextView.class);
    target.mTvAppendprice = Utils.findRequiredViewAsType(source, R.id.tv_appendprice_layout, "field 'mTvAppendprice'", TextView.class);
    target.mTvCreatpeople = Utils.findRequiredViewAsType(source, R.id.tv_creatpeople_layout, "field 'mTvCreatpeople'", TextView.class);
    target.mTvCreattime = Utils.findRequiredViewAsType(source, R.id.tv_creattime_layout, "field 'mTvCreattime'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbarPlan = null;
    target.mTvSendaddress = null;
    target.mSendAddress = null;
    target.mTvEndaddress = null;
    target.mEndAddress = null;
    target.mTvPlannum = null;
    target.mTvPlanname = null;
    target.mTvGoodsname = null;
    target.mTvGoodsweight = null;
    target.mTvDriverprice = null;
    target.mTvLoseDifferAmount = null;
    target.mTvLoseGoodPrice = null;
    target.mTvRiseDifferAmount = null;
    target.mTvRiseGoodsPrice = null;
    target.mTvRiseTakeWeight = null;
    target.mTvAheadCardMoney = null;
    target.mTvAppendprice = null;
    target.mTvCreatpeople = null;
    target.mTvCreattime = null;

    // Clearing target last makes any later unbind hit the check above.
    this.target = null;
  }
}
