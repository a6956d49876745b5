// Stand-in for the Baidu location SDK's BDLocation: one fix (a new one is empty: 0,0).
package com.baidu.location;

public class BDLocation {
    /** Fix from satellites. */
    public static final int TypeGpsLocation = 61;
    /** Fix from the network (any provider other than GPS here). */
    public static final int TypeNetWorkLocation = 161;
    /** No fix yet. */
    public static final int TypeNone = 0;

    private double latitude;
    private double longitude;
    private float speed;
    private String cityCode = "";
    private int locType = TypeNone;

    public BDLocation() {
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /** km/h. */
    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    /** Empty: the stand-in looks up no addresses. */
    public String getCityCode() {
        return cityCode;
    }

    public int getLocType() {
        return locType;
    }

    public void setLocType(int locType) {
        this.locType = locType;
    }
}
