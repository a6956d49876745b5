/*
 * Looks up each PasswordSettingActivity view by id under the given root and assigns it to the
 * matching field. unbind sets those fields and the target back to null so the views can be
 * released. A second unbind throws, because target is already null.
 */
package com.dorravio.app.businss_wuliu.activity.person;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;

/**
 * Binds the @BindView fields of PasswordSettingActivity (the build runs no annotation processor,
 * so this binding is written like the committed ones).
 */
public class PasswordSettingActivity_ViewBinding<T extends PasswordSettingActivity> implements Unbinder {
  protected T target;

  public PasswordSettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with a message naming the field when the id is missing from the
    // layout or the view has another type.
    target.editNewPwd = Utils.findRequiredViewAsType(source, R.id.edit_new_pwd, "field 'editNewPwd'", EditText.class);
    target.editNewPwd2 = Utils.findRequiredViewAsType(source, R.id.edit_new_pwd2, "field 'editNewPwd2'", EditText.class);
    target.butOk = Utils.findRequiredViewAsType(source, R.id.butOk, "field 'butOk'", Button.class);
    target.editCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'editCode'", EditText.class);
    target.tvSelfPhone = Utils.findRequiredViewAsType(source, R.id.tv_self_phone, "field 'tvSelfPhone'", TextView.class);
    target.tvSendCode = Utils.findRequiredViewAsType(source, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag, so calling unbind twice is reported rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.editNewPwd = null;
    target.editNewPwd2 = null;
    target.butOk = null;
    target.editCode = null;
    target.tvSelfPhone = null;
    target.tvSendCode = null;

    this.target = null;
  }
}
