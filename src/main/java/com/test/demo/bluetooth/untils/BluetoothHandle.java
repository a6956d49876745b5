/*
 * Runs a Bluetooth LE pick-and-connect flow for an Activity. It checks for hardware and whether
 * the adapter is on, asks the user to turn Bluetooth on, starts a scan through bleSdk, lists the
 * devices it finds in a dialog, and connects to the one the user taps. The BroadcastReceiver
 * registered in the constructor feeds adapter state changes, scan results and connection changes
 * back into the handle. A scan starts either at once or 2 seconds later through the handler, and
 * each scan starts a 15-second timer thread that gives up and offers a retry if nothing was found.
 * The connected flag, statusView, listener and bleSdk are shared with ConnectCallback,
 * ReconnectCallback and EnableRetryCallback, which act on the handle from dialog buttons and SDK
 * callbacks.
 */
package com.test.demo.bluetooth.untils;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bsit.bsitblesdk.e;
import com.dorravio.app.common.view.MyScrollListView;
import com.test.demo.bluetooth.DeviceListAdapter;
import com.test.demo.bluetooth.R;
import com.test.demo.bluetooth.callback.ConnectionListener;
import com.test.demo.bluetooth.callback.DeviceCallback;
import com.test.demo.bluetooth.callback.DeviceController;
import com.test.demo.bluetooth.callback.ResultListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.dialog.com.camera.view.MessageDialog;

public final class BluetoothHandle {
    /**
     * Set true only by ConnectCallback.a(). It is cleared when the adapter turns off, when a
     * connection-change broadcast arrives while connected, and before each connect attempt.
     */
    boolean connected;
    /**
     * Set when the user taps a device: "11" if its name contains "P210", otherwise "10".
     */
    String deviceType;
    Activity activity;
    com.bsit.bsitblesdk.a bleSdk;
    /**
     * May be null, so every use is guarded. It receives status text and scan-state changes.
     */
    DeviceController statusView;
    /**
     * Created in the constructor and recreated by startScan if null. Its own devices list is kept
     * as a copy of this.devices.
     */
    DeviceListDialog deviceDialog;
    ConnectionListener listener;
    private final BluetoothManager bluetoothManager;
    final BluetoothAdapter bluetoothAdapter;
    BleReceiver receiver = new BleReceiver();
    /**
     * The timer for the current scan only. startScan clears the old timer's running flag before
     * replacing it, so an earlier timer cannot show a "no device" dialog during a newer scan.
     */
    private ScanTimeoutThread scanThread;
    /**
     * Devices found in the current scan, without duplicates and kept sorted. It is cleared by each
     * startScan, and the timer thread reads its size to decide whether the scan found anything.
     */
    List<e> devices = new ArrayList<e>();
    private DeviceCallback pendingDevice;
    /**
     * Handles the delayed scan start that startScan(true) posts with what = 2; any other message
     * code is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message message) {
            super.handleMessage(message);
            try {
                Object obj = message.obj;
            } catch (Exception ignored) {
            }
            switch (message.what) {
                case 2:
                    try {
                        // Same sequence as the immediate branch of startScan. A positive return
                        // value is passed to getErrorMsgByCode and the result is toasted, but the
                        // three calls after it still run.
                        int errorCode = bleSdk.a();
                        if (errorCode > 0) {
                            Toast.makeText(activity, com.bsit.bsitblesdk.b.getErrorMsgByCode(errorCode),
                                    Toast.LENGTH_SHORT).show();
                        }
                        bleSdk.c();
                        bleSdk.d();
                        bleSdk.b();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The context must be an Activity because it is cast below. getAdapter() can return null on
     * hardware without Bluetooth; ensureBluetoothReady checks isBluetoothAvailable before it
     * touches the adapter.
     */
    public BluetoothHandle(Context context, ConnectionListener listener, DeviceController statusView) {
        activity = (Activity) context;
        this.listener = listener;
        this.statusView = statusView;
        pendingDevice = null;
        bleSdk = com.bsit.bsitblesdk.a.a(context);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        filter.addAction("action.ble.scan.device");
        filter.addAction("action.ble.connect.change");
        // From here on, broadcasts for the three actions reach BleReceiver, even before any scan
        // has started.
        context.registerReceiver(this.receiver, filter);
        bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
        deviceDialog = new DeviceListDialog(context);
    }

