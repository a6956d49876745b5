/*
 * Holds one record that combines car data with assigned-driver data: int fields such as FLEET_ID,
 * CUSTOM_ID, BINDING_CARD_ID, MANAGER_ID and three driver groups, String fields describing the car
 * and the driver, two check-box flags, and a pk map. Each field has its own getter and setter that
 * store or return the value as is, except getPk, which converts the map to JSON text with Gson.
 * Unset int fields read 0, unset String fields and pk read null. Fields are declared in several
 * places, some after the methods that use them.
 */
package com.dorravio.app.common.d.model;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.Map;

/**
 * 车辆，人员绑定
 */
public final class DriverCarInfo implements Serializable {
    /**
     * Separate from CUSTOM_ID and DRIVER_ID; Java names are case-sensitive, so lower-case and
     * upper-case fields with similar names each keep their own value.
     */
    private int driver_custom_id;
    /**
     * 车辆
     */
    private int FLEET_ID;
    /**
     * CUSTOM_ID and FRIST_CUSTOM_ID are independent ints; setting one never changes the other.
     */
    private int CUSTOM_ID;
    private int FRIST_CUSTOM_ID;
    private int YN_ID;

    /**
     * Set independently of CARD_CODE; nothing in this class keeps the id and the code consistent.
     */
    private int BINDING_CARD_ID;

    private int MANAGER_ID;


    /**
     * Text fields default to null; neither setters nor getters trim, check or convert them.
     */
    private String CAR_CODE;
    private String BINDING_NAME;
    /**
     * An int like the ids above, reading 0 when not set, so a stored 0 cannot be told apart from
     * unset.
     */
    private int CAR_ID_REF;
    private String CAR_TYPE;
    private String TYPE_NAME;
    private String CAR_ENGINE_CODE;
    private String CAR_BRAND;
    private String BRAND_NAME;
    private String CAR_MASTER;

    /**
     * 车队名称
     */
    private String fleet_name;

    private String CARD_CODE;

    private String CAR_LICENCE;//车牌号码

    /**
     * status_id and status_name are stored separately; setting one leaves the other unchanged, so
     * callers must update both.
     */
    private int status_id;

    /**
     * 车辆状态
     */
    private String status_name;

    /**
     * UI state kept beside the record data; the setters are named setCheck and setShowCheckBox
     * while the getters keep the is prefix.
     */
    private boolean isCheck;//是否选中
    private boolean isShowCheckBox;//是否显示选中的按钮

    /**
     * 主属员工名称
     */
    private String YN_NAME;

    /**
     * Lower-case driver_id and upper-case DRIVER_ID below are two fields, read by getDriver_id and
     * getDRIVER_ID respectively.
     */
    private int driver_id;

    /**
     * Kept as the given text with no parsing or format check; the same holds for the driver date
     * strings below.
     */
    private String CAR_REGIST_TIME;

    /**
     * setPk stores the caller's map itself, so later changes to it appear in the next getPk
     * result; for Java serialization the map and its values must be serializable.
     */
    private Map<String, Object> pk;

    /**
     *安排人员
     */
    private String DRIVER_NAME;
    /**
     * Independent of driver_id and of FRIST_DRIVER_ID; three different int fields carry
     * driver-related values here.
     */
    private int DRIVER_ID;
    /**
     * 分配人员类型ID
     */
    private String DRVIER_TYPE;
    /**
     * 生日
     */
    private String DRIVER_BIRTHDAY;

    /**
     * 驾驶证发证时间
     */
    private String DRIVER_LICENCE;
    private String CAR_POSITON;
    /**
     * 驾驶证过期时间
     */
    private String DRIVER_EXPIRE;

    public final int getCUSTOM_ID() {
        return CUSTOM_ID;
    }

    public final void setCUSTOM_ID(final int mCUSTOM_ID) {
        CUSTOM_ID = mCUSTOM_ID;
    }

    public final String getDRIVER_NAME() {
        return DRIVER_NAME;
    }

    public final void setDRIVER_NAME(final String mDRIVER_NAME) {
        DRIVER_NAME = mDRIVER_NAME;
    }

    public final int getDRIVER_ID() {
        return DRIVER_ID;
    }

    public final void setDRIVER_ID(final int mDRIVER_ID) {
        DRIVER_ID = mDRIVER_ID;
    }

    public final int getBINDING_CARD_ID() {
        return BINDING_CARD_ID;
    }

    public final void setBINDING_CARD_ID(final int mBINDING_CARD_ID) {
        BINDING_CARD_ID = mBINDING_CARD_ID;
    }

    public final int getCAR_ID_REF() {
        return CAR_ID_REF;
    }

    public final void setCAR_ID_REF(final int mCAR_ID_REF) {
        CAR_ID_REF = mCAR_ID_REF;
    }

    /**
     * Declared between methods; instance fields are visible to every method regardless of where
     * they appear.
     */
    private int group_driver_id;

    public final int getGroup_driver_id() {
        return group_driver_id;
    }

    public final void setGroup_driver_id(final int group_driver_id) {
        this.group_driver_id = group_driver_id;
    }

