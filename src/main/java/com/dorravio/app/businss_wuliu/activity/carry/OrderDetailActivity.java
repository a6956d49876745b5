/*
 * Shows the detail screen for one waybill and sends the user on to the next step for it. The order
 * arrives as a JSON map in the launching Intent or, when that yields nothing, is fetched from the
 * query endpoint by its order number. Both paths end in bindOrderInfo, which reads the order's
 * status codes to pick the visible sections, fills them and sets the bottom button's text. The
 * calc helpers derive settlement weight, shortage, shortage deduction, surplus, net income and
 * remaining freight from the same map for the two settlement states. Click handling reads the
 * button text back to choose a screen, and the activity stays registered on EventBus from initView
 * to onDestroy so a broadcast can close it.
 */
package com.dorravio.app.businss_wuliu.activity.carry;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.activity.receipt.CreatReceiptActivity;
import com.dorravio.app.businss_wuliu.view.myspinner.MySpinnerButton;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.net.callback.StatusCallback;
import com.dorravio.app.common.net.callback.StatusDialogCallback;
import com.dorravio.app.common.d.config.JsonUtil;
import com.dorravio.app.common.d.config.ParamEncryptor;
import com.dorravio.app.common.d.config.param.ValueParam;
import com.dorravio.app.common.d.entity.QueryBuilder;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.dorravio.app.common.d.model.TypedMap;
import com.dorravio.app.common.d.net.SessionManager;
import com.dorravio.app.common.util.GlideImageLoader;
import com.dorravio.app.common.util.StringUtils;
import com.dorravio.app.common.util.TextJustifier;
import com.dorravio.app.common.util.ToolbarUtils;
import com.dorravio.app.common.util.ViewTextExtractor;
import com.dorravio.app.common.view.PictureImageView;
import com.dorravio.app.common.widget.CommonToolbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 运单详情
 */
public class OrderDetailActivity extends BaseActivity {


    @BindView(R.id.toolbar_order)
    CommonToolbar toolbarOrder;
    @BindView(R.id.tv_statue_title)
    TextView mTvStatueTitle;
    @BindView(R.id.iv_statue_title)
    ImageView mIvStatueTitle;
    @BindView(R.id.tv_statue)
    TextView mTvStatue;
    @BindView(R.id.tv_statuetime)
    TextView mTvStatuetime;
    /**
     * Row for the cancel time; only the cancelled branch (status_id_pri 5) makes it visible.
     */
    @BindView(R.id.ll_cancel_time)
    LinearLayout mLlCancelTime;
    @BindView(R.id.tv_ordernumt)
    TextView mTvOrdernumt;
    @BindView(R.id.tv_ordernum)
    TextView mTvOrdernum;
    @BindView(R.id.tv_carcoodt)
    TextView mTvCarcoodt;
    @BindView(R.id.tv_carcood)
    TextView mTvCarcood;
    @BindView(R.id.tv_drivernamet)
    TextView mTvDrivernamet;
    @BindView(R.id.tv_drivername)
    TextView mTvDrivername;
    @BindView(R.id.tv_cartypet)
    TextView mTvCartypet;
    @BindView(R.id.tv_cartype)
    TextView mTvCartype;
    @BindView(R.id.ll_loadtime)
    LinearLayout mLlLoadtime;
    @BindView(R.id.tv_loadtime)
    TextView mTvLoadtime;
    @BindView(R.id.tv_loadpeoplet)
    TextView mTvLoadpeoplet;
    @BindView(R.id.tv_loadpeoplename)
    TextView mTvLoadpeoplename;
    @BindView(R.id.tv_phonenum)
    TextView mTvPhonenum;
    @BindView(R.id.ll_unloadtime)
    LinearLayout mLlUnloadtime;
    @BindView(R.id.ll_unloadpeople)
    LinearLayout mLlUnloadpeople;
    @BindView(R.id.ll_sendamount)
    LinearLayout mLlSendamount;
    @BindView(R.id.ll_endamount)
    LinearLayout mLlEndamount;
    @BindView(R.id.ll_send_photo)
    RelativeLayout mLlSendPhoto;
    @BindView(R.id.ll_end_photo)
    RelativeLayout mLlEndPhoto;
    @BindView(R.id.ll_account_weight)
    LinearLayout mLlAccountWeight;
    @BindView(R.id.ll_lose_weight)
    LinearLayout mLlLoseWeight;
    @BindView(R.id.ll_lose_weight_price)
    LinearLayout mLlLoseWeightPrice;
    @BindView(R.id.ll_rise_weight)
    LinearLayout mLlRiseWeight;
    @BindView(R.id.ll_appendprice)
    LinearLayout mLlAppendprice;
    @BindView(R.id.tv_lose_weightt)
    TextView mTvLoseWeightt;
    @BindView(R.id.tv_rise_weightt)
    TextView mTvRiseWeightt;
    @BindView(R.id.ll_cardmoney)
    LinearLayout mLlCardmoney;
    @BindView(R.id.ll_cardnumb)
    LinearLayout mLlCardnumb;
    @BindView(R.id.ll_bankmoney)
    LinearLayout mLlBankmoney;
    @BindView(R.id.ll_banknum)
    LinearLayout mLlBanknum;
    @BindView(R.id.ll_gather_price)
    LinearLayout mLlGatherPrice;
    @BindView(R.id.ll_pay_carriage)
    LinearLayout mLlPayCarriage;
    @BindView(R.id.line22_account)
    TextView mTvLine22Account;
    @BindView(R.id.line3_account)
    TextView mTvLine3Account;
    @BindView(R.id.ll_allpaymoney)
    LinearLayout mLlAllpaymoney;
    @BindView(R.id.tv_sendamountt)
    TextView mTvSendamountt;
    @BindView(R.id.tv_sendamount)
    TextView mTvSendamount;
    @BindView(R.id.tv_endamountt)
    TextView mTvEndamountt;
    @BindView(R.id.tv_endamount)
    TextView mTvEndamount;
    @BindView(R.id.tv_accountpeoplet)
    TextView mTvAccountpeoplet;
    @BindView(R.id.tv_accountpeoplename)
    TextView mTvAccountpeoplename;
    @BindView(R.id.tv_goodsname)
    TextView mTvGoodsname;
    @BindView(R.id.tv_driverprice)
    TextView mTvDriverprice;
    @BindView(R.id.tv_lose_differ_amount)
    TextView mTvLoseDifferAmount;
    @BindView(R.id.tv_lose_good_price)
    TextView mTvLoseGoodPrice;
    @BindView(R.id.tv_rise_differ_amount)
    TextView mTvRiseDifferAmount;
    @BindView(R.id.tv_rise_goods_price)
    TextView mTvRiseGoodsPrice;
    @BindView(R.id.tv_rise_take_weight)
    TextView mTvRiseTakeWeight;
    @BindView(R.id.tv_accountWeight)
    TextView mTvAccountWeight;
    @BindView(R.id.tv_lose_weight)
    TextView mTvLoseWeight;
    @BindView(R.id.tv_lose_weight_price)
    TextView mTvLoseWeightPrice;
    @BindView(R.id.tv_rise_weight)
    TextView mTvRiseWeight;
    @BindView(R.id.tv_card_numb)
    TextView mTvCardnumb;
    @BindView(R.id.tv_bank_numb)
    TextView mTvBanknum;
    @BindView(R.id.tv_appendprice)
    TextView mTvAppendprice;
    @BindView(R.id.tv_gather_price)
    TextView mTvGatherPrice;
    @BindView(R.id.tv_pay_carriage)
    TextView mTvPayCarriage;
    @BindView(R.id.tv_cardmoney)
    TextView mTvCardmoney;
    @BindView(R.id.tv_bankmoney)
    TextView mTvBankmoney;
    @BindView(R.id.tv_unloadpeoplet)
    TextView mTvUnloadpeoplet;
    @BindView(R.id.tv_unloadpeoplename)
    TextView mTvUnloadpeoplename;
    @BindView(R.id.tv_unloadtime)
    TextView mTvUnloadtime;
    @BindView(R.id.tv_accounttime)
    TextView mTvAccounttime;
    @BindView(R.id.tv_allpaymoney)
    TextView mTvAllpaymoney;
    @BindView(R.id.ll_accounttime)
    LinearLayout mLlAccounttime;
    @BindView(R.id.ll_accountpeople)
    LinearLayout mLlAccountpeople;
    @BindView(R.id.iv_end_photo)
    PictureImageView mIvEndPhoto;
    @BindView(R.id.iv_send_photo)
    PictureImageView mIvSendPhoto;
    /**
     * Container of the bottom buttons; the cancelled branch hides it, so that state offers no
     * follow-up action from the bottom bar.
     */
    @BindView(R.id.rl_but_order)
    RelativeLayout mRlButOrder;
    /**
     * Hidden only in the settled branch; its click goes to the same route-tracking screen as the
     * path row.
     */
    @BindView(R.id.but_after)
    TextView mButAfter;
    /**
     * The text set on this view in bindOrderInfo is the state that onViewClicked switches on, so
     * labels here and the case strings there must match exactly.
     */
    @BindView(R.id.but_blut)
    TextView mButBlut;
    @BindView(R.id.tv_reason)
    TextView mTvReason;
    @BindView(R.id.ll_reason)
    LinearLayout mLlReason;
    @BindView(R.id.tv_cancel_time)
    TextView mTvCancelTime;
    @BindView(R.id.tv_plan_name)
    TextView mTvPlanname;
    @BindView(R.id.tv_plan_num)
    TextView mTvPlannum;
    @BindView(R.id.rl_path)
    RelativeLayout mRlPath;
    /**
     * Enabled and clickable only when billing_flag is 0, and shown only in the two settlement
     * states; its layout starts the ETC lookup in onViewClicked.
     */
    @BindView(R.id.but_open_etc)
    TextView mButOpenEtc;
    /**
     * Its text-click listener, set in initListener, opens the phone dialer with the driver's
     * number.
     */
    @BindView(R.id.iv_more_icon)
    MySpinnerButton mIvMoreIcon;

