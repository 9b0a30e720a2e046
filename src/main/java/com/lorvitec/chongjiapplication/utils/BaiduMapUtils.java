/*
 * Computes great-circle distances on a sphere.
 */
package com.lorvitec.chongjiapplication.utils;

/**
 * Map helpers.
 */
public class BaiduMapUtils {

    /**
     * In metres; this is the WGS-84 equatorial radius.
     */
    private static final double EARTH_RADIUS = 6378137.0;

    /**
     * Distance in metres between two points given as latitude/longitude in degrees (haversine).
     */
    public static double getDistance(double lat1, double lng1, double lat2, double lng2) {
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double dLat = radLat2 - radLat1;
        double dLng = Math.toRadians(lng2) - Math.toRadians(lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // The min stops rounding from pushing the root past 1, where asin would give NaN. Two
        // points one degree of latitude apart give about 111,319 m.
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1.0, Math.sqrt(a)));
    }
}
