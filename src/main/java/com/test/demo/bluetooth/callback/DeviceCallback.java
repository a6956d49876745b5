package com.test.demo.bluetooth.callback;

/**
 * A device waiting to be connected; BluetoothHandle keeps a field of this type but nothing calls it.
 */
public interface DeviceCallback {
}
