/*
 * Serializable holder for a card record with ids, class, status, group and bound-vehicle fields,
 * balances as text and as a double, two boolean flags and a pk map. Most accessors store and
 * return a field directly. The exceptions are setCARD_STATUS_ID, which writes the same field as
 * setCARD_STATUS, and getPk and getPkMap, which both turn the stored map into JSON text with a new
 * Gson on each call. Because getPk returns a String while setPk takes a Map, reading pk back gives
 * text, not the map that was set.
 */
package com.dorravio.app.common.d.entity;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.Map;

public final class EtcCard implements Serializable {

    private String CARD_CODE;
    private int CARD_GROUP_TYPE;
    private String CARD_BIND_CAR;
    private String CARD_CLASS_NAME;
    private String desc;
    private int CARD_BIND_CAR_ID;
    private int CARD_CLASS;
    /**
     * CARD_BALANCE_AMOUNT is text while ETC_BALANCE_AMT is a double; no method here converts or
     * syncs one from the other, so each must be set on its own.
     */
    private String CARD_BALANCE_AMOUNT;
    private String CARD_BALANCE_SCORE;
    private int GROUP_ID;
    private String CARD_STATUS_NAME;
    private int CUSTOM_ID;
    private Map<String, Object> pk;
    /**
     * Defaults to false; like isZhEtc it is only stored and read back, never derived from other
     * fields.
     */
    private boolean isCheck;
    private String GROUP_NAME;
    private int CARD_STATUS;
    private double ETC_BALANCE_AMT;
    private int CARD_ID;
    private boolean isZhEtc;

    public final int getCARD_GROUP_TYPE() {
        return CARD_GROUP_TYPE;
    }

    public final void setCARD_GROUP_TYPE(int CARD_GROUP_TYPE) {
        this.CARD_GROUP_TYPE = CARD_GROUP_TYPE;
    }

    public final int getCARD_STATUS() {
        return CARD_STATUS;
    }

    public final void setCARD_STATUS(int CARD_STATUS) {
        this.CARD_STATUS = CARD_STATUS;
    }

    public final double getETC_BALANCE_AMT() {
        return ETC_BALANCE_AMT;
    }

    public final void setETC_BALANCE_AMT(double ETC_BALANCE_AMT) {
        this.ETC_BALANCE_AMT = ETC_BALANCE_AMT;
    }

    /**
     * Writes CARD_STATUS, the same field setCARD_STATUS writes, so whichever is called last wins;
     * there is no separate status-id field.
     */
    public final void setCARD_STATUS_ID(int CARD_STATUS_ID) {
        this.CARD_STATUS = CARD_STATUS_ID;
    }

    public final int getCARD_ID() {
        return CARD_ID;
    }

    public final void setCARD_ID(int CARD_ID) {
        this.CARD_ID = CARD_ID;
    }


    /**
     * Serializes pk on every call: a null pk yields the text null, and a map holding a to 1 gives
     * {"a":1}.
     */
    public final String getPk() {
        Gson gson=new Gson();
        return gson.toJson(pk);
    }

    /**
     * Same output as getPk; both build a fresh JSON string from the current map, so edits to the
     * map after setPk show up.
     */
    public final String getPkMap() {
        Gson gson=new Gson();
        return gson.toJson(pk);
    }

    /**
     * Stores the caller's map reference; later changes to that map appear in the next getPk or
     * getPkMap text.
     */
    public final void setPk(Map<String, Object> pk) {
        this.pk = pk;
    }


    public final boolean isCheck() {
        return isCheck;
    }

    public final void setCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }

    public final String getGROUP_NAME() {
        return GROUP_NAME;
    }

    public final void setGROUP_NAME(String GROUP_NAME) {
        this.GROUP_NAME = GROUP_NAME;
    }

    public final String getCARD_CODE() {
        return CARD_CODE;
    }

    public final void setCARD_CODE(String CARD_CODE) {
        this.CARD_CODE = CARD_CODE;
    }

    public final String getCARD_BIND_CAR() {
        return CARD_BIND_CAR;
    }

    public final void setCARD_BIND_CAR(String CARD_BIND_CAR) {
        this.CARD_BIND_CAR = CARD_BIND_CAR;
    }

    public final String getCARD_CLASS_NAME() {
        return CARD_CLASS_NAME;
    }

    public final void setCARD_CLASS_NAME(String CARD_CLASS_NAME) {
        this.CARD_CLASS_NAME = CARD_CLASS_NAME;
    }

    public final String getDesc() {
        return desc;
    }

    public final void setDesc(String desc) {
        this.desc = desc;
    }

    public final int getCARD_BIND_CAR_ID() {
        return CARD_BIND_CAR_ID;
    }

    public final void setCARD_BIND_CAR_ID(int CARD_BIND_CAR_ID) {
        this.CARD_BIND_CAR_ID = CARD_BIND_CAR_ID;
    }

    public final int getCARD_CLASS() {
        return CARD_CLASS;
    }

    public final void setCARD_CLASS(int CARD_CLASS) {
        this.CARD_CLASS = CARD_CLASS;
    }

    public final String getCARD_BALANCE_AMOUNT() {
        return CARD_BALANCE_AMOUNT;
    }

    public final void setCARD_BALANCE_AMOUNT(String CARD_BALANCE_AMOUNT) {
        this.CARD_BALANCE_AMOUNT = CARD_BALANCE_AMOUNT;
    }

    public final String getCARD_BALANCE_SCORE() {
        return CARD_BALANCE_SCORE;
    }

    public final void setCARD_BALANCE_SCORE(String CARD_BALANCE_SCORE) {
        this.CARD_BALANCE_SCORE = CARD_BALANCE_SCORE;
    }

    public final int getGROUP_ID() {
        return GROUP_ID;
    }

    public final void setGROUP_ID(int GROUP_ID) {
        this.GROUP_ID = GROUP_ID;
    }

    public final String getCARD_STATUS_NAME() {
        return CARD_STATUS_NAME;
    }

    public final void setCARD_STATUS_NAME(String CARD_STATUS_NAME) {
        this.CARD_STATUS_NAME = CARD_STATUS_NAME;
    }

    public final int getCUSTOM_ID() {
        return CUSTOM_ID;
    }

    public final void setCUSTOM_ID(int CUSTOM_ID) {
        this.CUSTOM_ID = CUSTOM_ID;
    }

    public final boolean isZhEtc() {
        return isZhEtc;
    }

    public final void setZhEtc(boolean zhEtc) {
        isZhEtc = zhEtc;
    }
}
