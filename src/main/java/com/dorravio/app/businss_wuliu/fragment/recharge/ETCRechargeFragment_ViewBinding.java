/*
 * Binds ETCRechargeFragment's price list, amount input, card list and recharge button to its
 * fields, and sends recharge-button clicks to the fragment's onViewClicked. Lookups happen once in
 * the constructor against the supplied root view. unbind reverses them and throws if it is called
 * a second time.
 */
package com.dorravio.app.businss_wuliu.fragment.recharge;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.view.MyScrollListView;

public class ETCRechargeFragment_ViewBinding<T extends ETCRechargeFragment> implements Unbinder {
  protected T target;

  /**
   * Held separately so unbind can still detach the listener after target.btnGoRecharge is set to
   * null.
   */
  private View goRechargeView;

  public ETCRechargeFragment_ViewBinding(final T target, View source) {
      this.target = target;

    target.rvChoosePrice = Utils.findRequiredViewAsType(source, R.id.rv_choose_price, "field 'rvChoosePrice'", RecyclerView.class);
    target.etRechargePrice = Utils.findRequiredViewAsType(source, R.id.et_recharge_price, "field 'etRechargePrice'", EditText.class);
    target.rvCardList = Utils.findRequiredViewAsType(source, R.id.rv_card_list, "field 'rvCardList'", MyScrollListView.class);
    View view;
    // The button is looked up once as a View so that the same instance can be cast into the field
    // and given the listener.
    view = Utils.findRequiredView(source, R.id.btn_go_recharge, "field 'btnGoRecharge' and method 'onViewClicked'");
    target.btnGoRecharge = Utils.castView(view, R.id.btn_go_recharge, "field 'btnGoRecharge'", Button.class);
    goRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public final void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvChoosePrice = null;
    target.etRechargePrice = null;
    target.rvCardList = null;
    target.btnGoRecharge = null;

    // The listener captures target, so removing it keeps the button from holding the fragment
    // after unbind.
    goRechargeView.setOnClickListener(null);
    goRechargeView = null;

    this.target = null;
  }
}
