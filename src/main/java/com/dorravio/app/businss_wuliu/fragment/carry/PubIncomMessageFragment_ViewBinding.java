/*
 * Binds the unloading-details layout into target's fields and routes clicks on the area text, the
 * date text and the next button to target.onViewClicked. The constructor looks every view up in
 * source by id, failing immediately if one is absent or of the wrong type. The three clickable
 * views are also held here so unbind can detach their listeners. unbind may run only once.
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

public class PubIncomMessageFragment_ViewBinding<T extends PubIncomMessageFragment> implements Unbinder {
  protected T target;

  /**
   * Held only for unbind; target's own field for this view is nulled before the listener is
   * removed.
   */
  private View viewIncomaddress;

  private View viewTime;

  private View viewNext;

  public PubIncomMessageFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_incomaddress_incommessage, "field 'tvIncomaddressIncommessage' and method 'onViewClicked'");
    target.tvIncomaddressIncommessage = Utils.castView(view, R.id.tv_incomaddress_incommessage, "field 'tvIncomaddressIncommessage'", TextView.class);
    viewIncomaddress = view;
    // The debouncing listener ignores clicks until a posted re-enable runs on the main thread, so
    // a double tap on the area text opens one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etEditaddressIncommessage = Utils.findRequiredViewAsType(source, R.id.et_editaddress_incommessage, "field 'etEditaddressIncommessage'", CustomEditText.class);
    target.etIncompeopleIncommessage = Utils.findRequiredViewAsType(source, R.id.et_incompeople_incommessage, "field 'etIncompeopleIncommessage'", CustomEditText.class);
    target.etPeoplenumIncommessage = Utils.findRequiredViewAsType(source, R.id.et_peoplenum_incommessage, "field 'etPeoplenumIncommessage'", EditTextPhone.class);
    view = Utils.findRequiredView(source, R.id.tv_time_incomsmessage, "field 'tvTimeIncomsmessage' and method 'onViewClicked'");
    target.tvTimeIncomsmessage = Utils.castView(view, R.id.tv_time_incomsmessage, "field 'tvTimeIncomsmessage'", TextView.class);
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
    // A null target marks bindings already cleared; a second unbind throws instead of working on
    // fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvIncomaddressIncommessage = null;
    target.etEditaddressIncommessage = null;
    target.etIncompeopleIncommessage = null;
    target.etPeoplenumIncommessage = null;
    target.tvTimeIncomsmessage = null;
    target.tvNext = null;

    // Removing listeners releases the anonymous classes that capture target, so the views stop
    // referring to the fragment.
    viewIncomaddress.setOnClickListener(null);
    viewIncomaddress = null;
    viewTime.setOnClickListener(null);
    viewTime = null;
    viewNext.setOnClickListener(null);
    viewNext = null;

    this.target = null;
  }
}
