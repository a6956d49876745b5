/*
 * Backs the reconnect dialog shown when bleSdk's field a is null. Retry clears the connected flag
 * and starts a fresh connect chain at attempt 0 with a new ConnectCallback; cancel finishes the
 * activity.
 */
package com.test.demo.bluetooth.untils;

final class ReconnectCallback implements BluetoothHandle.DialogCallback {
    final BluetoothHandle handle;
    final String macAddress;
    final String deviceName;

    ReconnectCallback(BluetoothHandle handle, String macAddress, String deviceName) {
        this.handle = handle;
        this.macAddress = macAddress;
        this.deviceName = deviceName;
    }

    @Override
    public final void onRetry() {
        handle.connected = false;
        try {
            com.bsit.bsitblesdk.a bleSdk = handle.bleSdk;
            ConnectCallback callback = new ConnectCallback(handle, this.deviceName, 0, this.macAddress);
            // If the field is still null, the same dialog appears again with a new
            // ReconnectCallback. Retries repeat until the connect call is made or the user
            // cancels.
            if (bleSdk.a == null) {
                throw new Exception("蓝牙服务绑定出错");
            }
            try {
                bleSdk.a.a(this.macAddress, callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            handle.showConfirmDialog("蓝牙连接", "蓝牙连接失败", "关闭页面", "重新连接",
                    new ReconnectCallback(handle, this.macAddress, this.deviceName));
        }
    }

    @Override
    public final void onCancel() {
        if (handle.activity != null) {
            handle.activity.finish();
        }
    }
}
