/*
 * Connects FinanceFragment to its inflated layout: the constructor looks up five TextViews and the
 * refresh layout by id and assigns them into the fragment's package-visible fields, then attaches
 * a click listener to eleven more views that all forward to onViewClicked. Each of those eleven
 * views is kept in its own field so unbind can later detach the listener. unbind reverses both
 * steps and clears target, which makes it single-use: a second call throws. The ids here are the
 * same ones listed in the fragment's @BindView and @OnClick annotations.
 */
package com.dorravio.app.businss_wuliu.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.view.MySmartRefreshLayout;

public class FinanceFragment_ViewBinding<T extends FinanceFragment> implements Unbinder {
    /**
     * The fragment being bound; it becomes null after unbind, which is how a repeated unbind is
     * detected.
     */
    protected T target;
    /**
     * Each of these eleven fields holds a clicked view only so unbind can remove its listener;
     * nothing else reads them.
     */
    private View viewOrderAccount;
    private View viewOilCard;
    private View viewEtcCard;
    private View viewCardRecharge;
    private View viewCardRecord;
    private View viewAccountBill;
    private View viewPayPassword;
    private View viewBankCard;
    private View viewWait;
    private View viewAlready;
    private View viewInvoice;

    public FinanceFragment_ViewBinding(final T target, View source) {
        this.target = target;
        // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id
        // is absent from source or the view has another type, so a layout change fails here rather
        // than as a null later.
        target.mBalanceNum = Utils.findRequiredViewAsType(source, R.id.tv_balancenum_finance, "field 'mBalanceNum'", TextView.class);
        target.mEtcMoney = Utils.findRequiredViewAsType(source, R.id.tv_etcmoney_finance, "field 'mEtcMoney'", TextView.class);
        target.mCardBalanceNum = Utils.findRequiredViewAsType(source, R.id.tv_allcard_finance, "field 'mCardBalanceNum'", TextView.class);
        target.mFinshNum = Utils.findRequiredViewAsType(source, R.id.tv_alreadyordernum, "field 'mFinshNum'", TextView.class);
        target.mUnFinshNum = Utils.findRequiredViewAsType(source, R.id.tv_waitordernum, "field 'mUnFinshNum'", TextView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", MySmartRefreshLayout.class);
        // One local is reused for every clickable view, and each block repeats the same three
        // steps: find the view, remember it in a field, set the listener.
        View view;
        view = Utils.findRequiredView(source, R.id.tv_orderaccount_finance, "method 'onViewClicked'");
        this.viewOrderAccount = view;
        // DebouncingOnClickListener ignores clicks that arrive before its posted re-enable runs on
        // the main thread, so a quick double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed on so onViewClicked can branch on its id; the
                // listener captures the final target, which is why unbind must detach it.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_oilcard_finance, "method 'onViewClicked'");
        this.viewOilCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_etccard_finance, "method 'onViewClicked'");
        this.viewEtcCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cardrecharge_info, "method 'onViewClicked'");
        this.viewCardRecharge = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_cardrecord_finance, "method 'onViewClicked'");
        this.viewCardRecord = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_accountbill_finance, "method 'onViewClicked'");
        this.viewAccountBill = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_paypassword_finance, "method 'onViewClicked'");
        this.viewPayPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_bankcard_finance, "method 'onViewClicked'");
        this.viewBankCard = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_wait_finance, "method 'onViewClicked'");
        this.viewWait = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_already_finance, "method 'onViewClicked'");
        this.viewAlready = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_invoice_finance, "method 'onViewClicked'");
        this.viewInvoice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying target into a local lets the null check and the clearing below work on one
        // value.
        T target = this.target;
        if (target == null) {
            // Reached on a second call, because the first unbind sets target to null at its end.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the fields stops the fragment from holding views of a layout that is being torn
        // down.
        target.mBalanceNum = null;
        target.mEtcMoney = null;
        target.mCardBalanceNum = null;
        target.mFinshNum = null;
        target.mUnFinshNum = null;
        target.mRefreshLayout = null;
        // Removing the listener breaks the view-to-fragment reference held through the captured
        // target before the field itself is cleared.
        this.viewOrderAccount.setOnClickListener(null);
        this.viewOrderAccount = null;
        this.viewOilCard.setOnClickListener(null);
        this.viewOilCard = null;
        this.viewEtcCard.setOnClickListener(null);
        this.viewEtcCard = null;
        this.viewCardRecharge.setOnClickListener(null);
        this.viewCardRecharge = null;
        this.viewCardRecord.setOnClickListener(null);
        this.viewCardRecord = null;
        this.viewAccountBill.setOnClickListener(null);
        this.viewAccountBill = null;
        this.viewPayPassword.setOnClickListener(null);
        this.viewPayPassword = null;
        this.viewBankCard.setOnClickListener(null);
        this.viewBankCard = null;
        this.viewWait.setOnClickListener(null);
        this.viewWait = null;
        this.viewAlready.setOnClickListener(null);
        this.viewAlready = null;
        this.viewInvoice.setOnClickListener(null);
        this.viewInvoice = null;
        // Cleared last; from here on any further unbind call throws at the check above.
        this.target = null;
    }
}
