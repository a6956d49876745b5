/*
 * Binds the loading-details layout into target's fields and sends clicks on the area text, the
 * date text and the next button to target.onViewClicked. Each view is found in source by id, and a
 * missing or mistyped one fails the constructor at once. The three clickable views are kept so
 * unbind can detach their listeners. unbind is allowed once; repeating it throws.
 */
package com.dorravio.app.businss_wuliu.fragment.carry;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.view.CustomEditText;
import com.dorravio.app.common.view.EditTextPhone;

public class PubSendMessageFragment_ViewBinding<T extends PubSendMessageFragment> implements Unbinder {
  protected T target;

  /**
   * Kept only for unbind, which clears the listener after nulling target's own field for this
   * view.
   */
  private View viewSendaddress;

  private View viewTime;

  private View viewNext;

  public PubSendMessageFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_sendaddress_sendmessage, "field 'tvSendaddressSendmessage' and method 'onViewClicked'");
    target.tvSendaddressSendmessage = Utils.castView(view, R.id.tv_sendaddress_sendmessage, "field 'tvSendaddressSendmessage'", TextView.class);
    viewSendaddress = view;
    // Debouncing ignores clicks until the main thread runs a posted re-enable, so a double tap on
    // the area text opens a single picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etEditaddressSendmessage = Utils.findRequiredViewAsType(source, R.id.et_editaddress_sendmessage, "field 'etEditaddressSendmessage'", CustomEditText.class);
    target.etSendpeopleSendmessage = Utils.findRequiredViewAsType(source, R.id.et_sendpeople_sendmessage, "field 'etSendpeopleSendmessage'", CustomEditText.class);
    target.etPeoplenumSendmessage = Utils.findRequiredViewAsType(source, R.id.et_peoplenum_sendmessage, "field 'etPeoplenumSendmessage'", EditTextPhone.class);
    view = Utils.findRequiredView(source, R.id.tv_time_sendsmessage, "field 'tvTimeSendsmessage' and method 'onViewClicked'");
    target.tvTimeSendsmessage = Utils.castView(view, R.id.tv_time_sendsmessage, "field 'tvTimeSendsmessage'", TextView.class);
    viewTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared; the repeat call throws rather than
    // touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSendaddressSendmessage = null;
    target.etEditaddressSendmessage = null;
    target.etSendpeopleSendmessage = null;
    target.etPeoplenumSendmessage = null;
    target.tvTimeSendsmessage = null;
    target.tvNext = null;

    // Detaching listeners drops the anonymous classes that capture target, so the views no longer
    // reference the fragment.
    viewSendaddress.setOnClickListener(null);
    viewSendaddress = null;
    viewTime.setOnClickListener(null);
    viewTime = null;
    viewNext.setOnClickListener(null);
    viewNext = null;

    this.target = null;
  }
}
