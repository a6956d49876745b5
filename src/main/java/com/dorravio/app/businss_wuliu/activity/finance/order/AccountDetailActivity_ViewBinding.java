/*
 * Looks up every view AccountDetailActivity uses by id in the given root view, assigns each to the
 * activity's matching field, and clears them all again on unbind. Every lookup is a required
 * Butter Knife lookup, so a layout missing any of these ids fails when the binding is built,
 * before initData can write to a null field. The constructor and unbind cover the same set of
 * fields, in the same groups, so adding a bound field means adding a line in both places.
 */
package com.dorravio.app.businss_wuliu.activity.finance.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.view.PictureImageView;
import com.dorravio.app.common.widget.CommonToolbar;

public class AccountDetailActivity_ViewBinding<T extends AccountDetailActivity>
        implements Unbinder {

    protected T target;

    public AccountDetailActivity_ViewBinding(T target,View view) {
        this.target=target;
        // Header rows: the toolbar, the car code and the amount that initData prefixes with a
        // minus sign.
        target.toolbarOrder = Utils.findRequiredViewAsType(view, R.id.common_toolbar, "field 'toolbarOrder'", CommonToolbar.class);
        target.mCarCood = Utils.findRequiredViewAsType(view, R.id.tv_carcood_list, "field 'mCarCood'", TextView.class);
        target.mMoneyTitle = Utils.findRequiredViewAsType(view, R.id.tv_moneytitle_account, "field 'mMoneyTitle'", TextView.class);
        // Goods type, weights and the payment value fields. initData fills the payment values
        // depending on order_pay_type.
        target.mGoodsType = Utils.findRequiredViewAsType(view, R.id.tv_goodstype1_layout, "field 'mGoodsType'", TextView.class);
        target.mLoadWeight = Utils.findRequiredViewAsType(view, R.id.tv_loadweight1_layout, "field 'mLoadWeight'", TextView.class);
        target.mUnLoadWeight = Utils.findRequiredViewAsType(view, R.id.tv_unloadweight1_layout, "field 'mUnLoadWeight'", TextView.class);
        target.mCardNum = Utils.findRequiredViewAsType(view, R.id.tv_cardnum1_layout, "field 'mCardNum'", TextView.class);
        target.mCardMoney = Utils.findRequiredViewAsType(view, R.id.tv_cardmoney_layout, "field 'mCardMoney'", TextView.class);
        target.mBankNum = Utils.findRequiredViewAsType(view, R.id.tv_banknum1_layout, "field 'mBankNum'", TextView.class);
        target.mBankMoney = Utils.findRequiredViewAsType(view, R.id.tv_bankmoney1_layout, "field 'mBankMoney'", TextView.class);
        target.mFlowNum = Utils.findRequiredViewAsType(view, R.id.tv_flownum_layout, "field 'mFlowNum'", TextView.class);
        target.mFinishTime = Utils.findRequiredViewAsType(view, R.id.tv_finishtime_layout, "field 'mFinishTime'", TextView.class);
        target.mFinishPeople = Utils.findRequiredViewAsType(view, R.id.tv_finishpeople1_layout, "field 'mFinishPeople'", TextView.class);
        // Bound as PictureImageView because initData calls setImageUrl on it as well as loading it
        // through Glide.
        target.mIvAccountPic= Utils.findRequiredViewAsType(view, R.id.iv_accountpic_layout, "field 'mIvAccountPic'", PictureImageView.class);

        // Container rows around the payment values. initData hides some or all of these by pay
        // type, so the ids must point at the enclosing rows, not at the text inside.
        target.mllCardNum = Utils.findRequiredViewAsType(view, R.id.ll_cardnum1_layout, "field 'mllCardNum'", LinearLayout.class);
        target.mllCardMoney = Utils.findRequiredViewAsType(view, R.id.ll_cardmoney_layout, "field 'mllCardMoney'", LinearLayout.class);
        target.mllBankNum = Utils.findRequiredViewAsType(view, R.id.ll_banknum1_layout, "field 'mllBankNum'", LinearLayout.class);
        target.mllBankMoney = Utils.findRequiredViewAsType(view, R.id.ll_bankmoney1_layout, "field 'mllBankMoney'", LinearLayout.class);
        target.mllFlowNum = Utils.findRequiredViewAsType(view, R.id.ll_flownum_layout, "field 'mllFlowNum'", LinearLayout.class);

        // Lower section: plan, order number, driver, car, and the load and unload addresses,
        // people and times.
        target.mPlanName2 = Utils.findRequiredViewAsType(view, R.id.tv_planname_layout, "field 'mPlanName2'", TextView.class);
        target.mOrderNum2 = Utils.findRequiredViewAsType(view, R.id.tv_ordernum_layout, "field 'mOrderNum2'", TextView.class);
        target.mSendPeopleName2 = Utils.findRequiredViewAsType(view, R.id.tv_sendpeoplename_layout, "field 'mSendPeopleName2'", TextView.class);
        target.mCarCood2 = Utils.findRequiredViewAsType(view, R.id.tv_carcood_layout, "field 'mCarCood2'", TextView.class);
        target.mPhoneNum2 = Utils.findRequiredViewAsType(view, R.id.tv_phonenum_layout, "field 'mPhoneNum2'", TextView.class);
        target.mCarType2 = Utils.findRequiredViewAsType(view, R.id.tv_cartype_layout, "field 'mCarType2'", TextView.class);
        target.mGoodsMessage2 = Utils.findRequiredViewAsType(view, R.id.tv_goodmessage_layout, "field 'mGoodsMessage2'", TextView.class);
        target.mLoadPeopleName = Utils.findRequiredViewAsType(view, R.id.tv_loadpeoplename_layout, "field 'mLoadPeopleName'", TextView.class);
        target.mLoadTime2 = Utils.findRequiredViewAsType(view, R.id.tv_loadtime_layout, "field 'mLoadTime2'", TextView.class);
        target.mUnLoadMessage2 = Utils.findRequiredViewAsType(view, R.id.tv_unloadmessage_layout, "field 'mUnLoadMessage2'", TextView.class);
        target.mUnLoadPeopleName2 = Utils.findRequiredViewAsType(view, R.id.tv_unloadpeoplename_layout, "field 'mUnLoadPeopleName2'", TextView.class);
        target.mUnLoadTime2 = Utils.findRequiredViewAsType(view, R.id.tv_unloadpeopletime_layout, "field 'mUnLoadTime2'", TextView.class);
        // Lower weight text views and their container rows. initData hides both rows in every case
        // and never writes these two texts.
        target.mLoadWeight2 = Utils.findRequiredViewAsType(view, R.id.tv_loadweight_layout, "field 'mLoadWeight2'", TextView.class);
        target.mUnLoadWeight2 = Utils.findRequiredViewAsType(view, R.id.tv_unloadweight_layout, "field 'mUnLoadWeight2'", TextView.class);
        target.mllLoadWeight2 = Utils.findRequiredViewAsType(view, R.id.ll_loadweight_layout, "field 'mllLoadWeight2'", LinearLayout.class);
        target.mllUnLoadWeight2 = Utils.findRequiredViewAsType(view, R.id.ll_unloadweight_layout, "field 'mllUnLoadWeight2'", LinearLayout.class);
        // Plain ImageView that receives the QR bitmap built in initData.
        target.mIvQrView = Utils.findRequiredViewAsType(view, R.id.iv_scan_accountdetail, "field 'mIvQrView'", ImageView.class);
    }

    @Override
    public void unbind() {
        // unbind may run only once. The check below rejects a second call because target is
        // already null.
        T target=this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Every field set in the constructor is cleared here in the same groups, so the activity
        // keeps no view references after unbinding.
        target.toolbarOrder = null;
        target.mCarCood = null;
        target.mMoneyTitle = null;
        target.mGoodsType = null;
        target.mLoadWeight = null;
        target.mUnLoadWeight = null;
        target.mCardNum = null;
        target.mCardMoney = null;
        target.mBankNum = null;
        target.mBankMoney = null;
        target.mFlowNum = null;
        target.mFinishTime = null;
        target.mFinishPeople = null;
        target.mIvAccountPic = null;

        // Payment container rows, matching the group that initData hides by pay type.
        target.mllCardNum = null;
        target.mllCardMoney = null;
        target.mllBankNum = null;
        target.mllBankMoney = null;
        target.mllFlowNum = null;

        // Lower-section fields, including the hidden weight rows and the QR image view.
        target.mPlanName2 = null;
        target.mOrderNum2 = null;
        target.mSendPeopleName2 = null;
        target.mCarCood2 = null;
        target.mPhoneNum2 = null;
        target.mCarType2 = null;
        target.mGoodsMessage2 = null;
        target.mLoadPeopleName = null;
        target.mLoadTime2 = null;
        target.mUnLoadMessage2 = null;
        target.mUnLoadPeopleName2 = null;
        target.mUnLoadTime2 = null;
        target.mLoadWeight2 = null;
        target.mUnLoadWeight2 = null;
        target.mllLoadWeight2 = null;
        target.mllUnLoadWeight2 = null;
        target.mIvQrView = null;
        // Clearing target last is what makes a repeated unbind hit the check above and throw.
        this.target = null;
    }
}
