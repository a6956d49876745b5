/*
 * Loads car types for SelectCarActivity's type picker and copies them into the activity's carTypes
 * and typeNames lists. A code error is also shown as a toast.
 */
package com.dorravio.app.businss_wuliu.activity.carry;

import android.app.Activity;

import com.dorravio.app.common.net.callback.StatusCallback;
import com.dorravio.app.common.d.entity.CarDictionary;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.lzy.okgo.model.Response;

import java.util.List;

final class TypeLoadCallback extends StatusCallback<ApiResponse2<List<CarDictionary.CarType>>> {

    final SelectCarActivity activity;

    TypeLoadCallback(SelectCarActivity owner, Activity context){
        super(context, true);
        activity = owner;
    }

    @Override
    public final void onCodeError(int i, String message) {
      super.onCodeError(i, message);
      activity.showToast(message);
    }
    @Override
    public final void onListData(Response<ApiResponse2<List<CarDictionary.CarType>>> response, String message) {
        List<CarDictionary.CarType> data  = response.body().getData();
        // Unlike the fleet callback, this refills the existing carTypes list in place. typeNames
        // follows the same order, and a null data list leaves both lists untouched.
        if (data != null) {
            activity.carTypes.clear();
            activity.carTypes.addAll(data);
            activity.typeNames.clear();
            for (CarDictionary.CarType carType : activity.carTypes) {
                activity.typeNames.add(carType.getTYPE_NAME());
            }
        }
    }
}
