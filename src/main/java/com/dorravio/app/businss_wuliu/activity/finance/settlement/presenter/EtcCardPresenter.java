/*
 * Sends card requests to two backends and reports each outcome to the View2 held in callback.
 * submitRecharge, reportRecharge and reportCardBalance fill a TradeInfo, serialize it with Gson,
 * encrypt it with ParamEncryptor and post it as param; loadOrderStatus and loadCardInfo build a
 * DataTableRequest, wrap it in a RequestBuilder and post the encoded par. Each method returns at
 * once; its anonymous LoadingCallback later calls a View2 method on the local-error path and
 * another, with any response data, on the onCodeError path.
 */
package com.dorravio.app.businss_wuliu.activity.finance.settlement.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.dorravio.app.businss_wuliu.util.LoadingCallback;
import com.dorravio.app.common.d.config.AppConfig;
import com.dorravio.app.common.d.config.ParamEncryptor;
import com.dorravio.app.common.d.entity.TradeInfo;
import com.dorravio.app.common.d.model.ApiResponse;
import com.dorravio.app.common.d.model.DataTableRequest;
import com.dorravio.app.common.d.model.ModelData;
import com.dorravio.app.common.d.net.RequestBuilder;
import com.dorravio.app.common.util.ToastUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.test.demo.bluetooth.callback.Marker2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *
 * ETC 卡相关 loader 部分
 *
 * 获得 查询 卡号信息
 *
 */
public final class EtcCardPresenter implements EtcCardContract {

    /**
     * Public so the request callbacks, CardQueryCallback and RechargeCallback included, can read
     * it when a response arrives; assigning it later redirects results of requests still in
     * flight.
     */
    public View2 callback;

    private Marker2 reader;

    public Activity activity;

    public EtcCardPresenter(Activity activity, View2 view)
    {
        this.activity = activity;
        this.reader = null;
        this.callback = view;
    }

    public EtcCardPresenter(Activity activity, View2 view, byte flag)
    {
        this.activity = activity;
        this.callback = view;
    }

    /**
     * Pay type 4, deal type 1 and deal class 1 are fixed here; reportRecharge and
     * reportCardBalance keep pay type 4 and deal class 1 but use deal types 5 and 6.
     */
    public final void submitRecharge(List<String> records, String incomeCard) {
        TradeInfo tradeInfo = new TradeInfo();
        tradeInfo.setIncomeCard(incomeCard);
        tradeInfo.setPayType(4);
        tradeInfo.setDealType(1);
        tradeInfo.setDealClass(1);
        Gson gson = new Gson();
        // Example: records a and b become the JSON text ["a","b"] in desc, which is then nested as
        // a string inside the outer JSON of tradeInfo.
        tradeInfo.setDesc(gson.toJson(records));
        gson.toJson(tradeInfo);
        ((com.lzy.okgo.request.PostRequest)OkGo.<ApiResponse>post("https://etc.cardpay.example//EtcDriver/EtcRecgarge").params("param", ParamEncryptor.encrypt(gson.toJson(tradeInfo)), new boolean[0])).execute(new LoadingCallback<ApiResponse>(this.activity)
        {
            @Override
            public void onLocalError(String message)
            {
                // The local-error path reports false with an empty desc, while the onCodeError
                // path below reports true with the server's desc.
                EtcCardPresenter.this.callback.onSyncDone(false, "");
            }

            @Override
            public void onDataSuccess(Response<ApiResponse> response, String message)
            {
                super.onDataSuccess(response, message);
                // This path only shows a toast; no View2 method is called.
                ToastUtils.showToast(EtcCardPresenter.this.activity, "同步数据" + message);
            }

            @Override
            public void onCodeError(Response<ApiResponse> response, String message)
            {
                String desc = response.body().desc;
                EtcCardPresenter.this.callback.onSyncDone(true, desc);
            }
        });
    }

    /**
     * Looks up orders with ORDER_STATUS 1 for one card number; the request differs from
     * loadCardInfo's only in its data fields and in passing 86 and 1 where loadCardInfo passes 52
     * and 10.
     */
    public final void loadOrderStatus(String cardNum)
    {
        DataTableRequest request = new DataTableRequest();
        request.addData("ORDER_STATUS", "1", null);
        request.addData("CARD_NUM", cardNum, null);
        RequestBuilder builder = new RequestBuilder<>(this.activity, 86, AppConfig.STATUS_0, 0, 1, request);
        // encodeRequest receives the builder's own envelope, and its result is the par string
        // posted below.
        String par = builder.encodeRequest(builder.envelope);
        ((com.lzy.okgo.request.PostRequest)OkGo.<ApiResponse<ModelData>>post("https://app.cardpay.example/app/doOperate").params("par", par, new boolean[0])).execute(new LoadingCallback<ApiResponse<ModelData>>(this.activity, false)
        {
            @Override
            public void onLocalError(String message)
            {
                EtcCardPresenter.this.callback.onOrderStatus(false, false, null);
            }

            @Override
            public void onDataSuccess(Response<ApiResponse<ModelData>> response, String message)
            {
                // Reports success with no data and null rows, without calling the base handler.
                EtcCardPresenter.this.callback.onOrderStatus(true, false, null);
            }

            @Override
            public void onCodeError(Response<ApiResponse<ModelData>> response, String message)
            {
                ArrayList rowList = response.body().getData().getRowList();
                // Only this path delivers rows, so a view should read rows only when hasData is
                // true.
                EtcCardPresenter.this.callback.onOrderStatus(true, true, rowList);
            }
        });
    }

