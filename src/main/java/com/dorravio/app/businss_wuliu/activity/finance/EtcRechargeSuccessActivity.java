package com.dorravio.app.businss_wuliu.activity.finance;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorravio.app.businss_wuliu.R;
import com.dorravio.app.businss_wuliu.bankcard.RechargeSuccessAdapter;
import com.dorravio.app.common.base.BaseActivity;
import com.dorravio.app.common.d.config.JsonUtil;
import com.dorravio.app.common.d.config.param.NumberParam;
import com.dorravio.app.common.d.entity.EtcCard;
import com.dorravio.app.common.d.model.TypedMap;
import com.dorravio.app.common.util.StringUtils;
import com.dorravio.app.common.util.ToolbarUtils;
import com.dorravio.app.common.widget.CommonToolbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值成功: the recharge time, the total, and each recharged card with its amount and new balance.
 * The result is the JSON map the recharge screen built ("time", "summoney", "singlemoney", "data");
 * the cards are the JSON list of the EtcCards recharged. etc is true for Bank of China ETC cards
 * (ZhEtcRechargeFragment, PayAffirmActivity: balances are ETC_BALANCE_AMT), false for stored-value
 * cards (BDTRechargeFragment). Leaving clears the recharge screen (10003 ETC, 10002 cards), which
 * also closes the bank-card payment screens.
 */
public class EtcRechargeSuccessActivity extends BaseActivity {

    /**
     * Read in initView and used by finish() to pick which screen to clear.
     */
    boolean etc;

    public static void start(Activity activity, String result, String cards, boolean etc) {
        Intent intent = new Intent(activity, EtcRechargeSuccessActivity.class);
        intent.putExtra("result", result);
        intent.putExtra("cards", cards);
        intent.putExtra("etc", etc);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_etc_recharge_success;
    }

    @Override
    protected void initView() {
        CommonToolbar toolbar = (CommonToolbar) findViewById(R.id.commonToolbar);
        ToolbarUtils.setupToolbar(this, toolbar);
        toolbar.setTitle("充值成功");
        etc = getIntent().getBooleanExtra("etc", false);

        TypedMap<String, Object> result = JsonUtil.fromJson(getIntent().getStringExtra("result"),
                new TypeToken<TypedMap<String, Object>>() {}.getType());
        // singlemoney goes to the adapter along with each card. summoney is the total shown in the
        // header.
        double single = result.getDouble("singlemoney");
        List<EtcCard> cards = null;
        String cardsJson = getIntent().getStringExtra("cards");
        // A missing or "null" cards extra gives an empty list, so the header shows 0 cards and the
        // list stays empty.
        if (cardsJson != null) {
            cards = new Gson().fromJson(cardsJson, new TypeToken<List<EtcCard>>() {}.getType());
        }
        if (cards == null) {
            cards = new ArrayList<>();
        }

        ((TextView) findViewById(R.id.tv_recharge_time)).setText("充值时间: " + result.getAllString("time"));
        ((TextView) findViewById(R.id.tv_recharge_sum)).setText(
                "充值金额: ¥" + StringUtils.formatMoney(result.getDouble("summoney")) + " (" + cards.size() + "张卡)");
        RecyclerView list = (RecyclerView) findViewById(R.id.rv_recharge_success);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new RechargeSuccessAdapter(this, cards, single, etc));
        findViewById(R.id.btn_recharge_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void finish() {
        // Posted on every finish() call, so the recharge screen is cleared however this screen is
        // left.
        EventBus.getDefault().post(new NumberParam(etc ? 10003 : 10002));
        super.finish();
    }
}
