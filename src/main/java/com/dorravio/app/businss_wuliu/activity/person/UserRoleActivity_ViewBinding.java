/*
 * Connects UserRoleActivity's annotated fields to views found by id in the source view, and routes
 * clicks on four views to its click(View) method. It keeps each clicked view so unbind can detach
 * the listeners and drop every reference.
 */
package com.dorravio.app.businss_wuliu.activity.person;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.view.EditTextPhone;

public class UserRoleActivity_ViewBinding<T extends UserRoleActivity> implements Unbinder {
  protected T target;

  private View sendSmsView;

  private View headerView;

  private View backView;

  private View queryButtonView;

  /**
   * Each findRequired call throws if the id is missing or the view has the wrong type. The
   * description string names the field or method in that error.
   */
  public UserRoleActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRoleName = Utils.findRequiredViewAsType(source, R.id.ed_role_name, "field 'mRoleName'", TextView.class);
    // The SMS button is both a bound field and a click source, so the view is cast into mSendSms
    // and also kept in sendSmsView.
    view = Utils.findRequiredView(source, R.id.tv_send_smscode, "field 'mSendSms' and method 'click'");
    target.mSendSms = Utils.castView(view, R.id.tv_send_smscode, "field 'mSendSms'", TextView.class);
    sendSmsView = view;
    // DebouncingOnClickListener ignores rapid repeated clicks before forwarding to click(v).
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_user_image_id, "field 'mIvHeader' and method 'click'");
    target.mIvHeader = Utils.castView(view, R.id.img_user_image_id, "field 'mIvHeader'", ImageView.class);
    headerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.mEtUserName = Utils.findRequiredViewAsType(source, R.id.ed_user_name, "field 'mEtUserName'", EditText.class);
    target.mEtPhoneNum = Utils.findRequiredViewAsType(source, R.id.ed_company_phone_id, "field 'mEtPhoneNum'", EditTextPhone.class);
    target.mEtSmsCood = Utils.findRequiredViewAsType(source, R.id.ed_smscood_userrole, "field 'mEtSmsCood'", EditText.class);
    target.mRlSendSms = Utils.findRequiredViewAsType(source, R.id.rl_sendsms_userrole, "field 'mRlSendSms'", RelativeLayout.class);
    // The back icon and the submit button are not fields. Only their views are kept, for detaching
    // in unbind.
    view = Utils.findRequiredView(source, R.id.iv_back_userrole, "method 'click'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.query_button, "method 'click'");
    queryButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind can run once: a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRoleName = null;
    target.mSendSms = null;
    target.mIvHeader = null;
    target.mEtUserName = null;
    target.mEtPhoneNum = null;
    target.mEtSmsCood = null;
    target.mRlSendSms = null;

    // Removing each listener stops the views from calling into the target after unbinding.
    sendSmsView.setOnClickListener(null);
    sendSmsView = null;
    headerView.setOnClickListener(null);
    headerView = null;
    backView.setOnClickListener(null);
    backView = null;
    queryButtonView.setOnClickListener(null);
    queryButtonView = null;

    this.target = null;
  }
}
