/*
 * Binds the recharge fragment's views to its fields and routes clicks on the card-selection row
 * and the recharge button to the fragment's onViewClicked. The constructor looks up each view by
 * id in the given root, casts it to the field's type and stores it on the target, then registers
 * the two click listeners. unbind later clears every field and both listeners, and it may run only
 * once for each binding.
 */
package com.dorravio.app.businss_wuliu.fragment.recharge;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.view.MyScrollListView;

public class BDTRechargeFragment_ViewBinding<T extends BDTRechargeFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can still detach the listener from the card-selection row after the target's
   * field has been set to null.
   */
  private View selectCardView;

  private View goRechargeView;

  public BDTRechargeFragment_ViewBinding(final T target, View source) {
      this.target = target;

    // ButterKnife's required lookups throw IllegalStateException naming the field when the id is
    // absent or the view has another type, so a layout lacking any of these ids fails here at bind
    // time.
    target.rvChoosePrice = Utils.findRequiredViewAsType(source, R.id.rv_choose_price, "field 'rvChoosePrice'", RecyclerView.class);
    target.etRechargePrice = Utils.findRequiredViewAsType(source, R.id.et_recharge_price, "field 'etRechargePrice'", EditText.class);
    View view;
    // The row is both a field and a click source, so it is looked up once as a plain View, then
    // cast for the field and kept for the listener.
    view = Utils.findRequiredView(source, R.id.rl_select_card, "field 'rlSelectCard' and method 'onViewClicked'");
    target.rlSelectCard = Utils.castView(view, R.id.rl_select_card, "field 'rlSelectCard'", RelativeLayout.class);
    selectCardView = view;
    // Both click sources call the same onViewClicked with the clicked view, so the fragment has to
    // tell them apart by the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvCardList = Utils.findRequiredViewAsType(source, R.id.rv_card_list, "field 'rvCardList'", MyScrollListView.class);
    // Same pattern as the card row: one lookup feeds the field, the retained reference and the
    // listener.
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
    target.imgSelectCardMore = Utils.findRequiredViewAsType(source, R.id.img_select_card_more, "field 'imgSelectCardMore'", ImageView.class);
    target.tvHolderR = Utils.findRequiredViewAsType(source, R.id.tv_holder_r, "field 'tvHolderR'", TextView.class);
    target.tvCardAlter = Utils.findRequiredViewAsType(source, R.id.tv_card_alter, "field 'tvCardAlter'", TextView.class);
  }

  @Override
  public final void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, because the first call cleared it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvChoosePrice = null;
    target.etRechargePrice = null;
    target.rlSelectCard = null;
    target.rvCardList = null;
    target.btnGoRecharge = null;
    target.cardSumPrice = null;
    target.selectMove = null;
    target.imgSelectCardMore = null;
    target.tvHolderR = null;
    target.tvCardAlter = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // fragment reachable after unbind.
    selectCardView.setOnClickListener(null);
    selectCardView = null;
    goRechargeView.setOnClickListener(null);
    goRechargeView = null;

    this.target = null;
  }
}
