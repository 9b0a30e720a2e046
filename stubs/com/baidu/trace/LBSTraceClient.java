// Stand-in for the Baidu trace SDK's LBSTraceClient (a service, not served). It keeps, for the whole
// process, the points gathered per entity name (the service id is not told apart). After startTrace
// and startGather it takes the stand-in location device's current position (LocationClient.getPosition)
// at once and then every gather interval (default 5 s), stamped with the current time in seconds, until
// stopTrace. addPoint (not in the SDK) lets a run add a point to any entity, e.g. for an order that a
// walker's device gathered. queryHistoryTrack answers the entity's points between the request's start
// and end times (seconds, both included), queryDistance the distance in metres along them
// (great-circle). Processing options are not applied. Every callback is posted to the main looper.
package com.baidu.trace;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.trace.api.track.DistanceRequest;
import com.baidu.trace.api.track.DistanceResponse;
import com.baidu.trace.api.track.HistoryTrackRequest;
import com.baidu.trace.api.track.HistoryTrackResponse;
import com.baidu.trace.api.track.OnTrackListener;
import com.baidu.trace.api.track.TrackPoint;
import com.baidu.trace.model.LatLng;
import com.baidu.trace.model.OnTraceListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LBSTraceClient {
    private static final double EARTH_RADIUS_METRES = 6371000.0;
    private static final Map<String, List<TrackPoint>> POINTS = new HashMap<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int gatherIntervalSeconds = 5;
    private Trace trace;
    private boolean gathering;

    private final Runnable gather = new Runnable() {
        @Override
        public void run() {
            if (trace == null || !gathering) {
                return;
            }
            BDLocation position = LocationClient.getPosition();
            addPoint(trace.entityName, position.getLatitude(), position.getLongitude(),
                    System.currentTimeMillis() / 1000);
            handler.postDelayed(this, gatherIntervalSeconds * 1000L);
        }
    };

    public LBSTraceClient(Context context) {
    }

    /** Not in the SDK: adds a point (degrees, time in seconds since 1970) to an entity's track. */
    public static void addPoint(String entityName, double latitude, double longitude, long locTimeSeconds) {
        synchronized (POINTS) {
            List<TrackPoint> points = POINTS.get(entityName);
            if (points == null) {
                points = new ArrayList<>();
                POINTS.put(entityName, points);
            }
            points.add(new TrackPoint(new LatLng(latitude, longitude), locTimeSeconds));
        }
    }

    /** Gather and pack intervals in seconds; points are kept at once, so there is nothing to pack. */
    public void setInterval(int gatherInterval, int packInterval) {
        gatherIntervalSeconds = gatherInterval;
    }

    public void startTrace(final Trace trace, final OnTraceListener listener) {
        this.trace = trace;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStartTraceCallback(0, "成功");
            }
        });
    }

    public void startGather(final OnTraceListener listener) {
        final boolean traceStarted = trace != null;
        if (traceStarted && !gathering) {
            gathering = true;
            handler.post(gather);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (traceStarted) {
                    listener.onStartGatherCallback(0, "成功");
                } else {
                    listener.onStartGatherCallback(1, "轨迹服务未开启");
                }
            }
        });
    }

    public void stopTrace(Trace trace, final OnTraceListener listener) {
        gathering = false;
        handler.removeCallbacks(gather);
        this.trace = null;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStopTraceCallback(0, "成功");
                }
            }
        });
    }

    public void queryHistoryTrack(HistoryTrackRequest request, final OnTrackListener listener) {
        final List<TrackPoint> points = pointsBetween(request.getEntityName(), request.getStartTime(),
                request.getEndTime());
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onHistoryTrackCallback(new HistoryTrackResponse(0, points));
            }
        });
    }

    public void queryDistance(DistanceRequest request, final OnTrackListener listener) {
        List<TrackPoint> points = pointsBetween(request.getEntityName(), request.getStartTime(),
                request.getEndTime());
        double metres = 0;
        for (int i = 1; i < points.size(); i++) {
            metres += distanceMetres(points.get(i - 1).getLocation(), points.get(i).getLocation());
        }
        final double distance = metres;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDistanceCallback(new DistanceResponse(0, distance));
            }
        });
    }

    private static List<TrackPoint> pointsBetween(String entityName, long startTime, long endTime) {
        List<TrackPoint> result = new ArrayList<>();
        synchronized (POINTS) {
            List<TrackPoint> points = POINTS.get(entityName);
            if (points != null) {
                for (TrackPoint point : points) {
                    if (point.getLocTime() >= startTime && point.getLocTime() <= endTime) {
                        result.add(point);
                    }
                }
            }
        }
        Collections.sort(result, new Comparator<TrackPoint>() {
            @Override
            public int compare(TrackPoint a, TrackPoint b) {
                return Long.compare(a.getLocTime(), b.getLocTime());
            }
        });
        return result;
    }

    /** Haversine distance between two points. */
    private static double distanceMetres(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_METRES * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }
}
