/*
 * Talks to NFC cards in two ways: the static handleNfcIntent reads a tag once and reports raw
 * results to a Handler, while an instance built from the intent connects one IsoDep tag and then
 * sends card commands over that open link. For the instance path, handleNfcDiscovered must run
 * first: it creates tacList, connects isoDep and calls readCardInfo, which stores cardSerial and
 * cardCode. verifyPin, readRecord, deposit, readPosCard and processTac then reuse the same
 * connection, and none of them closes it. Results go out as CommandParams events on the default
 * EventBus, labelled by a string, each posted only after its response passes the status check for
 * that method.
 */
package com.dorravio.app.common.util;

import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.MifareClassic;
import android.os.Handler;
import android.os.Message;

import com.dorravio.app.common.R;
import com.dorravio.app.common.d.config.param.CommandParams;
import com.dorravio.app.common.widget.ConfirmDialog;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * NFC IC卡读取工具类
 * <p>
 * 封装 NFC 读卡流程：检测 IC 卡标签（TECH_DISCOVERED）、
 * 通过 IsoDep 协议发送 APDU 指令获取卡片信息，
 * 同时处理 PIN 验证、余额查询、充值、POS 指令等操作，
 * 所有结果通过 EventBus 发布给业务层。
 */
public final class NfcCardReader {

    /**
     * Read only by handleNfcDiscovered; the static methods take their own intent as a parameter.
     */
    Intent intent;

    /**
     * Set by readCardInfo from the select response and sent in the CARDINFO event.
     */
    String cardCode = "";

    /**
     * Created by showDialog; readCardInfo and dismissDialog dismiss it when it is present.
     */
    ConfirmDialog dialog;

    /**
     * Connected by handleNfcDiscovered and left open; every instance command method transceives on
     * it, so calling one before handleNfcDiscovered finds it null.
     */
    IsoDep isoDep;

    /**
     * Hex characters 64–83 of the select response, set in readCardInfo and sent with each TAC
     * event.
     */
    String cardSerial;

    /**
     * Recreated empty by each handleNfcDiscovered call and grown by processTac, so it collects
     * every TAC response of one tag session; the same list object goes out in both TAC and
     * CheckOrder events.
     */
    List<String> tacList;

    /**
     * 构造方法
     *
     * @param intent NFC 发现的标签意图
     */
    public NfcCardReader(Intent intent) {
        this.intent = intent;
    }

