/*
 * Declares View2, the callbacks through which EtcCardPresenter and its request callbacks report
 * sync, recharge, order, record, balance, card, loading and error results to the screen.
 */
package com.dorravio.app.businss_wuliu.activity.finance.settlement.presenter;

import com.google.gson.internal.LinkedTreeMap;

import java.util.List;

public abstract interface EtcCardContract
{

    public interface View2
    {

        void onSyncDone(boolean success, String desc);

        void onRechargeResult(boolean success, String desc, String data);

        /**
         * In loadOrderStatus, rows is non-null only when hasData is true.
         */
        void onOrderStatus(boolean success, boolean hasData, List<LinkedTreeMap<String, String>> rows);

        void onRecordsLoaded(List<LinkedTreeMap<String, String>> rows);

        void onBalanceSaved(boolean success);

        void onCardInfo(List<LinkedTreeMap<String, String>> rows);

        void onLoadingChanged(boolean status);

        void onError(String message);
    }

}
