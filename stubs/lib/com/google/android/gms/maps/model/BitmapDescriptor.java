// Stand-in for Google Maps (play-services-maps), which needs Google Play services: a marker icon, here the hue of a default marker.
package com.google.android.gms.maps.model;

public class BitmapDescriptor {
    public final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}
