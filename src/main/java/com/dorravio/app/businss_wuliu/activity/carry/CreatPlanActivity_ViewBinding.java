/*
 * Wires the CreatPlanActivity screen to its layout: the constructor looks up each required view in
 * source, stores it into the matching field of target, and attaches click listeners to seven views
 * that all forward to target.onViewClicked. The binding keeps its own references to those seven
 * clickable views so that unbind can detach their listeners later. Fields on the target are usable
 * only after the constructor returns. unbind may be called once; it nulls every field it set, and
 * a second call throws.
 */
package com.dorravio.app.businss_wuliu.activity.carry;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.widget.CommonToolbar;

/**
 * T lets the same binding serve CreatPlanActivity or a subclass of it, and the fields it writes
 * must be reachable from this package.
 */
public class CreatPlanActivity_ViewBinding<T extends CreatPlanActivity> implements Unbinder {
    /**
     * Set in the constructor and cleared to null by unbind; null is how unbind recognises that the
     * bindings are already gone.
     */
    protected T target;
    /**
     * Held so unbind can remove the click listener; the same view is also exposed to the target as
     * mTvUnitName.
     */
    private View unitNameView;
    private View nextView;
    /**
     * This view and the four after it have no field on the target, so this binding is the only
     * holder that lets unbind reach their listeners.
     */
    private View goodTypeView;
    private View sendOpenAddressView;
    private View endOpenAddressView;
    private View sendPlanView;
    private View endPlanView;

