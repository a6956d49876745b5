/*
 * Backs the dialog shown when turning Bluetooth on fails. Retry calls enable() again and shows the
 * same dialog again after every failure; cancel finishes the activity.
 */
package com.test.demo.bluetooth.untils;

import android.bluetooth.BluetoothAdapter;

final class EnableRetryCallback implements BluetoothHandle.DialogCallback {
    final BluetoothHandle handle;
    final BluetoothAdapter adapter;

    EnableRetryCallback(BluetoothHandle handle, BluetoothAdapter adapter) {
        this.handle = handle;
        this.adapter = adapter;
    }

    @Override
    public final void onRetry() {
        // Success only starts the adapter turning on; the scan follows from the STATE_ON
        // broadcast.
        if (!adapter.enable()) {
            handle.showConfirmDialog("蓝牙启动", "蓝牙启动失败", "关闭页面", "重试", new EnableRetryCallback(handle, adapter));
        }
    }

    @Override
    public final void onCancel() {
        if (handle.activity != null) {
            handle.activity.finish();
        }
    }
}
