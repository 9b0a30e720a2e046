// Stand-in for the Baidu trace SDK's ProcessOption (the SDK is not served): how the service should
// clean a track (denoise, thin, match to roads). The stand-in's points are exact positions of the
// stand-in device, so nothing is cleaned and the options change nothing.
package com.baidu.trace.model;

public class ProcessOption {
    public void setNeedDenoise(boolean needDenoise) {
    }

    public void setNeedVacuate(boolean needVacuate) {
    }

    public void setNeedMapMatch(boolean needMapMatch) {
    }

    public void setRadiusThreshold(int radiusThreshold) {
    }

    public void setTransportMode(TransportMode transportMode) {
    }
}
