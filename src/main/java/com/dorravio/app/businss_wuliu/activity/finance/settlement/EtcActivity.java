/*
 * Menu screen whose view fields are filled by EtcActivity_ViewBinding and whose row taps arrive at
 * onViewClicked, which picks an action from the tapped view's id. The quancun row opens
 * ETCBluetoothActivity with mode 1, the tongbu row with mode 2.
 */
package com.dorravio.app.businss_wuliu.activity.finance.settlement;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.widget.CommonToolbar;

public class EtcActivity extends BaseActivity {

    @BindView(R.id.iv_etc_bg)
    ImageView ivEtcBg;
    @BindView(R.id.tv_quancun)
    TextView tvQuancun;
    @BindView(R.id.rl_etc_quancun)
    RelativeLayout rlEtcQuancun;
    @BindView(R.id.rl_etc_tongbu)
    RelativeLayout rlEtcTongbu;
    @BindView(R.id.iv_icon_etc_recharge)
    ImageView ivIconEtcRecharge;
    @BindView(R.id.rl_etc_recharge)
    RelativeLayout rlEtcRecharge;
    @BindView(R.id.iv_icon_etc_order)
    ImageView ivIconEtcOrder;
    @BindView(R.id.rl_etc_bill)
    RelativeLayout rlEtcBill;
    @BindView(R.id.iv_icon_etc_apply)
    ImageView ivIconEtcApply;
    @BindView(R.id.rl_etc_apply)
    RelativeLayout rlEtcApply;
    @BindView(R.id.common_toolbar)
    CommonToolbar commonToolbar;

    @Override
    public int getLayoutId() {
        // Every id bound in this class must exist in this layout, since the binding treats each
        // one as required.
        return R.layout.activity_etc;
    }

    @Override
    public void initData() {

    }

    /**
     * EtcActivity_ViewBinding attaches a debounced listener to each of these four ids; the switch
     * decides what a tap on each does.
     */
    @OnClick({R.id.rl_etc_quancun, R.id.rl_etc_tongbu, R.id.rl_etc_recharge, R.id.rl_etc_bill})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_etc_quancun:
                //蓝牙圈存
                ETCBluetoothActivity.start(this, 1);
                break;
            case R.id.rl_etc_tongbu:
                // 蓝牙同步
                ETCBluetoothActivity.start(this, 2);
                break;
        }
    }
}
