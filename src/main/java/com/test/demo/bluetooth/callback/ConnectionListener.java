package com.test.demo.bluetooth.callback;

/**
 * BLE link state of the card reader device.
 */
public interface ConnectionListener {
    /**
     * Called when the BLE link to the reader comes up; onDisconnected is called when it drops.
     */
    void onConnected();

    void onDisconnected();
}
