/*
 * Connects PublicCarryActivity's seven view fields to views found under the given root, and clears
 * them again on unbind. Each lookup throws if the id is absent or the view has another type, so a
 * layout mismatch shows up when the screen opens rather than as a later null.
 */
package com.dorravio.app.businss_wuliu.activity.carry;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.widget.CommonToolbar;

public class PublicCarryActivity_ViewBinding<T extends PublicCarryActivity> implements Unbinder {
  protected T target;

  public PublicCarryActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field name is used only in the exception message when the lookup fails.
    target.toobarPubliccarry = Utils.findRequiredViewAsType(source, R.id.toobar_publiccarry, "field 'toobarPubliccarry'", CommonToolbar.class);
    target.rbGoodsmessagePublic = Utils.findRequiredViewAsType(source, R.id.rb_goodsmessage_public, "field 'rbGoodsmessagePublic'", RadioButton.class);
    target.rbSendmessagePublic = Utils.findRequiredViewAsType(source, R.id.rb_sendmessage_public, "field 'rbSendmessagePublic'", RadioButton.class);
    target.rbIncommessagePublic = Utils.findRequiredViewAsType(source, R.id.rb_incommessage_public, "field 'rbIncommessagePublic'", RadioButton.class);
    target.rbEndmessagePublic = Utils.findRequiredViewAsType(source, R.id.rb_endmessage_public, "field 'rbEndmessagePublic'", RadioButton.class);
    target.llStepPuclic = Utils.findRequiredViewAsType(source, R.id.ll_step_puclic, "field 'llStepPuclic'", LinearLayout.class);
    target.vpPubliccarry = Utils.findRequiredViewAsType(source, R.id.vp_publiccarry, "field 'vpPubliccarry'", ViewPager.class);
  }

  @Override
  public final void unbind() {
    T target = this.target;
    // target doubles as the bound flag and is nulled last, so a second unbind throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toobarPubliccarry = null;
    target.rbGoodsmessagePublic = null;
    target.rbSendmessagePublic = null;
    target.rbIncommessagePublic = null;
    target.rbEndmessagePublic = null;
    target.llStepPuclic = null;
    target.vpPubliccarry = null;

    this.target = null;
  }
}
