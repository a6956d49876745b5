/*
 * Handles the response to the car list request that LocationMapActivity sends, writing straight
 * into the activity's carList, carAdapter, statusLayout and bottomSheetBehavior fields, which is
 * why it sits in the same package. An error reply swaps the list area for the error layout, from
 * which onErrorChildViewClick retries the load. An empty reply clears the list and shows a toast.
 * A reply with data replaces the list and collapses the sheet.
 */
package com.dorravio.app.businss_wuliu.activity;

import android.app.Activity;
import android.support.design.widget.BottomSheetBehavior;

import com.dorravio.app.common.net.callback.StatusCallback;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.dorravio.app.common.d.model.DriverCarInfo;
import com.lzy.okgo.model.Response;

import java.util.List;

final class CarListCallback extends StatusCallback<ApiResponse2<List<DriverCarInfo>>> {


    /**
     * The activity whose package-private fields this callback changes; the separate Activity
     * argument goes only to StatusCallback, and the activity passes itself as both.
     */
    final LocationMapActivity activity;
    CarListCallback(LocationMapActivity locationMapActivity,Activity activity) {
        super(activity, true);
        this.activity = locationMapActivity;

    }

    @Override
    public void onCodeError(int code, String error) {
        super.onCodeError(code, error);
        // The server's error text is shown as a toast before the list area switches to the error
        // layout.
        activity.showToast(error);
        activity.statusLayout.showErrorLayout();
    }

    @Override
    public void onErrorMessage(String errorMessage) {
        super.onErrorMessage(errorMessage);
        // A transport error switches the view to the error state.
        activity.statusLayout.showErrorLayout();
    }

    @Override
    public void onEmptyData(Response<ApiResponse2<List<DriverCarInfo>>> response, String message) {
        super.onEmptyData(response, message);
        // Clearing before notifying makes sure no cars from an earlier load stay on screen.
        activity.carList.clear();
        activity.carAdapter.notifyDataSetChanged();
        activity.showToast("暂无车辆数据");
    }

    @Override
    public void onListData(Response<ApiResponse2<List<DriverCarInfo>>> response, String message) {
        // A null data list is ignored: the list, status layout and sheet all keep their current
        // state.
        if (response.body().getData() != null) {
            // Replacing rather than appending keeps repeated loads from duplicating rows.
            activity.carList.clear();
            activity.carList.addAll(response.body().getData());
            activity.carAdapter.notifyDataSetChanged();
            activity.statusLayout.showSuccessLayout();
            // Collapsing drops the sheet to the half-screen peek height set in initView; if the
            // state changes, the sheet callback also resizes the RecyclerView to match.
            activity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }
}
