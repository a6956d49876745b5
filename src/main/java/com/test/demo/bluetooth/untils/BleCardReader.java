/*
 * Runs a card session over a Bluetooth reader, one command per call, and reports each outcome to a
 * CardEventListener. A reported connection starts searchCard, and its success is passed to the
 * listener. Each later step (reset, directory select, card info, transaction log, TAC, verify,
 * init, loop write) is a public method that hands a hex command and a step number to sendCommand.
 * sendCommand frames the command, splits long ones into packets and posts each reply to the
 * handler as message 5 tagged with the step. The handler checks the reply's status tail, parses
 * fields and calls the listener's success method, or goes through reportFailure, which maps the
 * step to a status line and a failure callback. This class never chains steps itself, so the
 * listener decides what to call next.
 */
package com.test.demo.bluetooth.untils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.bsit.bsitblesdk.BleService;
import com.bsit.bsitblesdk.f;
import com.bsit.bsitblesdk.k;
import com.test.demo.bluetooth.callback.CardEventListener;
import com.test.demo.bluetooth.callback.ConnectionListener;
import com.test.demo.bluetooth.callback.DataListener;
import com.test.demo.bluetooth.callback.DeviceController;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙通讯
 *
 */
public final class BleCardReader implements ConnectionListener {
    private Activity activity;
    /**
     * Used without a null check on every outcome path, so the constructor must receive a non-null
     * listener.
     */
    CardEventListener callback;
    private com.bsit.bsitblesdk.a bleHelper; // 蓝牙SDK连接
    /**
     * Built in the constructor with this reader as its connection listener. It supplies the device
     * code, the connected flag and the SDK helper, plus the adapter, receiver and dialog that
     * close releases.
     */
    BluetoothHandle bluetoothHandle;
    /**
     * Written only by handler messages 1, 2 and 3, and cleared by close.
     */
    TextView resultView;
    TextView deviceNameView;
    TextView connectionStatusView;
    /**
     * Optional: every use in this class is null-checked, so the reader works without status
     * output.
     */
    DeviceController statusListener;
    private DataListener dataListener;

    /**
     * A step number travels as Message.arg1 from the reply callback into the handler and
     * reportFailure. Each value must stay unique and match the case labels. As constant variables
     * they can be used in those switch statements.
     */
    private final int stepReset = 1;
    private final int stepSelectDir = 2;
    private final int stepReadCard = 3;
    private final int stepReadLog = 4;
    private final int stepReadTac = 5;
    private final int stepVerify = 6;
    private final int stepInit = 7;
    private final int stepLoop = 8;

    /**
     * Passing this to BluetoothHandle routes onConnected and onDisconnected back here. bleHelper
     * is taken from the handle so both share one SDK object. records is created here so
     * readTransactions can clear it on its first call.
     */
    public BleCardReader(Activity mActivity, CardEventListener mCallback, DeviceController mStatusListener) {
        this.activity = mActivity;
        this.callback = mCallback;
        this.statusListener = mStatusListener;
        dataListener = null;
        this.bluetoothHandle = new BluetoothHandle(mActivity, this, mStatusListener);
        this.bleHelper = bluetoothHandle.bleSdk;
        records = new ArrayList<>();
    }

    /**
     * Cleared by each searchCard and set as soon as any loop-write reply arrives, whether or not
     * it reports success.
     */
    boolean loopWritten = false; // 记录是否完成圈存

