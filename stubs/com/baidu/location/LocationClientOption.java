// Stand-in for the Baidu location SDK's LocationClientOption: only the scan span changes what the stand-in does.
package com.baidu.location;

public class LocationClientOption {
    private int scanSpan;

    /** Milliseconds between fixes; below 1000 the client reports one fix per start. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public int getScanSpan() {
        return scanSpan;
    }

    /** Kept only; the stand-in uses every provider LocationManager has. */
    public void setOpenGps(boolean openGps) {
    }

    /** Kept only; fixes are reported as LocationManager gives them. */
    public void setCoorType(String coorType) {
    }

    /** Kept only; the stand-in looks up no addresses. */
    public void setIsNeedAddress(boolean needAddress) {
    }
}
