/*
 * Fills an AddBankCardActivity's widget fields from a root view and sends clicks on the send-code
 * text and the OK button to target.onViewClicked. The constructor must run after the layout
 * exists, since every lookup is required and throws if an id is missing or the widget has another
 * type. The two clickable views are kept in fields so unbind can detach their listeners. Unbind
 * clears every field it set and works once only.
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
import com.dorravio.app.common.view.CustomEditText;
import com.dorravio.app.common.view.EditTextPhone;

public class AddBankCardActivity_ViewBinding<T extends AddBankCardActivity> implements Unbinder {
    protected T target;
    private View sendCodeView;
    private View okButtonView;

    public AddBankCardActivity_ViewBinding(final T target, View view) {
        this.target = target;

        // The quoted text only names the field in the exception thrown when the view is absent or
        // of the wrong class.
        target.mEtBankCardNum = Utils.findRequiredViewAsType(view, R.id.et_bankcardnum_layout, "field 'mEtBankCardNum'", EditText.class);
        target.mTtHaveCardName = Utils.findRequiredViewAsType(view, R.id.tv_thavecardname_layout, "field 'mTtHaveCardName'", TextView.class);
        target.mEtHaveCardName = Utils.findRequiredViewAsType(view, R.id.et_havecardname_layout, "field 'mEtHaveCardName'", CustomEditText.class);
        target.mEtPersonNumber = Utils.findRequiredViewAsType(view, R.id.et_personnumber_layout, "field 'mEtPersonNumber'", EditText.class);
        target.mTtSelfPhone = Utils.findRequiredViewAsType(view, R.id.tv_tphonenum_layout, "field 'mTtSelfPhone'", TextView.class);
        target.mEditSelfPhone = Utils.findRequiredViewAsType(view, R.id.et_phonenum_layout, "field 'mEditSelfPhone'", EditTextPhone.class);
        target.mTtCode = Utils.findRequiredViewAsType(view, R.id.tv_tedit_code, "field 'mTtCode'", TextView.class);
        target.mEditCode = Utils.findRequiredViewAsType(view, R.id.edit_code, "field 'mEditCode'", EditText.class);
        // A plain View is found first so the same object can take the click listener before it is
        // cast for the field.
        View sendCodeTarget = Utils.findRequiredView(view, R.id.tv_send_code, "field 'mTvSendCode' and method 'onViewClicked'");
        target.mTvSendCode = Utils.castView(sendCodeTarget, R.id.tv_send_code, "field 'mTvSendCode'", TextView.class);
        this.sendCodeView = sendCodeTarget;
        // The debouncing listener ignores repeat clicks arriving before the previous one settles,
        // guarding against double sends.
        sendCodeTarget.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The OK button shares onViewClicked with send-code, so the activity must tell them apart
        // by the clicked view's id.
        View okButtonTarget = Utils.findRequiredView(view, R.id.but_pay_pwd_ok, "field 'mButOk' and method 'onViewClicked'");
        target.mButOk = Utils.castView(okButtonTarget, R.id.but_pay_pwd_ok, "field 'mButOk'", Button.class);
        this.okButtonView = okButtonTarget;
        okButtonTarget.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public final void unbind() {
        T target = this.target;
        // A null target means unbind already ran; a second call throws instead of silently
        // passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mEtBankCardNum = null;
        target.mTtHaveCardName = null;
        target.mEtHaveCardName = null;
        target.mEtPersonNumber = null;
        target.mTtSelfPhone = null;
        target.mEditSelfPhone = null;
        target.mTtCode = null;
        target.mEditCode = null;
        target.mTvSendCode = null;
        target.mButOk = null;
        // Listeners are removed because each anonymous listener holds the target and would keep
        // the activity reachable through the view.
        this.sendCodeView.setOnClickListener(null);
        this.sendCodeView = null;
        this.okButtonView.setOnClickListener(null);
        this.okButtonView = null;
        // Target is cleared last, after every use of it, and marks this binding as finished.
        this.target = null;
    }
}