    /**
     * 寻找卡片，失败时重试
     *
     * @param retryCount 重试次数
     */
    public final void searchCard(int retryCount) {
        if (statusListener != null) {
            statusListener.disconnect();
            statusListener.write("正在寻找卡片...");
            statusListener.startScan();
            statusListener.setScanning(false);
        }
        loopWritten = false; // 重置圈存标志

        // 确保蓝牙特性已开启
        if (bluetoothHandle.ensureBluetoothReady()) {
            try {
                // 寻卡控制命令
                com.bsit.bsitblesdk.a bleHelper = this.bleHelper;
                String deviceCode = bluetoothHandle.deviceType;
                // On a hit, a() reports the card found. b() starts the whole search again with a
                // higher count, which repeats the disconnect and scan calls above.
                f searchCallback = new f() {

                    @Override
                    public final void a() {

                        if (statusListener != null) {
                            statusListener.write("寻找卡片成功");
                        }
                        callback.onCardFound();
                    }

                    @Override
                    public final void b() {
                        // Tracing from searchCard(0): misses at counts 0 and 1 retry, and a miss
                        // at count 2 fails 3 < 3 and gives up, so there are at most three
                        // attempts. This give-up path does not call onCardNotFound, unlike the
                        // exception path below.
                        if (retryCount + 1 < 3) {
                            searchCard(retryCount + 1);
                        } else {
                            if (statusListener != null) {
                                statusListener.write("寻找卡片失败,请重试！");
                                statusListener.setScanning(true);
                            }
                            bluetoothHandle.connected = false;
                        }
                    }
                };

                // The callback is stored on the service before the search string ("42", the device
                // code, "B6") is passed to it.
                if (bleHelper.a != null) {
                    BleService bleService = bleHelper.a;
                    bleService.b_3 = searchCallback;
                    bleService.a(com.bsit.bsitblesdk.c.b("42" + deviceCode + "B6"));
                } else {
                    throw new Exception("蓝牙服务绑定出错");
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (statusListener != null) {
                    statusListener.write("寻找卡片失败,请重试！");
                    statusListener.setScanning(true);
                }
                callback.onCardNotFound();
                bluetoothHandle.connected = false;
            }
        }
    }

    public final void resetCard() {
        if (statusListener != null) {
            statusListener.write("正在复位");
            // The handler sets scanning back to false when any step reply arrives.
            statusListener.setScanning(true);
        }
        sendCommand("0084000008", stepReset);
    }

    public final void selectDirectory() {
        if (statusListener != null) {
            statusListener.write("正在选目录");
        }
        sendCommand("00A40000021001", stepSelectDir);
    }

    public final void readCardInfo() {
        if (statusListener != null) {
            statusListener.write("正在读取卡片信息");
        }
        sendCommand("805C000204", stepReadCard);
    }

    List<String> records;

    public final void readTransactions() {
        if (statusListener != null) {
            statusListener.write("正在读取流水");
        }
        this.readingLog = true;
        // Cleared so a new read starts empty. Only one read command is sent; each reply to this
        // step that the handler receives adds at most one record.
        records.clear();
        sendCommand("00B201C417", stepReadLog);
    }

    public final void readTac(String terminalInfo) {
        if (statusListener != null) {
            statusListener.write("正在读取Tac值");
        }
        // terminalInfo needs at least 20 characters. A shorter value throws here, before
        // sendCommand's try, so the caller gets the exception. Example: characters 18-19 "01" and
        // characters 0-3 "ABCD" give "805A000102ABCD08".
        sendCommand("805A00" + terminalInfo.substring(18, 20) + "02" + terminalInfo.substring(0, 4) + "08", stepReadTac);
    }

    /**
     * 已知认证码-123456
     */
    public final void verifyPin() {
        if (statusListener != null) {
            statusListener.write("正在校验");
        }
        sendCommand("0020000003123456", stepVerify);
    }

    public final void initCard(String minValue, String transType) {
        if (statusListener != null) {
            statusListener.write("正在初始化");
        }
        // minValue gets "00" appended before HexUtils.padHex with 4, and transType goes through
        // padHex with 6.
        sendCommand("805000020B01" + HexUtils.padHex(minValue + "00", 4) + HexUtils.padHex(transType, 6), stepInit);
    }

    public final void writeRecord(String tac, String recordData) {
        if (statusListener != null) {
            statusListener.write("正在圈存");
        }
        // The fixed header is 10 characters, so any tac plus recordData longer than 20 characters
        // pushes the command past 30 and sendCommand sends it in packets.
        sendCommand("805200000B" + tac + recordData, stepLoop);
    }

    private boolean readingLog = false; // 记录是否在读取流水

    @Override
    public final void onConnected() {
        // Each new connection starts a fresh search with the retry count at zero.
        searchCard(0);
    }

    @Override
    public final void onDisconnected() {
        // Reports only when the status listener itself says it is connected.
        if (statusListener != null && statusListener.isConnected()) {
            statusListener.write("未查询到设备");
            statusListener.setScanning(true);
        }
    }


    final void onInitResponse(int n, String resp) {
        // Success needs a "9000" tail and more than six characters. The substring runs first, so
        // the reply must have at least four characters.
        boolean success = resp.substring(resp.length() - 4, resp.length()).equals("9000") && resp.length() > 6;
        if (success) {
            // Splits the reply into two-character byte strings. Bytes 4 and 5 are then joined and
            // parsed as one hex integer.
            String[] bytes = new String[resp.length() / 2];
            for (int j = 0; j < resp.length() / 2; ++j) {
                bytes[j] = resp.substring(j * 2, j * 2 + 2);
            }
            StringBuilder raw = new StringBuilder();
            for (int j = 4; j < 6; ++j) {
                raw.append(bytes[j]);
            }
            new StringBuilder().append(Integer.parseInt(raw.toString(), 16));
            HexUtils.hexToDouble(resp.substring(0, 8));
            if (statusListener != null) {
                statusListener.write("初始化成功");
            }
            // Drops only the last three characters, so one "9" of the status tail remains: a reply
            // "…AB9000" reaches the listener as "…AB9".
            String cleaned = resp.substring(0, resp.length() - 3);
            callback.onInitSuccess(cleaned);
        } else {
            // Called from the handler with stepInit, so a failure here reports as an init failure.
            this.reportFailure(n);
        }
    }


    final void reportFailure(int n) {
        if (statusListener != null) {
            // Set before the switch, so it applies even when the step matches no case. A step
            // outside 1 to 8 produces no message and no callback.
            statusListener.setScanning(true);
        }
        switch (n) {
            case stepReset:
                if (statusListener != null) {
                    statusListener.write("复位失败");
                }
                callback.onResetFailed();
                return;
            case stepSelectDir:
                if (statusListener != null) {
                    statusListener.write("查目录失败");
                }
                callback.onSelectDirFailed();
                return;
            case stepReadCard:
                if (statusListener != null) {
                    statusListener.write("查卡信息失败");
                }
                callback.onCardInfoFailed();
                return;
            case stepReadLog:
                if (statusListener != null) {
                    // The count is whatever records were collected before the failing reply.
                    statusListener.write("流水查询失败共查询到" + this.records.size() + "条数据");
                }
                callback.onRecordsFailed();
                return;
            case stepReadTac:
                if (statusListener != null) {
                    statusListener.write("查TAC失败");
                }
                callback.onTacFailed();
                return;
            case stepVerify:
                if (statusListener != null) {
                    statusListener.write("校验失败");
                }
                callback.onVerifyFailed();
                return;
            case stepInit:
                if (statusListener != null) {
                    statusListener.write("初始化失败");
                }
                callback.onInitFailed();
                return;
            case stepLoop:
                if (statusListener != null) {
                    statusListener.write("圈存失败");
                }
                callback.onLoopFailed();
                return;
        }
    }

    /**
     * command must have an even length because it is counted in whole bytes. An odd length, a
     * missing service or an interrupted sleep all end in reportFailure(step), called synchronously
     * on the calling thread.
     */
    private void sendCommand(final String command, final int step) {
        try {
            com.bsit.bsitblesdk.a helper = this.bleHelper;
            String deviceCode = bluetoothHandle.deviceType;
            // Registered with every packet of the command. It posts the reply string to the
            // handler as message 5 with the step in arg1, so parsing runs on the handler's thread
            // rather than the SDK's.
            k responseCallback = new k() {
                @Override
                public final void a(String str) {
                    Message message = handler.obtainMessage();
                    message.what = 5;
                    message.arg1 = step;
                    message.arg2 = 0;
                    message.obj = str;
                    handler.sendMessage(message);
                }
            };
            if (helper.a != null) {
                int n = command.length();
                if (n % 2 != 0) {
                    throw new Exception("指令长度有误");
                }
                // The byte count in hex before going through c.a. Example: "0084000008" has 10
                // characters, giving 5 bytes and "5".
                String lengthHex = com.bsit.bsitblesdk.c.a(Integer.toHexString(n / 2));
                String prefix = "42" + deviceCode;
                // The first packet is marked "B801" and carries the length plus the first 30
                // characters. Later packets carry "B8", a packet index starting at 2, and up to 32
                // characters each.
                if (n > 30) {
                    // 长指令分包发送：首包30个字符，之后每包32个字符
                    helper.a.a(com.bsit.bsitblesdk.c.b(prefix + "B801" + lengthHex + command.substring(0, 30)), responseCallback);
                    String remaining = command.substring(30);
                    // Rounds up. Example: a 70-character command sends 30 characters first,
                    // leaving 40; 40 / 32 = 1 with 8 left over gives 2 packets, index 2 with 32
                    // characters and index 3 with 8.
                    int chunkCount = (remaining.length() % 32 > 0) ? (remaining.length() / 32 + 1) : (remaining.length() / 32);
                    int index = 2;
                    for (int i = chunkCount; i > 0; --i) {
                        // Blocks the calling thread for 500 ms before each extra packet, so long
                        // commands take a second or more to send.
                        Thread.sleep(500L);
                        String indexHex = com.bsit.bsitblesdk.c.a(Integer.toHexString(index));
                        if (remaining.length() > 32) {
                            helper.a.a(com.bsit.bsitblesdk.c.b(prefix + "B8" + indexHex + remaining.substring(0, 32)), responseCallback);
                            new StringBuilder("writeData: 发送长指令：").append(com.bsit.bsitblesdk.c.b(prefix + "B8" + indexHex + remaining.substring(0, 32)));
                            remaining = remaining.substring(32);
                        } else {
                            helper.a.a(com.bsit.bsitblesdk.c.b(prefix + "B8" + indexHex + remaining), responseCallback);
                            new StringBuilder("writeData: 发送长指令：").append(com.bsit.bsitblesdk.c.b(prefix + "B8" + indexHex + remaining));
                        }
                        ++index;
                    }
                } else {
                    // Commands of 30 characters or fewer go out as one packet with the same "B801"
                    // and length header.
                    helper.a.a(com.bsit.bsitblesdk.c.b(prefix + "B801" + lengthHex + command), responseCallback);
                }
            } else {
                throw new Exception("蓝牙服务绑定出错");
            }
        } catch (Exception e) {
            e.printStackTrace();
            reportFailure(step);
        }
    }

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that builds
     * this reader. Message 1 to 3 updates views, 4 reports a search result ("1" means found), 5
     * carries a step reply and 6 a step failure.
     */
    Handler handler = new Handler() {

        @Override
        public final void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            int arg1 = msg.arg1;
            int arg2 = msg.arg2;
            // Falls back to "" only if the cast throws. A null obj casts without error, so obj can
            // still be null here.
            String obj = "";
            try {
                obj = (String) msg.obj;
            } catch (Exception e) {
            }

            switch (what) {
                case 1:
                    resultView.setText(obj);
                    break;
                case 2:
                    deviceNameView.setText("设备名称：" + obj);
                    break;
                case 3:
                    connectionStatusView.setText("连接状态：" + obj);
                    break;
                case 4:
                    if ("1".equals(obj)) {
                        callback.onCardFound();
                    } else {
                        callback.onCardNotFound();
                    }
                    break;
                case 5:
                    if (statusListener != null) {
                        // Runs for every step reply before its status is checked.
                        statusListener.setScanning(false);
                    }

                    switch (arg1) {
                        case stepReset:
                            if (statusListener != null) {
                                statusListener.write("复位成功");
                            }
                            callback.onResetSuccess();
                            break;
                        case stepSelectDir:
                            if (statusListener != null) {
                                statusListener.write("查目录成功");
                            }
                            String selectDirResponse;
                            selectDirResponse = obj; // 获取目录选择响应的数据
                            // The status check sits outside the try, so a reply shorter than four
                            // characters is not caught there.
                            boolean selectDirSuccess = selectDirResponse.substring(selectDirResponse.length() - 4, selectDirResponse.length()).equals("9000");

                            if (selectDirSuccess) {
                                if (statusListener != null) {
                                    statusListener.write("目录选择成功");
                                }
                                try {
                                    // 获取卡号和车牌号
                                    new StringBuilder("bleCardRead:卡号： ").append(selectDirResponse.substring(64, 84));
                                    new StringBuilder("bleCardRead:车牌号： ").append(HexUtils.hexToText(selectDirResponse.substring(100, 118)));
                                    callback.onCardRead(selectDirResponse.substring(64, 84),
                                            HexUtils.hexToText(selectDirResponse.substring(100, 118)));
                                } catch (Exception e) {
                                    // 解析失败按查目录失败处理
                                    reportFailure(stepSelectDir);
                                }
                            } else {
                                reportFailure(stepSelectDir);
                            }

                            break;
                        case stepReadCard:
                            if (statusListener != null) {
                                statusListener.write("查卡信息成功");
                            }
                            boolean readCardSuccess = obj.substring(obj.length() - 4, obj.length()).equals("9000");

                            if (readCardSuccess) {
                                if (statusListener != null) {
                                    statusListener.write("卡片信息获取成功");
                                }
                                // The first eight characters are converted by HexUtils.hexToDouble
                                // and passed to the listener as text.
                                new StringBuilder("校验成功").append(HexUtils.hexToDouble(obj.substring(0, 8)));
                                callback.onCardInfoRead("" + HexUtils.hexToDouble(obj.substring(0, 8)));
                            } else {
                                reportFailure(stepReadCard);
                            }
                            break;

                        case stepReadLog:
                            if (statusListener != null) {
                                statusListener.write("查流水成功");
                            }
                            // A record reply needs a "9000" tail and more than 20 characters. Both
                            // a reply of only zeros followed by "9000" and a "6A83" tail count as
                            // the end of the log. Example: the reply "6A83" fails the length test,
                            // then matches 6A83 and completes the read.
                            boolean readLogSuccess = obj.substring(obj.length() - 4, obj.length()).equals("9000") && obj.length() > 20;
                            if (readLogSuccess) {
                                boolean isEndOfRecords = obj.equals("00000000000000000000000000000000000000000000009000");

                                if (isEndOfRecords) {
                                    // 结束标志
                                    if (statusListener != null) {
                                        statusListener.write("流水读取完成共" + records.size() + "条");
                                    }
                                    callback.onRecordsRead(records); // 通知回调接口
                                } else {
                                    // 保存本条记录
                                    if (statusListener != null) {
                                        statusListener.write("正在读取第" + (records.size() + 1) + "条记录");
                                    }
                                    // onRecordsRead fires once per record and again at the end,
                                    // each time with this same list object.
                                    records.add(obj); // 将数据添加到记录列表
                                    callback.onRecordsRead(records); // 通知回调接口
                                }
                            } else {
                                boolean isNoRecords = obj.substring(obj.length() - 4, obj.length()).equals("6A83");
                                if (isNoRecords) {
                                    // 结束标志
                                    if (statusListener != null) {
                                        statusListener.write("流水读取完成共" + records.size() + "条");
                                    }
                                    callback.onRecordsRead(records); // 通知回调接口
                                } else {
                                    // 读取失败
                                    new StringBuilder().append(obj);
                                    reportFailure(stepReadLog); // 通知失败接口
                                }
                            }
                            break;

                        case stepReadTac:
                            if (statusListener != null) {
                                statusListener.write("查TAC成功");
                            }
                            String tacResponse;
                            tacResponse = obj;  // 获取 Tac 响应的数据
                            if (tacResponse != null) {
                                if (tacResponse.contains("9000")) {
                                    // Uses the first "9000" anywhere in the reply, so at least
                                    // eight characters must come before it. Example:
                                    // "1122334455667788AABBCCDD9000" gives "AABBCCDD". The failure
                                    // paths here call onTacFailed directly and skip
                                    // reportFailure's status line and scanning flag.
                                    String tacValue = tacResponse.substring(tacResponse.indexOf("9000") - 8,
                                            tacResponse.indexOf("9000"));  // 提取 Tac 值
                                    callback.onTacRead(tacValue);  // 回调 Tac 值
                                } else {
                                    // Tac 值读取失败
                                    callback.onTacFailed();  // 失败回调
                                }
                            } else {
                                // 响应为空，回调失败
                                callback.onTacFailed();  // 失败回调
                            }
                            break;

                        case stepVerify:
                            if (statusListener != null) {
                                statusListener.write("校验成功");
                            }
                            // Only a reply that is exactly "9000" passes.
                            boolean verifySuccess = obj.substring(obj.length() - 4, obj.length()).equals("9000") && obj.length() == 4;
                            if (verifySuccess) {
                                if (statusListener != null) {
                                    statusListener.write("校验成功");
                                }
                                callback.onVerifySuccess(); // 校验成功
                            } else {
                                reportFailure(stepVerify); // 校验失败
                            }
                            break;

                        case stepInit:
                            if (statusListener != null) {
                                statusListener.write("初始化成功");
                            }
                            onInitResponse(arg1, obj);
                            break;

                        case stepLoop:
                            // Set before the status check, so a failed write also marks the loop
                            // as written.
                            loopWritten = true;
                            boolean loopSuccess = obj.substring(obj.length() - 4, obj.length()).equals("9000");
                            if (loopSuccess) {
                                if (statusListener != null) {
                                    statusListener.write("圈存写入完成");
                                }
                                callback.onLoopSuccess(); // 回调圈存写入完成
                            } else {
                                reportFailure(stepLoop); // 圈存写入失败
                            }
                            break;
                    }
                    break;
                case 6:
                    // Marks the link as down, then reports the step in arg1 as failed.
                    bluetoothHandle.connected = false;
                    reportFailure(arg1);
                    break;
            }
        }
    };

    // 关闭蓝牙并释放引用
    public final void close() {
        // Disables the adapter, unregisters the receiver and then clears the handle. A second
        // close, or a searchCard after close, meets a null handle, so close must run at most once
        // and come last.
        BluetoothHandle handle = bluetoothHandle;
        handle.bluetoothAdapter.disable();
        handle.activity.unregisterReceiver(handle.receiver);
        if (handle.deviceDialog != null) {
            handle.deviceDialog.dismiss();
        }
        handle.activity = null;
        bluetoothHandle = null;
        activity = null;
        bleHelper = null;
        resultView = null;
        deviceNameView = null;
        connectionStatusView = null;
    }
}
