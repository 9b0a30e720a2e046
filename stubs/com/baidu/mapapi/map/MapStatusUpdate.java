// Stand-in for the Baidu map SDK's MapStatusUpdate (the SDK is not served): a change of map status
// handed to BaiduMap.animateMapStatus.
package com.baidu.mapapi.map;

public final class MapStatusUpdate {
}
