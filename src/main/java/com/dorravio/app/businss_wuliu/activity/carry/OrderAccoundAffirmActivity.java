/*
 * Shows a settlement confirmation screen for a transport order, taking the order as a JSON string
 * from the launching intent and parsing it into a typed map. initData fills the labels with the
 * freight terms, load and unload weights, ticket photos, prepaid card and payment amounts, and the
 * static calc helpers derive the first results from the stored order values. After that,
 * refreshAmounts recomputes the same results from the editable load, unload and extra-payment
 * fields whenever one of them changes. Submitting checks the required fields, posts an encrypted
 * JSON body, and on success shows a confirmation dialog that closes the screen.
 */
package com.dorravio.app.businss_wuliu.activity.carry;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.net.callback.StatusDialogCallback;
import com.dorravio.app.common.d.config.UserSession;
import com.dorravio.app.common.d.config.JsonUtil;
import com.dorravio.app.common.d.config.ParamEncryptor;
import com.dorravio.app.common.d.config.param.ValueParam;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.dorravio.app.common.d.model.TypedMap;
import com.dorravio.app.common.filter.DecimalFilter;
import com.dorravio.app.common.util.GlideImageLoader;
import com.dorravio.app.common.util.StringUtils;
import com.dorravio.app.common.util.TextJustifier;
import com.dorravio.app.common.util.ToolbarUtils;
import com.dorravio.app.common.util.ViewTextExtractor;
import com.dorravio.app.common.view.PictureImageView;
import com.dorravio.app.common.widget.CommonToolbar;
import com.dorravio.app.common.widget.ConfirmDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;
import java.util.HashMap;

public class OrderAccoundAffirmActivity extends BaseActivity {

    @BindView(R.id.toolbar_order)
    CommonToolbar toolbarOrder;

