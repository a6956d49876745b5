/*
 * Binds ReceiptApplyActivity's six views by id in the constructor and clears them in unbind(). No
 * listeners are attached, so unbinding only nulls the fields and the target, and a repeated
 * unbind() throws.
 */
package com.dorravio.app.businss_wuliu.activity.receipt;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.widget.CommonToolbar;

public class ReceiptApplyActivity_ViewBinding<T extends ReceiptApplyActivity> implements Unbinder {
    /**
     * Non-null only while the binding is active. unbind() checks it to reject a second call.
     */
    protected T target;

    public ReceiptApplyActivity_ViewBinding(T target, View view) {
        this.target = target;
        // Each lookup throws IllegalStateException, naming the field, if the id is missing or the
        // view has a different type.
        target.commonToolbar = Utils.findRequiredViewAsType(view, R.id.common_toolbar, "field 'commonToolbar'", CommonToolbar.class);
        target.tvCompanyName = Utils.findRequiredViewAsType(view, R.id.tv_companyName, "field 'tvCompanyName'", TextView.class);
        target.tvTaxpayerCode = Utils.findRequiredViewAsType(view, R.id.tv_taxpayerCode, "field 'tvTaxpayerCode'", TextView.class);
        target.tvWaybillNum = Utils.findRequiredViewAsType(view, R.id.tv_waybillNum, "field 'tvWaybillNum'", TextView.class);
        target.tvPlateNum = Utils.findRequiredViewAsType(view, R.id.tv_plateNum, "field 'tvPlateNum'", TextView.class);
        target.tvApplyDate = Utils.findRequiredViewAsType(view, R.id.tv_applyDate, "field 'tvApplyDate'", TextView.class);
    }

    @Override
    public final void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.commonToolbar = null;
        target.tvCompanyName = null;
        target.tvTaxpayerCode = null;
        target.tvWaybillNum = null;
        target.tvPlateNum = null;
        target.tvApplyDate = null;
        this.target = null;
    }
}
