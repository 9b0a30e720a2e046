// Stand-in for the Baidu map SDK's MapStatus (the SDK is not served): the map's centre and zoom level.
// The stand-in map draws nothing, so a status changes nothing (see BaiduMap).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {

    public static final class Builder {
        public Builder target(LatLng target) {
            return this;
        }

        public Builder zoom(float zoom) {
            return this;
        }

        public MapStatus build() {
            return new MapStatus();
        }
    }
}
