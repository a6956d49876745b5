/*
 * Finds the tab layout and pager views in source and stores them in CarryDetailActivity's fields.
 * unbind clears both fields and may run only once.
 */
package com.dorravio.app.businss_wuliu.activity.carry;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;

public class CarryDetailActivity_ViewBinding<T extends com.dorravio.app.businss_wuliu.activity.carry.CarryDetailActivity> implements Unbinder {
   protected T target;

   public CarryDetailActivity_ViewBinding(T target, View source) {
      this.target = target;

      target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
      target.vpCarrydetail = Utils.findRequiredViewAsType(source, R.id.vp_carrydetail, "field 'vpCarrydetail'", ViewPager.class);
   }

   @Override
   public final void unbind() {
      T target = this.target;
      // A second unbind throws, because target is already null after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tabLayout = null;
      target.vpCarrydetail = null;

      this.target = null;
   }
}
