// Stand-in for the Baidu trace SDK's HistoryTrackResponse (the SDK is not served): the points of the
// queried span in time order (status 0 = success).
package com.baidu.trace.api.track;

import java.util.List;

public class HistoryTrackResponse {
    public int status;
    public List<TrackPoint> trackPoints;

    public HistoryTrackResponse(int status, List<TrackPoint> trackPoints) {
        this.status = status;
        this.trackPoints = trackPoints;
    }

    /** The last point of the span, or null when it has none. */
    public TrackPoint getEndPoint() {
        return trackPoints.isEmpty() ? null : trackPoints.get(trackPoints.size() - 1);
    }
}
