/*
 * Connects an ETCBluetoothActivity's view fields to the views under a given layout root and later
 * releases them. The constructor looks up each view by id, stores it in the matching target field,
 * and routes clicks on the confirm button to the target's no-argument onViewClicked. unbind clears
 * the same fields, removes that listener and drops the target, and it can succeed only once per
 * binding.
 */
package com.dorravio.app.businss_wuliu.activity.finance.settlement;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.widget.CommonToolbar;

public class ETCBluetoothActivity_ViewBinding<T extends ETCBluetoothActivity> implements Unbinder {
    protected T target;
    /**
     * Kept so unbind can detach the listener from the same view it was attached to.
     */
    private View affirmUpdateView;

    public ETCBluetoothActivity_ViewBinding(T target, View source) {
        this.target = target;
        // Each required lookup throws, naming the quoted field, when the id is missing under
        // source or the view has another type, so the layout must keep these ids and types.
        target.rbReadCard = Utils.findRequiredViewAsType(source, R.id.rb_read_card, "field 'rbReadCard'", RadioButton.class);
        target.rbRechargeCard = Utils.findRequiredViewAsType(source, R.id.rb_recharge_card, "field 'rbRechargeCard'", RadioButton.class);
        target.rbRechargeSuccessCard = Utils.findRequiredViewAsType(source, R.id.rb_recharge_success_card, "field 'rbRechargeSuccessCard'", RadioButton.class);
        target.tvItemCardNum = Utils.findRequiredViewAsType(source, R.id.tv_item_card_num, "field 'tvItemCardNum'", TextView.class);
        target.tvItemCardDriverNum = Utils.findRequiredViewAsType(source, R.id.tv_item_card_driver_num, "field 'tvItemCardDriverNum'", TextView.class);
        target.imgItemCardType = Utils.findRequiredViewAsType(source, R.id.img_item_card_type, "field 'imgItemCardType'", ImageView.class);
        target.tvItemCardEtcBalance = Utils.findRequiredViewAsType(source, R.id.tv_item_card_etc_balance, "field 'tvItemCardEtcBalance'", TextView.class);
        target.llEtcYue = Utils.findRequiredViewAsType(source, R.id.ll_etc_yue, "field 'llEtcYue'", LinearLayout.class);
        View view = Utils.findRequiredView(source, R.id.bluetooth_affirm_update, "field 'butAffirmUpdate' and method 'onViewClicked'");
        target.butAffirmUpdate = Utils.castView(view, R.id.bluetooth_affirm_update, "field 'butAffirmUpdate'", Button.class);
        this.affirmUpdateView = view;
        // DebouncingOnClickListener ignores further clicks that arrive right after one is handled,
        // so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.llCardInfo = Utils.findRequiredViewAsType(source, R.id.ll_card_info, "field 'llCardInfo'", LinearLayout.class);
        target.commonToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", CommonToolbar.class);
        // Bound as a field only; no listener is attached to this button here.
        target.nfcAffirmUpdate = Utils.findRequiredViewAsType(source, R.id.nfc_affirm_update, "field 'nfcAffirmUpdate'", Button.class);
    }

    @Override
    public void unbind() {
        T t = this.target;
        // A second call fails here because the first one ends by setting target to null.
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.rbReadCard = null;
        t.rbRechargeCard = null;
        t.rbRechargeSuccessCard = null;
        t.tvItemCardNum = null;
        t.tvItemCardDriverNum = null;
        t.imgItemCardType = null;
        t.tvItemCardEtcBalance = null;
        t.llEtcYue = null;
        t.butAffirmUpdate = null;
        t.llCardInfo = null;
        t.commonToolbar = null;
        t.nfcAffirmUpdate = null;
        // The listener is cleared before the reference, since nulling the field first would make
        // this call throw NullPointerException.
        this.affirmUpdateView.setOnClickListener(null);
        this.affirmUpdateView = null;
        this.target = null;
    }
}
