// Stand-in for Google Maps (play-services-maps), which needs Google Play services: the corners and colours of a polygon.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stroke width and colour default to 0 here, unlike Google Maps, whose defaults are 10 pixels and
 * opaque black.
 */
public class PolygonOptions {
    private final List<LatLng> points = new ArrayList<>();
    private float strokeWidth;
    private int strokeColor;
    private int fillColor;

    public PolygonOptions add(LatLng point) {
        points.add(point);
        return this;
    }

    public PolygonOptions strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }

    public PolygonOptions strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public PolygonOptions fillColor(int color) {
        fillColor = color;
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getFillColor() {
        return fillColor;
    }
}