    // 圈存结束上报
    public final void reportRecharge(String incomeCard, String timeStamp, String lastTac, String desc)
    {
        // 圈存
        TradeInfo tradeInfo = new TradeInfo();
        tradeInfo.setDealClass(1);
        tradeInfo.setDealType(5);
        tradeInfo.setPayType(4);
        // Gson writes map keys as they are, so LAST_TAC and timeStamp reach the server spelled
        // exactly as here.
        HashMap<String, String> pars = new HashMap<>();
        pars.put("LAST_TAC", lastTac);
        pars.put("timeStamp", timeStamp);
        tradeInfo.setPars(pars);
        // 描述信息
        tradeInfo.setDesc(desc);
        // 圈存卡
        tradeInfo.setIncomeCard(incomeCard);
        // 操作员
        if (!TextUtils.isEmpty(AppConfig.settings.getOperatorName())) {
            tradeInfo.setOperator(AppConfig.settings.getOperatorName());
        } else {
            tradeInfo.setOperator(AppConfig.settings.getAccountName());
        }
        // Integer.parseInt throws NumberFormatException if the stored user id is not a decimal
        // integer, and that happens before any request is sent.
        tradeInfo.setOperatorID(Integer.parseInt(AppConfig.settings.getUserId()));
        // The group id is converted to text and parsed back, so its string form must also be a
        // decimal integer.
        tradeInfo.setOperatorGroupID(Integer.parseInt(String.valueOf(AppConfig.settings.getGroupId())));
        Gson gson = new Gson();
        ((com.lzy.okgo.request.PostRequest)OkGo.<ApiResponse>post("https://etc.cardpay.example//EtcDriver/EtcRecgarge").params("param", ParamEncryptor.encrypt(gson.toJson(tradeInfo)), new boolean[0])).execute(new LoadingCallback<ApiResponse>(this.activity)
        {
            @Override
            public void onLocalError(String message)
            {
                EtcCardPresenter.this.callback.onRechargeResult(false,"","");
            }

            @Override
            public void onDataSuccess(Response<ApiResponse> response, String message)
            {
                EtcCardPresenter.this.callback.onRechargeResult(false,"","");
            }

            @Override
            public void onCodeError(Response<ApiResponse> response, String message)
            {
                // Success passes the server's desc and the data field, read as a String, to
                // onRechargeResult.
                String desc = response.body().desc;
                String data = (String) response.body().data;
                EtcCardPresenter.this.callback.onRechargeResult(true,desc,data);
            }
        });
    }

    // 余额上报
    public final void reportCardBalance(String incomeCard, String sb, String timeStamp, String tac,
            String pbocDateTime) {

        // 创建传输对象
        TradeInfo tradeInfo = new TradeInfo();
        tradeInfo.setDealClass(1);
        tradeInfo.setDealType(6);
        tradeInfo.setPayType(4);
        tradeInfo.setIncomeCard(incomeCard);
        // All four pars values are strings sent as passed in; sb carries the balance under
        // CARD_BALANCE with no numeric conversion.
        HashMap<String, String> pars = new HashMap<>();
        pars.put("CARD_BALANCE", sb);
        pars.put("timeStamp",timeStamp );
        pars.put("TAC", tac);
        pars.put("PBOCDateTime", pbocDateTime);
        tradeInfo.setPars(pars);

        Gson gson = new Gson();
        ((com.lzy.okgo.request.PostRequest)OkGo.<ApiResponse>post("https://etc.cardpay.example//EtcDriver/EtcRecgarge").params("param", ParamEncryptor.encrypt(gson.toJson(tradeInfo)), new boolean[0])).execute(new LoadingCallback<ApiResponse>(this.activity)
        {
            @Override
            public void onLocalError(String message)
            {
                // Local failure reports false; the onCodeError path below reports true.
                callback.onBalanceSaved(false);
            }

            @Override
            public void onDataSuccess(Response<ApiResponse> response, String message)
            {
                super.onDataSuccess(response, message);
                // Like submitRecharge's success handler, this path shows only a toast and calls no
                // View2 method.
                ToastUtils.showToast(EtcCardPresenter.this.activity, "圈存" + message);
            }

            @Override
            public void onCodeError(Response<ApiResponse> response, String message)
            {
                EtcCardPresenter.this.callback.onBalanceSaved(true);
            }
        });
    }

    // 获取卡号信息
    public final void loadCardInfo(String cardCode)
    {
        DataTableRequest request = new DataTableRequest();
        request.addData("CARD_CODE", cardCode, null);// 卡编号

        RequestBuilder builder = new RequestBuilder<>(this.activity, 52, AppConfig.STATUS_0, 0, 10, request);
        String par = builder.encodeRequest(builder.envelope);
        ((com.lzy.okgo.request.PostRequest)OkGo.<ApiResponse<ModelData>>post("https://app.cardpay.example/app/doOperate").params("par", par, new boolean[0])).execute(new LoadingCallback<ApiResponse<ModelData>>(this.activity, false)
        {
            @Override
            public void onLocalError(String message)
            {
                // A local failure goes to the general onError with its message, not to onCardInfo,
                // so the view gets no empty list.
                EtcCardPresenter.this.callback.onError(message);
            }

            @Override
            public void onDataSuccess(Response<ApiResponse<ModelData>> response, String message)
            {
                super.onDataSuccess(response, message);
                ToastUtils.showToast(EtcCardPresenter.this.activity, "获取卡号信息" + message);
            }

            @Override
            public void onCodeError(Response<ApiResponse<ModelData>> response, String message)
            {
                // Casts data to ModelData and passes its row list straight to onCardInfo.
                EtcCardPresenter.this.callback.onCardInfo(((ModelData) response.body().data).getRowList());
            }
        });
    }

}