    /**
     * 订单数据反序列化用的类型
     */
    Type orderInfoType;
    /**
     * Order map shown on this screen, keyed by the server's field names; set in initView from the
     * Intent or later by the query callback, and read by every bind, calc and click method.
     */
    TypedMap<String, Object> orderInfo;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    /**
     * Prepares labels and the EventBus subscription, then parses any order passed in, so orderInfo
     * is set before initData decides whether a fetch is needed.
     */
    @Override
    public final void initView() {
        ToolbarUtils.setupToolbar(this, findViewById(R.id.sv_orderdetail));
        //添加订阅者
        EventBus.getDefault().register(this);
        // All field labels go through TextJustifier with the same width argument 4, so they are
        // laid out alike in the label column.
        mTvOrdernumt.setText(TextJustifier.justify("运单号", 4));
        mTvCarcoodt.setText(TextJustifier.justify("车牌号", 4));
        mTvDrivernamet.setText(TextJustifier.justify("司机", 4));
        mTvCartypet.setText(TextJustifier.justify("车型", 4));
        mTvLoadpeoplet.setText(TextJustifier.justify("操作人", 4));
        mTvUnloadpeoplet.setText(TextJustifier.justify("操作人", 4));
        mTvAccountpeoplet.setText(TextJustifier.justify("操作人", 4));

        // A TypeToken keeps the generic TypedMap<String, Object> type that erasure would drop, so
        // the parser builds a TypedMap rather than a plain map.
        orderInfoType = new TypeToken<TypedMap<String, Object>>() {
        }.getType();
        // Reads the extra set by start(); when this leaves orderInfo null, for example when the
        // screen was opened through startByOrderNum, initData fetches the order instead.
        orderInfo = (TypedMap<String, Object>) JsonUtil.fromJson(getIntent().getStringExtra("orderHashMap"), orderInfoType);
    }

