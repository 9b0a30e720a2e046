// Stand-in for the Baidu map SDK's MyLocationData (the SDK is not served): the user's position,
// accuracy (metres) and direction (degrees) for BaiduMap.setMyLocationData. The stand-in map draws
// nothing, so the values are not kept.
package com.baidu.mapapi.map;

public class MyLocationData {

    public static class Builder {
        public Builder latitude(double latitude) {
            return this;
        }

        public Builder longitude(double longitude) {
            return this;
        }

        public Builder accuracy(float accuracy) {
            return this;
        }

        public Builder direction(float direction) {
            return this;
        }

        public MyLocationData build() {
            return new MyLocationData();
        }
    }
}