    public final int getFRIST_CUSTOM_ID() {
        return FRIST_CUSTOM_ID;
    }

    public final void setFRIST_CUSTOM_ID(final int mFRIST_CUSTOM_ID) {
        FRIST_CUSTOM_ID = mFRIST_CUSTOM_ID;
    }

    /**
     * The matching setter sits further down, after getYN_NAME; the pair still reads and writes the
     * same CAR_POSITON field.
     */
    public final String getCAR_POSITON() {
        return CAR_POSITON;
    }

    public final int getDriver_custom_id() {
        return driver_custom_id;
    }

    public final void setDriver_custom_id(final int driver_custom_id) {
        this.driver_custom_id = driver_custom_id;
    }

    public final String getYN_NAME() {
        return YN_NAME;
    }

    public final void setYN_NAME(final String mYN_NAME) {
        YN_NAME = mYN_NAME;
    }

    public final void setCAR_POSITON(final String mCAR_POSITON) {
        CAR_POSITON = mCAR_POSITON;
    }

    /**
     * Reads FRIST_DRIVER_ID, which is declared just below; declaration order has no effect on
     * instance fields.
     */
    public final int getFRIST_DRIVER_ID() {
        return FRIST_DRIVER_ID;
    }

    public final void setFRIST_DRIVER_ID(final int mFRIST_DRIVER_ID) {
        FRIST_DRIVER_ID = mFRIST_DRIVER_ID;
    }

    /**
     * Three groups follow, each an int and a name: FRIST_DRIVER_ID with FRIST_DRIVER_NAME,
     * SECONDE_DRIVER with SECONDE_DRIVER_NAME, THIRD_DRVIER with THIRD_DRIVER_NAME; the int and
     * the name of a group are set separately.
     */
    private int FRIST_DRIVER_ID;

    private String FRIST_DRIVER_NAME;

    private int SECONDE_DRIVER;

    private String SECONDE_DRIVER_NAME;

    private int THIRD_DRVIER;

    private String THIRD_DRIVER_NAME;

    public final int getDriver_id() {
        return driver_id;
    }

    public final void setDriver_id(final int driver_id) {
        this.driver_id = driver_id;
    }

    public final int getMANAGER_ID() {
        return MANAGER_ID;
    }

    public final void setMANAGER_ID(final int mMANAGER_ID) {
        MANAGER_ID = mMANAGER_ID;
    }

    public final boolean isShowCheckBox() {
        return isShowCheckBox;
    }

    public final void setShowCheckBox(final boolean showCheckBox) {
        isShowCheckBox = showCheckBox;
    }

    public final int getStatus_id() {
        return status_id;
    }

    public final void setStatus_id(final int status_id) {
        this.status_id = status_id;
    }

    public final int getFLEET_ID() {
        return FLEET_ID;
    }

    public final void setFLEET_ID(final int mFLEET_ID) {
        FLEET_ID = mFLEET_ID;
    }

    public final String getDRVIER_TYPE() {
        return DRVIER_TYPE;
    }

    public final void setDRVIER_TYPE(final String mDRVIER_TYPE) {
        DRVIER_TYPE = mDRVIER_TYPE;
    }

    public final String getDRIVER_BIRTHDAY() {
        return DRIVER_BIRTHDAY;
    }

    public final void setDRIVER_BIRTHDAY(final String mDRIVER_BIRTHDAY) {
        DRIVER_BIRTHDAY = mDRIVER_BIRTHDAY;
    }

    public final String getCAR_MASTER() {
        return CAR_MASTER;
    }

    public final void setCAR_MASTER(final String mCAR_MASTER) {
        CAR_MASTER = mCAR_MASTER;
    }

    public final String getDRIVER_EXPIRE() {
        return DRIVER_EXPIRE;
    }

    public final void setDRIVER_EXPIRE(final String mDRIVER_EXPIRE) {
        DRIVER_EXPIRE = mDRIVER_EXPIRE;
    }

    public final String getDRIVER_IDENTITY() {
        return DRIVER_IDENTITY;
    }

    public final void setDRIVER_IDENTITY(final String mDRIVER_IDENTITY) {
        DRIVER_IDENTITY = mDRIVER_IDENTITY;
    }

    public final String getCAR_BRAND() {
        return CAR_BRAND;
    }

    public final void setCAR_BRAND(final String mCAR_BRAND) {
        CAR_BRAND = mCAR_BRAND;
    }

    public final String getBRAND_NAME() {
        return BRAND_NAME;
    }

    public final void setBRAND_NAME(final String mBRAND_NAME) {
        BRAND_NAME = mBRAND_NAME;
    }

    public final String getCAR_ENGINE_CODE() {
        return CAR_ENGINE_CODE;
    }

    public final void setCAR_ENGINE_CODE(final String mCAR_ENGINE_CODE) {
        CAR_ENGINE_CODE = mCAR_ENGINE_CODE;
    }

    // Serialized to JSON
    public final String getPk() {
        // The getter returns a String while the setter takes a Map, so the property types differ.
        // A new Gson is built on every call.
        return new Gson().toJson(pk);
    }

