/*
 * Holds one driver record as plain fields, each with a matching getter and setter, and no logic
 * beyond storing and returning values. Every field is a String apart from pk, which is an Object,
 * so ids, dates and codes arrive and leave as text.
 */
package com.dorravio.app.businss_wuliu.model;

import java.io.Serializable;

/**
 * 驾驶员
 */
public final class DriverInfo implements Serializable {
    /**
     * The field and its getDRVIER_TYPE and setDRVIER_TYPE accessors share this spelling, which
     * differs from the DRIVER_ prefix of the other fields; renaming one without the others breaks
     * the pairing.
     */
    private String DRVIER_TYPE;
    private String DRIVER_SEX;
    private String DRIVER_TIME;
    private String DRIVER_NAME;
    private String TYPE_ID;
    /**
     * Status and TYPE_ID are Strings here, whereas CarInfo stores its status_id and TYPE_ID as
     * int, so values moved between the two need conversion.
     */
    private String status_id;
    private String DRIVER_ID;
    private String DRIVER_LICENCE;
    private String DRIVER_ADDRESS;
    private String DRIVER_IDENTITY;
    /**
     * Expiry, birthday and driving time stay as raw strings; nothing here parses or compares them
     * as dates.
     */
    private String DRIVER_EXPIRE;
    private String DRIVER_BIRTHDAY;
    private String SEX_ID;
    private String DRIVER_IMAGE;
    /**
     * Typed as Object, so callers of getPk must cast to whatever was stored, and Java
     * serialization of a DriverInfo succeeds only if that object is itself serializable.
     */
    private Object  pk;

    public String getSEX_ID() {
        return SEX_ID;
    }

    public void setSEX_ID(String SEX_ID) {
        this.SEX_ID = SEX_ID;
    }

    public String getDRIVER_EXPIRE() {
        return DRIVER_EXPIRE;
    }

    public void setDRIVER_EXPIRE(String DRIVER_EXPIRE) {
        this.DRIVER_EXPIRE = DRIVER_EXPIRE;
    }

    public String getDRIVER_BIRTHDAY() {
        return DRIVER_BIRTHDAY;
    }

    public void setDRIVER_BIRTHDAY(String DRIVER_BIRTHDAY) {
        this.DRIVER_BIRTHDAY = DRIVER_BIRTHDAY;
    }

    public String getDRIVER_SEX() {
        return DRIVER_SEX;
    }

    public void setDRIVER_SEX(String DRIVER_SEX) {
        this.DRIVER_SEX = DRIVER_SEX;
    }

    public String getDRIVER_NAME() {
        return DRIVER_NAME;
    }

    public void setDRIVER_NAME(String DRIVER_NAME) {
        this.DRIVER_NAME = DRIVER_NAME;
    }

    public String getDRIVER_IDENTITY() {
        return DRIVER_IDENTITY;
    }

    public void setDRIVER_IDENTITY(String DRIVER_IDENTITY) {
        this.DRIVER_IDENTITY = DRIVER_IDENTITY;
    }


    public String getDRIVER_TIME() {
        return DRIVER_TIME;
    }

    public void setDRIVER_TIME(String DRIVER_TIME) {
        this.DRIVER_TIME = DRIVER_TIME;
    }

    public String getDRIVER_IMAGE() {
        return DRIVER_IMAGE;
    }

    public void setDRIVER_IMAGE(String DRIVER_IMAGE) {
        this.DRIVER_IMAGE = DRIVER_IMAGE;
    }

    public String getTYPE_ID() {
        return TYPE_ID;
    }

    public void setTYPE_ID(String TYPE_ID) {
        this.TYPE_ID = TYPE_ID;
    }

    public String getStatus_id() {
        return status_id;
    }

    public void setStatus_id(String status_id) {
        this.status_id = status_id;
    }

    public String getDRIVER_ID() {
        return DRIVER_ID;
    }

    public void setDRIVER_ID(String DRIVER_ID) {
        this.DRIVER_ID = DRIVER_ID;
    }

    public String getDRIVER_LICENCE() {
        return DRIVER_LICENCE;
    }

    public void setDRIVER_LICENCE(String DRIVER_LICENCE) {
        this.DRIVER_LICENCE = DRIVER_LICENCE;
    }

    public String getDRIVER_ADDRESS() {
        return DRIVER_ADDRESS;
    }

    public void setDRIVER_ADDRESS(String DRIVER_ADDRESS) {
        this.DRIVER_ADDRESS = DRIVER_ADDRESS;
    }

    public Object getPk() {
        return pk;
    }

    public void setPk(Object pk) {
        this.pk = pk;
    }

    public String getDRVIER_TYPE() {
        return DRVIER_TYPE;
    }

    public void setDRVIER_TYPE(String DRVIER_TYPE) {
        this.DRVIER_TYPE = DRVIER_TYPE;
    }

}
