/*
 * Receives the SDK's outcome for one connect attempt to macAddress. a() marks the handle connected
 * and notifies its listener; b() starts the next attempt with attempt + 1 until three attempts
 * have been made. BluetoothHandle's device dialog and ReconnectCallback create it with attempt 0.
 */
package com.test.demo.bluetooth.untils;

import com.bsit.bsitblesdk.d;

final class ConnectCallback implements d {
    final BluetoothHandle handle;
    final String deviceName;
    /**
     * Zero-based number of this attempt. Each attempt gets a new callback object, so the count
     * travels with it.
     */
    final int attempt;
    final String macAddress;

    ConnectCallback(BluetoothHandle handle, String deviceName, int attempt, String macAddress) {
        this.handle = handle;
        this.deviceName = deviceName;
        this.attempt = attempt;
        this.macAddress = macAddress;
    }

    @Override
    public final void a() {
        // The flag is set before the listener is called, so listener code already sees the handle
        // as connected.
        handle.connected = true;
        handle.listener.onConnected();
        if (handle.statusView != null) {
            handle.statusView.write("蓝牙设备连接成功，请放入您的卡片！");
            handle.statusView.setScanning(true);
        }
        try {
            handle.bleSdk.c();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void b() {
        // Worked through: failures of attempts 0 and 1 give i = 1 and 2 and retry; attempt 2 gives
        // i = 3 and stops. That makes at most three connect calls per chain, and the status text
        // shows i as the retry number.
        int i = this.attempt + 1;
        if (i < 3) {
            handle.connected = false;
            try {
                com.bsit.bsitblesdk.a bleSdk = handle.bleSdk;
                ConnectCallback callback = new ConnectCallback(handle, this.deviceName, i, this.macAddress);
                // As in the device dialog, a null field a leads to the reconnect dialog, which
                // starts a new chain from attempt 0.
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
                handle.showConfirmDialog("蓝牙连接", "蓝牙连接失败",
                        "关闭页面", "重新连接",
                        new ReconnectCallback(handle, this.macAddress, this.deviceName));
            }
            if (handle.statusView != null) {
                handle.statusView.write("连接失败，正进行第" + i + "次重试！");
                handle.statusView.setScanning(true);
            }
        } else if (handle.statusView != null) {
            handle.statusView.write("连接失败，请重试！");
            handle.statusView.setScanning(true);
        }
    }
}
