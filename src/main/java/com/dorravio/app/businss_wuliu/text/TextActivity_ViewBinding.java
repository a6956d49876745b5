/*
 * Butter Knife binding for TextActivity. The constructor looks up six views by id in source and
 * assigns them to the activity's fields, and unbind clears those fields and the target reference.
 */
package com.dorravio.app.businss_wuliu.text;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;

/**
 * Provides unbinding from Butter Knife.
 */
public class TextActivity_ViewBinding<T extends TextActivity> implements Unbinder {
  protected T target;

  public TextActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or has another type; the quoted field
    // name appears in that error message.
    target.llToobarOpencard = Utils.findRequiredViewAsType(source, R.id.ll_toobar_opencard, "field 'llToobarOpencard'", LinearLayout.class);
    target.tvLineOpencard = Utils.findRequiredViewAsType(source, R.id.tv_line_opencard, "field 'tvLineOpencard'", TextView.class);
    target.tvPhoneOpencard = Utils.findRequiredViewAsType(source, R.id.tv_phone_opencard, "field 'tvPhoneOpencard'", TextView.class);
    target.etPhonenumOpencard = Utils.findRequiredViewAsType(source, R.id.et_phonenum_opencard, "field 'etPhonenumOpencard'", EditText.class);
    target.rlPhonenumOpencard = Utils.findRequiredViewAsType(source, R.id.rl_phonenum_opencard, "field 'rlPhonenumOpencard'", RelativeLayout.class);
    target.tvMessageText = Utils.findRequiredViewAsType(source, R.id.tv_message_text, "field 'tvMessageText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to its views once unbound.
    target.llToobarOpencard = null;
    target.tvLineOpencard = null;
    target.tvPhoneOpencard = null;
    target.etPhonenumOpencard = null;
    target.rlPhonenumOpencard = null;
    target.tvMessageText = null;

    this.target = null;
  }
}
