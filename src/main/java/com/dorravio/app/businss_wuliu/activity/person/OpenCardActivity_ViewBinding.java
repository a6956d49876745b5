/*
 * Connects an OpenCardActivity's view fields to the views in a layout, and sends taps on the
 * send-code text and the confirm button to the activity's onClick. The constructor looks up each
 * view by resource id under source, casts it to the field's type and stores it on the target. The
 * two clickable views are also kept in this object so their listeners can be removed later. unbind
 * undoes all of this once; a second call throws.
 */
package com.dorravio.app.businss_wuliu.activity.person;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.view.EditTextPhone;

/**
 * Typed on T so that an OpenCardActivity or any subclass can be the target and have the same
 * fields filled.
 */
public class OpenCardActivity_ViewBinding<T extends OpenCardActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so that unbind can clear the click listener set on the send-code view.
   */
  private View viewSendCode;

  private View viewOpencardOk;

  public OpenCardActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if source has no view with this id or the view is not of the given class; the quoted
    // text names the field in that error.
    target.llToobarOpencard = Utils.findRequiredViewAsType(source, R.id.ll_toobar_opencard, "field 'llToobarOpencard'", LinearLayout.class);
    target.tvLineOpencard = Utils.findRequiredViewAsType(source, R.id.tv_line_opencard, "field 'tvLineOpencard'", TextView.class);
    target.tvPhoneOpencard = Utils.findRequiredViewAsType(source, R.id.tv_phone_opencard, "field 'tvPhoneOpencard'", TextView.class);
    target.etPhonenumOpencard = Utils.findRequiredViewAsType(source, R.id.et_phonenum_opencard, "field 'etPhonenumOpencard'", EditTextPhone.class);
    target.rlPhonenumOpencard = Utils.findRequiredViewAsType(source, R.id.rl_phonenum_opencard, "field 'rlPhonenumOpencard'", RelativeLayout.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.etSelfPhone = Utils.findRequiredViewAsType(source, R.id.et_self_phone, "field 'etSelfPhone'", EditText.class);
    // The view is found once and then cast separately, so the same reference both fills the field
    // and carries the click listener.
    view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'tvSendCode' and method 'onClick'");
    target.tvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
    viewSendCode = view;
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // dispatched, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both clickable views share this one handler, so the view v passed in is what tells
        // send-code apart from confirm.
        target.onClick(v);
      }
    });
    target.rlSendsnsOpencard = Utils.findRequiredViewAsType(source, R.id.rl_sendsns_opencard, "field 'rlSendsnsOpencard'", RelativeLayout.class);
    target.tvCarnumOpencard = Utils.findRequiredViewAsType(source, R.id.tv_carnum_opencard, "field 'tvCarnumOpencard'", TextView.class);
    target.etCarnumOpencard = Utils.findRequiredViewAsType(source, R.id.et_carnum_opencard, "field 'etCarnumOpencard'", EditText.class);
    target.rlCarnumOpencard = Utils.findRequiredViewAsType(source, R.id.rl_carnum_opencard, "field 'rlCarnumOpencard'", RelativeLayout.class);
    target.tvUserOpencard = Utils.findRequiredViewAsType(source, R.id.tv_user_opencard, "field 'tvUserOpencard'", TextView.class);
    target.etUserOpencard = Utils.findRequiredViewAsType(source, R.id.et_user_opencard, "field 'etUserOpencard'", EditText.class);
    target.rlUserOpencard = Utils.findRequiredViewAsType(source, R.id.rl_user_opencard, "field 'rlUserOpencard'", RelativeLayout.class);
    // Same find, cast and listener pattern as the send-code view, for the confirm button.
    view = Utils.findRequiredView(source, R.id.but_opencard_ok, "field 'butOpencardOk' and method 'onClick'");
    target.butOpencardOk = Utils.castView(view, R.id.but_opencard_ok, "field 'butOpencardOk'", Button.class);
    viewOpencardOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, so repeated unbinding fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding is marked spent even if a later step fails.
    this.target = null;

    target.llToobarOpencard = null;
    target.tvLineOpencard = null;
    target.tvPhoneOpencard = null;
    target.etPhonenumOpencard = null;
    target.rlPhonenumOpencard = null;
    target.tvPhone = null;
    target.etSelfPhone = null;
    target.tvSendCode = null;
    target.rlSendsnsOpencard = null;
    target.tvCarnumOpencard = null;
    target.etCarnumOpencard = null;
    target.rlCarnumOpencard = null;
    target.tvUserOpencard = null;
    target.etUserOpencard = null;
    target.rlUserOpencard = null;
    target.butOpencardOk = null;

    // The anonymous listeners capture target, so removing them stops these views from keeping the
    // activity reachable.
    viewSendCode.setOnClickListener(null);
    viewSendCode = null;
    viewOpencardOk.setOnClickListener(null);
    viewOpencardOk = null;
  }
}
