// Stand-in for the map SDK's distance helper (com.baidu.mapapi.utils.DistanceUtil), computed with
// android.location.Location.
package com.baidu.mapapi.utils;

import android.location.Location;

import com.baidu.mapapi.model.LatLng;

public class DistanceUtil {

    /**
     * Distance in metres between two points.
     */
    public static double getDistance(LatLng a, LatLng b) {
        float[] results = new float[1];
        Location.distanceBetween(a.latitude, a.longitude, b.latitude, b.longitude, results);
        return results[0];
    }
}
