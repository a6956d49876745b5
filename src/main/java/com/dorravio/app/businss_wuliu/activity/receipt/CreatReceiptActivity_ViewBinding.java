/*
 * Connects the receipt-creation screen's layout to CreatReceiptActivity. The constructor looks up
 * twelve views by id and stores each one in a field of the target. It also attaches click
 * listeners to the text view and the button with the _vc ids, and both listeners call the target's
 * single onViewClicked(View). unbind() undoes this: it clears the target's fields, detaches the
 * two listeners and drops the target. A binding can therefore be unbound only once.
 */
package com.dorravio.app.businss_wuliu.activity.receipt;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.view.EditTextCustom;
import com.dorravio.app.common.widget.CommonToolbar;

public class CreatReceiptActivity_ViewBinding<T extends CreatReceiptActivity> implements Unbinder {
    /**
     * Non-null only between construction and unbind(). unbind() checks for null to detect a second
     * call.
     */
    protected T target;
    /**
     * These views are kept here as well as in the target's fields because unbind() nulls the
     * target fields first and still needs the views to remove their listeners.
     */
    private View tvCreatReceiptVcView;
    private View btnCreatReceiptVcView;

    public CreatReceiptActivity_ViewBinding(T target, View view) {
        this.target = target;
        // Each required lookup throws IllegalStateException, naming the quoted field, if the id is
        // absent or the view has a different type. A layout change therefore fails at bind time
        // instead of leaving a null field to fail later.
        target.etCreatReceiptTitle = Utils.findRequiredViewAsType(view, R.id.et_creatReceipt_title, "field 'etCreatReceiptTitle'", EditTextCustom.class);
        target.etCreatReceiptName = Utils.findRequiredViewAsType(view, R.id.et_creatReceipt_name, "field 'etCreatReceiptName'", EditTextCustom.class);
        target.tvCreatReceiptHint = Utils.findRequiredViewAsType(view, R.id.tv_creatReceipt_hint, "field 'tvCreatReceiptHint'", TextView.class);
        target.etCreatReceiptPhone = Utils.findRequiredViewAsType(view, R.id.et_creatReceipt_phone, "field 'etCreatReceiptPhone'", EditTextCustom.class);
        target.etCreatReceiptVc = Utils.findRequiredViewAsType(view, R.id.et_creatReceipt_vc, "field 'etCreatReceiptVc'", EditTextCustom.class);
        // The view is fetched as a plain View first, so one reference can be cast into the target
        // field and also kept for removing the listener.
        View tvVcView = Utils.findRequiredView(view, R.id.tv_creatReceipt_vc, "field 'tvCreatReceiptVc' and method 'onViewClicked'");
        target.tvCreatReceiptVc = Utils.castView(tvVcView, R.id.tv_creatReceipt_vc, "field 'tvCreatReceiptVc'", TextView.class);
        this.tvCreatReceiptVcView = tvVcView;
        // This view and the button below call the same onViewClicked, so the target must tell them
        // apart by the clicked view's id. The debouncing listener filters out rapid repeat clicks.
        tvVcView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view2) {
                target.onViewClicked(view2);
            }
        });
        View btnVcView = Utils.findRequiredView(view, R.id.btn_creatReceipt_vc, "field 'btnCreatReceiptVc' and method 'onViewClicked'");
        target.btnCreatReceiptVc = Utils.castView(btnVcView, R.id.btn_creatReceipt_vc, "field 'btnCreatReceiptVc'", Button.class);
        this.btnCreatReceiptVcView = btnVcView;
        btnVcView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view2) {
                target.onViewClicked(view2);
            }
        });
        target.toolbarCarry = Utils.findRequiredViewAsType(view, R.id.toolbar_carry, "field 'toolbarCarry'", CommonToolbar.class);
        target.etCreatReceiptCompany = Utils.findRequiredViewAsType(view, R.id.et_creatReceipt_company, "field 'etCreatReceiptCompany'", EditTextCustom.class);
        target.etCreatReceiptCompanyPhone = Utils.findRequiredViewAsType(view, R.id.et_creatReceipt_companyPhone, "field 'etCreatReceiptCompanyPhone'", EditTextCustom.class);
        target.etCreatReceiptBankCard = Utils.findRequiredViewAsType(view, R.id.et_creatReceipt_bankCard, "field 'etCreatReceiptBankCard'", EditTextCustom.class);
        target.etCreatReceiptCraetBank = Utils.findRequiredViewAsType(view, R.id.et_creatReceipt_craetBank, "field 'etCreatReceiptCraetBank'", EditTextCustom.class);
    }

    @Override
    public final void unbind() {
        T target = this.target;
        // A null target means unbind() has already run, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.etCreatReceiptTitle = null;
        target.etCreatReceiptName = null;
        target.tvCreatReceiptHint = null;
        target.etCreatReceiptPhone = null;
        target.etCreatReceiptVc = null;
        target.tvCreatReceiptVc = null;
        target.btnCreatReceiptVc = null;
        target.toolbarCarry = null;
        target.etCreatReceiptCompany = null;
        target.etCreatReceiptCompanyPhone = null;
        target.etCreatReceiptBankCard = null;
        target.etCreatReceiptCraetBank = null;
        // Listeners are removed through the kept views because the matching target fields were
        // just set to null. Removing them drops the anonymous listeners' references to the target.
        this.tvCreatReceiptVcView.setOnClickListener(null);
        this.tvCreatReceiptVcView = null;
        this.btnCreatReceiptVcView.setOnClickListener(null);
        this.btnCreatReceiptVcView = null;
        this.target = null;
    }
}
