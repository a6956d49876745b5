// Stand-in for the bsit BLE SDK's error-code table (name as its callers use it).
package com.bsit.bsitblesdk;

public class b {
    public static final int NO_BLUETOOTH = 1;
    public static final int BLUETOOTH_OFF = 2;

    public static String getErrorMsgByCode(int code) {
        switch (code) {
            case NO_BLUETOOTH:
                return "设备不支持蓝牙";
            case BLUETOOTH_OFF:
                return "蓝牙未开启";
            default:
                return "未知错误(" + code + ")";
        }
    }
}
