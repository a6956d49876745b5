/*
 * Connects a ForgerPayPwdActivity to its layout. The constructor fills nine view fields of the
 * activity from source and attaches debounced click listeners to the send-code and confirm views,
 * both forwarding to onViewClicked. unbind reverses this once by nulling the fields and listeners;
 * calling it again throws IllegalStateException.
 */
package com.dorravio.app.businss_wuliu.activity.person;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;

public class ForgerPayPwdActivity_ViewBinding<T extends ForgerPayPwdActivity> implements Unbinder {
  protected T target;

  /**
   * The two clicked views are kept here so unbind can detach their listeners.
   */
  private View viewSendCode;

  private View viewPayPwdOk;

  public ForgerPayPwdActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvSelfPhone = Utils.findRequiredViewAsType(source, R.id.tv_phonenum_layout, "field 'mTvSelfPhone'", TextView.class);
    target.mTtSelfPhone = Utils.findRequiredViewAsType(source, R.id.tv_tphonenum_layout, "field 'mTtSelfPhone'", TextView.class);
    target.mTtNewPwd = Utils.findRequiredViewAsType(source, R.id.et_tnewpwd_layout, "field 'mTtNewPwd'", TextView.class);
    target.mEdNewPwd = Utils.findRequiredViewAsType(source, R.id.et_newpwd_layout, "field 'mEdNewPwd'", EditText.class);
    target.mEdAgainNewPwd = Utils.findRequiredViewAsType(source, R.id.et_againnewpwd_layout, "field 'mEdAgainNewPwd'", EditText.class);
    target.mEditCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'mEditCode'", EditText.class);
    target.mTtSendCode = Utils.findRequiredViewAsType(source, R.id.tv_tedit_code, "field 'mTtSendCode'", TextView.class);
    // The send-code view is both a field and a click target, so it is found once and then cast.
    // The activity's timer later disables and re-enables this same view.
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'mTvSendCode' and method 'onViewClicked'");
    target.mTvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'mTvSendCode'", TextView.class);
    viewSendCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.but_pay_pwd_ok, "field 'mButOk' and method 'onViewClicked'");
    target.mButOk = Utils.castView(view, R.id.but_pay_pwd_ok, "field 'mButOk'", Button.class);
    viewPayPwdOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public final void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvSelfPhone = null;
    target.mTtSelfPhone = null;
    target.mTtNewPwd = null;
    target.mEdNewPwd = null;
    target.mEdAgainNewPwd = null;
    target.mEditCode = null;
    target.mTtSendCode = null;
    target.mTvSendCode = null;
    target.mButOk = null;

    // Listeners are cleared through this object's own references, because the activity's fields
    // have already been nulled above.
    viewSendCode.setOnClickListener(null);
    viewSendCode = null;
    viewPayPwdOk.setOnClickListener(null);
    viewPayPwdOk = null;

    this.target = null;
  }
}
