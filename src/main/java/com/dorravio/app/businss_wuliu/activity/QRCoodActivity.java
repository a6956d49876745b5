/*
 * Shows a QR code for the current user's group, using the same layout as the dispatch screen.
 * initData hides the allot button, shows the group name, and encodes "TMS_" followed by the
 * encrypted JSON of the group id and name.
 */
package com.dorravio.app.businss_wuliu.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.d.config.AppConfig;
import com.dorravio.app.common.d.config.ParamEncryptor;
import com.dorravio.app.common.util.QrCodeUtil;
import com.dorravio.app.common.util.ToolbarUtils;
import com.google.gson.Gson;
import com.google.zxing.WriterException;

import java.util.HashMap;
import java.util.Map;

public class QRCoodActivity extends BaseActivity {

    @BindView(R.id.iv_qrcood_cood)
    ImageView mQrView;
    @BindView(R.id.tv_group_name)
    TextView mGroupName;
    @BindView(R.id.tv_allot)
    TextView button;

    @Override
    public int getLayoutId() {
        return R.layout.activity_qr_cood;
    }

    @Override
    public void initData() {
        // The shared layout has an allot button that this screen does not use, so it is hidden.
        button.setVisibility(View.GONE);
        ToolbarUtils.setupToolbar(this, findViewById(R.id.common_toolbar));
        Map<String, String> mEncodeHintsMap = new HashMap<>();
        // The group id is turned into a string so that both map values are strings in the JSON.
        mEncodeHintsMap.put("GroupId", "" + AppConfig.settings.getGroupId());
        mEncodeHintsMap.put("GroupName", AppConfig.settings.getGroupName());
        try {
            mGroupName.setText(AppConfig.settings.getGroupName());
            // The "TMS_" prefix comes before the encrypted group JSON; a WriterException here
            // leaves the QR view empty.
            String jsonStr = "TMS_" + ParamEncryptor.encrypt(new Gson().toJson(mEncodeHintsMap));
            mQrView.setImageBitmap(QrCodeUtil.createQrCode(jsonStr));
        } catch (WriterException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void initListener() {

    }

    /**
     * No extras are needed, since all data comes from AppConfig.settings.
     */
    public static void open(Activity context) {
        context.startActivity(new Intent(context, QRCoodActivity.class));
    }
}
