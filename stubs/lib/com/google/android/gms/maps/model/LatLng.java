// Stand-in for Google Maps (play-services-maps), which needs Google Play services: a point in degrees.
package com.google.android.gms.maps.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    /**
     * No clamping or wrapping here; Google Maps clamps latitude to -90..90 and wraps longitude.
     */
    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
