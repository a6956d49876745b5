/*
 * Connects the custom-receipt screen's layout to CustomReceiptActivity. The constructor fills 32
 * target fields from required view lookups and attaches click listeners to six views: the come,
 * come-time, go and go-time rows, the _vc text view and the OK button. All six listeners call the
 * target's one onViewClicked(View). Besides the form inputs, it binds a KeyboardView with its
 * surrounding views and the views of a "more" section. unbind() clears every field, detaches the
 * six listeners and drops the target, and any later unbind() throws.
 */
package com.dorravio.app.businss_wuliu.activity.receipt;

import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.view.EditTextCustom;
import com.dorravio.app.common.widget.CommonToolbar;

public class CustomReceiptActivity_ViewBinding<T extends CustomReceiptActivity> implements Unbinder {
    /**
     * Set in the constructor and cleared last in unbind(). A null value marks the binding as
     * already released.
     */
    protected T target;
    /**
     * These six fields hold the clickable views so that unbind() can remove their listeners after
     * it has nulled the matching target fields.
     */
    private View llCustomComeView;
    private View llCustomComeTimeView;
    private View llCustomGoView;
    private View llCustomGoTimeView;
    private View tvCreatReceiptVcView;
    private View btnCustomOkView;

    public CustomReceiptActivity_ViewBinding(T target, View view) {
        this.target = target;
        // Every required lookup throws IllegalStateException, naming the quoted field, if the id
        // is missing from the layout or the view is of another type. Binding this activity
        // therefore fails immediately when the layout and the fields disagree.
        target.etCustomTitle = Utils.findRequiredViewAsType(view, R.id.et_custom_title, "field 'etCustomTitle'", EditTextCustom.class);
        target.etCustomNum = Utils.findRequiredViewAsType(view, R.id.et_custom_num, "field 'etCustomNum'", EditTextCustom.class);
        target.tvCustomHint = Utils.findRequiredViewAsType(view, R.id.tv_custom_hint, "field 'tvCustomHint'", TextView.class);
        target.tvCustomCome = Utils.findRequiredViewAsType(view, R.id.tv_custom_come, "field 'tvCustomCome'", TextView.class);
        // The come row is fetched as a plain View, cast into llCustomCome and kept for later
        // listener removal. The come-time, go and go-time rows below follow the same three steps.
        View comeView = Utils.findRequiredView(view, R.id.ll_custom_come, "field 'llCustomCome' and method 'onViewClicked'");
        target.llCustomCome = Utils.castView(comeView, R.id.ll_custom_come, "field 'llCustomCome'", LinearLayout.class);
        this.llCustomComeView = comeView;
        // Each listener in this class forwards to the same onViewClicked, so the target has to
        // branch on the clicked view's id. The debouncing listener drops rapid repeat taps.
        comeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view2) {
                target.onViewClicked(view2);
            }
        });
        target.tvCustomComeTime = Utils.findRequiredViewAsType(view, R.id.tv_custom_comeTime, "field 'tvCustomComeTime'", TextView.class);
        View comeTimeView = Utils.findRequiredView(view, R.id.ll_custom_comeTime, "field 'llCustomComeTime' and method 'onViewClicked'");
        target.llCustomComeTime = Utils.castView(comeTimeView, R.id.ll_custom_comeTime, "field 'llCustomComeTime'", LinearLayout.class);
        this.llCustomComeTimeView = comeTimeView;
        comeTimeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view2) {
                target.onViewClicked(view2);
            }
        });
        target.tvCustomGo = Utils.findRequiredViewAsType(view, R.id.tv_custom_go, "field 'tvCustomGo'", TextView.class);
        View goView = Utils.findRequiredView(view, R.id.ll_custom_go, "field 'llCustomGo' and method 'onViewClicked'");
        target.llCustomGo = Utils.castView(goView, R.id.ll_custom_go, "field 'llCustomGo'", LinearLayout.class);
        this.llCustomGoView = goView;
        goView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view2) {
                target.onViewClicked(view2);
            }
        });
        target.tvCustomGoTime = Utils.findRequiredViewAsType(view, R.id.tv_custom_goTime, "field 'tvCustomGoTime'", TextView.class);
        View goTimeView = Utils.findRequiredView(view, R.id.ll_custom_goTime, "field 'llCustomGoTime' and method 'onViewClicked'");
        target.llCustomGoTime = Utils.castView(goTimeView, R.id.ll_custom_goTime, "field 'llCustomGoTime'", LinearLayout.class);
        this.llCustomGoTimeView = goTimeView;
        goTimeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view2) {
                target.onViewClicked(view2);
            }
        });
        target.etCustomFreight = Utils.findRequiredViewAsType(view, R.id.et_custom_freight, "field 'etCustomFreight'", EditTextCustom.class);
        // These ids use the creatReceipt names that CreatReceiptActivity_ViewBinding also looks
        // up, so the custom layout must contain views with those same ids.
        target.etCreatReceiptPhone = Utils.findRequiredViewAsType(view, R.id.et_creatReceipt_phone, "field 'etCreatReceiptPhone'", EditTextCustom.class);
        target.etCreatReceiptVc = Utils.findRequiredViewAsType(view, R.id.et_creatReceipt_vc, "field 'etCreatReceiptVc'", EditTextCustom.class);
        View vcView = Utils.findRequiredView(view, R.id.tv_creatReceipt_vc, "field 'tvCreatReceiptVc' and method 'onViewClicked'");
        target.tvCreatReceiptVc = Utils.castView(vcView, R.id.tv_creatReceipt_vc, "field 'tvCreatReceiptVc'", TextView.class);
        this.tvCreatReceiptVcView = vcView;
        vcView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view2) {
                target.onViewClicked(view2);
            }
        });
        // The OK button is the sixth click source. Like the rows, it reaches onViewClicked and is
        // kept for listener removal.
        View okView = Utils.findRequiredView(view, R.id.btn_custom_ok, "field 'btnCustomOk' and method 'onViewClicked'");
        target.btnCustomOk = Utils.castView(okView, R.id.btn_custom_ok, "field 'btnCustomOk'", Button.class);
        this.btnCustomOkView = okView;
        okView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view2) {
                target.onViewClicked(view2);
            }
        });
        target.etCustomCarNum = Utils.findRequiredViewAsType(view, R.id.et_custom_carNum, "field 'etCustomCarNum'", EditTextCustom.class);
        target.commonToolbar = Utils.findRequiredViewAsType(view, R.id.common_toolbar, "field 'commonToolbar'", CommonToolbar.class);
        // findRequiredView is used here with no cast, so a view of any type with this id is
        // accepted.
        target.keyboardOutView = Utils.findRequiredView(view, R.id.keyboard_outView, "field 'keyboardOutView'");
        target.keyboardView = Utils.findRequiredViewAsType(view, R.id.keyboard_view, "field 'keyboardView'", KeyboardView.class);
        target.llKeyboardView = Utils.findRequiredViewAsType(view, R.id.ll_keyboard_view, "field 'llKeyboardView'", LinearLayout.class);
        target.rlCustom = Utils.findRequiredViewAsType(view, R.id.rl_custom, "field 'rlCustom'", RelativeLayout.class);
        target.llCustomCarNum = Utils.findRequiredViewAsType(view, R.id.ll_custom_carNum, "field 'llCustomCarNum'", LinearLayout.class);
        target.llCustom = Utils.findRequiredViewAsType(view, R.id.ll_custom, "field 'llCustom'", LinearLayout.class);
        // The company, company phone, bank card and bank fields also share ids with the create
        // screen's layout.
        target.etCreatReceiptCompany = Utils.findRequiredViewAsType(view, R.id.et_creatReceipt_company, "field 'etCreatReceiptCompany'", EditTextCustom.class);
        target.etCreatReceiptCompanyPhone = Utils.findRequiredViewAsType(view, R.id.et_creatReceipt_companyPhone, "field 'etCreatReceiptCompanyPhone'", EditTextCustom.class);
        target.etCreatReceiptBankCard = Utils.findRequiredViewAsType(view, R.id.et_creatReceipt_bankCard, "field 'etCreatReceiptBankCard'", EditTextCustom.class);
        target.etCreatReceiptCraetBank = Utils.findRequiredViewAsType(view, R.id.et_creatReceipt_craetBank, "field 'etCreatReceiptCraetBank'", EditTextCustom.class);
        // The "more" views get no listeners from this binding. Only the six views above route
        // clicks to the target.
        target.llMore = Utils.findRequiredViewAsType(view, R.id.ll_more, "field 'llMore'", LinearLayout.class);
        target.ivCustomMore = Utils.findRequiredViewAsType(view, R.id.iv_custom_more, "field 'ivCustomMore'", ImageView.class);
        target.tvCustomMore = Utils.findRequiredViewAsType(view, R.id.tv_custom_more, "field 'tvCustomMore'", TextView.class);
        target.llCustomMore = Utils.findRequiredViewAsType(view, R.id.ll_custom_more, "field 'llCustomMore'", LinearLayout.class);
    }

    @Override
    public final void unbind() {
        // Reading the target into a local and testing it makes a second unbind() throw instead of
        // repeating the cleanup.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.etCustomTitle = null;
        target.etCustomNum = null;
        target.tvCustomHint = null;
        target.tvCustomCome = null;
        target.llCustomCome = null;
        target.tvCustomComeTime = null;
        target.llCustomComeTime = null;
        target.tvCustomGo = null;
        target.llCustomGo = null;
        target.tvCustomGoTime = null;
        target.llCustomGoTime = null;
        target.etCustomFreight = null;
        target.etCreatReceiptPhone = null;
        target.etCreatReceiptVc = null;
        target.tvCreatReceiptVc = null;
        target.btnCustomOk = null;
        target.etCustomCarNum = null;
        target.commonToolbar = null;
        target.keyboardOutView = null;
        target.keyboardView = null;
        target.llKeyboardView = null;
        target.rlCustom = null;
        target.llCustomCarNum = null;
        target.llCustom = null;
        target.etCreatReceiptCompany = null;
        target.etCreatReceiptCompanyPhone = null;
        target.etCreatReceiptBankCard = null;
        target.etCreatReceiptCraetBank = null;
        target.llMore = null;
        target.ivCustomMore = null;
        target.tvCustomMore = null;
        target.llCustomMore = null;
        // The listeners are removed through the kept views because the target's own fields were
        // nulled above.
        this.llCustomComeView.setOnClickListener(null);
        this.llCustomComeView = null;
        this.llCustomComeTimeView.setOnClickListener(null);
        this.llCustomComeTimeView = null;
        this.llCustomGoView.setOnClickListener(null);
        this.llCustomGoView = null;
        this.llCustomGoTimeView.setOnClickListener(null);
        this.llCustomGoTimeView = null;
        this.tvCreatReceiptVcView.setOnClickListener(null);
        this.tvCreatReceiptVcView = null;
        this.btnCustomOkView.setOnClickListener(null);
        this.btnCustomOkView = null;
        // Clearing target last marks the binding as spent.
        this.target = null;
    }
}
