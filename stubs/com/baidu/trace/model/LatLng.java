// Stand-in for the Baidu trace SDK's LatLng (the SDK is not served): a point of a track, in degrees.
package com.baidu.trace.model;

public class LatLng {
    public double latitude;
    public double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
