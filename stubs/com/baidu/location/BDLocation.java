// Stand-in for the Baidu location SDK's BDLocation: one fix (a new one is empty: 0,0).
package com.baidu.location;

public class BDLocation {
    private double latitude;
    private double longitude;
    private float speed;
    private String cityCode = "";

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
}
