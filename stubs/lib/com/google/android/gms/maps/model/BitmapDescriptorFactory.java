// Stand-in for Google Maps (play-services-maps), which needs Google Play services: builds marker icons.
package com.google.android.gms.maps.model;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(hue);
    }
}
