/*
 * Connects WaitAccountActivity to its layout. The constructor looks up each bound view by id in
 * source, casts it and assigns it to the matching target field, and it routes clicks on the
 * screenshot image and on the submit button to target.onClick. unbind reverses this by clearing
 * the fields and both click listeners, and a second call throws because target is already null.
 */
package com.dorravio.app.businss_wuliu.activity.finance.order;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.widget.CommonToolbar;

public class WaitAccountActivity_ViewBinding<T extends WaitAccountActivity> implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the binding as cleared.
     */
    protected T target;
    /**
     * Kept so unbind can remove the click listeners set in the constructor.
     */
    private View viewScreenAccount;
    private View viewLoginButton;

    public WaitAccountActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, naming the quoted field, when the view is missing from
        // source or has the wrong type.
        target.toolbarOrder = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'toolbarOrder'", CommonToolbar.class);
        // The screenshot view is found once, then cast for mIvScreenPic and also given a click
        // listener, since it is both a field and a click target.
        view = Utils.findRequiredView(source, R.id.iv_screen_account, "field 'mIvScreenPic' and method 'onClick'");
        target.mIvScreenPic = Utils.castView(view, R.id.iv_screen_account, "field 'mIvScreenPic'", ImageView.class);
        viewScreenAccount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mPlanName2 = Utils.findRequiredViewAsType(source, R.id.tv_planname_layout, "field 'mPlanName2'", TextView.class);
        target.mOrderNum2 = Utils.findRequiredViewAsType(source, R.id.tv_ordernum_layout, "field 'mOrderNum2'", TextView.class);
        target.mSendPeopleName2 = Utils.findRequiredViewAsType(source, R.id.tv_sendpeoplename_layout, "field 'mSendPeopleName2'", TextView.class);
        target.mCarCood2 = Utils.findRequiredViewAsType(source, R.id.tv_carcood_layout, "field 'mCarCood2'", TextView.class);
        target.mPhoneNum2 = Utils.findRequiredViewAsType(source, R.id.tv_phonenum_layout, "field 'mPhoneNum2'", TextView.class);
        target.mCarType2 = Utils.findRequiredViewAsType(source, R.id.tv_cartype_layout, "field 'mCarType2'", TextView.class);
        target.mGoodsMessage2 = Utils.findRequiredViewAsType(source, R.id.tv_goodmessage_layout, "field 'mGoodsMessage2'", TextView.class);
        target.mLoadPeopleName = Utils.findRequiredViewAsType(source, R.id.tv_loadpeoplename_layout, "field 'mLoadPeopleName'", TextView.class);
        target.mLoadTime2 = Utils.findRequiredViewAsType(source, R.id.tv_loadtime_layout, "field 'mLoadTime2'", TextView.class);
        target.mUnLoadMessage2 = Utils.findRequiredViewAsType(source, R.id.tv_unloadmessage_layout, "field 'mUnLoadMessage2'", TextView.class);
        target.mUnLoadPeopleName2 = Utils.findRequiredViewAsType(source, R.id.tv_unloadpeoplename_layout, "field 'mUnLoadPeopleName2'", TextView.class);
        target.mUnLoadTime2 = Utils.findRequiredViewAsType(source, R.id.tv_unloadpeopletime_layout, "field 'mUnLoadTime2'", TextView.class);
        target.mLoadWeight2 = Utils.findRequiredViewAsType(source, R.id.tv_loadweight_layout, "field 'mLoadWeight2'", TextView.class);
        target.mUnLoadWeight2 = Utils.findRequiredViewAsType(source, R.id.tv_unloadweight_layout, "field 'mUnLoadWeight2'", TextView.class);
        target.mEtCardNum = Utils.findRequiredViewAsType(source, R.id.et_cardnum3_layout, "field 'mEtCardNum'", EditText.class);
        target.mEtGoodsMoney = Utils.findRequiredViewAsType(source, R.id.et_goodsmoney_layout, "field 'mEtGoodsMoney'", EditText.class);
        target.mEtBankNum = Utils.findRequiredViewAsType(source, R.id.et_banknum_layout3, "field 'mEtBankNum'", EditText.class);
        target.mEtBankMoney = Utils.findRequiredViewAsType(source, R.id.et_bankmoney_layout3, "field 'mEtBankMoney'", EditText.class);
        target.mEtFlowNum = Utils.findRequiredViewAsType(source, R.id.et_runingnum_layout3, "field 'mEtFlowNum'", EditText.class);
        target.mTvAllMoney = Utils.findRequiredViewAsType(source, R.id.tv_allmoney_account, "field 'mTvAllMoney'", TextView.class);
        target.mllCard = Utils.findRequiredViewAsType(source, R.id.ll_cardaccount, "field 'mllCard'", LinearLayout.class);
        target.mllBank = Utils.findRequiredViewAsType(source, R.id.ll_bankaccount, "field 'mllBank'", LinearLayout.class);
        // The submit button has no field, only the click binding, so it is looked up without a
        // cast.
        view = Utils.findRequiredView(source, R.id.login_button, "method 'onClick'");
        viewLoginButton = view;
        // DebouncingOnClickListener ignores a second click that arrives before the first is
        // handled, so a quick double tap does not send the settlement twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public final void unbind() {
        T target = this.target;
        // Calling unbind a second time throws here instead of failing later on null views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields drops the activity's references to the views.
        target.toolbarOrder = null;
        target.mIvScreenPic = null;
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
        target.mEtCardNum = null;
        target.mEtGoodsMoney = null;
        target.mEtBankNum = null;
        target.mEtBankMoney = null;
        target.mEtFlowNum = null;
        target.mTvAllMoney = null;
        target.mllCard = null;
        target.mllBank = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // into the activity.
        viewScreenAccount.setOnClickListener(null);
        viewScreenAccount = null;
        viewLoginButton.setOnClickListener(null);
        viewLoginButton = null;

        this.target = null;
    }
}
