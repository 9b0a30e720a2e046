// Stand-in for the Baidu map SDK's MyLocationConfiguration (the SDK is not served). The app only
// declares fields of type MyLocationConfiguration.LocationMode and never sets one, so the enum has
// no constants here.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
    public enum LocationMode {
    }
}
