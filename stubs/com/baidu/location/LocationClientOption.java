// Stand-in for the Baidu location SDK's LocationClientOption: only the scan span changes what the stand-in does.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy, Battery_Saving, Device_Sensors
    }

    private int scanSpan;
    private boolean openGps;
    private String coorType = "gcj02";
    private boolean needAddress;
    private LocationMode locationMode = LocationMode.Hight_Accuracy;

    /** Milliseconds between fixes; below 1000 the client reports one fix per start/requestLocation. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public int getScanSpan() {
        return scanSpan;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public boolean isOpenGps() {
        return openGps;
    }

    /** Kept only; fixes are reported as LocationManager gives them. */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public String getCoorType() {
        return coorType;
    }

    /** Kept only; the stand-in looks up no addresses. */
    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setLocationMode(LocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public LocationMode getLocationMode() {
        return locationMode;
    }
}
