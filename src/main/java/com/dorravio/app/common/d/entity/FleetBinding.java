/*
 * Serializable holder for a fleet binding record with ids, names, counts, a binding type and a pk
 * map. Accessors store and return fields directly, except getPk, which turns the stored map into
 * JSON text with a new Gson on every call.
 */
package com.dorravio.app.common.d.entity;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.Map;

public final class FleetBinding implements Serializable {
    private String fleet_name;
    private int fleet_id;
    private int fleet_captain_id;
    private String fleet_captain;
    private int BINDING_TYPE;
    /**
     * The $ is a legal Java identifier character, so the accessors are get$COUNT and set$COUNT;
     * this value is kept as text even though cars and drivers are ints.
     */
    private String $COUNT;
    private int cars;
    private int drivers;
    private Map<String, Object> pk;

    /**
     * A null pk gives the text null, and a map holding a to 1 gives {"a":1}, so callers get text,
     * not the map given to setPk.
     */
    public final String getPk() {
        Gson gson=new Gson();
        return gson.toJson(pk);
    }

    public final void setPk(Map<String, Object> pk) {
        this.pk = pk;
    }

    public final int getFleet_captain_id() {
        return fleet_captain_id;
    }

    public final void setFleet_captain_id(int fleet_captain_id) {
        this.fleet_captain_id = fleet_captain_id;
    }

    public final int getFleet_id() {
        return fleet_id;
    }

    public final void setFleet_id(int fleet_id) {
        this.fleet_id = fleet_id;
    }

    public final String getFleet_captain() {
        return fleet_captain;
    }

    public final void setFleet_captain(String fleet_captain) {
        this.fleet_captain = fleet_captain;
    }

    public final int getBINDING_TYPE() {
        return BINDING_TYPE;
    }

    public final void setBINDING_TYPE(int BINDING_TYPE) {
        this.BINDING_TYPE = BINDING_TYPE;
    }

    public final String get$COUNT() {
        return $COUNT;
    }

    public final void set$COUNT(String $COUNT) {
        this.$COUNT = $COUNT;
    }

    public final int getCars() {
        return cars;
    }

    public final void setCars(int cars) {
        this.cars = cars;
    }

    public final int getDrivers() {
        return drivers;
    }

    public final void setDrivers(int drivers) {
        this.drivers = drivers;
    }

    public final String getFleet_name() {
        return fleet_name;
    }

    public final void setFleet_name(String fleet_name) {
        this.fleet_name = fleet_name;
    }
}