    /**
     * 验证卡内 PIN 码
     * <p>
     * 发送 PIN 验证 APDU 指令（0x0020），
     * 验证成功后通过 EventBus 发布 VERIFY 事件。
     */
    public final void verifyPin() {
        try {
            byte[] result = isoDep.transceive(HexUtils.hexToBytes("0020000003123456"));// 卡密码 123456
            String hexString = HexUtils.bytesToHex(result);
            String a = hexString.substring((hexString.length()) - 4, hexString.length());
            // The response must be exactly the status word 9000; a response that also carries data
            // bytes posts nothing.
            if (a.equals("9000") && (hexString.length() == 4)) {
                EventBus.getDefault().post(new CommandParams("VERIFY"));
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取交易记录
     * <p>
     * 发送 READ_RECORD APDU 指令（0x00B201C4），
     * 读取后交给 processTac 处理 TAC 相关逻辑。
     */
    public final void readRecord() {

        try {

            // The record response goes straight to processTac, which checks its status and may
            // send a further command on the same connection.
            byte[] result = isoDep.transceive(HexUtils.hexToBytes("00B201C417"));
            String hexString = HexUtils.bytesToHex(result);

            processTac(HexUtils.bytesToHex(result));

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 卡内充值
     * <p>
     * 发送 APDU 指令（0x8052），成功后发布 DEPOSIT 事件。
     *
     * @param payment 指令数据第一段（十六进制格式）
     * @param remark  指令数据第二段（十六进制格式）
     */
    public final void deposit(String payment, String remark) {
        try {
            // payment and remark are appended as hex text after the fixed prefix, so their order
            // and hex encoding are the caller's job.
            byte[] result = isoDep.transceive(HexUtils.hexToBytes("805200000B" + payment + remark));
            String hexString = HexUtils.bytesToHex(result);
            String a = hexString.substring((hexString.length()) - 4, hexString.length());
            // Any response ending in 9000 counts here, with or without data before it, unlike
            // verifyPin.
            if (a.equals("9000")) {
                EventBus.getDefault().post(new CommandParams("DEPOSIT"));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送 POS 初始化指令（0x8050），成功后发布 POS 事件
     *
     * @param cardOrder 序号
     * @param money     金额
     */
    public final void readPosCard(String cardOrder, String money) {
        String debugText = "  ";
        byte[] result;
        String msg;
        String a;

        debugText = cardOrder + "  " + money;

        try {
            String commandPrefix = "805000020B01";
            // The text "00" is appended to cardOrder before conversion, so an order of "5" is
            // converted as "500".
            String orderHex = HexUtils.intToHex(cardOrder + "00", 4);
            String moneyHex = HexUtils.intToHex(money, 6);
            result = isoDep.transceive(HexUtils.hexToBytes(commandPrefix + orderHex + moneyHex));
            String command = commandPrefix + orderHex + moneyHex;
            debugText = command;

            msg = HexUtils.bytesToHex(result);

            debugText = msg + "---";
            a = msg.substring((msg.length()) - 4, msg.length());

            // Besides the 9000 ending, the response needs data ahead of it: more than six hex
            // characters in all.
            if (a.equals("9000") && (msg.length() > 6)) {
                // 按字节拆分响应
                String[] pairs = new String[msg.length() / 2];
                // Splits the hex text into two-character bytes; bytes 4 and 5 are joined, e.g.
                // "01" and "F4" give "01F4", which parses as 500.
                for (int i = 0; i < msg.length() / 2; i++) {
                    pairs[i] = msg.substring(i * 2, i * 2 + 2);
                }
                String hexValue = "";
                for (int i = 4; i < 6; i++) {
                    hexValue += pairs[i];
                }
                int money1 = Integer.parseInt(hexValue, 16);

                debugText = money1 + "";
                debugText = HexUtils.hexToDouble(msg.substring(0, 8)) + "";
                debugText = msg.substring(0, msg.length() - 3);
                debugText = debugText + "  cardInfo";
                // cardInfo keeps all but the last three hex characters, e.g. a 20-character
                // response yields its first 17.
                String cardInfo = msg.substring(0, msg.length() - 3);

                EventBus.getDefault().post(new CommandParams("POS", cardInfo));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * 处理 TAC（交易认证码）相关数据
     * <p>
     * 读取记录成功后继续发送 TAC 指令（0x805A）获取交易认证码，
     * 成功后通过 EventBus 发布 TAC 事件。
     *
     * @param responseRead 读取记录的响应十六进制字符串
     */
    public final void processTac(String responseRead) {
        // A successful record must be longer than 20 hex characters, because the TAC command takes
        // characters 18–19 and 0–3 from it.
        if (responseRead.substring(responseRead.length() - 4, responseRead.length()).equals("9000") && responseRead.length() > 20) {
            // TAC
            if (responseRead.equals("00000000000000000000000000000000000000000000009000")) {
                // 没数据
                EventBus.getDefault().post(new CommandParams("CheckOrder", tacList));
            } else {
                try {
                    // Builds the TAC command from the record: its hex characters 18–19 follow the
                    // fixed prefix, and its first four characters follow the middle constant.
                    String command = "805A00" + responseRead.substring(18, 20) + "02" + responseRead.substring(0, 4) + "08";
                    byte[] result = isoDep.transceive(HexUtils.hexToBytes(command));
                    String record = HexUtils.bytesToHex(result);
                    // add to TAC list
                    tacList.add(record);
                    // return TAC
                    if (record != null && record.contains("9000")) {
                        // The TAC is the eight hex characters just before the first 9000, e.g. a
                        // record of "AABBCCDD9000" gives "AABBCCDD"; the record was already added
                        // to tacList even if it lacks 9000.
                        String tacString = record.substring(record.indexOf("9000") - 8, record.indexOf("9000"));
                        EventBus.getDefault().post(new CommandParams("TAC", cardSerial, tacList, tacString));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else if (responseRead.substring(responseRead.length() - 4, responseRead.length()).equals("6A83")) {
            // 无数据: the record does not exist, which ends the log as the all-zero record does.
            EventBus.getDefault().post(new CommandParams("CheckOrder", tacList));
        }
    }

    /**
     * 读取卡片信息
     * <p>
     * 选择目录后解析卡片序列号和车牌号，
     * 再发送 READ_BALANCE 指令查询余额，
     * 全部完成后通过 EventBus 发布 CARDINFO 事件。
     */
    public final void readCardInfo() {
        // Needs isoDep connected by handleNfcDiscovered; any IOException ends the read with no
        // event posted.
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
            // cardNumber
            byte[] result = isoDep.transceive(HexUtils.hexToBytes("00A40000021001"));      // 选择目录
            // The serial is hex characters 64–83 (ten bytes) and the code is characters 100–117
            // (nine bytes) of the select response, so that response must reach 118 hex characters.
            cardSerial = HexUtils.bytesToHex(result).substring(64, 84);
            cardCode = HexUtils.hexToGbkString(HexUtils.bytesToHex(result).substring(100, 118));
            // cardBalance
            String commandBalance = "805C000204";              // 读取余额
            byte[] resultBalance = isoDep.transceive(HexUtils.hexToBytes(commandBalance));
            String balanceRecord = HexUtils.bytesToHex(resultBalance);
            if (balanceRecord.substring(balanceRecord.length() - 4, balanceRecord.length()).equals("9000")) {
                new StringBuilder().append("校验成功").append(HexUtils.hexToDouble(balanceRecord.substring(0, 8)));
                // The event carries hexToDouble of the balance response's first eight hex
                // characters (four bytes) as text, followed by the serial and the code.
                EventBus.getDefault().post(new CommandParams("CARDINFO", "" + HexUtils.hexToDouble(balanceRecord.substring(0, 8)), cardSerial, cardCode));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 静态方法：处理 NFC 意图并读取卡片数据
     * <p>
     * 从 NFC 标签中读取卡片数据，通过 Handler 发送，
     * 支持 MifareClassic 标签和 ISO-DEP 协议两种通信方式。
     *
     * @param mHandler Handler 用于主线程通信
     * @param intent   NFC 发现的标签意图
     */
    public static void handleNfcIntent(Handler mHandler, Intent intent) {

        // Static path: reads the tag once and reports through mHandler, with what 1 for a
        // MifareClassic card code, 2 for the ISO-DEP select response in hex, and 3 for an error
        // text.
        if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction())) {
            Tag mTag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            boolean isIso = false;
            for (String tech : mTag.getTechList()) {
                if (tech.contains("IsoDep")) {
                    isIso = true;
                } else if (tech.contains("MifareClassic")) {
                    // A MifareClassic entry is read only if no IsoDep entry came earlier in the
                    // tech list; a tag that lists IsoDep first goes to readIsoDep, and the loop
                    // stops.
                    if (!isIso) {

                        MifareClassic mfc = MifareClassic.get(mTag);
                        String d = mfc.toString();


                        try {
                            mfc.connect();
                            // Sector 1 is opened with the library's default key used as key B,
                            // then blocks 5 and 6 are read.
                            boolean auth = mfc.authenticateSectorWithKeyB(1, MifareClassic.KEY_DEFAULT);
                            if (auth) {
                                byte[] data;

                                data = mfc.readBlock(5);

                                String cardCode1 = HexUtils.bytesToHexChars(data);

                                data = mfc.readBlock(6);
                                String cardCode2 = HexUtils.bytesToHexChars(data);

                                // cardCode1 is sent only if it is longer than four characters;
                                // cardCode2's first eight characters are joined to it only if
                                // cardCode2 is longer than eight, otherwise cardCode1 goes alone.
                                if (cardCode1.length() > 4) {
                                    if (cardCode2.length() > 8) {
                                        cardCode2 = cardCode2.substring(0, 8);
                                        cardCode1 = cardCode1 + cardCode2;
                                    }

                                    Message msg = mHandler.obtainMessage();
                                    msg.what = 1;
                                    msg.obj = cardCode1;
                                    mHandler.sendMessage(msg);
                                }

                            } else { // 认证失败

                                Message msg = mHandler.obtainMessage();
                                msg.what = 3;
                                msg.obj = "auth验证失败";
                                mHandler.sendMessage(msg);
                            }
                            mfc.close();
                        } catch (Exception e) {

                            // Any exception, including a failed connect or read, reports what 3
                            // with a fixed text instead of a card code.
                            Message msg = mHandler.obtainMessage();
                            msg.what = 3;
                            msg.obj = "authException";
                            mHandler.sendMessage(msg);

                            e.printStackTrace();
                        }
                    }
                }
                // This check sits inside the loop; the loop ends after readIsoDep, so it runs
                // only once per tag.
                if (isIso) {
                    readIsoDep(mHandler, mTag);
                    break;
                }
            }
        }
    }

    /**
     * 静态方法：通过 ISO-DEP 协议读取卡片目录数据
     * <p>
     * 使用 APDU 指令读取 IC 卡数据，通过 Handler 发送。
     *
     * @param mHandler Handler 用于主线程通信
     * @param tag      NFC 标签对象
     */
    private static void readIsoDep(Handler mHandler, Tag tag) {

        IsoDep isoDep = IsoDep.get(tag);

        try {
            // Opens its own connection and closes it on both paths, so nothing is shared with the
            // instance fields.
            isoDep.connect();

            String commandChallenge = "008400000820";              // 取随机数
            // The response to this first command is ignored; the call then blocks the calling
            // thread for one second before the select command.
            isoDep.transceive(HexUtils.hexToBytes(commandChallenge));

            Thread.sleep(1000);


            byte[] result = isoDep.transceive(HexUtils.hexToBytes("00A40000021001"));
            Message msg = mHandler.obtainMessage();
            msg.what = 2;
            msg.obj = HexUtils.bytesToHex(result);
            mHandler.sendMessage(msg);
            isoDep.close();
        } catch (Exception e) {
            // Closing in the handler also covers a failed connect or an interrupted sleep.
            try {
                isoDep.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        }
    }


    /**
     * 读取 IC 卡标签并处理
     * <p>
     * 当检测到 IsoDep 标签时连接并读取卡片信息。
     */
    public final void handleNfcDiscovered() {
        // Unlike handleNfcIntent, this checks every tech entry and ignores MifareClassic; only an
        // IsoDep tag gets connected.
        if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction())) {
            Tag mTag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            boolean isIso = false;
            for (String tech : mTag.getTechList()) {
                if (tech.contains("IsoDep")) {
                    isIso = true;
                }
            }
            if (isIso) {
                // A new tacList for each tag starts TAC collection afresh for this session.
                tacList = new ArrayList<>();
                isoDep = IsoDep.get(mTag);
                try {
                    // On success the connection stays open for later commands; it is closed only
                    // when connect or readCardInfo throws out of this block.
                    isoDep.connect();
                    readCardInfo();
                } catch (Exception e) {
                    try {
                        isoDep.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                    e.printStackTrace();
                }

            }
        }
    }


    /**
     * 显示确认提示对话框
     *
     * @param context 上下文，用于创建对话框
     * @param kind    提示内容文本
     */

    public final void showDialog(Context context, String kind) {
        // The lambda's dialog parameter shadows the field; confirming dismisses the dialog, while
        // any other outcome leaves it to dismissDialog or readCardInfo.
        dialog = new ConfirmDialog(context, R.style.dialog, kind,
                (dialog, confirm) -> {
                    if (confirm) {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    /**
     * 关闭确认对话框
     */
    public final void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
