// Stand-in for the bsit BLE SDK's scanned-device bean (name as its callers use it): equal by MAC address,
// ordered strongest signal first.
package com.bsit.bsitblesdk;

import java.io.Serializable;

public class e implements Serializable, Comparable<e> {
    private final String deviceName;
    private final String macAddress;
    private int rssi;

    public e(String deviceName, String macAddress, int rssi) {
        this.deviceName = deviceName;
        this.macAddress = macAddress;
        this.rssi = rssi;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    @Override
    public int compareTo(e other) {
        return Integer.compare(other.rssi, rssi);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof e && macAddress.equals(((e) o).macAddress);
    }

    @Override
    public int hashCode() {
        return macAddress.hashCode();
    }

    @Override
    public String toString() {
        return deviceName + "(" + macAddress + ", " + rssi + ")";
    }
}
