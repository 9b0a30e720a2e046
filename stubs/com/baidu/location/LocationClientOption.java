// Stand-in for the Baidu location SDK's LocationClientOption (the SDK is not served). The scan span is
// the interval in ms between fixes; below 1000 means one fix per start. The stand-in device always
// answers with its set position, so the GPS flag and coordinate type are only kept.
package com.baidu.location;

public class LocationClientOption {
    boolean openGps;
    String coorType = "gcj02";
    int scanSpan;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
