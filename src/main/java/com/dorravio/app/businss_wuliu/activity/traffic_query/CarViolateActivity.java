/*
 * Traffic-violation query form. The user enters a plate number, an engine number and a frame
 * number, or fills them by scanning a document photo. The query button checks the three fields in
 * order and stops at the first empty one. It then nests the values under "item" in a request map,
 * serializes the map with Gson and passes the JSON string to ResultViollateActivity, which runs
 * the query. The scan icon opens SmartCameraActivity for a result. The returned image path is
 * uploaded as multipart with OkGo, and the response data refills the three text fields, imageUrl
 * and the scan icon.
 */
package com.dorravio.app.businss_wuliu.activity.traffic_query;

import android.app.Activity;
import android.content.Intent;
import android.text.InputFilter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.activity.motorcade.SmartCameraActivity;
import com.dorravio.app.businss_wuliu.util.LoadingCallback;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.d.config.AppConfig;
import com.dorravio.app.common.d.model.ApiResponse;
import com.dorravio.app.common.util.LengthInputFilter;
import com.dorravio.app.common.util.ViewTextExtractor;
import com.dorravio.app.common.util.ToolbarUtils;
import com.dorravio.app.common.widget.CommonToolbar;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.Gson;
import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class CarViolateActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.common_toolbar)
    CommonToolbar toolbarOrder;
    @BindView(R.id.cb_addself_violate)
    CheckBox mCbAddSelf;
    @BindView(R.id.cb_notify_violate)
    CheckBox mCbNotify;
    @BindView(R.id.radio_group_service)
    RadioGroup mRgCarType;
    @BindView(R.id.rl_phonenum_violate)
    RelativeLayout mRlPhoneNum;
    @BindView(R.id.et_shurufadongji)
    EditText mEtFaDongJiNum;
    @BindView(R.id.et_shuruchejia)
    EditText mEtCarJiaNum;
    @BindView(R.id.et_shuruchepai)
    EditText mEtCarCood;
    @BindView(R.id.iv_scanicon_violate)
    ImageView mIvScanIcon;


    /**
     * Starts as an empty string and is overwritten with the "url" entry from the upload response.
     */
    String imageUrl="";

    @Override
    public int getLayoutId() {
       return R.layout.activity_car_violate;
    }

    @Override
    public void initView() {
        // The CommonToolbar is looked up again by id here instead of through toolbarOrder.
        ToolbarUtils.setupToolbar(this,findViewById(R.id.common_toolbar));
        // The engine number is limited to 15 characters and the frame number to 20 by
        // LengthInputFilter.
        mEtFaDongJiNum.setFilters(new InputFilter[]{   new LengthInputFilter(this,15)});
        mEtCarJiaNum.setFilters(new InputFilter[]{new LengthInputFilter(this,20)});
    }

    @Override
    public void initData() {
        // Preselects the first radio button, so a query sends carType "01" unless the user picks
        // another option.
        mRgCarType.check(R.id.radio_service1);
    }

    @Override
    protected void initListener() {
        // Both check boxes share this activity as their listener, but only cb_notify_violate has a
        // case in the switch; changes to mCbAddSelf have no effect.
        mCbAddSelf.setOnCheckedChangeListener(this);
        mCbNotify.setOnCheckedChangeListener(this);
        mRgCarType.setOnCheckedChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.btn_chexun,R.id.iv_scanicon_violate})
    public void onViewClicked(View view) {
        // Both click targets reach this method through the Butter Knife binding, and they are told
        // apart only by view id.
        switch (view.getId()) {
            case R.id.btn_chexun:
                //查询
                if (ViewTextExtractor.getText2(mEtCarCood).isEmpty()){
                    showToast("请输入车牌号！");
                    return;
                }else if (ViewTextExtractor.getText2(mEtFaDongJiNum).isEmpty()){
                    showToast("请输入发动机号！");
                    return;
                }else if (ViewTextExtractor.getText2(mEtCarJiaNum).isEmpty()){
                    showToast("请输入车架号！");
                    return;
                }else{
                    // Inner map of vehicle fields. For plate "A1", frame "V9", engine "E7" and the
                    // first radio checked, it holds vclN=A1, carType=01, vin=V9, engine=E7.
                    Map<String, Object> params = new HashMap<>();
                    params.put("vclN",ViewTextExtractor.getText2(mEtCarCood));
                    // Any checked id other than radio_service1 maps to "02", including no
                    // selection, where getCheckedRadioButtonId returns -1.
                    if (mRgCarType.getCheckedRadioButtonId()==R.id.radio_service1){
                        params.put("carType","01");
                    }else{
                        params.put("carType","02");
                    }
                    params.put("vin",ViewTextExtractor.getText2(mEtCarJiaNum));
                    params.put("engine",ViewTextExtractor.getText2(mEtFaDongJiNum));

                    // Outer envelope with fixed userType, clientType, name and method values and
                    // the user id from AppConfig. The vehicle map is nested under "item".
                    // CarViolateListActivity builds the same shape.
                    Map<String, Object> para = new HashMap<>();
                    para.put("userId", AppConfig.settings.getUserId());
                    para.put("userType", 1);
                    para.put("clientType", 11);
                    para.put("name", "queryIllegal");
                    para.put("method", 1);
                    para.put("item",params);
                    // The whole request travels as one JSON string, so the receiving activity must
                    // parse this exact key layout.
                    ResultViollateActivity.start(CarViolateActivity.this,new Gson().toJson(para));
                }
                break;
            case R.id.iv_scanicon_violate://识别行驶证
                Intent intent = new Intent(CarViolateActivity.this, SmartCameraActivity.class);
                // Request code 2342 is the value onActivityResult matches to handle the camera
                // result.
                startActivityForResult(intent, 2342);
                break;

        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
                // Shows the phone-number row only while the notify box is checked; unchecking uses
                // GONE, so the row takes no layout space.
                case R.id.cb_notify_violate:
                    if (isChecked) {
                        mRlPhoneNum.setVisibility(View.VISIBLE);
                    } else {
                        mRlPhoneNum.setVisibility(View.GONE);
                    }
                    break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }

    /**
     * Entry point used by CarViolateListActivity; no extras are passed.
     */
    public static void start(Activity activity) {
        Intent starter = new Intent(activity,CarViolateActivity.class);
        activity.startActivity(starter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed camera results are ignored, and so are results with any other
        // request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2342:
                    if(data != null) {
                        // SmartCameraActivity returns the image path in the "data" string extra.
                        // If no file exists at that path, the recognition-failed toast is shown
                        // and nothing is uploaded.
                        String fileName = data.getStringExtra("data");
                        final File img = new File(fileName);
                        if(img.exists()) {
                            // Multipart upload of the photo as "file", with the fixed field "u";
                            // LoadingCallback receives this activity as its context.
                            OkGo.<ApiResponse<Object>>post("https://api.logistics.example//file/upLoadTruck")
                                    .params("file", img)
                                    .params("u", "user")
                                    .execute(new LoadingCallback<ApiResponse<Object>>(this) {
                                        @Override
                                        public void onLocalError(String msg) {
                                            showToast(msg);
                                        }

                                        @Override
                                        public void onCodeError(Response<ApiResponse<Object>> response, String msg) {
                                            // Gson deserializes the untyped data as a
                                            // LinkedTreeMap, so the recognized fields are read by
                                            // key and cast. plate_num, vin and engine_num fill the
                                            // plate, frame and engine inputs.
                                            LinkedTreeMap m = (LinkedTreeMap) response.body().getData();
                                            mEtCarCood.setText((CharSequence)m.get("plate_num"));
                                            mEtCarJiaNum.setText((CharSequence)m.get("vin"));
                                            mEtFaDongJiNum.setText((CharSequence)m.get("engine_num"));
                                            imageUrl = (String) m.get("url");
                                            // Shows the local photo, not the uploaded URL, in
                                            // place of the scan icon.
                                            Glide.with(CarViolateActivity.this).load(img).into(mIvScanIcon);
                                            showToast("识别成功");
                                        }
                                    });
                        } else {
                            showToast("识别失败");
                        }
                    }
                    break;
            }
        }
    }


}
