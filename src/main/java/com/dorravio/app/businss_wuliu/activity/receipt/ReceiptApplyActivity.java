/*
 * Shows a read-only summary of a receipt application. start() packs a HashMap into the launching
 * Intent under "data", and initData() reads five string values from that map into text views. The
 * views are injected in onCreate, after the base class's onCreate has run.
 */
package com.dorravio.app.businss_wuliu.activity.receipt;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.d.model.ValueConverter;
import com.dorravio.app.common.util.ToolbarUtils;
import com.dorravio.app.common.widget.CommonToolbar;

import java.util.HashMap;

public class ReceiptApplyActivity extends BaseActivity {
    @BindView(R.id.common_toolbar)
    CommonToolbar commonToolbar;
    @BindView(R.id.tv_applyDate)
    TextView tvApplyDate;
    @BindView(R.id.tv_companyName)
    TextView tvCompanyName;
    @BindView(R.id.tv_plateNum)
    TextView tvPlateNum;
    @BindView(R.id.tv_taxpayerCode)
    TextView tvTaxpayerCode;
    @BindView(R.id.tv_waybillNum)
    TextView tvWaybillNum;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_receipt_apply;
    }

    /**
     * The map travels as a Serializable extra, so every value placed in it must be serializable as
     * well.
     */
    public static void start(Activity activity, HashMap<String, Object> hashMap) {
        Intent intent = new Intent(activity, ReceiptApplyActivity.class);
        intent.putExtra("data", hashMap);
        activity.startActivity(intent);
    }

    @Override
    public final void initData() {
        ToolbarUtils.setupToolbar(this, null);
        // Reads back the map that start() stored. The keys below must match those the caller put
        // in.
        HashMap hashMap = (HashMap) getIntent().getSerializableExtra("data");
        this.tvCompanyName.setText(ValueConverter.getString(hashMap, "companyName"));
        this.tvPlateNum.setText(ValueConverter.getString(hashMap, "plateNum"));
        this.tvApplyDate.setText(ValueConverter.getString(hashMap, "applyDate"));
        this.tvTaxpayerCode.setText(ValueConverter.getString(hashMap, "taxpayerCode"));
        this.tvWaybillNum.setText(ValueConverter.getString(hashMap, "waybillNum"));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Binding runs after super.onCreate, so the content view must already be set by then,
        // because each required lookup throws if its view is missing.
        ButterKnife.bind(this);
    }
}
