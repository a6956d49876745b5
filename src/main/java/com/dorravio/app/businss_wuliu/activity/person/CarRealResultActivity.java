/*
 * Shows a read-only summary of one vehicle's details, handed in as a JSON string. start packs the
 * string into the launching Intent under "resultMap"; initData registers with the default
 * EventBus, parses that extra into a TypedMap and keeps it in resultMap; showResult copies twenty
 * entries of that map into the bound TextViews. onDestroy undoes the EventBus registration, and
 * the back key cancels pending OkGo requests before closing the screen.
 */
package com.dorravio.app.businss_wuliu.activity.person;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.BindView;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.d.config.JsonUtil;
import com.dorravio.app.common.d.config.param.ValueParam;
import com.dorravio.app.common.d.model.TypedMap;
import com.dorravio.app.common.util.ToolbarUtils;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;

import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CarRealResultActivity extends BaseActivity {

    /**
     * Each view field is assigned by the binding class from the view with the matching id, so
     * every id must exist in the layout or binding throws.
     */
    @BindView(R.id.tv_carcood_layout)
    TextView tvCarcood;
    @BindView(R.id.tv_chejisuozaidi_layout)
    TextView tvChejisuozaidi;
    @BindView(R.id.tv_cheliangleixing_layout)
    TextView tvCheliangleixing;
    @BindView(R.id.tv_chezhuyezhu_layout)
    TextView tvChezhuyezhu;
    @BindView(R.id.tv_lianxiren_layout)
    TextView tvLianxiren;
    @BindView(R.id.tv_lianxirendianhua_layout)
    TextView tvLianxirendianhua;
    @BindView(R.id.tv_cheliangpinpai_layout)
    TextView tvCheliangpinpai;
    @BindView(R.id.tv_cheliangxinghao_layout)
    TextView tvCheliangxinghao;
    @BindView(R.id.tv_cheliangshibiedaima_layout)
    TextView tvCheliangshibiedaima;
    @BindView(R.id.tv_fuwushagndanweimingcheng_layout)
    TextView tvFuwushagndanweimingcheng;
    @BindView(R.id.tv_fuwushangdianhua_layout)
    TextView tvFuwushangdianhua;
    @BindView(R.id.tv_zhongzhiliang_layout)
    TextView tvZhongzhiliang;
    @BindView(R.id.tv_hedingzaizhongliang_layout)
    TextView tvHedingzaizhongliang;
    @BindView(R.id.tv_zhunqianyinzhongzhiliang_layout)
    TextView tvZhunqianyinzhongzhiliang;
    @BindView(R.id.tv_waichang_layout)
    TextView tvWaichang;
    @BindView(R.id.tv_waikuan_layout)
    TextView tvWaikuan;
    @BindView(R.id.tv_waigao_layout)
    TextView tvWaigao;
    @BindView(R.id.tv_neichang_layout)
    TextView tvNeichang;
    @BindView(R.id.tv_neikuan_layout)
    TextView tvNeikuan;
    @BindView(R.id.tv_neigao_layout)
    TextView tvNeigao;
    /**
     * Parsed vehicle data; null until initData runs, and stays null if parsing yields null, in
     * which case showResult writes no text at all.
     */
    TypedMap<String, Object> resultMap;

    @Override

    protected void onDestroy() {
        // This pairs with the register call in initData, so the default bus no longer holds a
        // reference to the destroyed activity.
        super.onDestroy();
        EventBus.getDefault()
                .unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)

    public void Event(ValueParam param) {
    }

    @Override
    protected final void initListener() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Cancels every request held by the shared OkGo instance, not only this screen's, then
        // finishes and reports the key as not consumed; all other key codes fall through to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //返回键逻辑
            OkGo.getInstance()
                    .cancelAll();
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * The raw JSON text goes in as a string extra under "resultMap", the same key initData reads
     * back, so both must change together.
     */
    public static void start(Activity activity, String resultMap) {
        Intent intent = new Intent(activity, CarRealResultActivity.class);
        intent.putExtra("resultMap", resultMap);
        activity.startActivity(intent);

    }


    @Override

    public final int getLayoutId() {
        return R.layout.activity_cartransport_result;
    }

    @Override
    public final void initData() {
        ToolbarUtils.setupToolbar(this, findViewById(R.id.toolbar_plan));

        // Registering is needed because the class declares a @Subscribe method; registering the
        // same instance twice makes EventBus throw.
        EventBus.getDefault()
                .register(this);
        // Generic arguments are erased at runtime, so an anonymous TypeToken subclass carries
        // TypedMap<String, Object> to the parser; the cast below is unchecked.
        Type mapType = new TypeToken<TypedMap<String, Object>>() {
        }.getType();
        resultMap = (TypedMap<String, Object>) JsonUtil.fromJson(getIntent().getStringExtra("resultMap"), mapType);
    }

    @Override
    public final void showResult() {
        // Each line maps one key of the parsed map to one view; a key renamed by the sender must
        // be renamed here too.
        if (resultMap != null) {
            tvCarcood.setText(resultMap.getAllString("carcood"));
            tvChejisuozaidi.setText(resultMap.getAllString("areaName"));
            tvCheliangleixing.setText(resultMap.getAllString("vclTpNm"));
            tvChezhuyezhu.setText(resultMap.getAllString("cmpNm"));
            tvLianxiren.setText(resultMap.getAllString("vclWnrNm"));
            tvLianxirendianhua.setText(resultMap.getAllString("vclWnrPhn"));
            tvCheliangpinpai.setText(resultMap.getAllString("vbrndCdNm"));
            tvCheliangxinghao.setText(resultMap.getAllString("prdCdNm"));
            tvCheliangshibiedaima.setText(resultMap.getAllString("vin"));
            tvFuwushagndanweimingcheng.setText(resultMap.getAllString("serviceName"));
            tvFuwushangdianhua.setText(resultMap.getAllString("servicePhone"));
            tvZhongzhiliang.setText(resultMap.getAllString("vclTn"));
            tvHedingzaizhongliang.setText(resultMap.getAllString("ldTn"));
            tvZhunqianyinzhongzhiliang.setText(resultMap.getAllString("vclDrwTn"));
            tvWaichang.setText(resultMap.getAllString("vclLng"));
            tvWaikuan.setText(resultMap.getAllString("vclWdt"));
            tvWaigao.setText(resultMap.getAllString("vclHgt"));
            tvNeichang.setText(resultMap.getAllString("boxLng"));
            tvNeikuan.setText(resultMap.getAllString("boxWdt"));
            tvNeigao.setText(resultMap.getAllString("boxHgt"));
        }
    }
}