    /**
     * Binds at once when an order came with the Intent; otherwise looks the order up by number and
     * binds asynchronously once the response arrives.
     */
    @Override
    public final void initData() {
        if (orderInfo != null) {
            bindOrderInfo();
        } else {
            // Set only by startByOrderNum.
            String orderNum = getIntent().getStringExtra("orderNum");
            // Builds a query request through the session; the arguments are passed through as
            // given.
            QueryBuilder qb = SessionManager.getInstance().newRequest(420, true);
            // A failure while adding the filter is only printed, and the request below is still
            // sent with whatever query the builder holds.
            try {
                qb.where("plan_order_num").equal(orderNum)
                        .setStart(0)
                        .setLength(10);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Sends the built query as the "q" form parameter; the callback runs with this
            // activity as its context.
            OkGo.<ApiResponse2<List<TypedMap<String, Object>>>>post("https://api.example/app/query")
                    .params("q", qb.getQuery())
                    .execute(new StatusCallback<ApiResponse2<List<TypedMap<String, Object>>>>(OrderDetailActivity.this, true) {
                        @Override
                        public void onCodeError(int code, String msg) {
                            super.onCodeError(code, msg);
                            showToast(msg);
                        }

                        @Override
                        public void onErrorMessage(String errorMsg) {
                            super.onErrorMessage(errorMsg);
                            showToast(errorMsg);
                        }

                        // An empty result only shows the message, so the screen keeps its layout
                        // defaults and orderInfo stays null.
                        @Override
                        public void onEmptyData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String exceptionMsg) {
                            super.onEmptyData(response, exceptionMsg);
                            showToast(exceptionMsg);
                        }

                        // Takes the first row of the page (start 0, length 10) as the order for
                        // this number and binds it; an empty or null list binds nothing.
                        @Override
                        public void onListData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String statusMsg) {
                            List<TypedMap<String, Object>> datas = response.body().getData();

                            if (datas != null && datas.size() > 0) {
                                orderInfo = datas.get(0);
                                bindOrderInfo();
                            }
                        }
                    });
        }
    }

    /**
     * Called from both paths in initData. The ETC button state depends only on billing_flag; the
     * rest picks one branch by status, testing status_id_p for 1 first and then status_id_pri for
     * 3, 4 and 5. Each branch sets visibility for every optional row itself, so no state carries
     * over. When no branch matches, only the ETC button changes.
     */
    final void bindOrderInfo() {
        if (orderInfo != null) {
            // billing_flag 0 is the only value that enables the ETC button; any other value
            // disables it.
            if (orderInfo.getInteger("billing_flag") == 0) {
                mButOpenEtc.setEnabled(true);
                mButOpenEtc.setClickable(true);
            } else {
                mButOpenEtc.setEnabled(false);
                mButOpenEtc.setClickable(false);
            }

        }
        //判断是运单的状态
        //在途
        if (orderInfo.getInteger("status_id_p") == 1) {
            //隐藏字段
            mLlUnloadtime.setVisibility(View.GONE);
            // In-transit state: unloading, settlement, weight-result and payment-total rows are
            // hidden, since only loading data and the agreed terms apply yet.
            mLlUnloadpeople.setVisibility(View.GONE);
            mLlAccounttime.setVisibility(View.GONE);
            mLlAccountpeople.setVisibility(View.GONE);
            mLlCancelTime.setVisibility(View.GONE);
            mLlReason.setVisibility(View.GONE);
            mLlSendamount.setVisibility(View.GONE);
            mLlEndamount.setVisibility(View.GONE);
            mLlSendPhoto.setVisibility(View.GONE);
            mLlEndPhoto.setVisibility(View.GONE);
            mLlAccountWeight.setVisibility(View.GONE);

            mLlLoseWeight.setVisibility(View.GONE);
            mLlLoseWeightPrice.setVisibility(View.GONE);
            mLlRiseWeight.setVisibility(View.GONE);

            mTvLine22Account.setVisibility(View.GONE);
            mLlBanknum.setVisibility(View.GONE);
            mLlGatherPrice.setVisibility(View.GONE);
            mLlPayCarriage.setVisibility(View.GONE);
            mLlAllpaymoney.setVisibility(View.GONE);
            //底部按钮
            mButBlut.setText("完成运送");
            // No ETC lookup while the order is in transit.
            mButOpenEtc.setVisibility(View.GONE);
            mTvStatueTitle.setText("在途");
            mIvStatueTitle.setImageResource(R.mipmap.detail_send_icon);
            mTvStatue.setText("【车辆已装货】");
            // The header time for this state is the load time; the settled branch uses finish_time
            // and the to-settle branch unload_time.
            mTvStatuetime.setText(orderInfo.getAllString("load_time"));
            mTvOrdernum.setText(orderInfo.getAllString("plan_order_num"));
            mTvPlannum.setText(orderInfo.getAllString("plan_num"));
            mTvPlanname.setText(orderInfo.getAllString("plan_name"));
            mTvCarcood.setText(orderInfo.getAllString("CAR_CODE"));
            mTvDrivername.setText(orderInfo.getAllString("name"));
            mTvPhonenum.setText(orderInfo.getAllString("driver_tel"));
            mTvCartype.setText(orderInfo.getAllString("car_type_name"));
            //装货
            mTvLoadtime.setText(orderInfo.getAllString("create_time"));
            mTvLoadpeoplename.setText(orderInfo.getAllString("create_user_alias") + " （装货业务员）");
            //运送商品
            mTvGoodsname.setText(orderInfo.getAllString("goods_type_name") + " " + orderInfo.getAllString("order_goods_name"));
            // order_price is the unit freight price, later multiplied by the settlement weight in
            // calcGatherPrice.
            mTvDriverprice.setText(orderInfo.getDoubleDecimalString("order_price") + "元");
            // Gap type 1 is a fixed allowance in goods units; type 2 is a percentage, shown here
            // as the raw percent since no load weight is final yet. Any other type leaves the row
            // at its previous text.
            if (orderInfo.getInteger("order_good_gap_type") == 1) {
                mTvLoseDifferAmount.setText(orderInfo.getDoubleDecimalString("order_good_gap") + orderInfo.getAllString("goods_unit"));
            } else if (orderInfo.getInteger("order_good_gap_type") == 2) {
                mTvLoseDifferAmount.setText(orderInfo.getDoubleDecimalString("order_good_gap_percent") + "%");
            }
            mTvLoseGoodPrice.setText(orderInfo.getDoubleDecimalString("order_goods_price") + "元");
            // Same two modes for the surplus allowance: fixed weight (1) or percent (2).
            if (orderInfo.getInteger("order_rise_type") == 1) {
                mTvRiseDifferAmount.setText(orderInfo.getDoubleDecimalString("order_rise_weight") + orderInfo.getAllString("goods_unit"));
            } else if (orderInfo.getInteger("order_rise_type") == 2) {
                mTvRiseDifferAmount.setText(orderInfo.getDoubleDecimal("order_rise_percent") + "%");
            }
            mTvRiseGoodsPrice.setText(orderInfo.getDoubleDecimalString("order_rise_price") + "元");
            mTvRiseTakeWeight.setText(orderInfo.getDoubleDecimalString("order_rise_pay_weight") + orderInfo.getAllString("goods_unit"));

            // An order without a card code shows a zero card amount and a no-prepay label instead
            // of card_price.
            if (!orderInfo.getAllString("order_card_code").isEmpty()) {
                mTvCardmoney.setText(orderInfo.getDoubleDecimalString("card_price") + "元");
                mTvCardnumb.setText(orderInfo.getAllString("order_card_code"));
            } else {
                mTvCardmoney.setText("0.00元");
                mTvCardnumb.setText("无预付");
            }
            // before_pay_price is the cash prepayment, which calcPayCarriage subtracts along with
            // append_pay_money.
            mTvBankmoney.setText(orderInfo.getDoubleDecimalString("before_pay_price") + "元");
            mTvAppendprice.setText(orderInfo.getDoubleDecimalString("append_pay_money") + "元");

        } else if (orderInfo.getInteger("status_id_pri") == 3) {//待结算
            // Awaiting settlement: unloading, weight results and income rows are shown, but
            // settlement time, operator, bank number and the paid total stay hidden until the
            // order is settled.
            mLlUnloadtime.setVisibility(View.VISIBLE);
            mLlUnloadpeople.setVisibility(View.VISIBLE);
            mLlAccounttime.setVisibility(View.GONE);
            mLlAccountpeople.setVisibility(View.GONE);
            mLlCancelTime.setVisibility(View.GONE);
            mLlReason.setVisibility(View.GONE);
            mLlSendamount.setVisibility(View.VISIBLE);
            mLlEndamount.setVisibility(View.VISIBLE);
            mLlSendPhoto.setVisibility(View.VISIBLE);
            mLlEndPhoto.setVisibility(View.VISIBLE);
            mLlAccountWeight.setVisibility(View.VISIBLE);

            mLlLoseWeight.setVisibility(View.VISIBLE);
            mLlLoseWeightPrice.setVisibility(View.VISIBLE);
            mLlRiseWeight.setVisibility(View.VISIBLE);

            mTvLine22Account.setVisibility(View.VISIBLE);
            mLlBanknum.setVisibility(View.GONE);
            mLlGatherPrice.setVisibility(View.VISIBLE);
            mLlPayCarriage.setVisibility(View.VISIBLE);
            mLlAllpaymoney.setVisibility(View.GONE);
            //底部按钮
            mButBlut.setText("运单结算");
            // ETC lookup is available once the order is unloaded.
            mButOpenEtc.setVisibility(View.VISIBLE);
            mTvStatueTitle.setText("待结算");
            mIvStatueTitle.setImageResource(R.mipmap.detail_wait_icon);
            mTvStatue.setText("【车辆已卸货】");
            mTvStatuetime.setText(orderInfo.getAllString("unload_time"));
            mTvOrdernum.setText(orderInfo.getAllString("plan_order_num"));
            mTvPlannum.setText(orderInfo.getAllString("plan_num"));
            mTvPlanname.setText(orderInfo.getAllString("plan_name"));
            mTvCarcood.setText(orderInfo.getAllString("CAR_CODE"));
            mTvDrivername.setText(orderInfo.getAllString("name"));
            mTvPhonenum.setText(orderInfo.getAllString("driver_tel"));
            mTvCartype.setText(orderInfo.getAllString("car_type_name"));
            //装货
            mTvLoadtime.setText(orderInfo.getAllString("create_time"));
            mTvLoadpeoplename.setText(orderInfo.getAllString("create_user_alias") + " （装货业务员）");
            //卸货
            if (orderInfo.getInteger("unload_user_type_ref") == 1) {
                // unload_user_type_ref 1 labels the unloader as the receiving clerk; any other
                // value labels them as the driver.
                mTvUnloadpeoplename.setText(orderInfo.getAllString("unload_user_alias") + " （收货业务员）");
            } else {
                mTvUnloadpeoplename.setText(orderInfo.getAllString("unload_user_alias") + " （司机）");

            }
            mTvUnloadtime.setText(orderInfo.getAllString("unload_time"));

            //运送商品
            mTvGoodsname.setText(orderInfo.getAllString("goods_type_name") + " " + orderInfo.getAllString("order_goods_name"));
            mTvDriverprice.setText(orderInfo.getDoubleDecimalString("order_price") + "元");
            if (orderInfo.getInteger("order_good_gap_type") == 1) {
                mTvLoseDifferAmount.setText(orderInfo.getDoubleDecimalString("order_good_gap") + orderInfo.getAllString("goods_unit"));
            } else if (orderInfo.getInteger("order_good_gap_type") == 2) {
                // In the settlement states a percent allowance is turned into a weight from the
                // loaded amount: goods_weight 30 and percent 2 give 30 × 2 / 100 = 0.6, rounded by
                // roundMoney and shown as 0.60 plus the unit.
                double weight = orderInfo.getDoubleDecimal("goods_weight") * orderInfo.getDoubleDecimal("order_good_gap_percent") / 100;
                weight = StringUtils.roundMoney(weight);
                mTvLoseDifferAmount.setText(StringUtils.formatMoney(weight) + orderInfo.getAllString("goods_unit"));
            }
            mTvLoseGoodPrice.setText(orderInfo.getDoubleDecimalString("order_goods_price") + "元");
            if (orderInfo.getInteger("order_rise_type") == 1) {
                mTvRiseDifferAmount.setText(orderInfo.getDoubleDecimalString("order_rise_weight") + orderInfo.getAllString("goods_unit"));
            } else if (orderInfo.getInteger("order_rise_type") == 2) {
                // Percent surplus allowance, converted the same way: goods_weight 30 and percent 1
                // give 0.3 units.
                double weight = orderInfo.getDoubleDecimal("goods_weight") * orderInfo.getDoubleDecimal("order_rise_percent") / 100;
                weight = StringUtils.roundMoney(weight);
                mTvRiseDifferAmount.setText(StringUtils.formatMoney(weight) + orderInfo.getAllString("goods_unit"));
            }
            mTvRiseGoodsPrice.setText(orderInfo.getDoubleDecimalString("order_rise_price") + "元");
            mTvRiseTakeWeight.setText(orderInfo.getDoubleDecimalString("order_rise_pay_weight") + orderInfo.getAllString("goods_unit"));
            //装货量
            mTvSendamount.setText(orderInfo.getDoubleDecimalString("goods_weight") + orderInfo.getAllString("goods_unit"));
            //卸货量
            mTvEndamount.setText(orderInfo.getDoubleDecimalString("goods_unload_weight") + orderInfo.getAllString("goods_unit"));
            //小票、
            mIvSendPhoto.setImageUrl(orderInfo.getAllString("load_ticket_img"));
            mIvEndPhoto.setImageUrl(orderInfo.getAllString("unload_ticket_img"));
            // The image URL is passed both to the picture view and to the Glide loader, which does
            // the actual loading into it.
            GlideImageLoader.getInstance(this).loadVisible(orderInfo.getAllString("load_ticket_img"), mIvSendPhoto);
            GlideImageLoader.getInstance(this).loadVisible(orderInfo.getAllString("unload_ticket_img"), mIvEndPhoto);
            // These four rows and the two income rows below come from the calc helpers, which
            // recompute from the raw weights and prices each time instead of using server totals.
            mTvAccountWeight.setText(StringUtils.formatMoney(calcAccountWeight(orderInfo)) + orderInfo.getAllString("goods_unit"));
            mTvLoseWeight.setText(StringUtils.formatMoney(calcLoseWeight(orderInfo)) + orderInfo.getAllString("goods_unit"));
            mTvLoseWeightPrice.setText(StringUtils.formatMoney(calcLoseWeightPrice(orderInfo)) + "元");
            mTvRiseWeight.setText(StringUtils.formatMoney(calcRiseWeight(orderInfo)) + orderInfo.getAllString("goods_unit"));
            if (!orderInfo.getAllString("order_card_code").isEmpty()) {
                mTvCardmoney.setText(orderInfo.getDoubleDecimalString("card_price") + "元");
                mTvCardnumb.setText(orderInfo.getAllString("order_card_code"));
            } else {
                mTvCardmoney.setText("0.00元");
                mTvCardnumb.setText("无预付");
            }
            mTvBankmoney.setText(orderInfo.getDoubleDecimalString("before_pay_price") + "元");
            mTvAppendprice.setText(orderInfo.getDoubleDecimalString("append_pay_money") + "元");
            // Net income: settlement weight × unit price − shortage deduction.
            mTvGatherPrice.setText(StringUtils.formatMoney(calcGatherPrice(orderInfo)) + "元");
            //运费仓差
            mTvPayCarriage.setText(StringUtils.formatMoney(calcPayCarriage(orderInfo)) + "元");
        } else if (orderInfo.getInteger("status_id_pri") == 4) {//已结算
            // Settled state: every settlement row is visible, including bank number and the paid
            // total, and the bottom button becomes route tracking.
            mLlUnloadtime.setVisibility(View.VISIBLE);
            mLlUnloadpeople.setVisibility(View.VISIBLE);
            mLlAccounttime.setVisibility(View.VISIBLE);
            mLlAccountpeople.setVisibility(View.VISIBLE);
            mLlCancelTime.setVisibility(View.GONE);
            mLlReason.setVisibility(View.GONE);
            mLlSendamount.setVisibility(View.VISIBLE);
            mLlEndamount.setVisibility(View.VISIBLE);
            mLlSendPhoto.setVisibility(View.VISIBLE);
            mLlEndPhoto.setVisibility(View.VISIBLE);
            mLlAccountWeight.setVisibility(View.VISIBLE);

            mLlLoseWeight.setVisibility(View.VISIBLE);
            mLlLoseWeightPrice.setVisibility(View.VISIBLE);
            mLlRiseWeight.setVisibility(View.VISIBLE);

            mTvLine22Account.setVisibility(View.VISIBLE);
            mLlBanknum.setVisibility(View.VISIBLE);
            mLlGatherPrice.setVisibility(View.VISIBLE);
            mLlPayCarriage.setVisibility(View.VISIBLE);
            mLlAllpaymoney.setVisibility(View.VISIBLE);
            //底部按钮
            mButAfter.setVisibility(View.GONE);
            // The route-tracking label makes the bottom button open OrderTailActivity.
            mButBlut.setText("物流跟踪");
            mButOpenEtc.setVisibility(View.VISIBLE);
            mTvStatueTitle.setText("已完成");
            mIvStatueTitle.setImageResource(R.mipmap.detail_account_icon);
            mTvStatue.setText("【运费已结算】");
            // For settled orders the header time and the settlement time both come from
            // finish_time.
            mTvStatuetime.setText(orderInfo.getAllString("finish_time"));
            mTvOrdernum.setText(orderInfo.getAllString("plan_order_num"));
            mTvPlannum.setText(orderInfo.getAllString("plan_num"));
            mTvPlanname.setText(orderInfo.getAllString("plan_name"));
            mTvCarcood.setText(orderInfo.getAllString("CAR_CODE"));
            mTvDrivername.setText(orderInfo.getAllString("name"));
            mTvPhonenum.setText(orderInfo.getAllString("driver_tel"));
            mTvCartype.setText(orderInfo.getAllString("car_type_name"));
            //装货
            mTvLoadtime.setText(orderInfo.getAllString("create_time"));
            mTvLoadpeoplename.setText(orderInfo.getAllString("create_user_alias") + " （装货业务员）");
            //卸货
            mTvUnloadtime.setText(orderInfo.getAllString("unload_time"));
            if (orderInfo.getInteger("unload_user_type_ref") == 1) {
                mTvUnloadpeoplename.setText(orderInfo.getAllString("unload_user_alias") + " （收货业务员）");
            } else {
                mTvUnloadpeoplename.setText(orderInfo.getAllString("unload_user_alias") + " （司机）");

            }
            //结算
            mTvAccounttime.setText(orderInfo.getAllString("finish_time"));
            mTvAccountpeoplename.setText(orderInfo.getAllString("finish_user_alias") + " （结算业务员）");


            //运送商品
            mTvGoodsname.setText(orderInfo.getAllString("goods_type_name") + " " + orderInfo.getAllString("order_goods_name"));
            mTvDriverprice.setText(orderInfo.getDoubleDecimalString("order_price") + "元");
            if (orderInfo.getInteger("order_good_gap_type") == 1) {
                mTvLoseDifferAmount.setText(orderInfo.getDoubleDecimalString("order_good_gap") + orderInfo.getAllString("goods_unit"));
            } else if (orderInfo.getInteger("order_good_gap_type") == 2) {
                double weight = orderInfo.getDoubleDecimal("goods_weight") * orderInfo.getDoubleDecimal("order_good_gap_percent") / 100;
                weight = StringUtils.roundMoney(weight);
                mTvLoseDifferAmount.setText(StringUtils.formatMoney(weight) + orderInfo.getAllString("goods_unit"));
            }
            mTvLoseGoodPrice.setText(orderInfo.getDoubleDecimalString("order_goods_price") + "元");
            //仓差
            if (orderInfo.getInteger("order_rise_type") == 1) {
                mTvRiseDifferAmount.setText(orderInfo.getDoubleDecimalString("order_rise_weight") + orderInfo.getAllString("goods_unit"));
            } else if (orderInfo.getInteger("order_rise_type") == 2) {
                double weight = orderInfo.getDoubleDecimal("goods_weight") * orderInfo.getDoubleDecimal("order_rise_percent") / 100;
                weight = StringUtils.roundMoney(weight);
                mTvRiseDifferAmount.setText(StringUtils.formatMoney(weight) + orderInfo.getAllString("goods_unit"));
            }
            mTvRiseGoodsPrice.setText(orderInfo.getDoubleDecimalString("order_rise_price") + "元");
            mTvRiseTakeWeight.setText(orderInfo.getDoubleDecimalString("order_rise_pay_weight") + orderInfo.getAllString("goods_unit"));
            //装货量
            mTvSendamount.setText(orderInfo.getDoubleDecimalString("goods_weight") + orderInfo.getAllString("goods_unit"));
            //卸货量
            mTvEndamount.setText(orderInfo.getDoubleDecimalString("goods_unload_weight") + orderInfo.getAllString("goods_unit"));
            //小票、
            mIvSendPhoto.setImageUrl(orderInfo.getAllString("load_ticket_img"));
            mIvEndPhoto.setImageUrl(orderInfo.getAllString("unload_ticket_img"));
            GlideImageLoader.getInstance(this).loadVisible(orderInfo.getAllString("load_ticket_img"), mIvSendPhoto);
            GlideImageLoader.getInstance(this).loadVisible(orderInfo.getAllString("unload_ticket_img"), mIvEndPhoto);
            mTvAccountWeight.setText(StringUtils.formatMoney(calcAccountWeight(orderInfo)) + orderInfo.getAllString("goods_unit"));
            mTvLoseWeight.setText(StringUtils.formatMoney(calcLoseWeight(orderInfo)) + orderInfo.getAllString("goods_unit"));
            mTvLoseWeightPrice.setText(StringUtils.formatMoney(calcLoseWeightPrice(orderInfo)) + "元");
            mTvRiseWeight.setText(StringUtils.formatMoney(calcRiseWeight(orderInfo)) + orderInfo.getAllString("goods_unit"));

            if (!orderInfo.getAllString("order_card_code").isEmpty()) {
                mTvCardmoney.setText(orderInfo.getDoubleDecimalString("card_price") + "元");
                mTvCardnumb.setText(orderInfo.getAllString("order_card_code"));
            } else {
                mTvCardmoney.setText("0.00元");
                mTvCardnumb.setText("无预付");
            }
            mTvBankmoney.setText(orderInfo.getDoubleDecimalString("before_pay_price") + "元");
            // The bank card number is shown only in the settled state.
            mTvBanknum.setText(orderInfo.getAllString("bank_card_num"));
            mTvAppendprice.setText(orderInfo.getDoubleDecimalString("append_pay_money") + "元");
            //实际收入
            mTvGatherPrice.setText(StringUtils.formatMoney(calcGatherPrice(orderInfo)) + "元");
            // The paid total below comes straight from cash_price on the server rather than from
            // the calc helpers.
            mTvPayCarriage.setText(StringUtils.formatMoney(calcPayCarriage(orderInfo)) + "元");
            //实付
            mTvAllpaymoney.setText("¥" + orderInfo.getDoubleDecimalString("cash_price"));

        } else if (orderInfo.getInteger("status_id_pri") == 5) {//已取消
            //隐藏字段
            mLlUnloadtime.setVisibility(View.GONE);
            // Cancelled state: only loading data, agreed terms, cancel time and reason are shown;
            // all result rows are hidden.
            mLlUnloadpeople.setVisibility(View.GONE);
            mLlAccounttime.setVisibility(View.GONE);
            mLlAccountpeople.setVisibility(View.GONE);
            mLlCancelTime.setVisibility(View.VISIBLE);
            mLlReason.setVisibility(View.VISIBLE);
            // Hiding the button bar means the button label set below is never clickable in this
            // state.
            mRlButOrder.setVisibility(View.GONE);
            mLlSendamount.setVisibility(View.GONE);
            mLlEndamount.setVisibility(View.GONE);
            mLlSendPhoto.setVisibility(View.GONE);
            mLlEndPhoto.setVisibility(View.GONE);
            mLlAccountWeight.setVisibility(View.GONE);

            mLlLoseWeight.setVisibility(View.GONE);
            mLlLoseWeightPrice.setVisibility(View.GONE);
            mLlRiseWeight.setVisibility(View.GONE);

            mTvLine22Account.setVisibility(View.GONE);
            mLlBanknum.setVisibility(View.GONE);
            mLlGatherPrice.setVisibility(View.GONE);
            mLlPayCarriage.setVisibility(View.GONE);
            mLlAllpaymoney.setVisibility(View.GONE);
            //底部按钮
            mButBlut.setText("完成运送");
            mTvStatueTitle.setText("已取消");
            mIvStatueTitle.setImageResource(R.mipmap.detail_send_icon);
            mTvStatue.setText("【运单已取消】");
            // The header time shows the load time here; the cancel time has its own row.
            mTvStatuetime.setText(orderInfo.getAllString("load_time"));
            mTvOrdernum.setText(orderInfo.getAllString("plan_order_num"));
            mTvPlannum.setText(orderInfo.getAllString("plan_num"));
            mTvPlanname.setText(orderInfo.getAllString("plan_name"));
            mTvCarcood.setText(orderInfo.getAllString("CAR_CODE"));
            mTvDrivername.setText(orderInfo.getAllString("name"));
            mTvPhonenum.setText(orderInfo.getAllString("driver_tel"));
            mTvCartype.setText(orderInfo.getAllString("car_type_name"));
            //装货
            mTvLoadtime.setText(orderInfo.getAllString("create_time"));
            mTvLoadpeoplename.setText(orderInfo.getAllString("create_user_alias") + " （装货业务员）");
            //取消时间和取消原因
            mTvCancelTime.setText(orderInfo.getAllString("cancel_time"));
            // Cancel reason text as stored on the order.
            mTvReason.setText(orderInfo.getAllString("cancel_desc"));
            //运送商品
            mTvGoodsname.setText(orderInfo.getAllString("goods_type_name") + " " + orderInfo.getAllString("order_goods_name"));
            mTvDriverprice.setText(orderInfo.getDoubleDecimalString("order_price") + "元");
            if (orderInfo.getInteger("order_good_gap_type") == 1) {
                mTvLoseDifferAmount.setText(orderInfo.getDoubleDecimalString("order_good_gap") + orderInfo.getAllString("goods_unit"));
            } else if (orderInfo.getInteger("order_good_gap_type") == 2) {
                // As in transit, a percent allowance is shown as the raw percent rather than
                // converted to weight.
                mTvLoseDifferAmount.setText(orderInfo.getDoubleDecimalString("order_good_gap_percent") + "%");
            }
            mTvLoseGoodPrice.setText(orderInfo.getDoubleDecimalString("order_goods_price") + "元");
            if (orderInfo.getInteger("order_rise_type") == 1) {
                mTvRiseDifferAmount.setText(orderInfo.getDoubleDecimalString("order_rise_weight") + orderInfo.getAllString("goods_unit"));
            } else if (orderInfo.getInteger("order_rise_type") == 2) {
                mTvRiseDifferAmount.setText(orderInfo.getDoubleDecimal("order_rise_percent") + "%");
            }
            mTvRiseGoodsPrice.setText(orderInfo.getDoubleDecimalString("order_rise_price") + "元");
            mTvRiseTakeWeight.setText(orderInfo.getDoubleDecimalString("order_rise_pay_weight") + orderInfo.getAllString("goods_unit"));

            if (!orderInfo.getAllString("order_card_code").isEmpty()) {
                mTvCardmoney.setText(orderInfo.getDoubleDecimalString("card_price") + "元");
                mTvCardnumb.setText(orderInfo.getAllString("order_card_code"));
            } else {
                mTvCardmoney.setText("0.00元");
                mTvCardnumb.setText("无预付");
            }
            mTvBankmoney.setText(orderInfo.getDoubleDecimalString("before_pay_price") + "元");
            mTvAppendprice.setText(orderInfo.getDoubleDecimalString("append_pay_money") + "元");

        }

    }

    /**
     * 结算量
     */
    private static double calcAccountWeight(TypedMap<String, Object> order) {
        // Settlement weight. If unloaded ≤ loaded, the unloaded amount counts: 30 loaded, 28
        // unloaded gives 28. If more was unloaded, the loaded amount minus order_rise_pay_weight
        // counts: 30 loaded, 31 unloaded, 0.5 gives 29.5.
        if (order.getDouble("goods_unload_weight") <= order.getDouble("goods_weight")) {
            return order.getDouble("goods_unload_weight");
        } else {

            return order.getDouble("goods_weight") - order.getDouble("order_rise_pay_weight");
        }
    }

    /**
     * 亏吨
     */
    private static double calcLoseWeight(TypedMap<String, Object> order) {
        // Shortage is loaded minus unloaded, floored at 0: 30 and 28 give 2; 30 and 31 give −1,
        // clamped to 0, so a surplus never counts as a shortage.
        double loseWeight = order.getDouble("goods_weight") - order.getDouble("goods_unload_weight");
        if (loseWeight < 0) {
            loseWeight = 0;
        }
        return loseWeight;
    }

    /**
     * 亏吨扣款金额
     */
    private static double calcLoseWeightPrice(TypedMap<String, Object> order) {
        //亏吨扣款
        double loseWeightPrice = 0;
        // The deduction stays 0 when the shortage is within order_good_gap, or when the gap type
        // is neither 1 nor 2, since loseWeight then stays 0.
        double loseWeight = 0;
        //判断一下是否大于亏吨优惠吨位,小于亏吨优惠金额为0
        
        if (calcLoseWeight(order)<=order.getDouble("order_good_gap")){
            // The first test compares the shortage with the fixed order_good_gap for both gap
            // types; only when it is exceeded is the type-specific allowance applied.
            loseWeightPrice = 0;
        }else {
            // Type 1, fixed allowance: shortage 2, gap 0.5, order_goods_price 100 gives (2 − 0.5)
            // × 100 = 150.
            if (order.getInteger("order_good_gap_type") == 1) {
                loseWeight = calcLoseWeight(order) - order.getDouble("order_good_gap");
            } else if (order.getInteger("order_good_gap_type") == 2) {
                //按照比例进行计算
                double minDouble = order.getDouble("goods_weight") * order.getDouble("order_good_gap_percent") / 100;
                // Type 2, percent allowance: loaded 30 with percent 2 allows 0.6, so shortage 2
                // leaves 1.4 and a deduction of 140 at price 100.
                loseWeight = calcLoseWeight(order) - minDouble;
            }
            // A percent allowance larger than the shortage would make the excess negative;
            // clamping keeps the deduction from becoming a credit.
            if (loseWeight < 0) {
                loseWeight = 0;
            }
            // The deduction uses order_goods_price, the goods value per unit, not the freight
            // price order_price.
            loseWeightPrice = loseWeight * order.getDouble("order_goods_price");
        }

        return loseWeightPrice;
    }

    /**
     * 仓差
     */
    private double calcRiseWeight(TypedMap<String, Object> order) {
        // Surplus beyond the allowance, floored at 0. Reads the percent inputs from orderInfo
        // rather than the parameter; bindOrderInfo passes orderInfo, so both are the same map
        // there.
        double riseWeight = 0;
        //超出的量
        if (order.getInteger("order_rise_type") == 1) {
            // Fixed allowance: unloaded 31, loaded 30, order_rise_weight 0.3 gives 31 − 30 − 0.3 =
            // 0.7.
            riseWeight = order.getDouble("goods_unload_weight") - order.getDouble("goods_weight") - order.getDouble("order_rise_weight");
        } else if (order.getInteger("order_rise_type") == 2) {
            // Percent allowance: loaded 30 and percent 1 allow 0.3, so unloaded 31 again gives
            // 0.7.
            double maxDouble = orderInfo.getDouble("goods_weight") * orderInfo.getDouble("order_rise_percent") / 100;
            riseWeight = order.getDouble("goods_unload_weight") - order.getDouble("goods_weight") - maxDouble;
        }
        // A shortage or a surplus within the allowance both yield 0 here; any other rise type also
        // gives 0.
        if (riseWeight < 0) {
            riseWeight = 0;
        }
        return riseWeight;
    }

    /**
     * 实收
     */
    private double calcGatherPrice(TypedMap<String, Object> order) {
        // Net income. Unit price comes from orderInfo while weights come from the parameter.
        // Example: unloaded 28 of 30 at order_price 50 gives 28 × 50 = 1400; minus a 150 deduction
        // gives 1250.
        double price = 0;
        //结算量*单价-亏吨扣款
        price = calcAccountWeight(order) * orderInfo.getDouble("order_price") - calcLoseWeightPrice(order);
        // The result is not clamped, so a deduction larger than the freight gives a negative
        // income.
        return price;
    }

    /**
     * 运费仓差
     */
    private double calcPayCarriage(TypedMap<String, Object> order) {
        // Remaining freight: net income minus the added payment, the cash prepayment and, when a
        // card code exists, the card amount. Example: 1250 − 100 − 200 − 300 = 650. Can go
        // negative, since nothing clamps it.
        double money = 0;
        //运费仓差：实收-追加-预付现金-预付卡
        money = calcGatherPrice(order) - orderInfo.getDouble("append_pay_money") - orderInfo.getDouble("before_pay_price");
        // Same card-code test as the display rows, so card_price is subtracted only when it was
        // shown as a prepayment.
        if (!orderInfo.getAllString("order_card_code").isEmpty()) {
            money = money - orderInfo.getDouble("card_price");
        }
        return money;
    }

    @Override
    protected final void initListener() {
        // ACTION_DIAL opens the dialer with the driver's number filled in but does not place the
        // call; any failure starting it, such as no app to handle the Intent, is caught and
        // reported with a toast.
        mIvMoreIcon.listener = new MySpinnerButton.OnTextClickListener() {
            @Override
            public final void onTextClick() {
                try {
                    Intent phoneIntent = new Intent("android.intent.action.DIAL");
                    phoneIntent.setData(Uri.parse("tel:" + orderInfo.getAllString("driver_tel")));
                    startActivity(phoneIntent);
                } catch (Exception e) {
                    showToast("拨号失败！");
                }
            }
        };
    }

    /**
     * Adds nothing beyond the base class.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The four click targets are the wrapper layouts, not the inner text views. Every branch reads
     * orderInfo, so all four assume the order has been bound.
     */
    @OnClick({R.id.but_blut_layout, R.id.but_after_layout, R.id.rl_path_layout, R.id.but_openetc_layout})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.but_blut_layout:
                // The bottom button's action is decided by its current text, set per status in
                // bindOrderInfo; an unmatched text does nothing.
                String butText = ViewTextExtractor.getText(mButBlut);
                switch (butText) {
                    case "完成运送":
                        // In transit: the order goes as JSON to the verification screen to record
                        // completion.
                        OrderVerifyActivity.start(OrderDetailActivity.this, new Gson().toJson(orderInfo));
                        break;
                    case "运单结算":
                        // Awaiting settlement: the order goes as JSON to the settlement
                        // confirmation screen.
                        OrderAccoundAffirmActivity.start(OrderDetailActivity.this, new Gson().toJson(orderInfo));
                        break;
                    case "物流跟踪":
                        // Settled: route tracking needs only the order and car ids.
                        OrderTailActivity.start(OrderDetailActivity.this, orderInfo.getInteger("order_id"), orderInfo.getInteger("CAR_ID"));
                        break;

                }
                break;
            case R.id.rl_path_layout:
            case R.id.but_after_layout:
                // The path row and the secondary button open tracking for every state except
                // cancelled (status_id_pri 5).
                if (orderInfo.getInteger("status_id_pri") != 5) {
                    OrderTailActivity.start(OrderDetailActivity.this, orderInfo.getInteger("order_id"), orderInfo.getInteger("CAR_ID"));
                }
                break;
            case R.id.but_openetc_layout:
                // Looks up ETC data by plate number; only on a successful response does the
                // receipt screen open.
                String carCode = orderInfo.getAllString("CAR_CODE");
                HashMap<String, Object> params = new HashMap<>();
                // plateColor is sent as the fixed value 1 together with the plate number.
                params.put("plateColor", 1);
                params.put("plateNum", carCode);
                // The parameter map is serialized to JSON and passed through ParamEncryptor as the
                // single "par" query parameter.
                OkGo.<ApiResponse2>get("https://api.example/app/billing/findetc")
                        .params("par", ParamEncryptor.encrypt(new Gson().toJson(params)))
                        .execute(new StatusDialogCallback<ApiResponse2>(OrderDetailActivity.this, false) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onCodeError(int code, String msg) {
                        super.onCodeError(code, msg);
                        showToast(msg);
                    }

                    @Override
                    public void onErrorMessage(String msg) {
                        showToast(msg);
                    }

                    @Override
                    public void onDataSuccess(Response<ApiResponse2> response, String msg) {
                        // The receipt screen receives the order shown here, orderInfo, as
                        // JSON.
                        CreatReceiptActivity.launch(OrderDetailActivity.this, new Gson().toJson(orderInfo));
                    }
                });
                break;
        }
    }

    /**
     * Runs on the main thread, so finish() is called from the UI thread. Only a ValueParam with
     * code 120 closes this screen; other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ValueParam event) {
        if (event.code == 120) {
            finish();
        }
    }


    /**
     * Unregistering here pairs with the register call in initView, so EventBus drops its reference
     * to this activity once it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销订阅者
        EventBus.getDefault().unregister(this);

    }


    /**
     * data must be the order map as JSON; initView parses it under the "orderHashMap" key.
     */
    public static void start(Activity activity, String data) {
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        intent.putExtra("orderHashMap", data);
        activity.startActivity(intent);
    }

    /**
     * Opens the screen with only the order number; initView then finds no map, and initData
     * queries the server by plan_order_num.
     */
    public static void startByOrderNum(String orderNum, Activity activity) {
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        intent.putExtra("orderNum", orderNum);
        activity.startActivity(intent);
    }
}
