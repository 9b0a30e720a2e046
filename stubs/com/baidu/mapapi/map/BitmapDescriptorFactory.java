// Stand-in for the Baidu map SDK's BitmapDescriptorFactory (the SDK is not served): the stand-in map
// draws nothing, so a marker's view is not drawn into an image.
package com.baidu.mapapi.map;

import android.view.View;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromView(View view) {
        return new BitmapDescriptor();
    }
}
