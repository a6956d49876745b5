// Stand-in for the bsit BLE SDK's facade (name as its callers use it): a(Context) gives the SDK, whose field a
// is the bound BleService; a() checks Bluetooth, b() scans (reporting the one simulated reader by broadcast),
// c() stops scanning, d() disconnects.
package com.bsit.bsitblesdk;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class a {
    public static final String ACTION_SCAN_DEVICE = "action.ble.scan.device";
    public static final String ACTION_CONNECT_CHANGE = "action.ble.connect.change";
    public static final String EXTRA_SCAN_DEVICE = "scanBleDevice";
    /** The simulated reader: a P200 (device type "10"). */
    static final String READER_NAME = "BSIT-P200";
    static final String READER_MAC = "C8:FD:19:20:00:01";

    private static a instance;

    /** The bound service (bound at once in the stand-in). */
    public BleService a;
    private Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable reportReader = new Runnable() {
        @Override
        public void run() {
            sendBroadcast(ACTION_SCAN_DEVICE, new e(READER_NAME, READER_MAC, -55));
        }
    };

    private a() {
        a = new BleService(this);
    }

    /** One SDK per application (a new application, as in a new test, gets a fresh reader link). */
    public static synchronized a a(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) {
            instance = new a();
            instance.context = app;
        }
        return instance;
    }

    /** Checks Bluetooth: 0 when usable, else an error code for b.getErrorMsgByCode. */
    public int a() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return b.NO_BLUETOOTH;
        }
        return adapter.isEnabled() ? 0 : b.BLUETOOTH_OFF;
    }

    /** Starts a scan: the simulated reader is reported shortly after. */
    public void b() {
        handler.removeCallbacks(reportReader);
        handler.postDelayed(reportReader, 300);
    }

    /** Stops the scan. */
    public void c() {
        handler.removeCallbacks(reportReader);
    }

    /** Disconnects from the reader. */
    public void d() {
        a.disconnect();
    }

    void sendBroadcast(String action, e device) {
        Intent intent = new Intent(action);
        if (device != null) {
            intent.putExtra(EXTRA_SCAN_DEVICE, device);
        }
        context.sendBroadcast(intent);
    }
}
