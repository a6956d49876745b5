/*
 * Receives a card query's result and hands it to the view the presenter holds: a local error
 * becomes onError with its message, the onCodeError path passes the response's row list to
 * onRecordsLoaded, and onDataSuccess keeps the base handling.
 */
package com.dorravio.app.businss_wuliu.activity.finance.settlement.presenter;

import android.app.Activity;

import com.dorravio.app.businss_wuliu.util.LoadingCallback;
import com.dorravio.app.common.d.model.ApiResponse;
import com.dorravio.app.common.d.model.ModelData;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;

public final class CardQueryCallback extends LoadingCallback<ApiResponse<ModelData>> {
    /**
     * Results go through presenter.callback as read when each result arrives, so replacing that
     * field redirects later results.
     */
    final EtcCardPresenter presenter;

    public CardQueryCallback(EtcCardPresenter etcCardPresenter, Activity activity)
    {
        super(activity, false);
        this.presenter = etcCardPresenter;
    }

    @Override
    public void onLocalError(String message)
    {
        presenter.callback.onError(message);
    }

    @Override
    public void onDataSuccess(Response<ApiResponse<ModelData>> response, String message)
    {
        super.onDataSuccess(response, message);
    }

    @Override
    public void onCodeError(Response<ApiResponse<ModelData>> response, String message)
    {
        ArrayList rowList = response.body().getData().getRowList();
        presenter.callback.onRecordsLoaded(rowList);
    }
}