    @BindView(R.id.tv_tbankmoney)
    TextView mTvTbankmoney;
    @BindView(R.id.et_bankmoney)
    EditText mEtBankmoney;
    @BindView(R.id.et_banknum)
    EditText mEtBanknum;
    @BindView(R.id.tv_tbanknum)
    TextView mTvTbanknum;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_accound_affirm;
    }

    /**
     * Parsed order fields shared by every calculation and by the submit request; initData and the
     * click handler check it for null before reading it.
     */
    TypedMap<String, Object> orderInfo;


    @BindView(R.id.tv_goodsname)
    TextView mTvGoodsname;
    @BindView(R.id.tv_driverprice)
    TextView mTvDriverprice;
    @BindView(R.id.tv_losedifferamount)
    TextView mTvLoseDifferAmount;
    @BindView(R.id.tv_losegoodprice)
    TextView mTvLoseGoodPrice;
    @BindView(R.id.tv_risedifferamount)
    TextView mTvRiseDifferAmount;
    @BindView(R.id.tv_risegoodsprice)
    TextView mTvRiseGoodsPrice;
    @BindView(R.id.tv_risetakeweight)
    TextView mTvRiseTakeWeight;
    @BindView(R.id.et_sendweight)
    EditText mEtSendweight;
    @BindView(R.id.unit_sendweight)
    TextView mUnitSendweight;
    @BindView(R.id.tv_sendweightt)
    TextView mTvSendweightt;
    @BindView(R.id.tv_sendphotot)
    TextView mTvSendphotot;
    @BindView(R.id.et_endweight)
    EditText mEtEndweight;
    @BindView(R.id.unit_endweight)
    TextView mUnitEndweight;
    @BindView(R.id.tv_endweight)
    TextView mTvEndweight;
    @BindView(R.id.tv_endphotot)
    TextView mTvEndphotot;
    @BindView(R.id.tv_account_weight)
    TextView mTvAccountWeight;
    @BindView(R.id.tv_lose_weight)
    TextView mTvLoseWeight;
    @BindView(R.id.tv_lose_weightt)
    TextView mTvLoseWeightt;
    @BindView(R.id.tv_lose_weight_price)
    TextView mTvLoseWeightPrice;
    @BindView(R.id.tv_rise_weight)
    TextView mTvRiseWeight;
    @BindView(R.id.tv_rise_weightt)
    TextView mTvRiseWeightt;
    @BindView(R.id.tv_cardmoney)
    TextView mTvCardmoney;
    @BindView(R.id.tv_cardnumb)
    TextView mTvCardnumb;
    @BindView(R.id.tv_bankmoney)
    TextView mTvBankmoney;
    @BindView(R.id.et_appendprice)
    EditText mEtAppendprice;
    @BindView(R.id.tv_gatherprice)
    TextView mTvGatherPrice;
    @BindView(R.id.tv_paycarriage)
    TextView mTvPayCarriage;
    @BindView(R.id.iv_sendphoto)
    PictureImageView mIvSendphoto;
    @BindView(R.id.iv_endphoto)
    PictureImageView mIvEndphoto;

    double unusedAmountA = 0;

    double unusedAmountB = 0;

    /**
     * Results last computed by refreshAmounts, kept as fields so the catch branch can reset them
     * and the label updates after the try can read them.
     */
    double loseWeight;
    double riseWeight;
    double accountWeight;

    double loseWeightPrice;

    /**
     * Shortage left after subtracting the allowed gap; it is assigned only when the gap type is 1
     * or 2, so any other type leaves the value from an earlier call.
     */
    double loseWeightOverGap;

    double gatherPrice;

    double payCarriage;

    @Override
    public final void initView() {
        // Wires the shared toolbar view found in the inflated layout.
        ToolbarUtils.setupToolbar(this, findViewById(R.id.common_toolbar));

        // Pans the window instead of resizing it when the keyboard opens, so the focused amount
        // field stays visible without relaying out the form.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Pads the label text to a width of four characters so it lines up with the other
        // captions.
        mTvTbankmoney.setText(TextJustifier.justifyText("金额", 4));

        // Caps money fields at 999999.99 and weight fields at 99999.99 while typing; the filter's
        // second argument is passed unchanged.
        mEtAppendprice.setFilters(new InputFilter[]{new DecimalFilter(999999.99, 1)});
        mEtSendweight.setFilters(new InputFilter[]{new DecimalFilter(99999.99, 1)});
        mEtEndweight.setFilters(new InputFilter[]{new DecimalFilter(99999.99, 1)});
        mEtBankmoney.setFilters(new InputFilter[]{new DecimalFilter(999999.99, 1)});


        // The anonymous TypeToken subclass keeps the full generic type TypedMap<String, Object>,
        // which a plain class literal would lose, so the parser can build the typed map.
        orderType = new TypeToken<TypedMap<String, Object>>() {
        }.getType();

        orderInfo = JsonUtil.fromJson(getIntent().getStringExtra("orderHashMap"), orderType);
    }

    @Override
    public final void initData() {
        if (orderInfo != null) {
            mTvGoodsname.setText(orderInfo.getAllString("goods_type_name") + " " + orderInfo.getAllString("order_goods_name"));
            mTvDriverprice.setText(orderInfo.getDoubleDecimalString("order_price") + "元");

            // Gap type 1 shows the fixed allowance as stored; type 2 shows a percentage of the
            // load weight, e.g. 30 × 0.5 / 100 = 0.15 after roundMoney; any other type leaves the
            // label untouched.
            if (orderInfo.getInteger("order_good_gap_type") == 1)
                mTvLoseDifferAmount.setText(orderInfo.getDoubleDecimalString("order_good_gap") + orderInfo.getAllString("goods_unit"));
            else if (orderInfo.getInteger("order_good_gap_type") == 2) {
                double gap = StringUtils.roundMoney(orderInfo.getDoubleDecimal("goods_weight") * orderInfo.getDoubleDecimal("order_good_gap_percent") / 100);
                mTvLoseDifferAmount.setText(StringUtils.formatMoney(gap) + orderInfo.getAllString("goods_unit"));
            }

            mTvLoseGoodPrice.setText(orderInfo.getDoubleDecimalString("order_goods_price") + "元");

            // Same two-way choice for the allowed surplus: a fixed weight for type 1, or a
            // percentage of goods_weight for type 2.
            if (orderInfo.getInteger("order_rise_type") == 1)
                mTvRiseDifferAmount.setText(orderInfo.getDoubleDecimalString("order_rise_weight") + orderInfo.getAllString("goods_unit"));
            else if (orderInfo.getInteger("order_rise_type") == 2) {

                double gap = StringUtils.roundMoney(orderInfo.getDoubleDecimal("goods_weight") * orderInfo.getDoubleDecimal("order_rise_percent") / 100);

                mTvRiseDifferAmount.setText(StringUtils.formatMoney(gap) + orderInfo.getAllString("goods_unit"));
            }
            mTvRiseGoodsPrice.setText(orderInfo.getDoubleDecimalString("order_rise_price") + "元");
            mTvRiseTakeWeight.setText(orderInfo.getDoubleDecimalString("order_rise_pay_weight") + orderInfo.getAllString("goods_unit"));
            mEtSendweight.setText(orderInfo.getDoubleDecimalString("goods_weight"));
            mUnitSendweight.setText(orderInfo.getDoubleDecimalString("goods_unit"));
            mEtEndweight.setText(orderInfo.getDoubleDecimalString("goods_unload_weight"));
            mUnitEndweight.setText(orderInfo.getDoubleDecimalString("goods_unit"));
            // The URL is stored on each picture view before Glide loads it, so the view also holds
            // the address of the image it shows.
            mIvSendphoto.setImageUrl(orderInfo.getAllString("load_ticket_img"));
            mIvEndphoto.setImageUrl(orderInfo.getAllString("unload_ticket_img"));

            GlideImageLoader.getInstance(this).loadVisible(orderInfo.getAllString("load_ticket_img"), mIvSendphoto);
            GlideImageLoader.getInstance(this).loadVisible(orderInfo.getAllString("unload_ticket_img"), mIvEndphoto);

            // First results come from the stored weights through the static helpers; the
            // refreshAmounts call below then overwrites them from the edit-field text.
            mTvAccountWeight.setText(StringUtils.formatMoney(calcAccountWeight(orderInfo)) + orderInfo.getAllString("goods_unit"));

            mTvLoseWeight.setText(StringUtils.formatMoney(calcLoseWeight(orderInfo)) + orderInfo.getAllString("goods_unit"));//goods_weight-goods_unload_weight
            mTvLoseWeightPrice.setText(StringUtils.formatMoney(calcLoseWeightPrice(orderInfo)) + "元");

            mTvRiseWeight.setText(StringUtils.formatMoney(calcRiseWeight(orderInfo)) + orderInfo.getAllString("goods_unit"));

            // A non-empty order_card_code marks a prepaid card; without one the amount shows as
            // zero and the number label shows the no-prepay text.
            if (!orderInfo.getAllString("order_card_code").isEmpty()) {
                mTvCardmoney.setText(orderInfo.getDoubleDecimalString("card_price") + "元");
                mTvCardnumb.setText(orderInfo.getAllString("order_card_code"));
            } else {
                mTvCardmoney.setText("0.00元");
                mTvCardnumb.setText("无预付");
            }

            mTvBankmoney.setText(orderInfo.getDoubleDecimalString("before_pay_price") + "元");
            mEtAppendprice.setText(orderInfo.getDoubleDecimalString("append_pay_money"));

            mTvGatherPrice.setText(StringUtils.formatMoney(calcGatherPrice(orderInfo)) + "元");

            // Freight still to pay is the gathered price minus the extra payment, the bank
            // prepayment and, if a card exists, the card amount, e.g. 1000 − 100 − 200 − 300 =
            // 400.
            mTvPayCarriage.setText(StringUtils.formatMoney(calcGatherPrice(orderInfo) - orderInfo.getDouble("append_pay_money") - orderInfo.getDouble("before_pay_price")
                    - (!orderInfo.getAllString("order_card_code").isEmpty() ? orderInfo.getDouble("card_price") : 0.00)) + "元");

            mEtBanknum.setText(orderInfo.getAllString("bank_card_num"));

            // Recomputes from the edit fields, which were just filled from the same order values,
            // so the results match the inputs the user will edit.
            refreshAmounts();

        } else {
            //无运单信息
            showToast("订单信息错误，请稍后重试");
        }


    }


    Type orderType;

    /**
     * Callers pass the order already serialized to JSON; it travels as the "orderHashMap" extra
     * that initView reads back.
     */
    public static void start(Activity parent,
                             String orderHashMap) {
        Intent intent = new Intent(parent, OrderAccoundAffirmActivity.class);
        intent.putExtra("orderHashMap", orderHashMap);
        parent.startActivity(intent);
    }

    @Override
    protected final void initListener() {
        // Each of the three watchers reruns the full recalculation after every edit, so the labels
        // always reflect the current text of the load, unload and extra-payment fields.
        mEtSendweight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshAmounts();
            }
        });

        mEtEndweight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshAmounts();
            }
        });

        mEtAppendprice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshAmounts();
            }
        });
    }

    // 按输入的装货量、卸货量和尾款重新计算各项结果
    public void refreshAmounts() {


        // Double.valueOf throws on an empty or partial number, which sends any incomplete input to
        // the catch branch instead of crashing while the user types.
        try {
            // Shortage is load minus unload, floored at zero, e.g. 30 − 29.5 = 0.5.
            loseWeight = Double.valueOf(mEtSendweight.getText().toString()) - Double.valueOf(mEtEndweight.getText().toString());
            if (loseWeight < 0.00)
                loseWeight = 0.00;

            // The shortage is compared with the raw order_good_gap value whatever the gap type;
            // within it nothing is charged.
            if (loseWeight <= orderInfo.getDouble("order_good_gap")) {
                loseWeightPrice = 0.00;
            } else {

                if (orderInfo.getInteger("order_good_gap_type") == 1) {
                    // Fixed gap example: shortage 0.5, gap 0.2, goods price 100, so 0.3 over the
                    // gap is charged 30.
                    loseWeightOverGap = loseWeight - orderInfo.getDouble("order_good_gap");
                } else if (orderInfo.getInteger("order_good_gap_type") == 2) {
                    // Percentage gap is taken from the entered load, e.g. 30 × 1 / 100 = 0.3, so a
                    // shortage of 0.5 leaves 0.2 over it.
                    double gap = Double.valueOf(mEtSendweight.getText().toString()) * orderInfo.getDouble("order_good_gap_percent") / 100;
                    loseWeightOverGap = loseWeight - gap;
                }

                if (loseWeightOverGap < 0.00)
                    loseWeightOverGap = 0.00;
                loseWeightPrice = loseWeightOverGap * orderInfo.getDouble("order_goods_price");
            }
            // Surplus is unload minus load minus the allowance, e.g. 31 − 30 − 0.5 = 0.5; type 2
            // takes the allowance as a percentage of the entered load.
            if (orderInfo.getInteger("order_rise_type") == 1)
                riseWeight = (Double.valueOf(mEtEndweight.getText().toString()) - Double.valueOf(mEtSendweight.getText().toString()) - orderInfo.getDouble("order_rise_weight"));
            else if (orderInfo.getInteger("order_rise_type") == 2) {
                double gap = Double.valueOf(mEtSendweight.getText().toString()) * orderInfo.getDouble("order_rise_percent") / 100;
                riseWeight = (Double.valueOf(mEtEndweight.getText().toString()) - Double.valueOf(mEtSendweight.getText().toString()) - gap);
            }

            if (riseWeight < 0.00)
                riseWeight = 0.00;


            // When unload exceeds load, settlement uses load minus order_rise_pay_weight;
            // otherwise it uses the unload weight, e.g. load 30 and unload 29.5 settle 29.5.
            if (Double.valueOf(mEtEndweight.getText().toString()) > Double.valueOf(mEtSendweight.getText().toString()))
                accountWeight = Double.valueOf(mEtSendweight.getText().toString()) - orderInfo.getDouble("order_rise_pay_weight");
            else
                accountWeight = Double.valueOf(mEtEndweight.getText().toString());

            double p = 0.00;

            // Recomputes the shortage charge from the same over-gap quantity, but reads the goods
            // price through getDoubleDecimal.
            if (loseWeight <= orderInfo.getDouble("order_good_gap"))
                p = 0.00;
            else
                p = loseWeightOverGap * orderInfo.getDoubleDecimal("order_goods_price");

            // Gathered price is settlement weight times the unit freight minus the shortage
            // charge, e.g. 29.5 × 50 − 30 = 1445.
            gatherPrice = accountWeight * orderInfo.getDoubleDecimal("order_price") - p;

            // The extra payment is read from the edit field, so clearing that field throws here
            // and zeroes the results in the catch branch.
            payCarriage = gatherPrice - Double.valueOf(mEtAppendprice.getText().toString()) - orderInfo.getDouble("before_pay_price")
                    - (!orderInfo.getAllString("order_card_code").isEmpty() ? orderInfo.getDoubleDecimal("card_price") : 0.00);

        } catch (Exception ex) {
            // The reset covers shortage, its charge, settlement weight, gathered price and freight
            // to pay; the labels below then show these values.
            ex.printStackTrace();
            loseWeight = 0.00;
            loseWeightPrice = 0.00;
            accountWeight = 0.00;

            gatherPrice = 0.00;

            payCarriage = 0.00;
        }

        // Labels refresh after both the normal and the failure path, so they always show what the
        // fields currently hold.
        mTvLoseWeight.setText(StringUtils.formatMoney(loseWeight) + orderInfo.getAllString("goods_unit"));
        mTvLoseWeightPrice.setText(StringUtils.formatMoney(loseWeightPrice) + "元");
        mTvRiseWeight.setText(StringUtils.formatMoney(riseWeight) + orderInfo.getAllString("goods_unit"));
        mTvAccountWeight.setText(StringUtils.formatMoney(accountWeight) + orderInfo.getAllString("goods_unit"));

        mTvGatherPrice.setText(StringUtils.formatMoney(gatherPrice) + "元");

        mTvPayCarriage.setText(StringUtils.formatMoney(payCarriage) + "元");

    }

    /**
     * Static version of the settlement-weight rule applied to stored values; unload equal to load
     * counts as the unload branch.
     */
    private static double calcAccountWeight(TypedMap<String, Object> m) {
        // 最终结算量：卸货重量不大于装货重量时取卸货重量，否则取 goods_weight - order_rise_pay_weight
        return (m.getDouble("goods_unload_weight") <= m.getDouble("goods_weight")) ? m.getDouble("goods_unload_weight") : (m.getDouble("goods_weight") - m.getDouble("order_rise_pay_weight"));
    }

    private static double calcLoseWeight(TypedMap<String, Object> m) {
        //goods_weight-goods_unload_weight
        double r = m.getDouble("goods_weight") - m.getDouble("goods_unload_weight");
        // Unload above load gives zero rather than a negative shortage.
        return r < 0.00 ? 0.00 : r;
    }

    // 亏吨量超出允许范围的部分按货价计算亏吨金额
    private static double calcLoseWeightPrice(TypedMap<String, Object> m) {
        // Stays zero when the shortage is within order_good_gap; an unknown gap type also charges
        // nothing.
        double r = 0.00;

        if (!(calcLoseWeight(m) <= m.getDouble("order_good_gap"))) {
            double w;

            if (m.getInteger("order_good_gap_type") == 1) {
                w = calcLoseWeight(m) - m.getDouble("order_good_gap");
            } else if (m.getInteger("order_good_gap_type") == 2) {
                // The percentage gap here is based on the stored goods_weight, not the edited
                // field.
                double gap = m.getDouble("goods_weight") * m.getDouble("order_good_gap_percent") / 100;
                w = calcLoseWeight(m) - gap;
            } else {
                w = 0.00;
            }

            if (w < 0.00)
                w = 0.00;

            // Over-gap weight times the goods price gives the charge, e.g. 0.3 × 100 = 30.
            w = w * m.getDouble("order_goods_price");

            r = w;
        }

        return r;
    }

    // 卸货量超出装货量及允许升吨的部分，不小于 0
    private static double calcRiseWeight(TypedMap<String, Object> m) {
        // An order_rise_type other than 1 or 2 gives no surplus.
        double riseWeight = 0.00;

        if (m.getInteger("order_rise_type") == 1)
            riseWeight = m.getDouble("goods_unload_weight") - m.getDouble("goods_weight") - m.getDouble("order_rise_weight");
        else if (m.getInteger("order_rise_type") == 2) {
            double gap = m.getDouble("goods_weight") * m.getDouble("order_rise_percent") / 100;

            riseWeight = m.getDouble("goods_unload_weight") - m.getDouble("goods_weight") - gap;
        }

        return riseWeight < 0.00 ? 0.00 : riseWeight;
    }

    // 结算量 × 运费单价 − 亏吨金额
    private double calcGatherPrice(TypedMap<String, Object> m) {
        // The weight parts come from m, but the unit price is read from orderInfo; initData passes
        // orderInfo as m, so both sources are the same map there.
        return calcAccountWeight(m) * orderInfo.getDouble("order_price") - calcLoseWeightPrice(m);
    }


    /**
     * Adds nothing beyond the base class behaviour.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }


    @OnClick({R.id.login_button})
    public void onViewClicked(View v) {
        // Checks run in screen order and stop at the first empty field with its own message.
        switch (v.getId()) {
            case R.id.login_button:
                if (orderInfo == null) {
                    showToast("运单信息错误，请退出重试");
                    return;
                }
                //验证
                if (ViewTextExtractor.getText2(mEtSendweight).isEmpty()) {
                    showToast("请输入装货量");
                    return;
                }

                if (ViewTextExtractor.getText2(mEtEndweight).isEmpty()) {
                    showToast("请输入卸货量");
                    return;
                }

                if (ViewTextExtractor.getText2(mEtBanknum).isEmpty()) {
                    showToast("请输入银行卡号");
                    return;
                }

                if (ViewTextExtractor.getText2(mEtBankmoney).isEmpty()) {
                    showToast("请输入银行卡金额");
                    return;
                }

                // Request keys are short codes; pt is always sent as 2, and the remaining values
                // are the raw field texts plus the order id and session user.
                HashMap<String, Object> data = new HashMap<>();
                data.put("pt", 2);
                data.put("b", ViewTextExtractor.getText2(mEtBanknum));
                data.put("bm", ViewTextExtractor.getText2(mEtBankmoney));
                data.put("o", orderInfo.get("order_id"));
                data.put("user", UserSession.getUser());
                data.put("l", ViewTextExtractor.getText2(mEtSendweight));
                data.put("unload", ViewTextExtractor.getText2(mEtEndweight));
                data.put("a", ViewTextExtractor.getText2(mEtAppendprice));

                // The map is serialized to JSON, encrypted and sent as the single form parameter
                // par.
                Gson g = new Gson();
                OkGo.<ApiResponse2<Object>>post("https://app.logistics.example/logistics/plan/order/finish")
                        .params("par", ParamEncryptor.encrypt(g.toJson(data)))
                        .execute(new StatusDialogCallback<ApiResponse2<Object>>(this, true) {
                            @Override
                            public void onCodeError(int code, String msg) {
                                // Only delegates to the base callback's error handling.
                                super.onCodeError(code, msg);


                            }

                            @Override
                            public void onDataSuccess(Response<ApiResponse2<Object>> n, String status) {
                                // The confirm listener ignores the ok flag, so either button
                                // closes the screen.
                                ConfirmDialog confirmDialog = new ConfirmDialog(OrderAccoundAffirmActivity.this);
                                confirmDialog.cancelText = "取消";
                                confirmDialog.confirmText = "我知道了";
                                confirmDialog.message = "运单结算成功";
                                confirmDialog.listener = new ConfirmDialog.OnConfirmListener() {
                                    @Override
                                    public void onConfirm(Dialog dialog, boolean ok) {
                                        OrderAccoundAffirmActivity.this.finish();
                                    }
                                };

                                confirmDialog.show();


                                // The event with value 120 is posted as soon as the dialog is
                                // shown, before the user dismisses it.
                                EventBus.getDefault().post(new ValueParam(120));
                            }
                        });


                break;
        }
    }


    /**
     * Only calls the base class; no listeners or requests are released here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
