/*
 * Binds WelcomeActivity's skip label into its jump field and forwards debounced clicks to
 * onClick(View). unbind clears the field and the listener, and throws if called twice.
 */
package com.dorravio.app.businss_wuliu.activity.person;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;

public class WelcomeActivity_ViewBinding<T extends WelcomeActivity> implements Unbinder {
  protected T target;

  private View jumpView;

  public WelcomeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The label is required: a missing id or wrong type throws at bind time, and the message names
    // both the field and the method.
    view = Utils.findRequiredView(source, R.id.tv_jump, "field 'jump' and method 'onClick'");
    target.jump = Utils.castView(view, R.id.tv_jump, "field 'jump'", TextView.class);
    jumpView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.jump = null;

    // Detaching the listener stops later taps from reaching an unbound activity.
    jumpView.setOnClickListener(null);
    jumpView = null;

    this.target = null;
  }
}
