// Stand-in for the Baidu trace SDK's DistanceResponse (the SDK is not served): the distance in metres
// along the points of the queried span (status 0 = success).
package com.baidu.trace.api.track;

public class DistanceResponse {
    public int status;
    private final double distance;

    public DistanceResponse(int status, double distance) {
        this.status = status;
        this.distance = distance;
    }

    public double getDistance() {
        return distance;
    }
}
