/*
 * Connects AffirmMessageActivity's annotated fields and click handler to the views of an inflated
 * layout, and undoes that link on request. The constructor looks up each view by id in the source
 * view, checks its type and stores it in the matching target field. The two buttons also get click
 * listeners that forward to onViewClicked. unbind clears those same fields and listeners, and it
 * may run only once per binding.
 */
package com.dorravio.app.businss_wuliu.activity.finance.order;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.widget.CommonToolbar;

public class AffirmMessageActivity_ViewBinding<T extends AffirmMessageActivity> implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; a null value marks the binding as already
     * released.
     */
    protected T target;
    /**
     * These two button references are kept only so unbind can detach the listeners installed here.
     */
    private View editButtonView;
    private View submitButtonView;

    public AffirmMessageActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // The quoted text names the field in the error raised when the id is missing or the view
        // has another type, so layout ids and fields must stay in step.
        target.toolbarOrder = Utils.findRequiredViewAsType(source, R.id.common_toolbar, "field 'toolbarOrder'", CommonToolbar.class);
        target.mSendAddress = Utils.findRequiredViewAsType(source, R.id.tv_sendaddress_layout, "field 'mSendAddress'", TextView.class);
        target.mSendPeopleName = Utils.findRequiredViewAsType(source, R.id.tv_sendpeoplename_layout, "field 'mSendPeopleName'", TextView.class);
        target.mSendPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_sendphonenum_layout, "field 'mSendPhoneNum'", TextView.class);
        target.mEndAddress = Utils.findRequiredViewAsType(source, R.id.tv_endaddress_layout, "field 'mEndAddress'", TextView.class);
        target.mEndPeopleName = Utils.findRequiredViewAsType(source, R.id.tv_endpeople_layout, "field 'mEndPeopleName'", TextView.class);
        target.mEndPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_endphonenum_layout, "field 'mEndPhoneNum'", TextView.class);
        target.mPlanName = Utils.findRequiredViewAsType(source, R.id.tv_planname_layout, "field 'mPlanName'", TextView.class);
        target.mGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_goodsname_layout, "field 'mGoodsName'", TextView.class);
        target.mGoodsWeight = Utils.findRequiredViewAsType(source, R.id.tv_goodsweight_layout, "field 'mGoodsWeight'", TextView.class);
        target.mCarCood = Utils.findRequiredViewAsType(source, R.id.tv_carcood_layout, "field 'mCarCood'", TextView.class);
        target.mPlanPeopleName = Utils.findRequiredViewAsType(source, R.id.tv_planpeoplename_layout, "field 'mPlanPeopleName'", TextView.class);
        target.mPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phonenum_layout, "field 'mPhoneNum'", TextView.class);
        target.mCarType = Utils.findRequiredViewAsType(source, R.id.tv_cartype_layout, "field 'mCarType'", TextView.class);
        // The button is found first as a plain View, so one reference serves for the cast field,
        // the listener and the later cleanup.
        View view = Utils.findRequiredView(source, R.id.but_edit_button, "field 'mButEdit' and method 'onViewClicked'");
        target.mButEdit = Utils.castView(view, R.id.but_edit_button, "field 'mButEdit'", Button.class);
        editButtonView = view;
        // The debouncing listener drops taps that come in quick succession, which keeps a double
        // tap from starting two submit requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.but_submit_button, "field 'mButSubmit' and method 'onViewClicked'");
        target.mButSubmit = Utils.castView(view, R.id.but_submit_button, "field 'mButSubmit'", Button.class);
        submitButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Both listeners pass the clicked view itself, so onViewClicked tells the buttons
                // apart by its id.
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds target null and throws, because the last step below clears it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbarOrder = null;
        target.mSendAddress = null;
        target.mSendPeopleName = null;
        target.mSendPhoneNum = null;
        target.mEndAddress = null;
        target.mEndPeopleName = null;
        target.mEndPhoneNum = null;
        target.mPlanName = null;
        target.mGoodsName = null;
        target.mGoodsWeight = null;
        target.mCarCood = null;
        target.mPlanPeopleName = null;
        target.mPhoneNum = null;
        target.mCarType = null;
        target.mButEdit = null;
        target.mButSubmit = null;

        // Listeners are removed before the references are dropped, so the buttons no longer hold
        // callbacks that reach the activity.
        editButtonView.setOnClickListener(null);
        editButtonView = null;
        submitButtonView.setOnClickListener(null);
        submitButtonView = null;

        // Cleared last, so the guard above only trips after a complete unbind.
        this.target = null;
    }
}
