/*
 * Attaches PayAffirmActivity's nine view fields to their views and sends clicks on the send-code
 * text and the confirm button to onViewClicked, which tells them apart by view id. Both listeners
 * are DebouncingOnClickListener instances, so a burst of taps runs onViewClicked once. The two
 * clickable views are kept in view2v and view2v2 so unbind can remove their listeners before the
 * fields are cleared.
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

public class PayAffirmActivity_ViewBinding<T extends PayAffirmActivity> implements Unbinder {
	protected T target;

	public PayAffirmActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvBankCardNum = Utils.findRequiredViewAsType(source, R.id.tv_bankcardnum_layout, "field 'mTvBankCardNum'", TextView.class);
    target.mTtHaveCardName = Utils.findRequiredViewAsType(source, R.id.tv_thavecardname_layout, "field 'mTtHaveCardName'", TextView.class);
    target.mTvHaveCardName = Utils.findRequiredViewAsType(source, R.id.tv_havecardname_layout, "field 'mTvHaveCardName'", TextView.class);
    target.mTtSelfPhone = Utils.findRequiredViewAsType(source, R.id.tv_tphonenum_layout, "field 'mTtSelfPhone'", TextView.class);
    target.mTvSelfPhone = Utils.findRequiredViewAsType(source, R.id.tv_phonenum_layout, "field 'mTvSelfPhone'", TextView.class);
    target.mTvCode = Utils.findRequiredViewAsType(source, R.id.tv_tedit_code, "field 'mTvCode'", TextView.class);
    target.mEditCode = Utils.findRequiredViewAsType(source, R.id.edit_code, "field 'mEditCode'", EditText.class);
    // findRequiredView and castView are called separately because the same view fills a field and
    // also gets a click listener. The description names both for the exception thrown when the
    // view is missing.
    View view = Utils.findRequiredView(source, R.id.tv_send_code, "field 'mTvSendCode' and method 'onViewClicked'");
    target.mTvSendCode = Utils.castView(view, R.id.tv_send_code, "field 'mTvSendCode'", TextView.class);
    view2v = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
    // Same pattern as the send-code view; the switch in onViewClicked tells the two apart.
    View view2 = Utils.findRequiredView(source, R.id.but_pay_pwd_ok, "field 'mButOk' and method 'onViewClicked'");
    target.mButOk = Utils.castView(view2, R.id.but_pay_pwd_ok, "field 'mButOk'", Button.class);
    view2v2 = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickView) {
        target.onViewClicked(clickView);
      }
    });
  }

	private View view2v;
	private View view2v2;
	@Override
  public void unbind() {
    T target = this.target;
    // Throws on a second call, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvBankCardNum = null;
    target.mTtHaveCardName = null;
    target.mTvHaveCardName = null;
    target.mTtSelfPhone = null;
    target.mTvSelfPhone = null;
    target.mTvCode = null;
    target.mEditCode = null;
    target.mTvSendCode = null;
    target.mButOk = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the released activity.
    view2v.setOnClickListener(null);
    view2v = null;
    view2v2.setOnClickListener(null);
    view2v2 = null;

    this.target = null;
  }
}
