/*
 * Screen for filling in a new waybill: it collects the load and unload addresses, a vehicle,
 * driver details, goods weight and a card and/or bank payment split, then hands two JSON maps to
 * AffirmMessageActivity. Addresses and the vehicle arrive through onActivityResult, which stores
 * address ids as view tags and the chosen vehicle in carInfo. onViewClicked later reads those tags
 * and carInfo back. initData creates orderParams and parses planInfo. initStatusBar only fills the
 * plan fields once planInfo is set, and the result handler and the next button write into
 * orderParams, so all of them depend on initData having run. Text watchers keep goodsMoney,
 * bankMoney and the total label in step with the two amount fields, and an EventBus subscription
 * lets another screen close this one.
 */
package com.dorravio.app.businss_wuliu.activity.carry;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.activity.finance.order.AffirmMessageActivity;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.d.config.UserSession;
import com.dorravio.app.common.d.config.JsonUtil;
import com.dorravio.app.common.d.config.param.ValueParam;
import com.dorravio.app.common.d.model.TypedMap;
import com.dorravio.app.common.filter.DecimalFilter;
import com.dorravio.app.common.util.Permissions;
import com.dorravio.app.common.util.StringUtils;
import com.dorravio.app.common.util.TextJustifier;
import com.dorravio.app.common.util.ToolbarUtils;
import com.dorravio.app.common.util.ViewTextExtractor;
import com.dorravio.app.common.view.EditTextPhone;
import com.dorravio.app.common.widget.CommonToolbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 创建运单
 */

public class CreatOrderActivity extends BaseActivity {
    @BindView(R.id.toolbar_order)
    CommonToolbar toolbarOrder;
    @BindView(R.id.tv_cartitle_order)
    TextView mCarTypeTitle;
    /**
     * Shows the chosen load address; its tag holds the address id (load_address_id_pri) set in
     * onActivityResult, and a null tag means no load address has been chosen yet.
     */
    @BindView(R.id.tv_sendaddress_order)
    TextView mSendAddress;
    @BindView(R.id.tv_contacttype_order)
    TextView mSendConstanttype;
    /**
     * Unload counterpart of mSendAddress; its tag holds unload_address_id_pri once an unload
     * address result has arrived.
     */
    @BindView(R.id.tv_endaddress_order)
    TextView mEndAddress;
    @BindView(R.id.tv_endcontacttype_order)
    TextView mEndContanttype;
    @BindView(R.id.tv_cartype_order)
    TextView mCarType;
    /**
     * Phone entry; getPhoneText() rather than the raw text is what goes into both outgoing maps.
     */
    @BindView(R.id.et_phonenum_order)
    EditTextPhone mEtPhoneNum;
    @BindView(R.id.tv_carcood_order)
    TextView mCarCood;
    @BindView(R.id.et_name_order)
    EditText mName;
    @BindView(R.id.tv_planname_order)
    TextView mPlanName;
    @BindView(R.id.et_goodsname_order)
    EditText mGoodName;
    @BindView(R.id.et_weight_order)
    EditText mGoodWeight;
    @BindView(R.id.rg_agree_id)
    RadioGroup radioGroup;
    @BindView(R.id.ll_cardaccount)
    LinearLayout mLlCardAcount;
    @BindView(R.id.ll_bankaccount)
    LinearLayout mLlBankAccount;

    //卡号、金额、账号、金额
    @BindView(R.id.et_cardnum3_layout)
    EditText mEtCardNum;
    @BindView(R.id.et_goodsmoney_layout)
    EditText mEtGoodsMoney;
    @BindView(R.id.et_banknum_layout3)
    EditText mEtBankNum;
    @BindView(R.id.et_bankmoney_layout3)
    EditText mEtBankMoney;

    //总金额
    @BindView(R.id.tv_allmoney_account)
    TextView mTvAllMoney;
    @BindView(R.id.tv_cardmoney_transaction)
    TextView mTvCardTit;
    @BindView(R.id.tv_tbankmoney_layout3)
    TextView mTvBankTit;

