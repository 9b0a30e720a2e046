// Stand-in for the Baidu map SDK's BaiduMapOptions (the SDK is not served): the options a MapView is
// built with. The stand-in map has no zoom or scale controls, so the flags change nothing.
package com.baidu.mapapi.map;

public final class BaiduMapOptions {
    public BaiduMapOptions zoomControlsEnabled(boolean enabled) {
        return this;
    }

    public BaiduMapOptions scaleControlEnabled(boolean enabled) {
        return this;
    }
}
