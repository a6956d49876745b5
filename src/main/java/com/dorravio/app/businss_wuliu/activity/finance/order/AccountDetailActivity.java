/*
 * Shows the details of one settled order from a JSON map passed in the launching intent. start
 * stores the JSON under the extra key "hashmap", initView parses it into detail, and initData
 * reads detail's keys into the text and image views, so initData depends on initView having run
 * first. The payment section is chosen by order_pay_type: card and bank rows both shown, only bank
 * rows, only card rows, or none. The two lower weight rows are hidden whether or not detail
 * parsed.
 */
package com.dorravio.app.businss_wuliu.activity.finance.order;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.d.config.JsonUtil;
import com.dorravio.app.common.d.model.TypedMap;
import com.dorravio.app.common.util.GlideImageLoader;
import com.dorravio.app.common.util.QrCodeUtil;
import com.dorravio.app.common.util.ToolbarUtils;
import com.dorravio.app.common.view.PictureImageView;
import com.dorravio.app.common.widget.CommonToolbar;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.WriterException;

import java.lang.reflect.Type;

public class AccountDetailActivity extends BaseActivity {
    @BindView(R.id.common_toolbar)
    CommonToolbar toolbarOrder;

    @BindView(R.id.tv_carcood_list)
    TextView mCarCood;
    @BindView(R.id.tv_moneytitle_account)
    TextView mMoneyTitle;

    @BindView(R.id.tv_goodstype1_layout)
    TextView mGoodsType;
    @BindView(R.id.tv_loadweight1_layout)
    TextView mLoadWeight;
    @BindView(R.id.tv_unloadweight1_layout)
    TextView mUnLoadWeight;
    @BindView(R.id.tv_cardnum1_layout)
    TextView mCardNum;
    @BindView(R.id.tv_cardmoney_layout)
    TextView mCardMoney;
    @BindView(R.id.tv_banknum1_layout)
    TextView mBankNum;
    @BindView(R.id.tv_bankmoney1_layout)
    TextView mBankMoney;
    @BindView(R.id.tv_flownum_layout)
    TextView mFlowNum;
    @BindView(R.id.tv_finishtime_layout)
    TextView mFinishTime;
    @BindView(R.id.tv_finishpeople1_layout)
    TextView mFinishPeople;
    @BindView(R.id.iv_accountpic_layout)
    PictureImageView mIvAccountPic;

    @BindView(R.id.ll_cardnum1_layout)
    LinearLayout mllCardNum;
    @BindView(R.id.ll_cardmoney_layout)
    LinearLayout mllCardMoney;
    @BindView(R.id.ll_banknum1_layout)
    LinearLayout mllBankNum;
    @BindView(R.id.ll_bankmoney1_layout)
    LinearLayout mllBankMoney;
    @BindView(R.id.ll_flownum_layout)
    LinearLayout mllFlowNum;

    @BindView(R.id.tv_planname_layout)
    TextView mPlanName2;
    @BindView(R.id.tv_ordernum_layout)
    TextView mOrderNum2;
    @BindView(R.id.tv_sendpeoplename_layout)
    TextView mSendPeopleName2;
    @BindView(R.id.tv_carcood_layout)
    TextView mCarCood2;
    @BindView(R.id.tv_phonenum_layout)
    TextView mPhoneNum2;
    @BindView(R.id.tv_cartype_layout)
    TextView mCarType2;
    @BindView(R.id.tv_goodmessage_layout)
    TextView mGoodsMessage2;
    @BindView(R.id.tv_loadpeoplename_layout)
    TextView mLoadPeopleName;
    @BindView(R.id.tv_loadtime_layout)
    TextView mLoadTime2;
    @BindView(R.id.tv_unloadmessage_layout)
    TextView mUnLoadMessage2;
    @BindView(R.id.tv_unloadpeoplename_layout)
    TextView mUnLoadPeopleName2;
    @BindView(R.id.tv_unloadpeopletime_layout)
    TextView mUnLoadTime2;
    @BindView(R.id.tv_loadweight_layout)
    TextView mLoadWeight2;
    @BindView(R.id.tv_unloadweight_layout)
    TextView mUnLoadWeight2;
    @BindView(R.id.ll_loadweight_layout)
    LinearLayout mllLoadWeight2;
    @BindView(R.id.ll_unloadweight_layout)
    LinearLayout mllUnLoadWeight2;
    @BindView(R.id.iv_scan_accountdetail)
    ImageView mIvQrView;
    /**
     * Parsed order map. initData fills no fields when it is null, though it still hides the weight
     * rows.
     */
    TypedMap<String, Object> detail;


    @Override
    public int getLayoutId() {
        return R.layout.activity_account_detail;
    }

    @Override
    public void initView() {
        ToolbarUtils.setupToolbar(this, findViewById(R.id.common_toolbar));
        // The anonymous TypeToken subclass keeps the generic type, so the JSON is parsed as
        // TypedMap<String, Object> and not as a raw map.
        Type type = new TypeToken<TypedMap<String, Object>>() {
        }.getType();
        detail = JsonUtil.fromJson(getIntent().getStringExtra("hashmap"), type);
    }

