/*
 * Returns the telephony device id when READ_PHONE_STATE is granted, and otherwise a time-based
 * fallback id.
 */
package com.dorravio.app.common.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * 获取设备id的类
 */

public final class DeviceIdHelper {

    public static String getDeviceId2(Context context) {
        String deviceId = null;
        try {
            TelephonyManager tm = null;

                if (ContextCompat.checkSelfPermission(context,
                        Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    deviceId = tm.getDeviceId();
                }

            // A null or empty id becomes the current date-time followed by a random number:
            // (0..1)*9+1 lies in [1,10), times 100000 gives 100000..999999.
            if (TextUtils.isEmpty(deviceId)) {
                int r = (int) ((Math.random() * 9 + 1) * 100000);
                deviceId = DateUtils.currentDateTime() + r;
            }
        } catch (Exception e1) {
            // On any exception the id is only the date-time, with no random suffix.
            deviceId = DateUtils.currentDateTime();
        }

        return deviceId;
    }
}
