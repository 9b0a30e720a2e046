// Stand-in for the Baidu location SDK's LocationClient (a device, not served). The device's position is
// one process-wide value that a run sets with setPosition (not in the SDK); it starts at Tian'anmen,
// Beijing (bd09ll 39.915, 116.404), and every fix reports it with a radius of 10 m. While started, the
// client posts a fix to its listeners on the main looper at once and then every scan span ms (a span
// below 1000 ms gives that one fix only). requestLocation posts one more fix. getPosition (not in the
// SDK) is the device's current fix, also read by the trace stand-in.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class LocationClient {
    private static final float RADIUS_METRES = 10f;
    private static volatile double latitude = 39.915;
    private static volatile double longitude = 116.404;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable scan = new Runnable() {
        @Override
        public void run() {
            deliver();
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    private final Runnable once = new Runnable() {
        @Override
        public void run() {
            deliver();
        }
    };

    public LocationClient(Context context) {
    }

    /** Not in the SDK: moves the stand-in device to this position (degrees, bd09ll). */
    public static void setPosition(double lat, double lng) {
        latitude = lat;
        longitude = lng;
    }

    /** Not in the SDK: the stand-in device's current fix. */
    public static BDLocation getPosition() {
        return new BDLocation(latitude, longitude, RADIUS_METRES);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(scan);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(scan);
        handler.removeCallbacks(once);
    }

    public boolean isStarted() {
        return started;
    }

    public void requestLocation() {
        if (started) {
            handler.post(once);
        }
    }

    /** Position reminders need a notify listener, which the app never registers: nothing to do. */
    public void requestNotifyLocation() {
    }

    private void deliver() {
        if (!started) {
            return;
        }
        BDLocation location = getPosition();
        for (BDLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(location);
        }
    }
}
