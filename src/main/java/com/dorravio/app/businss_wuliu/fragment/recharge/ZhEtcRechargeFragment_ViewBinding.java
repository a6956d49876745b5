/*
 * Connects ZhEtcRechargeFragment's views, including a pay-type RadioGroup, to its fields and
 * forwards clicks on the card-selection row and the recharge button to a single onViewClicked
 * handler. The constructor resolves every id in the source view and fails immediately if one is
 * absent or has the wrong type. unbind nulls the fields, detaches both listeners and clears
 * target, so a repeat call throws.
 */
package com.dorravio.app.businss_wuliu.fragment.recharge;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.view.MyScrollListView;

public class ZhEtcRechargeFragment_ViewBinding<T extends ZhEtcRechargeFragment> implements Unbinder {
  protected T target;

  /**
   * Retained so the row's listener can be removed in unbind independently of the target field.
   */
  private View selectCardView;

  private View goRechargeView;

  public ZhEtcRechargeFragment_ViewBinding(final T target, View source) {
      this.target = target;

    target.rvChoosePrice = Utils.findRequiredViewAsType(source, R.id.rv_choose_price, "field 'rvChoosePrice'", RecyclerView.class);
    target.etRechargePrice = Utils.findRequiredViewAsType(source, R.id.et_recharge_price, "field 'etRechargePrice'", EditText.class);
    View view;
    // One lookup serves both the rlSelectCard field and the click listener; the description string
    // covers both uses in any lookup error.
    view = Utils.findRequiredView(source, R.id.rl_select_card, "field 'rlSelectCard' and method 'onViewClicked'");
    target.rlSelectCard = Utils.castView(view, R.id.rl_select_card, "field 'rlSelectCard'", RelativeLayout.class);
    selectCardView = view;
    // Clicks on the row and on the button reach the same handler, so the fragment must branch on
    // the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvCardList = Utils.findRequiredViewAsType(source, R.id.rv_card_list, "field 'rvCardList'", MyScrollListView.class);
    view = Utils.findRequiredView(source, R.id.btn_go_recharge, "field 'btnGoRecharge' and method 'onViewClicked'");
    target.btnGoRecharge = Utils.castView(view, R.id.btn_go_recharge, "field 'btnGoRecharge'", Button.class);
    goRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cardSumPrice = Utils.findRequiredViewAsType(source, R.id.card_sum_price, "field 'cardSumPrice'", TextView.class);
    target.selectMove = Utils.findRequiredViewAsType(source, R.id.select_move, "field 'selectMove'", TextView.class);
    // The field name and the layout id differ here; the description string names the field, so a
    // lookup error points at mRgPayType.
    target.mRgPayType = Utils.findRequiredViewAsType(source, R.id.radio_paytype_service, "field 'mRgPayType'", RadioGroup.class);
  }

  @Override
  public final void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvChoosePrice = null;
    target.etRechargePrice = null;
    target.rlSelectCard = null;
    target.rvCardList = null;
    target.btnGoRecharge = null;
    target.cardSumPrice = null;
    target.selectMove = null;
    target.mRgPayType = null;

    // Both listeners capture target; detaching them lets the views drop their reference to the
    // fragment.
    selectCardView.setOnClickListener(null);
    selectCardView = null;
    goRechargeView.setOnClickListener(null);
    goRechargeView = null;

    this.target = null;
  }
}
