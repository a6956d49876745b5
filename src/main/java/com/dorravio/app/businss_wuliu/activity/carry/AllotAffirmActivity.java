/*
 * Lets a user confirm sending a waybill for one plan to one driver and vehicle, with an optional
 * fuel-card number, an optional cash prepayment and an editable extra charge. initData takes the
 * driver id, plate and plan id from one of two sources: a JSON person map plus a plan id extra, or
 * a stored notification. loadData then relies on that plan id: it queries the plan, fills the
 * screen and keeps the first row in planInfo. The sure button checks planInfo and the inputs,
 * encrypts the order as JSON and posts it. On success it updates the notification record, shows a
 * dialog that closes the screen, and posts an EventBus event.
 */
package com.dorravio.app.businss_wuliu.activity.carry;

import android.app.Activity;
import android.content.Intent;
import android.text.InputFilter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.push.NotificationBean;
import com.dorravio.app.businss_wuliu.push.NotificationDBUtil;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.net.callback.StatusCallback;
import com.dorravio.app.common.filter.DecimalFilter;
import com.dorravio.app.common.net.callback.StatusDialogCallback;
import com.dorravio.app.common.d.config.UserSession;
import com.dorravio.app.common.d.config.JsonUtil;
import com.dorravio.app.common.d.config.ParamEncryptor;
import com.dorravio.app.common.d.config.param.ValueParam;
import com.dorravio.app.common.d.entity.QueryBuilder;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.dorravio.app.common.d.model.TypedMap;
import com.dorravio.app.common.d.net.SessionManager;
import com.dorravio.app.common.util.TextJustifier;
import com.dorravio.app.common.util.ToolbarUtils;
import com.dorravio.app.common.util.ViewTextExtractor;
import com.dorravio.app.common.widget.CommonToolbar;
import com.dorravio.app.common.widget.ConfirmDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AllotAffirmActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.toolbar_plan)
    CommonToolbar toolbarPlan;
    @BindView(R.id.tv_sendaddress_plan)
    TextView mTvSendaddress;
    @BindView(R.id.tv_contacttype_plan)
    TextView mSendAddress;
    @BindView(R.id.tv_endaddress_plan)
    TextView mTvEndaddress;
    @BindView(R.id.tv_endcontacttype_plan)
    TextView mEndAddress;
    @BindView(R.id.tv_plannum_layout)
    TextView mTvPlannum;
    @BindView(R.id.tv_goodsname_layout)
    TextView mTvGoodsname;
    @BindView(R.id.tv_carcoodt_layout)
    TextView mTvCarCoodT;
    @BindView(R.id.tv_carcood_layout)
    TextView mTvCarCood;
    @BindView(R.id.tv_driverprice_layout)
    TextView mTvDriverprice;
    @BindView(R.id.tv_losedifferamount_layout)
    TextView mTvLoseDifferAmount;
    @BindView(R.id.tv_losegoodsprice_layout)
    TextView mTvLoseGoodsPrice;
    @BindView(R.id.tv_risedifferamount_layout)
    TextView mTvRiseDifferAmount;
    @BindView(R.id.tv_risegoodsprice_layout)
    TextView mTvRiseGoodsPrice;
    @BindView(R.id.tv_risetakeweight_layout)
    TextView mTvRiseTakeWeight;
    @BindView(R.id.cb_iscardmoney_layout)
    CheckBox mIsCardMoney;
    @BindView(R.id.rl_cardnum_layout)
    RelativeLayout mRlCardNum;
    @BindView(R.id.ll_cardpayprice_layout)
    LinearLayout mLlCardPayPrice;
    @BindView(R.id.et_cardnum_layout)
    EditText mEtCardNum;
    @BindView(R.id.tv_cardpayprice_layout)
    TextView mTvCardPrice;
    @BindView(R.id.cb_ispaymentmoney_layout)
    CheckBox mIsPapMentMoney;
    @BindView(R.id.rl_paymentmoney_layout)
    RelativeLayout mRlPayMentMoney;
    @BindView(R.id.et_paymentmoney_layout)
    EditText mEtPayMentMoney;
    @BindView(R.id.et_appendprice_layout)
    EditText mEtAppendprice;

    /**
     * Empty until initData finds a driver id; the sure button refuses to submit while it is still
     * empty.
     */
    String customId = "";
    /**
     * Empty until initData finds a plate; empty after initData means neither start path supplied
     * one.
     */
    String carCode = "";
    /**
     * Zero means no usable plan id, so loadData sends no query and shows an error toast instead.
     */
    int planId;

    /**
     * First row of the plan query; stays null until that query returns rows, and the sure button
     * checks for null before building the order.
     */
    TypedMap<String, Object> planInfo;
    /**
     * Parsed from the "personmap" JSON extra; null when the screen is opened from a notification.
     */
    TypedMap<String, Object> personMap;

    /**
     * Set only by startByNotification; when present, its stored record is updated on close and on
     * a successful submit.
     */
    NotificationBean notificationBean;
    NotificationDBUtil notificationDBUtil;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_allot_affirm;
    }

    @Override
    public final void initData() {
        ToolbarUtils.setupToolbar(this, findViewById(R.id.toolbar_plan));
        notificationDBUtil = new NotificationDBUtil(this);
        // The prepayment and extra-charge fields get the same DecimalFilter, so both accept input
        // under the same decimal rules.
        mEtPayMentMoney.setFilters(new InputFilter[]{new DecimalFilter(999999.99, 1)});
        mEtAppendprice.setFilters(new InputFilter[]{new DecimalFilter(999999.99, 1)});
        mTvCarCoodT.setText(TextJustifier.justifyText("车牌号",4));

        Type type = new TypeToken<TypedMap<String, Object>>(){}.getType();
        // The TypeToken gives Gson the full generic type, so the JSON is read back as a TypedMap
        // of String to Object.
        personMap = (TypedMap<String, Object>) JsonUtil.fromJson(getIntent().getStringExtra("personmap"), type);
        notificationBean = (NotificationBean) getIntent().getSerializableExtra("notificationbean");
        // The person map wins over the notification; if both are missing, all three fields keep
        // their defaults and the empty plate below triggers the toast.
        if(personMap != null) {
            customId = personMap.getAllString("customID");
            carCode = personMap.getAllString("carCode");
            planId = getIntent().getIntExtra("planid", 0);
        }else if(notificationBean != null){
            customId = notificationBean.getCustomId();
            carCode = notificationBean.getCarCode();
            // The notification holds the plan id as text. "17" becomes 17, while a non-numeric or
            // null value throws and is caught, leaving 0 so loadData skips the query.
            try{
                planId = Integer.valueOf(notificationBean.getPlanId());
            }catch (Exception ex){
                planId = 0;
            }

        }
        if(!carCode.isEmpty()) {
            mTvCarCood.setText(carCode);
        }else{
            showToast("个人信息获取失败，请重试！");
        }
    }


    @Override
    public final void loadData() {
        // Only a non-zero plan id from initData reaches the server.
        if(planId != 0) {
            QueryBuilder query = SessionManager.getInstance().newRequest(415, true);
            try {
                // Any exception thrown while building the filter is only printed, and the request
                // below is still sent with whatever the query holds.
                query.where("plan_id_pri").equal(planId).setStart(0).setLength(-1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The built query string goes out as the single "q" form parameter, and the callback
            // expects a list of plan rows.
            OkGo.<ApiResponse2<List<TypedMap<String, Object>>>>post("https://api.example/app/query")
                    .params("q", query.getQuery())
                    .execute(new StatusCallback<ApiResponse2<List<TypedMap<String, Object>>>>(this, true) {
                @Override
                public void onCodeError(int status, String message) {
                    super.onCodeError(status, message);
                    AllotAffirmActivity.this.showToast(message);
                }

                @Override
                public void onErrorMessage(String message) {
                    super.onErrorMessage(message);

                }

                @Override
                public void onEmptyData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String message) {
                    super.onEmptyData(response, message);
                    AllotAffirmActivity.this.showToast("暂无数据");
                }

                @Override
                public void onListData(Response<ApiResponse2<List<TypedMap<String, Object>>>> response, String message) {
                    // Only the first row is used. An empty or null list shows an error toast and
                    // leaves planInfo null, which blocks submitting.
                    List<TypedMap<String, Object>> vo = response.body().getData();
                    if (vo != null && vo.size() > 0) {
                        TypedMap<String, Object> map = vo.get(0);
                        planInfo = map;
                        //plan信息
                        mTvPlannum.setText(map.getAllString("plan_num"));
                        mTvGoodsname.setText(map.getAllString("type_name") + " " + map.getAllString("plan_goods_name"));
                        mTvDriverprice.setText(map.getDoubleDecimalString("transport_price") + "元");
                        // Gap type 1 shows an absolute amount with the goods unit, for example
                        // 2.00 and "t" give "2.00t". Type 2 shows a percentage, for example "0.5"
                        // gives "0.5%". Any other value leaves the text untouched.
                        if(map.getInteger("good_gap_type") == 1){
                            mTvLoseDifferAmount.setText(map.getDoubleDecimalString("good_gap") + map.getAllString("goods_unit"));
                        }else if(map.getInteger("good_gap_type") == 2){
                            mTvLoseDifferAmount.setText(map.getAllString("good_gap_percent") + "%");
                        }
                        mTvLoseGoodsPrice.setText(map.getDoubleDecimalString("goods_price") + "元");
                        // The rise amount follows the same rule as the loss gap: type 1 shows an
                        // amount with the unit, type 2 shows a percentage.
                        if(map.getInteger("good_rise_type") == 1){
                            mTvRiseDifferAmount.setText(map.getDoubleDecimalString("good_rise_weight") + map.getAllString("goods_unit"));
                        }else if(map.getInteger("good_rise_type") == 2){
                            mTvRiseDifferAmount.setText(map.getAllString("good_rise_percent") + "%");
                        }
                        mTvRiseGoodsPrice.setText(map.getDoubleDecimalString("good_rise_price") + "元");
                        mTvRiseTakeWeight.setText(map.getDoubleDecimalString("good_rise_pay_weight") + map.getAllString("goods_unit"));
                        mTvCardPrice.setText(map.getAllString("plan_card_money") + "元");
                        // Fills the extra-charge field with the plan's value; whatever the user
                        // leaves here is sent as "append" on submit.
                        mEtAppendprice.setText(map.getDoubleDecimalString("append_pay_money"));

                        // Loading address block: region names, then the street address, then the
                        // contact name and phone, each group on its own line.
                        mSendAddress.setText(map.getAllString("province_name_load") + "  " +
                                                map.getAllString("city_name_load") + "  " +
                                                map.getAllString("county_name_load") +"\n" +
                                                map.getAllString("load_address") +"\n" +
                                                map.getAllString("loader_name") +"   " + map.getAllString("loader_tel"));

                        // The view tags hold the loading and unloading address references next to
                        // the displayed text.
                        mSendAddress.setTag(map.get("load_address_ref"));
                        mEndAddress.setText(map.getAllString("province_name_unload") + "  " +
                                                    map.getAllString("city_name_unload") + "  " +
                                                    map.getAllString("county_name_unload") +"\n" +
                                                    map.getAllString("unload_address") +"\n" +
                                                    map.getAllString("unloader_name") +"   " + map.getAllString("unloader_tel"));

                        mEndAddress.setTag(map.get("unload_address_id_pri"));
                    } else {
                        AllotAffirmActivity.this.showToast("计划查询错误，请稍后重试");
                    }
                }
            });
        }else{
            showToast("计划信息查询错误，请稍后重试！");
        }
    }

    @Override
    protected final void setListeners() {
        mIsCardMoney.setOnCheckedChangeListener(this);
        mIsPapMentMoney.setOnCheckedChangeListener(this);
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The card checkbox shows or hides both the card-number row and the card-amount row, while
        // the prepayment checkbox controls only its own row. Hiding a row does not clear its text;
        // submit ignores that text while the box is unchecked.
        switch (buttonView.getId()){
            case R.id.cb_iscardmoney_layout:
                if(isChecked){
                    mRlCardNum.setVisibility(View.VISIBLE);
                    mLlCardPayPrice.setVisibility(View.VISIBLE);
                }else{
                    mRlCardNum.setVisibility(View.GONE);
                    mLlCardPayPrice.setVisibility(View.GONE);
                }
                break;
            case R.id.cb_ispaymentmoney_layout:
                if(isChecked){
                    mRlPayMentMoney.setVisibility(View.VISIBLE);
                }else{
                    mRlPayMentMoney.setVisibility(View.GONE);
                }
                break;
        }
    }

    @OnClick({R.id.tv_close, R.id.tv_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_close:
                // Closing updates the notification record the same way a successful submit does,
                // before the screen finishes.
                if(notificationBean != null){
                    notificationDBUtil.updataOrder(notificationBean.getId());
                }
                finish();
                break;
            case R.id.tv_sure:
                // Checks run in this order and stop at the first failure: plan loaded, driver id
                // present, card number entered if its box is checked, prepayment entered if its
                // box is checked.
                if(planInfo == null){
                    showToast("计划信息错误，请退出重试");
                    break;
                }
                if(customId.isEmpty()){
                    showToast("司机信息错误，请退出重试");
                    break;
                }
                if(mIsCardMoney.isChecked() && ViewTextExtractor.getText(mEtCardNum).isEmpty()){
                    showToast("请输入油气卡卡号");
                    break;
                }
                if(mIsPapMentMoney.isChecked() && ViewTextExtractor.getText(mEtPayMentMoney).isEmpty()){
                    showToast("请输入现金预付金额");
                    break;
                }
                // The plan id sent comes from the loaded row's plan_id_pri, not from the planId
                // field. The "code" and "before" keys are added only when their boxes are checked
                // and filled.
                Map<String, Object> map = new HashMap<>();
                map.put("custom", customId);
                map.put("plan", planInfo.getInteger("plan_id_pri"));
                map.put("user", UserSession.getUserId());
                map.put("append", ViewTextExtractor.getText(mEtAppendprice));
                if(mIsCardMoney.isChecked() && !ViewTextExtractor.getText(mEtCardNum).isEmpty()){
                    map.put("code", ViewTextExtractor.getText(mEtCardNum));
                }
                if(mIsPapMentMoney.isChecked() && !ViewTextExtractor.getText(mEtPayMentMoney).isEmpty()){
                    map.put("before", ViewTextExtractor.getText(mEtPayMentMoney));
                }
                // The whole order map is turned into JSON, encrypted by ParamEncryptor and posted
                // as the single "par" parameter.
                String encText = ParamEncryptor.encrypt(new Gson().toJson(map));
                OkGo.<ApiResponse2<Object>>post("https://api.example/logistics/plan/order/add")
                        .params("par", encText)
                        .execute(new StatusDialogCallback<ApiResponse2<Object>>(this, true) {
                    @Override
                    public void onCodeError(int status, String message) {
                        super.onCodeError(status, message);
                    }

                    @Override
                    public void onDataSuccess(Response<ApiResponse2<Object>> response, String message) {
                        // The notification record is updated only after the server reports
                        // success, so a failed submit leaves it unchanged.
                        if(notificationBean != null){
                            notificationDBUtil.updataOrder(notificationBean.getId());
                        }
                        ConfirmDialog dialog = new ConfirmDialog(AllotAffirmActivity.this);
                        dialog.cancelText = "取消";
                        dialog.confirmText = "我知道了";
                        dialog.message = "运单派发成功";
                        // The listener ignores which button was pressed, so both dialog buttons
                        // finish the screen.
                        dialog.listener = (dlg, confirm) -> {AllotAffirmActivity.this.finish();};
                        dialog.show();
                        // Posts ValueParam(120) on the default EventBus so subscribers elsewhere
                        // can react to the new waybill.
                        EventBus.getDefault().post(new ValueParam(120));
                    }
                });
                break;
        }
    }

    /**
     * personMap must be a JSON string that initData can parse into a TypedMap with customID and
     * carCode entries.
     */
    public static void startByPlan(Activity activity, int planId, String personMap) {
        Intent intent = new Intent(activity, AllotAffirmActivity.class);
        intent.putExtra("planid", planId);
        intent.putExtra("personmap", personMap);
        activity.startActivity(intent);
    }
    /**
     * The bean travels as a Serializable extra and is read back with getSerializableExtra in
     * initData.
     */
    public static void startByNotification(Activity activity,NotificationBean bean) {
        Intent intent = new Intent(activity, AllotAffirmActivity.class);
        intent.putExtra("notificationbean", bean);
        activity.startActivity(intent);
    }
}
