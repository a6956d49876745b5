/*
 * Handles the reply to BusinessActivity's group query. Error codes and empty replies show toasts.
 * On data, the first GroupInfo2 record fills the form fields and stores pk on the activity. When
 * the record has coordinates, it also sets the saved longitude and latitude pair that the save
 * button later sends.
 */
package com.dorravio.app.businss_wuliu.activity.person;

import android.app.Activity;
import android.text.TextUtils;

import com.dorravio.app.common.net.callback.StatusCallback;
import com.dorravio.app.common.d.entity.GroupInfo2;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.lzy.okgo.model.Response;
import com.test.demo.bluetooth.untils.ToastUtil;

import java.util.List;

final class BusinessActivity$4 extends StatusCallback<ApiResponse2<List<GroupInfo2>>> {
    final BusinessActivity activity;

    BusinessActivity$4(BusinessActivity activity, Activity context) {
        super(context, false);
        this.activity = activity;
    }

    @Override
    public final void onCodeError(int code, String msg) {
        super.onCodeError(code, msg);
        this.activity.showToast(msg);
    }

    /**
     * Runs the base empty-data handling, then shows a no-data toast through ToastUtil rather than
     * the activity's own showToast.
     */
    @Override
    public final void onEmptyData(Response<ApiResponse2<List<GroupInfo2>>> response, String tag) {
        super.onEmptyData(response, tag);
        ToastUtil.showToast(this.activity, "暂无数据");
    }

    @Override
    public final void onListData(Response<ApiResponse2<List<GroupInfo2>>> response, String tag) {
        List<GroupInfo2> data = response.body().data;
        // A null or empty data list shows a toast and returns, leaving the form and pk untouched.
        if (data == null || data.size() <= 0) {
            this.activity.showToast("没有查询到数据");
            return;
        }
        // Only the first record is used.
        GroupInfo2 groupInfo2 = data.get(0);
        this.activity.pk = groupInfo2.getPk();
        this.activity.etStation.setText(groupInfo2.getGROUP_NAME());
        // A blank coordinate becomes "0" on its own, so if the longitude is "116.4" and the
        // latitude is empty, the saved pair becomes "116.4" and "0", and the label reads with a
        // latitude of 0.
        String longitude = TextUtils.isEmpty(groupInfo2.getGROUP_LONGITUDE()) ? "0" : groupInfo2.getGROUP_LONGITUDE();
        String latitude = TextUtils.isEmpty(groupInfo2.getGROUP_LATITUDE()) ? "0" : groupInfo2.getGROUP_LATITUDE();
        // Only when both coordinates are blank is the label cleared; in that case the saved pair
        // is not touched.
        if (TextUtils.isEmpty(groupInfo2.getGROUP_LONGITUDE()) && TextUtils.isEmpty(groupInfo2.getGROUP_LATITUDE())) {
            this.activity.tvJingWeiDu.setText("");
        } else {
            this.activity.savedLatitude = latitude;
            this.activity.savedLongitude = longitude;
            this.activity.tvJingWeiDu.setText("经度:" + longitude + "  纬度:" + latitude);
        }
        this.activity.etType.setText(groupInfo2.getGROUP_TYPE_NAME());
        this.activity.etName.setText(groupInfo2.getGROUP_LEADER());
        this.activity.etPhone.setText(groupInfo2.getGROUP_LEADER_TEL());
        this.activity.etZhangHao.setText(groupInfo2.getGROUP_BANK_ACCOUNT());
        this.activity.etProvince.setText(groupInfo2.getProvince_name());
        // The city field is filled from the county name, not a city value.
        this.activity.etCity.setText(groupInfo2.getCounty_name());
        this.activity.editXXLocation.setText(groupInfo2.getGROUP_ADDRESS());
        this.activity.etOp.setText(groupInfo2.getGROUP_TEL());
    }
}
