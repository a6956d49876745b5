package com.test.demo.bluetooth.callback;

/**
 * The screen side of the BLE reader: the progress dialog that shows each step.
 */
public interface DeviceController {
    /** Shows the progress. */
    void startScan();

    /** Closes the progress. */
    void stopScan();

    /** Shows a status line. */
    void write(String status);

    /** Resets the progress before a new search. */
    void disconnect();

    /** Whether the user may close the progress (true when a step has ended). */
    void setScanning(boolean scanning);

    /** Whether the progress is still shown. */
    boolean isConnected();
}