    /**
     * Gson type for TypedMap<String,Object>, reused for every JSON extra this screen parses.
     */
    Type typeToken;
    /**
     * Vehicle picked through the 9090 result; it stays null until then, which the next button
     * checks before building the request.
     */
    TypedMap<String, Object> carInfo;
    /**
     * Plan parsed from the planHashMap intent extra; its plan_id_pri becomes the plan field of the
     * request.
     */
    TypedMap<String, Object> planInfo;
    /**
     * Last parsed values of the card and bank amount fields, 0.00 when a field is empty or
     * unparseable; each watcher reads the other's value to compute the total.
     */
    double goodsMoney = 0.00;
    double bankMoney = 0.00;

    /**
     * Display texts for the confirmation screen, filled in stages: plan name at startup, contact
     * name and phone per address result, and the rest on next.
     */
    TypedMap orderParams;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_creat_order;
    }

    @Override
    public final void initStatusBar() {
        ToolbarUtils.setupToolbar(this, findViewById(R.id.toolbar_order));

        // The block is skipped while planInfo is null, so the plan name and goods name stay as
        // laid out.
        if(planInfo != null) {
            mPlanName.setText(planInfo.getAllString("plan_name"));
            // Goods name is prefilled as type name, a space, then the plan's goods name; the field
            // stays editable.
            mGoodName.setText(planInfo.getAllString("type_name") + " " + planInfo.getAllString("plan_goods_name"));
            orderParams.put("plan_name", planInfo.getAllString("plan_name"));
        }
    }

    @Override
    public final void initData() {
        // ADJUST_PAN pans the window so the focused field stays visible above the keyboard instead
        // of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Paired with the unregister in onDestroy; without this call the Event method would never
        // receive ValueParam posts.
        EventBus.getDefault().register(this);
        typeToken = new TypeToken<TypedMap<String,Object>>() {
        }.getType();
        planInfo = (TypedMap<String, Object>) JsonUtil.fromJson(getIntent().getStringExtra("planHashMap"),typeToken);
        // Created only here, so every later write into orderParams relies on initData having run.
        orderParams = new TypedMap();

        mTvCardTit.setText(TextJustifier.justifyText("金额", 4));
        mTvBankTit.setText(TextJustifier.justifyText("金额", 4));

        // Weight and both amount fields get a DecimalFilter; the two amount filters are rebuilt by
        // the watchers below whenever the other amount changes.
        mGoodWeight.setFilters(new InputFilter[]{new DecimalFilter(99999.99,1)});
        mEtGoodsMoney.setFilters(new InputFilter[]{new DecimalFilter(999999.99,1)});
        mEtBankMoney.setFilters(new InputFilter[]{new DecimalFilter(999999.99,1)});
        List<String> premiss = new ArrayList<>();
        premiss.add(Permissions.READ_CONTACTS);
        premiss.add(Permissions.WRITE_CONTACTS);
        premiss.add(Permissions.CALL_PHONE);
        checkPermissions(premiss);
    }

    @Override
    protected final void initListeners(){
        // Switching payment mode first clears both amounts, which fires their watchers and resets
        // goodsMoney and bankMoney to 0.00, so the total never keeps an amount from a hidden
        // section; then only the sections for the chosen mode are shown.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(RadioGroup radioGroup, int i) {
                if(i == R.id.rb_cardandmoney){
                    mEtGoodsMoney.setText("");
                    mEtBankMoney.setText("");
                    mLlCardAcount.setVisibility(View.VISIBLE);
                    mLlBankAccount.setVisibility(View.VISIBLE);
                }else if(i == R.id.rb_card){
                    mEtGoodsMoney.setText("");
                    mEtBankMoney.setText("");
                    mLlCardAcount.setVisibility(View.VISIBLE);
                    mLlBankAccount.setVisibility(View.GONE);
                }else if(i == R.id.rb_money){
                    mEtGoodsMoney.setText("");
                    mEtBankMoney.setText("");
                    mLlCardAcount.setVisibility(View.GONE);
                    mLlBankAccount.setVisibility(View.VISIBLE);
                }
            }
        });

        mEtGoodsMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public final void afterTextChanged(Editable editable) {

                try {
                    // An empty field, or a partial entry such as ".", throws NumberFormatException
                    // and is treated as 0.00.
                    goodsMoney = Double.valueOf(editable.toString());
                } catch (Exception e){
                    e.printStackTrace();
                    goodsMoney = 0.00;
                }
                // Caps the bank field at what remains of 999999.99 after the card amount, e.g. a
                // card amount of 200000 leaves 799999.99 for the bank field.
                mEtBankMoney.setFilters(new InputFilter[]{new DecimalFilter(StringUtils.roundMoneyToDouble(999999.99 - goodsMoney),1)});
                // The total is recomputed from both cached values, so it still includes the bank
                // amount even though only the card field changed.
                mTvAllMoney.setText(StringUtils.formatMoney(goodsMoney + bankMoney));
            }
        });

        mEtBankMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public final void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public final void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public final void afterTextChanged(Editable editable) {
                try {
                    bankMoney = Double.valueOf(editable.toString());
                } catch (Exception e){
                    e.printStackTrace();
                    bankMoney = 0.00;
                }
                // Mirror of the card watcher: the card field's cap becomes 999999.99 minus the
                // bank amount.
                mEtGoodsMoney.setFilters(new InputFilter[]{new DecimalFilter(StringUtils.roundMoneyToDouble(999999.99 - bankMoney),1)});
                mTvAllMoney.setText(StringUtils.formatMoney(goodsMoney + bankMoney));

            }
        });
    }

    /**
     * Handles every bound click. The address rows, address pickers and vehicle search open other
     * screens, while tv_next validates the form and moves on to confirmation.
     */
    @OnClick({R.id.tv_send_openaddress, R.id.tv_end_openaddress, R.id.rl_send_order, R.id.rl_end_order, R.id.tv_next,R.id.tv_search_store})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_send_openaddress:
                // Both pickers use request code 4567 and differ only in the third argument, 0 here
                // and 1 below; the result's isSend extra decides which row gets filled.
                AddressListActivity.startForResult(CreatOrderActivity.this, 4567, 0);
                break;
            case R.id.tv_end_openaddress:
                AddressListActivity.startForResult(CreatOrderActivity.this, 4567, 1);
                break;
            case R.id.rl_send_order:
                // Without a tag no address has been chosen, so the form opens without an id;
                // otherwise the chosen id is passed along, and the cast requires the tag to be an
                // Integer.
                if(mSendAddress.getTag() == null){
                    CreatAddressActivity.startForResult(CreatOrderActivity.this, false);
                }else{
                    CreatAddressActivity.startForResultWithAddressId(CreatOrderActivity.this, false, (int)mSendAddress.getTag() );
                }
                break;
            case R.id.rl_end_order:
                if(mEndAddress.getTag() == null){
                    CreatAddressActivity.startForResult(CreatOrderActivity.this, true);
                }else{
                    CreatAddressActivity.startForResultWithAddressId(CreatOrderActivity.this, true, (int)mEndAddress.getTag() );
                }
                break;

            // Checks run in a fixed order, and the first failure shows a toast and returns, so
            // only one problem is reported per tap.
            case R.id.tv_next:
                if(mSendAddress.getTag() == null){
                    showToast("请选择发货地址");
                    return;
                }

                if(mEndAddress.getTag() == null){
                    showToast("请选择收货地址");
                    return;
                }

                if(ViewTextExtractor.getText(mGoodName).isEmpty()){
                    showToast("请输入运单的货物名称");
                    return;
                }

                if(ViewTextExtractor.getText(mGoodWeight).isEmpty()){
                    showToast("请输入重量");
                    return;
                }

                // Weight must be above zero; a value such as 0.00 passes the empty check but stops
                // here.
                if(Double.parseDouble(ViewTextExtractor.getText(mGoodWeight)) <= 0){
                    showToast("重量不能为0");
                    return;
                }

                // carInfo is only set by a vehicle result, so the order cannot proceed until a
                // vehicle has been chosen.
                if(carInfo == null){
                    showToast("请选择车辆重试");
                    return;
                }

                if(ViewTextExtractor.getText(mEtPhoneNum).isEmpty()){
                    showToast("请输入联系手机号");
                    return;
                }

                if(ViewTextExtractor.getText(mName).isEmpty()){
                    showToast("请输入姓名");
                    return;
                }

                // Only the sections shown for the checked payment mode are validated, each needing
                // an amount above zero and a number. If no button is checked, the id is -1, no
                // case matches and no payment checks run.
                switch (radioGroup.getCheckedRadioButtonId()){
                    case R.id.rb_card:
                        if(ViewTextExtractor.getText(mEtGoodsMoney).isEmpty()){
                            showToast("请输入气卡充值金额");
                            return;
                        }

                        if(Double.parseDouble(ViewTextExtractor.getText(mEtGoodsMoney)) <= 0){
                            showToast("油气卡金额不能为0");
                            return;
                        }

                        if(ViewTextExtractor.getText(mEtCardNum).isEmpty()){
                            showToast("请输气卡充值卡号");
                            return;
                        }

                        break;

                    case R.id.rb_money:
                        if(ViewTextExtractor.getText(mEtBankMoney).isEmpty()){
                            showToast("请输入银行卡充值金额");
                            return;
                        }

                        if(Double.parseDouble(ViewTextExtractor.getText(mEtBankMoney)) <= 0){
                            showToast("银行卡金额不能为0");
                            return;
                        }

                        if(ViewTextExtractor.getText(mEtBankNum).isEmpty()){
                            showToast("请输银行卡卡号");
                            return;
                        }
                        break;

                    case R.id.rb_cardandmoney:
                        if(ViewTextExtractor.getText(mEtGoodsMoney).isEmpty()){
                            showToast("请输入气卡充值金额");
                            return;
                        }

                        if(Double.parseDouble(ViewTextExtractor.getText(mEtGoodsMoney)) <= 0){
                            showToast("油气卡金额不能为0");
                            return;
                        }

                        if(ViewTextExtractor.getText(mEtCardNum).isEmpty()){
                            showToast("请输气卡充值卡号");
                            return;
                        }

                        if(ViewTextExtractor.getText(mEtBankMoney).isEmpty()){
                            showToast("请输入银行卡充值金额");
                            return;
                        }

                        if(Double.parseDouble(ViewTextExtractor.getText(mEtBankMoney)) <= 0){
                            showToast("银行卡金额不能为0");
                            return;
                        }

                        if(ViewTextExtractor.getText(mEtBankNum).isEmpty()){
                            showToast("请输银行卡卡号");
                            return;
                        }
                        break;
                }

                // Request map of ids and numbers, serialized to JSON for the confirmation screen.
                Map<String, Object> params = new HashMap();
                params.put("load", mSendAddress.getTag());
                params.put("unload", mEndAddress.getTag());
                params.put("weight", Double.valueOf(ViewTextExtractor.getText(mGoodWeight)));
                // The price is the total label parsed back to a double; e.g. card 200 and bank 50
                // give 250 when the label holds a plain decimal.
                params.put("price", Double.valueOf(ViewTextExtractor.getText(mTvAllMoney)));

                params.put("groupCar", carInfo.get("MANAGER_ID"));  //车队id
                params.put("phone", mEtPhoneNum.getPhoneText());
                params.put("code", ViewTextExtractor.getText(mCarCood));
                params.put("goods", ViewTextExtractor.getText(mGoodName));
                params.put("driver", ViewTextExtractor.getText(mName));


                // Payment type code per mode: card only sends 3, card plus bank sends 1 and bank
                // only sends 2; each mode adds only the amount and number fields of its own
                // sections.
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.rb_card:
                        params.put("pay", 3);
                        params.put("cardPrice", Double.valueOf(ViewTextExtractor.getText(mEtGoodsMoney)));
                        params.put("card", ViewTextExtractor.getText(mEtCardNum));
                        break;
                    case R.id.rb_cardandmoney:
                        params.put("pay", 1);
                        params.put("cardPrice", Double.valueOf(ViewTextExtractor.getText(mEtGoodsMoney)));
                        params.put("card", ViewTextExtractor.getText(mEtCardNum));
                        params.put("payPrice", Double.valueOf(ViewTextExtractor.getText(mEtBankMoney)));
                        params.put("bank", ViewTextExtractor.getText(mEtBankNum));
                        break;
                    case R.id.rb_money:
                        params.put("pay", 2);
                        params.put("payPrice", Double.valueOf(ViewTextExtractor.getText(mEtBankMoney)));
                        params.put("bank", ViewTextExtractor.getText(mEtBankNum));
                        break;
                }

                // plan reads planInfo directly, so this path expects the planHashMap extra to have
                // produced a map.
                params.put("group", UserSession.getGroupId());
                params.put("car", carInfo.get("CAR_ID_REF"));
                params.put("plan", planInfo.get("plan_id_pri"));
                params.put("orderCar", carInfo.get("BINDING_ID"));
                params.put("user",UserSession.getUserId());


                // orderParams carries the visible texts rather than ids, alongside the plan name
                // and contact details stored earlier.
                orderParams.put("load", ViewTextExtractor.getText(mSendAddress));
                orderParams.put("unload", ViewTextExtractor.getText(mEndAddress));
                orderParams.put("goods", ViewTextExtractor.getText(mGoodName));
                orderParams.put("weight", ViewTextExtractor.getText(mGoodWeight));
                orderParams.put("code", ViewTextExtractor.getText(mCarCood));
                orderParams.put("driver", ViewTextExtractor.getText(mName));
                orderParams.put("phone", mEtPhoneNum.getPhoneText());
                orderParams.put("cartype", ViewTextExtractor.getText(mCarType));

                Gson gson = new Gson();
                // Both maps go out as JSON strings; this screen is not finished here and is closed
                // later through Event.
                AffirmMessageActivity.start(CreatOrderActivity.this, gson.toJson(orderParams), gson.toJson(params));
                break;

            /**
             * 搜索库里车辆
             */
            case R.id.tv_search_store:
                SearchCarActivity.start(CreatOrderActivity.this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4567 is the request code used for both address pickers in onViewClicked.
        if(resultCode == RESULT_OK && requestCode == 4567){
            TypedMap<String,Object> hashMap = (TypedMap<String, Object>) JsonUtil.fromJson(data.getStringExtra("selectaddress"),typeToken);
            // isSend defaults to false, so a result without that extra fills the unload side.
            boolean isSend = data.getBooleanExtra("isSend", false);
            if(isSend){
                // Province, city, county and street are joined with two spaces each.
                mSendAddress.setText(hashMap.getAllString("province_name") + "  " + hashMap.getAllString("city_name") + "  " + hashMap.getAllString("county_name") + "  " + hashMap.getAllString("load_address").trim());
                mSendConstanttype.setText(hashMap.getAllString("loader_name") + "   " + hashMap.getAllString("loader_tel"));
                // The id tag set here is what the next button checks and sends as load.
                mSendAddress.setTag(hashMap.get("load_address_id_pri"));

                orderParams.put("loader_name", hashMap.getAllString("loader_name") );
                orderParams.put("loader_tel", hashMap.getAllString("loader_tel"));
            }else {
                mEndAddress.setText( hashMap.getAllString("province_name") + "  " + hashMap.getAllString("city_name") + "  " + hashMap.getAllString("county_name") + "  " + hashMap.getAllString("unload_address"));
                mEndContanttype.setText(hashMap.getAllString("unloader_name") + "   " + hashMap.getAllString("unloader_tel"));
                mEndAddress.setTag(hashMap.get("unload_address_id_pri") );

                orderParams.put("unloader_name", hashMap.getAllString("unloader_name"));
                orderParams.put("unloader_tel", hashMap.getAllString("unloader_tel") );
            }
        } else if (resultCode == RESULT_OK && requestCode == 5678) {
            // The phone is only accepted when the uuid extra is exactly 11 characters; anything
            // else leaves the field unchanged.
            String phone = data.getStringExtra("uuid");
            if(!TextUtils.isEmpty(phone) && phone.length() == 11) {
                mEtPhoneNum.setText(phone);
            }
        } else if(resultCode == RESULT_OK && requestCode == 9090){
            // Vehicle result: phone, code, type and driver are copied into the form, overwriting
            // any phone typed earlier; the type id is kept as mCarType's tag.
            carInfo = (TypedMap<String, Object>) JsonUtil.fromJson(data.getStringExtra("selectcar"),typeToken);

            mEtPhoneNum.setText(carInfo.getAllString("CAR_MOBILE"));
            mCarCood.setText(carInfo.getAllString("CAR_CODE"));
            mCarType.setText(carInfo.getAllString("TYPE_NAME"));
            mCarType.setTag(carInfo.get("TYPE_ID") );

            // When driverNamesFromMap yields 未绑定, the name field is cleared instead of showing
            // that text.
            String nameStr = StringUtils.driverNamesFromMap(carInfo).toString().equals("未绑定") ? "" : StringUtils.driverNamesFromMap(carInfo).toString();
            mName.setText(nameStr);
        }
    }

    /**
     * Runs on the main thread; code 120 finishes this screen and any other code is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ValueParam valueParam){
        switch (valueParam.code){
            case 120:
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Matches the register in initData so EventBus keeps no reference to a destroyed activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
