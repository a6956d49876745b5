/*
 * Handles the reply to the account-info query sent by AccountInfoActivity. An error code shows the
 * server's message as a toast. On list data, the reply is parsed into string maps, and the first
 * row fills the activity's header image and text views and sets its primaryKey.
 */
package com.dorravio.app.businss_wuliu.activity.person;

import android.app.Activity;

import com.dorravio.app.businss_wuliu.util.ResponseUtils;
import com.dorravio.app.common.net.callback.StatusCallback;
import com.dorravio.app.common.d.model.ApiResponse2;
import com.dorravio.app.common.util.GlideImageLoader;
import com.dorravio.app.common.util.StringUtils;
import com.google.gson.internal.LinkedTreeMap;
import com.lzy.okgo.model.Response;

import java.util.List;

final class AccountInfoActivity$1 extends StatusCallback<ApiResponse2<Object>> {
    final AccountInfoActivity activity;

    AccountInfoActivity$1(AccountInfoActivity activity, Activity context) {
        // The second constructor flag is passed as false here, while the BusinessActivity$5
        // callback uses the one-argument constructor instead.
        super(context, false);
        this.activity = activity;
    }

    @Override
    public final void onCodeError(int which, String error) {
        // Runs the base handling first, then shows the server's error message as a toast.
        super.onCodeError(which, error);
        this.activity.showToast(error);
    }

    @Override
    public final void onListData(Response<ApiResponse2<Object>> response, String tag) {
        List<LinkedTreeMap<String, String>> list = ResponseUtils.parseDataList(response);
        // An empty row list shows a no-data toast and leaves every view unchanged.
        if (list.size() == 0) {
            this.activity.showToast("暂无数据");
        } else if (list != null && list.size() > 0) {
            // Only the first row is used; any further rows in the reply are ignored.
            LinkedTreeMap<String, String> result = list.get(0);
            this.activity.primaryKey = result.get("pk");
            // A missing GROUP_IMG passes an empty string as the image source to load2.
            GlideImageLoader.getInstance(this.activity).load2(StringUtils.stringOrDefault(result.get("GROUP_IMG"), ""), this.activity.ivHeader);
            // GROUP_BANK_ACCOUNT fills both tvZhangHu and etZhangHao, while GROUP_TYPE_NAME goes
            // into edCompanyZhanghu.
            this.activity.tvZhangHu.setText(StringUtils.stringOrDefault(result.get("GROUP_BANK_ACCOUNT"), ""));
            this.activity.edCompanyZhanghu.setText(StringUtils.stringOrDefault(result.get("GROUP_TYPE_NAME"), ""));
            this.activity.tvCompanyName.setText(StringUtils.stringOrDefault(result.get("GROUP_NAME"), ""));
            this.activity.etZhangHao.setText(StringUtils.stringOrDefault(result.get("GROUP_BANK_ACCOUNT"), ""));
            this.activity.etXXLocation.setText(StringUtils.stringOrDefault(result.get("GROUP_ADDRESS"), ""));
            this.activity.etOp.setText(StringUtils.stringOrDefault(result.get("GROUP_TEL"), ""));
        } else {
            this.activity.showToast("没有查询到数据");
        }
    }
}