    /**
     * Each findRequired call throws IllegalStateException quoting the given field or method text
     * if the id is missing from source. The AsType and castView calls also throw if the view is
     * not of the stated class. A changed layout therefore fails here, at bind time, rather than as
     * a later null.
     */
    public CreatPlanActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.toolbarPlan = Utils.findRequiredViewAsType(source, R.id.toolbar_plan, "field 'toolbarPlan'", CommonToolbar.class);
        target.tvGoodtypePlan = Utils.findRequiredViewAsType(source, R.id.tv_goodtype_plan, "field 'tvGoodtypePlan'", TextView.class);
        target.etWeightPlan = Utils.findRequiredViewAsType(source, R.id.et_weight_plan, "field 'etWeightPlan'", EditText.class);
        // Found once and used twice: it is cast into mTvUnitName and given a click listener, so
        // the field and the click handler refer to the same view.
        View view = Utils.findRequiredView(source, R.id.tv_unit_creatplan, "field 'mTvUnitName' and method 'onViewClicked'");
        target.mTvUnitName = Utils.castView(view, R.id.tv_unit_creatplan, "field 'mTvUnitName'", TextView.class);
        unitNameView = view;
        // The debouncing listener drops repeat clicks that arrive before the previous one has been
        // handled. Because target is captured as final, the listener calls back into this activity
        // instance.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                // Every listener passes the clicked view itself, so onViewClicked must branch on
                // v.getId() to tell the seven sources apart.
                target.onViewClicked(v);
            }
        });
        target.mEtDriverPrice = Utils.findRequiredViewAsType(source, R.id.et_driverprice_plan, "field 'mEtDriverPrice'", TextView.class);
        target.mRgLoseValue = Utils.findRequiredViewAsType(source, R.id.radio_losevalue_service, "field 'mRgLoseValue'", RadioGroup.class);
        target.mEtLoseDifferAmount = Utils.findRequiredViewAsType(source, R.id.et_losedifferamount_plan, "field 'mEtLoseDifferAmount'", EditText.class);
        target.mEtLoseGoodPrice = Utils.findRequiredViewAsType(source, R.id.et_losegoodsprice_plan, "field 'mEtLoseGoodPrice'", EditText.class);
        target.mTvUnitLoseDiffer = Utils.findRequiredViewAsType(source, R.id.tv_unitlosediffer_creatplan, "field 'mTvUnitLoseDiffer'", TextView.class);
        target.mRgRiseValue = Utils.findRequiredViewAsType(source, R.id.radio_risevalue_service, "field 'mRgRiseValue'", RadioGroup.class);
        target.mEtRiseDifferAmount = Utils.findRequiredViewAsType(source, R.id.et_risedifferamount_plan, "field 'mEtRiseDifferAmount'", EditText.class);
        target.mEtRiseGoodPrice = Utils.findRequiredViewAsType(source, R.id.et_risegoodsprice_plan, "field 'mEtRiseGoodPrice'", EditText.class);
        target.mTvUnitRiseDiffer = Utils.findRequiredViewAsType(source, R.id.tv_unitrisediffer_creatplan, "field 'mTvUnitRiseDiffer'", TextView.class);
        target.mEtRiseTakeWeight = Utils.findRequiredViewAsType(source, R.id.et_risetakeweight_plan, "field 'mEtRiseTakeWeight'", EditText.class);
        target.mTvUnitRiseTakeWeight = Utils.findRequiredViewAsType(source, R.id.tv_unitrisetakeweight_plan, "field 'mTvUnitRiseTakeWeight'", TextView.class);
        target.mEtTakeCardMoney = Utils.findRequiredViewAsType(source, R.id.et_takecardmoney_plan, "field 'mEtTakeCardMoney'", EditText.class);
        target.mEtAppendPrice = Utils.findRequiredViewAsType(source, R.id.et_appendprice_plan, "field 'mEtAppendPrice'", TextView.class);
        target.etPlannamePlan = Utils.findRequiredViewAsType(source, R.id.et_planname_plan, "field 'etPlannamePlan'", EditText.class);
        // Same pattern as the unit view: tv_next is both a field on the target and a click source.
        View view2 = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
        target.tvNext = Utils.castView(view2, R.id.tv_next, "field 'tvNext'", TextView.class);
        nextView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.cbIsplanPlan = Utils.findRequiredViewAsType(source, R.id.cb_isplan_plan, "field 'cbIsplanPlan'", CheckBox.class);
        target.mSendAddress = Utils.findRequiredViewAsType(source, R.id.tv_contacttype_plan, "field 'mSendAddress'", TextView.class);
        target.mEndAddress = Utils.findRequiredViewAsType(source, R.id.tv_endcontacttype_plan, "field 'mEndAddress'", TextView.class);
        // From here on the views are click sources only. The description names just the method, so
        // a missing view reports the handler that could not be bound.
        View view3 = Utils.findRequiredView(source, R.id.rl_goodtype_plan, "method 'onViewClicked'");
        goodTypeView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.tv_send_openaddress, "method 'onViewClicked'");
        sendOpenAddressView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view5 = Utils.findRequiredView(source, R.id.tv_end_openaddress, "method 'onViewClicked'");
        endOpenAddressView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view6 = Utils.findRequiredView(source, R.id.rl_send_plan, "method 'onViewClicked'");
        sendPlanView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This is the last of the seven click sources. Each source added here needs a matching
        // pair of lines in unbind.
        View view7 = Utils.findRequiredView(source, R.id.rl_end_plan, "method 'onViewClicked'");
        endPlanView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public final void unbind() {
        // Copied to a local so the null check and the field clearing act on the same reference.
        T target = this.target;
        // Reached on a second unbind.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Nulling the target's fields lets the activity drop its views; touching any of them
            // after unbind gives a NullPointerException.
            target.toolbarPlan = null;
            target.tvGoodtypePlan = null;
            target.etWeightPlan = null;
            target.mTvUnitName = null;
            target.mEtDriverPrice = null;
            target.mRgLoseValue = null;
            target.mEtLoseDifferAmount = null;
            target.mEtLoseGoodPrice = null;
            target.mTvUnitLoseDiffer = null;
            target.mRgRiseValue = null;
            target.mEtRiseDifferAmount = null;
            target.mEtRiseGoodPrice = null;
            target.mTvUnitRiseDiffer = null;
            target.mEtRiseTakeWeight = null;
            target.mTvUnitRiseTakeWeight = null;
            target.mEtTakeCardMoney = null;
            target.mEtAppendPrice = null;
            target.etPlannamePlan = null;
            target.tvNext = null;
            target.cbIsplanPlan = null;
            target.mSendAddress = null;
            target.mEndAddress = null;
            // Each listener is removed before its view reference is dropped. The anonymous
            // listeners capture target, so leaving them attached would keep the activity reachable
            // from the views.
            this.unitNameView.setOnClickListener(null);
            this.unitNameView = null;
            this.nextView.setOnClickListener(null);
            this.nextView = null;
            this.goodTypeView.setOnClickListener(null);
            this.goodTypeView = null;
            this.sendOpenAddressView.setOnClickListener(null);
            this.sendOpenAddressView = null;
            this.endOpenAddressView.setOnClickListener(null);
            this.endOpenAddressView = null;
            this.sendPlanView.setOnClickListener(null);
            this.sendPlanView = null;
            this.endPlanView.setOnClickListener(null);
            this.endPlanView = null;
            // Cleared last, which also marks the binding as spent for the check at the top.
            this.target = null;
        }
    }
}