    /**
     * Returns true only when already connected. Otherwise it returns false and takes one branch:
     * no BLE support shows a retry dialog, an adapter that is off triggers a prompt to turn it on,
     * and an adapter that is on starts a delayed scan. Later results arrive through the receiver
     * and callbacks, not through the return value.
     */
    public final boolean ensureBluetoothReady() {
        boolean allReady = false;
        if (connected) {
            if (statusView != null) {
                statusView.write("蓝牙初始化成功");
            }
            allReady = this.connected;
        } else if (!isBluetoothAvailable(activity)) {
            showConfirmDialog("蓝牙", "该设备未查询到蓝牙", "关闭页面", "重试", new DialogCallback() {
                @Override
                public final void onRetry() {
                    ensureBluetoothReady();
                }

                @Override
                public final void onCancel() {
                    if (statusView != null) {
                        statusView.stopScan();
                    }
                }
            });
        } else if (!bluetoothAdapter.isEnabled()) {
            // A custom dialog built from dialog_comment that cannot be cancelled; only its two
            // buttons close it.
            View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_comment, null);
            MessageDialog.Builder builder = new MessageDialog.Builder(activity, 6);
            builder.cancelable = false;
            builder.contentView = dialogView;
            final Dialog dialog = builder.create();
            dialog.show();
            TextView confirmButton = dialogView.findViewById(R.id.but_sure_dialog_comment);
            TextView cancelButton = dialogView.findViewById(R.id.but_quxiao_dialog_comment);
            ((TextView) dialogView.findViewById(R.id.tv_message_dialog_comment)).setText("请问是否打开蓝牙");
            confirmButton.setText("确定");
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    dialog.dismiss();
                    if (statusView != null) {
                        statusView.stopScan();
                    }
                }
            });
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    dialog.dismiss();
                    if (statusView != null) {
                        statusView.write("正在打开蓝牙");
                    }
                    // A true return from enable() only means the adapter has begun turning on. The
                    // scan starts later, when the STATE_ON broadcast reaches
                    // handleBluetoothStateChange. A false return shows a dialog whose retry keeps
                    // calling enable().
                    if (!bluetoothAdapter.enable()) {
                        showConfirmDialog("蓝牙启动", "蓝牙启动失败", "关闭页面", "重试",
                                new EnableRetryCallback(BluetoothHandle.this, bluetoothAdapter));
                    }
                }
            });
        } else {
            // The adapter is already on, so the scan starts after the handler's 2-second delay.
            startScan(true);
        }
        return allReady;
    }

    /**
     * Starts one scan round from scratch: it requests discoverability, shows the device dialog,
     * empties both device lists, replaces the timer thread, then runs the SDK sequence now or 2000
     * ms later. ensureBluetoothReady and the STATE_ON broadcast pass delayed = true; the refresh
     * button and the timer's retry pass false.
     */
    final void startScan(boolean delayed) {
        Intent intent = new Intent("android.bluetooth.adapter.action.REQUEST_DISCOVERABLE");
        // The extra is in seconds, so 3600 asks for one hour of discoverability; the system shows
        // its own confirmation for this request.
        intent.putExtra("android.bluetooth.adapter.extra.DISCOVERABLE_DURATION", 3600);
        activity.startActivity(intent);
        if (statusView != null) {
            statusView.write("正在搜索蓝牙设备");
        }
        if (deviceDialog == null) {
            deviceDialog = new DeviceListDialog(activity);
        }
        if (!deviceDialog.isShowing()) {
            deviceDialog.show();
        }
        devices.clear();
        // The old thread keeps sleeping, but with running false it does nothing when it wakes.
        if (scanThread != null) {
            scanThread.running = false;
        }
        // The dialog's copy is emptied too, so old rows disappear before new results arrive.
        deviceDialog.devices.clear();
        deviceDialog.adapter.notifyDataSetChanged();
        scanThread = new ScanTimeoutThread((byte) 0);
        scanThread.start();
        if (delayed) {
            // the handler starts the scan after a short delay
            Message message = new Message();
            message.what = 2;
            handler.sendMessageDelayed(message, 2000L);
        } else {
            try {
                int errorCode = bleSdk.a();
                if (errorCode > 0) {
                    Toast.makeText(activity, com.bsit.bsitblesdk.b.getErrorMsgByCode(errorCode),
                            Toast.LENGTH_SHORT).show();
                }
                bleSdk.c();
                bleSdk.d();
                bleSdk.b();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * True only when the package manager reports the BLE feature and the Bluetooth service returns
     * a non-null adapter.
     */
    static boolean isBluetoothAvailable(Context context) {
        return context.getPackageManager().hasSystemFeature("android.hardware.bluetooth_le") &&
                (((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE))
                        .getAdapter() != null);
    }

    /**
     * Shows a non-cancelable two-button MessageDialog. Each button dismisses the dialog first and
     * then calls onRetry (positive) or onCancel (negative). The negative button's text is the
     * argument that comes before the positive one's.
     */
    final void showConfirmDialog(String title, String content, String negativeButtonText,
                                 String positiveButtonText, DialogCallback callback) {
        MessageDialog.Builder builder = new MessageDialog.Builder(activity, 0);
        builder.cancelable = false;
        builder.title = title;
        builder.message = content;
        builder.setPositiveButton(positiveButtonText,
                new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        callback.onRetry();
                    }
                });
        builder.setNegativeButton(negativeButtonText,
                new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        callback.onCancel();
                    }
                });
        builder.create().show();
    }

    /**
     * The two outcomes of showConfirmDialog's buttons. They are implemented inline here and by
     * EnableRetryCallback and ReconnectCallback.
     */
    interface DialogCallback {
        void onRetry();

        void onCancel();
    }

    public class BleReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("android.bluetooth.adapter.action.STATE_CHANGED".equals(intent.getAction())) {
                // A missing state extra yields Integer.MIN_VALUE, which handleBluetoothStateChange
                // ignores.
                BluetoothHandle.this.handleBluetoothStateChange(intent.getIntExtra("android.bluetooth.adapter.extra.STATE", Integer.MIN_VALUE));
            } else if ("action.ble.scan.device".equals(intent.getAction())) {
                // The scan result arrives as a Serializable extra named "scanBleDevice".
                e device = (e) intent.getSerializableExtra("scanBleDevice");
                BluetoothHandle.this.handleDeviceFound(device);
            } else if ("action.ble.connect.change".equals(intent.getAction()) && BluetoothHandle.this.connected) {
                BluetoothHandle.this.listener.onDisconnected();
                BluetoothHandle.this.connected = false;
            }
        }
    }

    /**
     * Uses BluetoothAdapter state codes: 10 is STATE_OFF and drops the connected flag, 12 is
     * STATE_ON and reports success, then starts a delayed scan. Transitional states and unknown
     * values do nothing.
     */
    private void handleBluetoothStateChange(int state) {
        switch (state) {
            case 10:
                this.connected = false;
                return;
            case 12:
                if (this.statusView != null) {
                    this.statusView.write("蓝牙打开成功");
                }
                startScan(true);
                return;
            default:
                return;
        }
    }

    private void handleDeviceFound(e device) {
        // Only names containing "P2" are kept. A device seen again is located through indexOf,
        // which uses e's equals, and its stored entry only gets the new RSSI instead of being
        // added twice.
        if (device.getDeviceName().contains("P2")) {
            int index = this.devices.indexOf(device);
            if (index >= 0) {
                this.devices.get(index).setRssi(device.getRssi());
            } else {
                this.devices.add(device);
            }
            // The order comes from e's compareTo, so e must be Comparable.
            Collections.sort(this.devices);
            new StringBuilder("搜索到的设备：").append(this.devices.toString());
            if (this.deviceDialog != null) {
                // Clearing and refilling keeps the same list object that the adapter holds while
                // replacing its contents.
                this.deviceDialog.devices.clear();
                this.deviceDialog.devices.addAll(this.devices);
                this.deviceDialog.adapter.notifyDataSetChanged();
            }
        }
    }

    // Stops the scan and offers a retry when no device was found within 15 seconds.
    private final class ScanTimeoutThread extends Thread {
        /**
         * Cleared by startScan when a newer scan replaces this one.
         */
        boolean running;

        private ScanTimeoutThread() {
            this.running = true;
        }

        ScanTimeoutThread(byte b) {
            this();
        }

        @Override
        public final void run() {
            super.run();
            try {
                // Wakes 15 seconds after the scan started. An interrupt only ends the wait early;
                // the checks below still run.
                sleep(15000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Gives up only if this is still the current scan and nothing was found; a single
            // found device skips all of this.
            if (this.running && BluetoothHandle.this.devices.size() == 0) {
                if (BluetoothHandle.this.deviceDialog != null) {
                    if (BluetoothHandle.this.deviceDialog.isShowing()) {
                        BluetoothHandle.this.deviceDialog.dismiss();
                    }
                    if (BluetoothHandle.this.statusView != null) {
                        BluetoothHandle.this.statusView.stopScan();
                    }
                }
                // Exceptions from these calls are only printed and do not prevent the retry dialog
                // below.
                try {
                    BluetoothHandle.this.bleSdk.c();
                    BluetoothHandle.this.bleSdk.d();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                // This is a background thread, so the dialog is posted to the activity's UI
                // thread.
                BluetoothHandle.this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        BluetoothHandle.this.showConfirmDialog("蓝牙搜索提醒", "未查询到设备", "关闭", "重试",
                                new DialogCallback() {
                                    @Override
                                    public final void onRetry() {
                                        // Retry scans immediately, without the 2-second delay.
                                        BluetoothHandle.this.startScan(false);
                                    }

                                    @Override
                                    public final void onCancel() {
                                        if (BluetoothHandle.this.activity != null) {
                                            BluetoothHandle.this.activity.finish();
                                        }
                                    }
                                });
                    }
                });
            }
        }
    }

    /**
     * A non-cancelable list of found devices with refresh and cancel buttons; tapping a row starts
     * a connection. handleDeviceFound and startScan change its devices list and then call
     * notifyDataSetChanged.
     */
    public final class DeviceListDialog extends Dialog {
        private DeviceListAdapter adapter;
        private Context context;
        /**
         * The backing list passed to DeviceListAdapter; replace its contents, never the reference.
         */
        private ArrayList<e> devices;
        private TextView cancelButton;
        private MyScrollListView deviceList;
        private TextView refreshButton;

        public DeviceListDialog(Context context) {
            super(context, R.style.blue);
            this.context = context;
            // Inflated from the handle's activity, which is also the context at both places where
            // this dialog is created.
            View dialogView = LayoutInflater.from(BluetoothHandle.this.activity).inflate(R.layout.dialog_bludevices, null);
            this.deviceList = dialogView.findViewById(R.id.slv_s);
            // Measured as a plain list (no height cap).
            this.deviceList.setListViewHeight(-1);
            this.refreshButton = dialogView.findViewById(R.id.tv_shuaxin);
            this.cancelButton = dialogView.findViewById(R.id.tv_quxiao);
            setCancelable(false);
            // Cancel closes the list and tells statusView to stop. The timer thread keeps running,
            // so it can still show its dialog later if nothing was found.
            this.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    DeviceListDialog.this.dismiss();
                    if (BluetoothHandle.this.statusView != null) {
                        BluetoothHandle.this.statusView.stopScan();
                    }
                }
            });
            this.refreshButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    // Refresh restarts the whole round at once, clearing the lists and replacing
                    // the timer.
                    BluetoothHandle.this.startScan(false);
                }
            });
            this.devices = new ArrayList<>();
            this.adapter = new DeviceListAdapter(this.context, this.devices,
                    new ResultListener() {
                        @Override
                        public final void onResult(e device) {
                            new StringBuilder("onReceive: 进行连接的设备：").append(device.getDeviceName());
                            String deviceName = device.getDeviceName();
                            String macAddress = device.getMacAddress();
                            // Only names containing "P2" reach this list. Those that also contain
                            // "P210" get type "11"; the rest get "10".
                            if (deviceName.contains("P210")) {
                                BluetoothHandle.this.deviceType = "11";
                            } else {
                                BluetoothHandle.this.deviceType = "10";
                            }
                            // Cleared before connecting, so ensureBluetoothReady reports not ready
                            // until ConnectCallback.a() sets it again.
                            BluetoothHandle.this.connected = false;
                            try {
                                com.bsit.bsitblesdk.a bleSdk = BluetoothHandle.this.bleSdk;
                                // The first attempt is numbered 0; ConnectCallback counts retries
                                // from this value.
                                ConnectCallback callback = new ConnectCallback(BluetoothHandle.this, deviceName, 0, macAddress);
                                // A null field a is turned into an exception so the outer catch
                                // offers the reconnect dialog. Exceptions from the connect call
                                // itself are only printed.
                                if (bleSdk.a == null) {
                                    throw new Exception("蓝牙服务绑定出错");
                                }
                                try {
                                    bleSdk.a.a(macAddress, callback);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                BluetoothHandle.this.showConfirmDialog("蓝牙连接", "蓝牙连接失败", "关闭页面", "重新连接",
                                        new ReconnectCallback(BluetoothHandle.this, macAddress, deviceName));
                            }
                            // Runs whether or not the connect call threw: the list closes and the
                            // status text shows the MAC address.
                            DeviceListDialog.this.dismiss();
                            if (BluetoothHandle.this.statusView != null) {
                                BluetoothHandle.this.statusView.write("正在连接的设备：" + device.getMacAddress().toString());
                                BluetoothHandle.this.statusView.setScanning(false);
                            }
                        }
                    });
            this.deviceList.setAdapter(this.adapter);
            super.setContentView(dialogView);
        }
    }
}
