package com.dorravio.app.businss_wuliu.activity.finance;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.util.ToolbarUtils;
import com.dorravio.app.common.widget.CommonToolbar;

/**
 * 充值失败: shows why a recharge failed; "重新充值" goes back to the screen that paid, which keeps its
 * cards and amount. etc is true for Bank of China ETC recharges (ZhEtcRechargeFragment,
 * PayAffirmActivity), false for stored-value cards (BDTRechargeFragment).
 */
public class EtcRechargeErrorActivity extends BaseActivity {

    /**
     * message may be null or empty, and a default text is shown then. etc only changes the title.
     */
    public static void start(Activity activity, String message, boolean etc) {
        Intent intent = new Intent(activity, EtcRechargeErrorActivity.class);
        intent.putExtra("message", message);
        intent.putExtra("etc", etc);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_etc_recharge_error;
    }

    @Override
    protected void initView() {
        CommonToolbar toolbar = (CommonToolbar) findViewById(R.id.commonToolbar);
        ToolbarUtils.setupToolbar(this, toolbar);
        toolbar.setTitle(getIntent().getBooleanExtra("etc", false) ? "ETC充值失败" : "充值失败");
        String message = getIntent().getStringExtra("message");
        ((TextView) findViewById(R.id.tv_recharge_error)).setText(TextUtils.isEmpty(message) ? "充值失败，请稍后重试" : message);
        findViewById(R.id.btn_recharge_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only finishes and posts no clearing event, unlike the success screen. The
                // paying screen below is shown again with its input intact.
                finish();
            }
        });
    }
}
