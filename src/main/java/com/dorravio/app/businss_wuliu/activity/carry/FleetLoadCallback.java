/*
 * Loads the fleet list for SelectCarActivity's group picker. A successful response replaces the
 * activity's fleets and rebuilds groupNames from it, and a code error is also shown as a toast.
 * The activity reads groupNames when the picker opens, and it searches fleets by name to find the
 * chosen fleet's id.
 */
package com.dorravio.app.businss_wuliu.activity.carry;

import android.app.Activity;

import com.dorravio.app.common.net.callback.StatusCallback;
import com.dorravio.app.common.d.entity.FleetBinding;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

final class FleetLoadCallback extends StatusCallback<ApiResponse2<List<FleetBinding>>> {

    /**
     * Owner whose fleets and groupNames fields this callback overwrites.
     */
    final SelectCarActivity activity;

    FleetLoadCallback(SelectCarActivity owner, Activity context){
        super(context, true);
        activity = owner;
    }

    @Override
    public final void onCodeError(int i, String message) {
      super.onCodeError(i, message);
      activity.showToast(message);
    }

    @Override
    public final void onErrorMessage(String message) {
      // Only delegates to the base class, which shows the toast.
      super.onErrorMessage(message);
    }

    @Override
    public final void onListData(Response<ApiResponse2<List<FleetBinding>>> response, String message) {
        List<FleetBinding> data= response.body().getData();
        // A null data list leaves both lists as they were. Otherwise groupNames is rebuilt in the
        // same order as fleets, so entry i names fleet i.
        if (data != null) {
            activity.fleets = new ArrayList<>();
            activity.fleets.addAll(data);
            activity.groupNames.clear();
            for (FleetBinding fleet : activity.fleets) {
                activity.groupNames.add(fleet.getFleet_name());
            }
        }
    }
}
