/*
 * Binds UnBindBankCardActivity's views and clicks. The constructor looks up each required view by
 * id and stores it in the target's fields. For the send-code and confirm views, it also keeps the
 * view and attaches a DebouncingOnClickListener that forwards to onViewClicked. unbind reverses
 * this by nulling the fields, detaching both listeners and clearing the target, and a second call
 * throws.
 */
package com.dorravio.app.businss_wuliu.activity.bank;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;

/**
 * 解绑银行卡
 *
 */

public class UnBindBankCardActivity_ViewBinding<T extends UnBindBankCardActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null to detect a repeated call.
     */
    protected T target;

    /**
     * Kept separately so unbind can still detach the listeners after the target's fields are
     * nulled.
     */
    private View sendCodeView;
    private View okButtonView;

    public UnBindBankCardActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mTvBankCardNum = Utils.findRequiredViewAsType(source, R.id.tv_bankcardnum_layout, "field 'mTvBankCardNum'", TextView.class);
        target.mTtSelfPhone = Utils.findRequiredViewAsType(source, R.id.tv_tphonenum_layout, "field 'mTtSelfPhone'", TextView.class);
        target.mTvSelfPhone = Utils.findRequiredViewAsType(source, R.id.tv_phonenum_layout, "field 'mTvSelfPhone'", TextView.class);
        target.mTtCode = Utils.findRequiredViewAsType(source, R.id.tv_tedit_code, "field 'mTtCode'", TextView.class);
        target.mEditCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'mEditCode'", EditText.class);
        // One lookup serves both the mTvSendCode field, after the cast below, and the click
        // listener.
        View view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'mTvSendCode' and method 'onViewClicked'");
        target.mTvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'mTvSendCode'", TextView.class);
        sendCodeView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not send two
        // SMS requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.but_pay_pwd_ok, "field 'mButOk' and method 'onViewClicked'");
        target.mButOk = Utils.castView(view2, R.id.but_pay_pwd_ok, "field 'mButOk'", Button.class);
        this.okButtonView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public final void unbind() {
        T target = this.target;
        if (target == null) {
            // Calling unbind twice reaches this throw, because the first call set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mTvBankCardNum = null;
        target.mTtSelfPhone = null;
        target.mTvSelfPhone = null;
        target.mTtCode = null;
        target.mEditCode = null;
        target.mTvSendCode = null;
        target.mButOk = null;
        // Each listener is cleared before its view reference is dropped, so the view no longer
        // holds the activity.
        this.sendCodeView.setOnClickListener(null);
        this.sendCodeView = null;
        this.okButtonView.setOnClickListener(null);
        this.okButtonView = null;
        this.target = null;
    }
}
