/*
 * Holds one vehicle record as plain fields with a getter and setter per field. Setters store
 * values without checks and getters return them unchanged. Because it is Serializable and its
 * fields are only String, int and HashMap, a whole instance can go through Java serialization.
 */
package com.dorravio.app.businss_wuliu.model;

import java.io.Serializable;
import java.util.HashMap;

/**
 * The serial version is computed by the JVM from the class shape, so adding, removing or renaming
 * a field stops previously serialized instances from reading back.
 */
public final class CarInfo implements Serializable {
    /**
     * CAR_IDIMAGE and CAR_IMAGE are separate string fields; nothing here loads or checks either
     * one as an image.
     */
    private String                 CAR_IDIMAGE;
    private String                 CAR_MASTER;
    /**
     * The int fields read 0 until their setters run, so a 0 id, brand or type cannot be told apart
     * from one that was never set.
     */
    private int                    BRAND_ID;
    private int                    CAR_BRAND;
    /**
     * Registration time is kept as the raw string given, with no parsing or format check.
     */
    private String                 CAR_REGIST_TIME;
    private int                    CAR_ID;
    private String                 CAR_IMAGE;
    /**
     * TYPE_ID and CAR_TYPE are kept apart, each with its own setter; writing one leaves the other
     * as it was.
     */
    private int                    TYPE_ID;
    private String                 CAR_ENGINE_CODE;
    private String                 CAR_VIN;
    private String                 CAR_LICENCE;
    private String                 CAR_CODE;
    private int                    CAR_TYPE;
    /**
     * Status is an int here, while DriverInfo keeps its status_id as a String.
     */
    private int                    status_id;
    /**
     * setPk keeps the caller's map itself and getPk hands back that same reference, so edits made
     * through either side change the map this record holds; it is null until set.
     */
    private HashMap<String, String> pk;

    /**
     * 车辆铭牌号
     *
     * @param cAR_IDIMAGE = 车辆铭牌号
     */
    public void setCAR_IDIMAGE(String cAR_IDIMAGE) {
        CAR_IDIMAGE = cAR_IDIMAGE;
    }

    /**
     * return 车辆铭牌号
     */
    public String getCAR_IDIMAGE() {
        return CAR_IDIMAGE;
    }

    /**
     * 车辆所有人
     *
     * @param cAR_MASTER = 车辆所有人
     */
    public void setCAR_MASTER(String cAR_MASTER) {
        CAR_MASTER = cAR_MASTER;
    }

    /**
     * return 车辆所有人
     */
    public String getCAR_MASTER() {
        return CAR_MASTER;
    }

    /**
     * 车辆品牌
     *
     * @param cAR_BRAND = 车辆品牌
     */
    public void setCAR_BRAND(int cAR_BRAND) {
        CAR_BRAND = cAR_BRAND;
    }

    /**
     * return 车辆品牌
     */
    public int getCAR_BRAND() {
        return CAR_BRAND;
    }

    /**
     * 汽车ID
     *
     * @param cAR_ID = 汽车ID
     */
    public void setCAR_ID(int cAR_ID) {
        CAR_ID = cAR_ID;
    }

    /**
     * return 汽车ID
     */
    public int getCAR_ID() {
        return CAR_ID;
    }

    /**
     * 车辆照片
     *
     * @param cAR_IMAGE = 车辆照片
     */
    public void setCAR_IMAGE(String cAR_IMAGE) {
        CAR_IMAGE = cAR_IMAGE;
    }

    /**
     * return 车辆照片
     */
    public String getCAR_IMAGE() {
        return CAR_IMAGE;
    }

    /**
     * 车辆发动机
     *
     * @param cAR_ENGINE_CODE = 车辆发动机
     */
    public void setCAR_ENGINE_CODE(String cAR_ENGINE_CODE) {
        CAR_ENGINE_CODE = cAR_ENGINE_CODE;
    }

    /**
     * return 车辆发动机
     */
    public String getCAR_ENGINE_CODE() {
        return CAR_ENGINE_CODE;
    }

    /**
     * 车辆VIN码
     *
     * @param cAR_VIN = 车辆VIN码
     */
    public void setCAR_VIN(String cAR_VIN) {
        CAR_VIN = cAR_VIN;
    }

    /**
     * return 车辆VIN码
     */
    public String getCAR_VIN() {
        return CAR_VIN;
    }

    /**
     * 车辆型号
     *
     * @param bRAND_ID = 车辆型号
     */
    public void setBRAND_ID(int bRAND_ID) {
        BRAND_ID = bRAND_ID;
    }

    /**
     * return 车辆型号
     */
    public int getBRAND_ID() {
        return BRAND_ID;
    }

    /**
     * 车辆行驶证号
     *
     * @param cAR_LICENCE = 车辆行驶证号
     */
    public void setCAR_LICENCE(String cAR_LICENCE) {
        CAR_LICENCE = cAR_LICENCE;
    }

    /**
     * return 车辆行驶证号
     */
    public String getCAR_LICENCE() {
        return CAR_LICENCE;
    }

    /**
     * 车辆类型
     *
     * @param tYPE_ID = 车辆类型
     */
    public void setTYPE_ID(int tYPE_ID) {
        TYPE_ID = tYPE_ID;
    }

    /**
     * return 车辆类型
     */
    public int getTYPE_ID() {
        return TYPE_ID;
    }

    /**
     * 车辆状态.
     *
     * @param status_id := 车辆状态 .
     */
    public void setStatus_id(int status_id) {
        this.status_id = status_id;
    }

    /**
     * return 车辆状态.
     */
    public int getStatus_id() {
        return status_id;
    }

    /**
     * 车牌号码
     *
     * @param cAR_CODE = 车牌号码
     */
    public void setCAR_CODE(String cAR_CODE) {
        CAR_CODE = cAR_CODE;
    }

    /**
     * return 车牌号码
     */
    public String getCAR_CODE() {
        return CAR_CODE;
    }

    /**
     * 车辆类型
     *
     * @param cAR_TYPE = 车辆类型
     */
    public void setCAR_TYPE(int cAR_TYPE) {
        CAR_TYPE = cAR_TYPE;
    }

    /**
     * return 车辆类型
     */
    public int getCAR_TYPE() {
        return CAR_TYPE;
    }

    public void setCAR_REGIST_TIME(String cAR_REGIST_TIME) {
        CAR_REGIST_TIME = cAR_REGIST_TIME;
    }

    public String getCAR_REGIST_TIME() {
        return CAR_REGIST_TIME;
    }

    public void setPk(HashMap<String, String> pk) {
        this.pk = pk;
    }

    public HashMap<String, String> getPk() {
        return pk;
    }
}
