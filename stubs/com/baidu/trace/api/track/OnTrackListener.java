// Stand-in for the Baidu trace SDK's OnTrackListener (the SDK is not served): told, on the main looper,
// the answers to track queries. Callers override the callbacks they need.
package com.baidu.trace.api.track;

public abstract class OnTrackListener {
    public void onHistoryTrackCallback(HistoryTrackResponse response) {
    }

    public void onDistanceCallback(DistanceResponse response) {
    }
}
