/*
 * Fills the tab strip and pager fields of a BusinessMessageActivity from the given source view,
 * and clears them again on unbind, which may be called only once.
 */
package com.dorravio.app.businss_wuliu.activity.person;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;

public class BusinessMessageActivity_ViewBinding<T extends BusinessMessageActivity> implements Unbinder {
  protected T target;

  public BusinessMessageActivity_ViewBinding(T target, View source) {
    this.target = target;

    // These are required lookups: a missing or wrongly typed view stops binding with an exception
    // that names the field.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.vpCarrydetail = Utils.findRequiredViewAsType(source, R.id.vp_carrydetail, "field 'vpCarrydetail'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.vpCarrydetail = null;
  }
}
