/*
 * Binds the six views of the password-reset screen into the activity's fields, looking each one up
 * by id. It also clears those fields again on unbind. Binding happens once in the constructor, and
 * unbind may run only once afterwards.
 */
package com.dorravio.app.businss_wuliu.activity.person;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.view.EditTextPhone;

public class ForgetPwdActivity_ViewBinding<T extends ForgetPwdActivity> implements Unbinder {
    protected T target;

    public ForgetPwdActivity_ViewBinding(T target, View source) {
        this.target = target;
        // Each lookup requires the view to exist with the given type; the quoted field name labels
        // the error raised when it does not.
        target.editSelfPhone = Utils.findRequiredViewAsType(source, R.id.edit_self_phone, "field 'editSelfPhone'", EditTextPhone.class);
        target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
        target.editNewPwd = Utils.findRequiredViewAsType(source, R.id.edit_new_pwd, "field 'editNewPwd'", EditText.class);
        target.editNewPwd2 = Utils.findRequiredViewAsType(source, R.id.edit_new_pwd2, "field 'editNewPwd2'", EditText.class);
        target.tvSendCode = Utils.findRequiredViewAsType(source, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
        target.butOk = Utils.findRequiredViewAsType(source, R.id.but_pay_pwd_ok, "field 'butOk'", Button.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled at the end, so a second unbind call fails here instead of clearing
        // again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.editSelfPhone = null;
        target.editCode = null;
        target.editNewPwd = null;
        target.editNewPwd2 = null;
        target.tvSendCode = null;
        target.butOk = null;
        this.target = null;
    }
}
