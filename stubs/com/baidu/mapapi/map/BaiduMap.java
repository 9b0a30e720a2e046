// Stand-in for the Baidu map SDK's BaiduMap (the SDK is not served): the map of a MapView. It keeps the
// overlays added (in order) and the marker-click listeners. Nothing is drawn, so moving the camera and
// the my-location data change nothing.
// Two members are not in the SDK and exist so that a run can look at and use the map the way a user
// would: getOverlays() lists what is on the map, performMarkerClick(marker) taps a marker.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final List<Overlay> overlays = new ArrayList<>();
    private final List<OnMarkerClickListener> markerClickListeners = new ArrayList<>();

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.newOverlay();
        overlays.add(overlay);
        return overlay;
    }

    public void clear() {
        overlays.clear();
    }

    public void animateMapStatus(MapStatusUpdate update) {
    }

    public void setMyLocationData(MyLocationData data) {
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        if (listener != null && !markerClickListeners.contains(listener)) {
            markerClickListeners.add(listener);
        }
    }

    public void removeMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListeners.remove(listener);
    }

    /** Not in the SDK: the overlays now on the map, in the order they were added. */
    public List<Overlay> getOverlays() {
        return new ArrayList<>(overlays);
    }

    /**
     * Not in the SDK: a tap on the given marker (it must be on the map). The listeners are told in
     * the order they were set until one returns true; the result is whether one did.
     */
    public boolean performMarkerClick(Marker marker) {
        if (!overlays.contains(marker)) {
            return false;
        }
        for (OnMarkerClickListener listener : new ArrayList<>(markerClickListeners)) {
            if (listener.onMarkerClick(marker)) {
                return true;
            }
        }
        return false;
    }
}
