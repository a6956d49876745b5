/*
 * Turns a request's result into loading-state updates on the presenter's view: the local-error and
 * onDataSuccess paths report false, the onCodeError path reports true.
 */
package com.dorravio.app.businss_wuliu.activity.finance.settlement.presenter;

import android.app.Activity;

import com.dorravio.app.businss_wuliu.util.LoadingCallback;
import com.dorravio.app.common.d.model.ApiResponse;
import com.dorravio.app.common.d.model.ModelData;
import com.lzy.okgo.model.Response;

public final class RechargeCallback extends LoadingCallback<ApiResponse<ModelData>> {
    /**
     * Read as presenter.callback when each result arrives, so it follows later changes to that
     * field.
     */
    final EtcCardPresenter presenter;

    public RechargeCallback(EtcCardPresenter etcCardPresenter, Activity activity)
    {
        // Passes true to LoadingCallback, where CardQueryCallback passes false.
        super(activity, true);
        this.presenter = etcCardPresenter;
    }

    @Override
    public void onLocalError(String message)
    {
        presenter.callback.onLoadingChanged(false);
    }

    @Override
    public void onDataSuccess(Response<ApiResponse<ModelData>> response, String message)
    {
        presenter.callback.onLoadingChanged(false);
    }

    @Override
    public void onCodeError(Response<ApiResponse<ModelData>> response, String message)
    {
        // The row list is fetched but not used; it is skipped when getData() is null.
        if (response.body().getData() != null)
        {
            response.body().getData().getRowList();
        }
        // true is reported whether or not getData() returned null.
        presenter.callback.onLoadingChanged(true);
    }
}
