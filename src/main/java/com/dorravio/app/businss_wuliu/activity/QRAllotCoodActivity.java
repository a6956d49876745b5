/*
 * Shows a dispatch QR code for one plan and scans a vehicle code to finish the dispatch. initData
 * parses the order JSON from the "ordermap" extra, then shows the plan number, the goods text and
 * a QR code built from the plan id and the current user id. The allot button opens the camera
 * scanner; onActivityResult accepts only codes containing "TMS_CAR", decrypts the rest and passes
 * it to AllotAffirmActivity with the plan id. orderInfo is read both when the code is built and
 * when the scan result arrives, so open() must supply the order JSON.
 */
package com.dorravio.app.businss_wuliu.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.bdt.com.camera.CaptureActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.activity.carry.AllotAffirmActivity;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.d.config.AppConfig;
import com.dorravio.app.common.d.config.JsonUtil;
import com.dorravio.app.common.d.config.ParamEncryptor;
import com.dorravio.app.common.d.model.TypedMap;
import com.dorravio.app.common.util.QrCodeUtil;
import com.dorravio.app.common.util.ToolbarUtils;
import com.dorravio.app.common.widget.CommonToolbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.WriterException;

import java.lang.reflect.Type;
import java.util.HashMap;

public class QRAllotCoodActivity extends BaseActivity {

    @BindView(R.id.iv_qrcood_cood)
    ImageView mQrView;
    @BindView(R.id.tv_group_name)
    TextView mGroupName;
    @BindView(R.id.tv_allot)
    TextView button;
    @BindView(R.id.tv_hint_name)
    TextView hintName;
    @BindView(R.id.common_toolbar)
    CommonToolbar toolbarOrder;
    /**
     * Parsed from the "ordermap" extra in initData; if parsing yields null, no text or QR code is
     * shown.
     */
    TypedMap<String, Object> orderInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_qr_cood;
    }

    @Override
    public void initView() {
        super.initView();
        toolbarOrder.setTitle("派单");
    }

    @Override
    public void initData() {
        ToolbarUtils.setupToolbar(this, findViewById(R.id.common_toolbar));
        Type type = new TypeToken<TypedMap<String, Object>>() {
        }.getType();
        orderInfo = JsonUtil.fromJson(getIntent().getStringExtra("ordermap"), type);
        try {
            if (orderInfo != null) {
                HashMap<String, String> params = new HashMap<>();
                params.put("plan_id", orderInfo.getAllString("plan_id_pri"));
                params.put("user_id", AppConfig.settings.getUserId());
                String jsonStr = "TMS_ALLOT_" + new Gson().toJson(params);
                mGroupName.setText("计划单号：" + orderInfo.getAllString("plan_num"));
                // The QR payload is "TMS_ALLOT_" followed by the encrypted JSON of plan_id and
                // user_id; the prefix lets a scanner tell a dispatch code apart.
                jsonStr = "TMS_ALLOT_" + ParamEncryptor.encrypt(new Gson().toJson(params));
                mQrView.setImageBitmap(QrCodeUtil.createQrCode(jsonStr));
                hintName.setText(orderInfo.getAllString("type_name") + " " + orderInfo.getAllString("plan_goods_name"));
            }
        } catch (WriterException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void initListener() {

    }

    @OnClick(R.id.tv_allot)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_allot:
                Intent intent = new Intent(QRAllotCoodActivity.this, CaptureActivity.class);
                // Request code 2019 is matched in onActivityResult to tell this scan apart from
                // other results.
                startActivityForResult(intent, 2019);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed scans are ignored without a message.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 2019: {
                    String s = data.getStringExtra("uuid");
                    // A vehicle code needs "TMS_CAR" in it; replace then strips every "TMS_CAR_"
                    // so "TMS_CAR_xyz" is decrypted as "xyz".
                    if (!TextUtils.isEmpty(s) && s.contains("TMS_CAR")) {
                        s = s.replace("TMS_CAR_", "");
                        s = ParamEncryptor.decrypt(s);
                        AllotAffirmActivity.startByPlan(this, orderInfo.getInteger("plan_id_pri"), s);
                    } else {
                        showToast("请重新扫描");
                    }
                    break;
                }
            }
        }
    }

    /**
     * The order is passed as a JSON string under "ordermap", which initData parses back into
     * orderInfo.
     */
    public static void open(Activity context, String orderJSON) {
        Intent intent = new Intent(context, QRAllotCoodActivity.class);
        intent.putExtra("ordermap", orderJSON);
        context.startActivity(intent);
    }
}
