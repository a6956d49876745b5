package com.test.demo.bluetooth.callback;

import java.util.List;

/**
 * Steps of one card session that BleCardReader reports, in order: search, reset, select directory
 * (card and plate number), card info (balance), PIN verify, transaction records, TAC, init for load
 * (POS data), load write. Each step has its success and failure call.
 */
public interface CardEventListener {
    void onCardFound();

    void onCardNotFound();

    void onResetSuccess();

    void onResetFailed();

    /** 卡号, 车牌号 */
    void onCardRead(String cardNumber, String plateNumber);

    /**
     * Select directory has no success call of its own; onCardRead carries its result.
     */
    void onSelectDirFailed();

    /** 余额 */
    void onCardInfoRead(String balance);

    void onCardInfoFailed();

    void onVerifySuccess();

    void onVerifyFailed();

    /** 流水: all records read so far (called after each record and at the end). */
    void onRecordsRead(List<String> records);

    /**
     * Records are reported one by one as they are read, so this may follow one or more
     * onRecordsRead calls.
     */
    void onRecordsFailed();

    void onTacRead(String tac);

    void onTacFailed();

    /** Init reply without its status word's last three characters. */
    void onInitSuccess(String posData);

    void onInitFailed();

    /** 圈存写入完成 */
    void onLoopSuccess();

    void onLoopFailed();
}
