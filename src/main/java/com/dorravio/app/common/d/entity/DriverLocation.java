/*
 * Serializable holder for a driver's position record with int ids and status, a double coordinate
 * pair, a name and a free-form pk map. Accessors only store and return values, so numbers read 0
 * and references null until set.
 */
package com.dorravio.app.common.d.entity;

import java.io.Serializable;
import java.util.Map;

public final class DriverLocation implements Serializable {
    private int DRIVER_STATUS;
    private int CUSTOM_ID;
    /**
     * Plain doubles with no range check; an unset pair reads 0.0, 0.0 rather than a missing value.
     */
    private double TRACK_LAT;
    private double TRACK_LON;
    private String DRIVER_NAME;
    private int group_driver_id;
    private int DRIVER_ID;
    /**
     * Holds the caller's map itself, as setPk assigns the reference, so changes made to that map
     * later show through getPk.
     */
    private Map<String, Object> pk;

    public final int getDRIVER_STATUS() {
        return DRIVER_STATUS;
    }

    public final void setDRIVER_STATUS(int DRIVER_STATUS) {
        this.DRIVER_STATUS = DRIVER_STATUS;
    }

    public final int getCUSTOM_ID() {
        return CUSTOM_ID;
    }

    public final void setCUSTOM_ID(int CUSTOM_ID) {
        this.CUSTOM_ID = CUSTOM_ID;
    }

    public final double getTRACK_LAT() {
        return TRACK_LAT;
    }

    public final void setTRACK_LAT(double TRACK_LAT) {
        this.TRACK_LAT = TRACK_LAT;
    }

    public final double getTRACK_LON() {
        return TRACK_LON;
    }

    public final void setTRACK_LON(double TRACK_LON) {
        this.TRACK_LON = TRACK_LON;
    }

    public final String getDRIVER_NAME() {
        return DRIVER_NAME;
    }

    public final void setDRIVER_NAME(String DRIVER_NAME) {
        this.DRIVER_NAME = DRIVER_NAME;
    }

    public final int getGroup_driver_id() {
        return group_driver_id;
    }

    public final void setGroup_driver_id(int group_driver_id) {
        this.group_driver_id = group_driver_id;
    }

    public final int getDRIVER_ID() {
        return DRIVER_ID;
    }

    public final void setDRIVER_ID(int DRIVER_ID) {
        this.DRIVER_ID = DRIVER_ID;
    }

    public final Map<String, Object> getPk() {
        return pk;
    }

    public final void setPk(Map<String, Object> pk) {
        this.pk = pk;
    }
}
