// Stand-in for the Baidu location SDK's LocationClientOption (the SDK is not served). The scan span is
// the interval in ms between fixes; below 1000 means one fix per start. The stand-in device always
// answers with its set position, so the GPS flag and coordinate type change nothing.
package com.baidu.location;

public class LocationClientOption {
    int scanSpan;

    public void setOpenGps(boolean openGps) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
