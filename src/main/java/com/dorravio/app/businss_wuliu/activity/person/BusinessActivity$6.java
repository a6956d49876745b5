/*
 * Confirm-dialog listener that adopts the latest located coordinates as the group's saved pair and
 * shows them in the label; the dialog is dismissed either way.
 */
package com.dorravio.app.businss_wuliu.activity.person;

import android.app.Dialog;

import com.dorravio.app.common.widget.ConfirmDialog;

final class BusinessActivity$6 implements ConfirmDialog.OnConfirmListener {
    final BusinessActivity activity;

    BusinessActivity$6(BusinessActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm(Dialog dialog, boolean clickOK) {
        // Cancelling skips the update, so the saved pair and the label stay as they were.
        if (clickOK) {
            this.activity.savedLongitude = this.activity.longitude;
            this.activity.savedLatitude = this.activity.latitude;
            this.activity.tvJingWeiDu.setText("经度：" + this.activity.longitude + " 纬度：" + this.activity.latitude);
        }
        dialog.dismiss();
    }
}
