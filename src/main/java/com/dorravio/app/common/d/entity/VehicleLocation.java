/*
 * Serializable holder for one vehicle position record keyed by int carid, with lat and lon as
 * doubles and the other eight values as Strings, each reached through a plain getter and setter.
 * Nothing parses the text fields, so values such as spd or tim come back exactly as set, and unset
 * fields read null or 0.
 */
package com.dorravio.app.common.d.entity;

import java.io.Serializable;

public final class VehicleLocation implements Serializable {
    private int carid;
    private String city;
    /**
     * Kept as text, so callers needing a number must parse it themselves.
     */
    private String spd;
    private String cou;
    /**
     * Declared apart from lat; the two are independent doubles with no range check, and an unset
     * pair reads 0.0.
     */
    private double lon;
    private String pro;
    private String adr;
    private String drc;
    private String tim;
    private String cod;
    private double lat;

    public final int getCarid() {
        return carid;
    }

    public final void setCarid(int carid) {
        this.carid = carid;
    }

    public final String getCity() {
        return city;
    }

    public final void setCity(String city) {
        this.city = city;
    }

    public final String getSpd() {
        return spd;
    }

    public final void setSpd(String spd) {
        this.spd = spd;
    }

    public final String getCou() {
        return cou;
    }

    public final void setCou(String cou) {
        this.cou = cou;
    }

    public final double getLon() {
        return lon;
    }

    public final void setLon(double lon) {
        this.lon = lon;
    }

    public final String getPro() {
        return pro;
    }

    public final void setPro(String pro) {
        this.pro = pro;
    }

    public final String getAdr() {
        return adr;
    }

    public final void setAdr(String adr) {
        this.adr = adr;
    }

    public final String getDrc() {
        return drc;
    }

    public final void setDrc(String drc) {
        this.drc = drc;
    }

    public final String getTim() {
        return tim;
    }

    public final void setTim(String tim) {
        this.tim = tim;
    }

    public final String getCod() {
        return cod;
    }

    public final void setCod(String cod) {
        this.cod = cod;
    }

    public final double getLat() {
        return lat;
    }

    public final void setLat(double lat) {
        this.lat = lat;
    }
}