    @Override
    public void initData() {
        if (detail != null) {
            mCarCood.setText(detail.getAllString("CAR_CODE"));
            // The total is shown with a leading minus sign, formatted by getDoubleDecimalString.
            mMoneyTitle.setText("-" + detail.getDoubleDecimalString("total_price"));
            mGoodsType.setText(detail.getAllString("plan_goods_name"));
            // Both weights get the unit 吨 appended after the formatted number.
            mLoadWeight.setText(detail.getDoubleDecimalString("goods_weight") + "吨");
            mUnLoadWeight.setText(detail.getDoubleDecimalString("goods_unload_weight") + "吨");
            // Pay type 1 fills all five payment rows: card number and amount, bank card number and
            // amount, and bank serial number.
            if (detail.getInteger("order_pay_type") == 1) {
                mCardNum.setText(detail.getAllString("order_card_code"));
                mCardMoney.setText(detail.getDoubleDecimalString("card_price") + "元");
                mBankNum.setText(detail.getAllString("bank_card_num"));
                mBankMoney.setText(detail.getDoubleDecimalString("cash_price") + "元");
                mFlowNum.setText(detail.getAllString("bank_serial_num"));
            } else if (detail.getInteger("order_pay_type") == 2) {
                mllCardNum.setVisibility(View.GONE);
                mllCardMoney.setVisibility(View.GONE);
                mBankNum.setText(detail.getAllString("bank_card_num"));
                mBankMoney.setText(detail.getDoubleDecimalString("cash_price") + "元");
                mFlowNum.setText(detail.getAllString("bank_serial_num"));
            } else if (detail.getInteger("order_pay_type") == 3) {
                mCardNum.setText(detail.getAllString("order_card_code"));
                mCardMoney.setText(detail.getDoubleDecimalString("card_price") + "元");
                mllBankNum.setVisibility(View.GONE);
                mllBankMoney.setVisibility(View.GONE);
                mllFlowNum.setVisibility(View.GONE);
            } else {
                mllCardNum.setVisibility(View.GONE);
                mllCardMoney.setVisibility(View.GONE);
                mllBankNum.setVisibility(View.GONE);
                mllBankMoney.setVisibility(View.GONE);
                mllFlowNum.setVisibility(View.GONE);
            }
            mFinishTime.setText(detail.getAllString("finish_time"));
            mFinishPeople.setText(detail.getAllString("finish_user_alias"));
            // The payment image URL is handed to the view and also loaded through
            // GlideImageLoader, which shows an empty placeholder until it loads.
            mIvAccountPic.setImageUrl(detail.getAllString("bank_pay_img"));
            GlideImageLoader.getInstance(this).loadWithEmptyPlaceholder(detail.getAllString("bank_pay_img"),mIvAccountPic);
            mPlanName2.setText(detail.getAllString("plan_name"));
            mOrderNum2.setText(detail.getAllString("plan_order_num"));
            mSendPeopleName2.setText(detail.getAllString("driver_name"));
            mCarCood2.setText(detail.getAllString("CAR_CODE"));
            mPhoneNum2.setText(detail.getAllString("driver_tel"));
            mCarType2.setText(detail.getAllString("TYPE_NAME"));
            // The load address joins province, city, county and street with single spaces. An
            // empty part leaves a doubled space rather than being skipped.
            String loadMessage = detail.getAllString("load_province_name") + " " + detail.getAllString("load_city_name") + " "
                    + detail.getAllString("load_county_name") + " " + detail.getAllString("load_address");
            mGoodsMessage2.setText(loadMessage);
            mLoadPeopleName.setText(detail.getAllString("loader_name"));
            mLoadTime2.setText(detail.getAllString("load_time"));
            String unLoadMessage = detail.getAllString("unload_province_name") + " " + detail.getAllString("unload_city_name") + " "
                    + detail.getAllString("unload_county_name") + " " + detail.getAllString("unload_address");
            mUnLoadMessage2.setText(unLoadMessage);
            mUnLoadPeopleName2.setText(detail.getAllString("unloader_name"));
            mUnLoadTime2.setText(detail.getAllString("unload_time"));
            try {
                // The QR code is built from the fixed text "TMS_" and not from any value in
                // detail. A WriterException is printed and the image is left unset.
                mIvQrView.setImageBitmap(QrCodeUtil.createQrCode("TMS_"));
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }
        // These run outside the null check, so the lower weight rows are hidden even when no
        // detail was parsed. The values in mLoadWeight2 and mUnLoadWeight2 are never set.
        mllLoadWeight2.setVisibility(View.GONE);
        mllUnLoadWeight2.setVisibility(View.GONE);
    }

    @Override
    protected void setListeners() {

    }

    /**
     * json must be a JSON object that parses into a TypedMap. It travels as the "hashmap" string
     * extra that initView reads back.
     */
    public static void start(Activity activity, String json) {
        Intent intent=new Intent(activity, AccountDetailActivity.class);
        intent.putExtra("hashmap",json);
        activity.startActivity(intent);
    }
}