    /**
     * Takes the map that getPk converts; with a null map getPk returns the text null, since that
     * is how Gson serializes null.
     */
    public final void setPk(final Map<String, Object> pk) {
        this.pk = pk;
    }

    /**
     * Reads the isCheck field, which defaults to false.
     */
    public final boolean isCheck() {
        return isCheck;
    }

    public final void setCheck(final boolean check) {
        isCheck = check;
    }

    public final int getYN_ID() {
        return YN_ID;
    }

    public final void setYN_ID(final int mYN_ID) {
        YN_ID = mYN_ID;
    }

    public final String getDRIVER_ADDRESS() {
        return DRIVER_ADDRESS;
    }

    public final void setDRIVER_ADDRESS(final String mDRIVER_ADDRESS) {
        DRIVER_ADDRESS = mDRIVER_ADDRESS;
    }

    public final String getDRIVER_IMAGE() {
        return DRIVER_IMAGE;
    }

    public final void setDRIVER_IMAGE(final String mDRIVER_IMAGE) {
        DRIVER_IMAGE = mDRIVER_IMAGE;
    }

    public final String getCAR_TYPE() {
        return CAR_TYPE;
    }

    public final void setCAR_TYPE(final String mCAR_TYPE) {
        CAR_TYPE = mCAR_TYPE;
    }

    public final String getFRIST_DRIVER_NAME() {
        return FRIST_DRIVER_NAME;
    }

    /**
     * Only writer of FRIST_DRIVER_NAME, which getFRIST_DRIVER_NAME reads back.
     */
    public final void setFIRST_DRIVER_NAME(final String FRIST_DRIVER_NAME) {
        this.FRIST_DRIVER_NAME = FRIST_DRIVER_NAME;
    }

    public final int getSECONDE_DRIVER() {
        return SECONDE_DRIVER;
    }

    public final void setSECONDE_DRIVER(final int mSECONDE_DRIVER) {
        SECONDE_DRIVER = mSECONDE_DRIVER;
    }

    public final int getTHIRD_DRVIER() {
        return THIRD_DRVIER;
    }

    public final void setTHIRD_DRVIER(final int mTHIRD_DRVIER) {
        THIRD_DRVIER = mTHIRD_DRVIER;
    }

    public final String getSECONDE_DRIVER_NAME() {
        return SECONDE_DRIVER_NAME;
    }

    public final void setSECONDE_DRIVER_NAME(final String mSECONDE_DRIVER_NAME) {
        SECONDE_DRIVER_NAME = mSECONDE_DRIVER_NAME;
    }

    public final String getTHIRD_DRIVER_NAME() {
        return THIRD_DRIVER_NAME;
    }

    public final void setTHIRD_DRIVER_NAME(final String THIRD_DRIVER_NAME) {
        this.THIRD_DRIVER_NAME = THIRD_DRIVER_NAME;
    }

    public final String getTYPE_NAME() {
        return TYPE_NAME;
    }

    public final void setTYPE_NAME(final String mTYPE_NAME) {
        TYPE_NAME = mTYPE_NAME;
    }

    public final String getCAR_CODE() {
        return CAR_CODE;
    }

    public final void setCAR_CODE(final String CAR_CODE) {
        this.CAR_CODE = CAR_CODE;
    }

    public final String getBINDING_NAME() {
        return BINDING_NAME;
    }

    public final void setBINDING_NAME(final String BINDING_NAME) {
        this.BINDING_NAME = BINDING_NAME;
    }

    public final String getCARD_CODE() {
        return CARD_CODE;
    }

    public final void setCARD_CODE(final String CARD_CODE) {
        this.CARD_CODE = CARD_CODE;
    }

    public final String getFleet_name() {
        return fleet_name;
    }

    public final void setFleet_name(final String fleet_name) {
        this.fleet_name = fleet_name;
    }

    public final String getStatus_name() {
        return status_name;
    }

    public final void setStatus_name(final String status_name) {
        this.status_name = status_name;
    }

    public final String getCAR_LICENCE() {
        return CAR_LICENCE;
    }

    public final void setCAR_LICENCE(final String CAR_LICENCE) {
        this.CAR_LICENCE = CAR_LICENCE;
    }

    public final String getCAR_REGIST_TIME() {
        return CAR_REGIST_TIME;
    }

    public final void setCAR_REGIST_TIME(final String CAR_REGIST_TIME) {
        this.CAR_REGIST_TIME = CAR_REGIST_TIME;
    }

    public final String getDRIVER_LICENCE() {
        return DRIVER_LICENCE;
    }

    public final void setDRIVER_LICENCE(final String DRIVER_LICENCE) {
        this.DRIVER_LICENCE = DRIVER_LICENCE;
    }

    /**
     * 身份证/军官证
     */
    private String DRIVER_IDENTITY;

    /**
     * DRIVER_ADDRESS and DRIVER_IMAGE, like DRIVER_IDENTITY above, are declared after all methods;
     * their accessors earlier in the class work on them normally.
     */
    private String DRIVER_ADDRESS;

    private String DRIVER_IMAGE;//安排人员图片路径
}
