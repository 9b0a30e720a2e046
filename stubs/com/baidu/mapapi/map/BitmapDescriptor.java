// Stand-in for the Baidu map SDK's BitmapDescriptor (the SDK is not served): the image of a marker.
// The stand-in map draws nothing, so it holds no image.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
}
