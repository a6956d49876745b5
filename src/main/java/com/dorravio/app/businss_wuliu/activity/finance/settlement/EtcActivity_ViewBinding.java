/*
 * Fills EtcActivity's view fields from a layout root and attaches a debounced click listener to
 * four of its rows, each forwarding the tapped view to the target's onViewClicked(View). The four
 * listened views are also kept in private fields so unbind can remove exactly those listeners. The
 * constructor has to run before the activity reads its fields, and unbind reverses it once: it
 * nulls every field, clears each listener and drops the target.
 */
package com.dorravio.app.businss_wuliu.activity.finance.settlement;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.widget.CommonToolbar;

public class EtcActivity_ViewBinding<T extends EtcActivity> implements Unbinder {
    /**
     * Set to null at the end of unbind, which is how a repeated unbind is detected.
     */
    protected T target;
    /**
     * These four hold the same views as the matching rl fields on the target; they exist only so
     * unbind can detach the listeners set here.
     */
    private View quancunView;
    private View tongbuView;
    private View rechargeView;
    private View billView;

    public EtcActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.ivEtcBg = Utils.findRequiredViewAsType(source, R.id.iv_etc_bg, "field 'ivEtcBg'", ImageView.class);
        target.tvQuancun = Utils.findRequiredViewAsType(source, R.id.tv_quancun, "field 'tvQuancun'", TextView.class);
        // Rows that need both a field and a listener use findRequiredView then castView; the rest
        // use findRequiredViewAsType. Both throw, naming the quoted field, if the id is missing or
        // the type differs.
        View view = Utils.findRequiredView(source, R.id.rl_etc_quancun, "field 'rlEtcQuancun' and method 'onViewClicked'");
        target.rlEtcQuancun = Utils.castView(view, R.id.rl_etc_quancun, "field 'rlEtcQuancun'", RelativeLayout.class);
        quancunView = view;
        // The clicked view v is passed on, so one onViewClicked can tell the rows apart by
        // v.getId().
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The local view variable is reused for each clickable row, so it is saved to its field
        // before the next lookup overwrites it.
        view = Utils.findRequiredView(source, R.id.rl_etc_tongbu, "field 'rlEtcTongbu' and method 'onViewClicked'");
        target.rlEtcTongbu = Utils.castView(view, R.id.rl_etc_tongbu, "field 'rlEtcTongbu'", RelativeLayout.class);
        tongbuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivIconEtcRecharge = Utils.findRequiredViewAsType(source, R.id.iv_icon_etc_recharge, "field 'ivIconEtcRecharge'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_etc_recharge, "field 'rlEtcRecharge' and method 'onViewClicked'");
        target.rlEtcRecharge = Utils.castView(view, R.id.rl_etc_recharge, "field 'rlEtcRecharge'", RelativeLayout.class);
        rechargeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivIconEtcOrder = Utils.findRequiredViewAsType(source, R.id.iv_icon_etc_order, "field 'ivIconEtcOrder'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.rl_etc_bill, "field 'rlEtcBill' and method 'onViewClicked'");
        target.rlEtcBill = Utils.castView(view, R.id.rl_etc_bill, "field 'rlEtcBill'", RelativeLayout.class);
        billView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivIconEtcApply = Utils.findRequiredViewAsType(source, R.id.iv_icon_etc_apply, "field 'ivIconEtcApply'", ImageView.class);
        // rlEtcApply gets a field but no listener, matching its absence from the activity's
        // @OnClick list.
        target.rlEtcApply = Utils.findRequiredViewAsType(source, R.id.rl_etc_apply, "field 'rlEtcApply'", RelativeLayout.class);
        target.commonToolbar = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'commonToolbar'", CommonToolbar.class);
    }

    @Override
    public void unbind() {
        T t = this.target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        t.ivEtcBg = null;
        t.tvQuancun = null;
        t.rlEtcQuancun = null;
        t.rlEtcTongbu = null;
        t.ivIconEtcRecharge = null;
        t.rlEtcRecharge = null;
        t.ivIconEtcOrder = null;
        t.rlEtcBill = null;
        t.ivIconEtcApply = null;
        t.rlEtcApply = null;
        t.commonToolbar = null;
        // Each listener is cleared before its reference; nulling a field first would make the
        // following call throw NullPointerException.
        this.quancunView.setOnClickListener(null);
        this.quancunView = null;
        this.tongbuView.setOnClickListener(null);
        this.tongbuView = null;
        this.rechargeView.setOnClickListener(null);
        this.rechargeView = null;
        this.billView.setOnClickListener(null);
        this.billView = null;
        this.target = null;
    }
}
