/*
 * Handles the response to the driver list request from LocationMapActivity, filling the activity's
 * driverList and driverAdapter the same way the car list callback fills the car list. Error
 * replies show the error layout, from which onErrorChildViewClick retries the load. An empty reply
 * shows a toast and clears the list. A reply with data replaces the list, shows the success layout
 * and collapses the bottom sheet.
 */
package com.dorravio.app.businss_wuliu.activity;

import android.app.Activity;
import android.support.design.widget.BottomSheetBehavior;

import com.dorravio.app.common.net.callback.StatusCallback;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.dorravio.app.common.d.model.DriverCarInfo;
import com.lzy.okgo.model.Response;

import java.util.List;

final class DriverListCallback extends StatusCallback<ApiResponse2<List<DriverCarInfo>>> {
    DriverListCallback(LocationMapActivity locationMapActivity,Activity activity) {
        super(activity, true);

        this.activity = locationMapActivity;

    }

    /**
     * The activity whose driver list, adapter, status layout and sheet this callback changes; it
     * is set once in the constructor.
     */
    final LocationMapActivity activity;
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
        // A transport error switches the view to the error view.
        activity.statusLayout.showErrorLayout();
    }

    @Override
    public void onEmptyData(Response<ApiResponse2<List<DriverCarInfo>>> response, String message) {
        super.onEmptyData(response, message);
        activity.showToast("暂无驾驶员数据");
        // Clearing and notifying removes drivers left over from an earlier load, so the list is
        // empty rather than stale.
        activity.driverList.clear();
        activity.driverAdapter.notifyDataSetChanged();
    }

    @Override
    public void onListData(Response<ApiResponse2<List<DriverCarInfo>>> response, String message) {
        // A null data list leaves the list, status layout and sheet exactly as they were.
        if (response.body().getData() != null) {
            // Replacing the contents keeps the adapter bound to the same list object that was
            // given to it in initView.
            activity.driverList.clear();
            activity.driverList.addAll(response.body().getData());
            activity.driverAdapter.notifyDataSetChanged();
            activity.statusLayout.showSuccessLayout();
            // Collapsing shows the list at half-screen height; if the state changes, the sheet
            // callback resizes the RecyclerView.
            activity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }
}
