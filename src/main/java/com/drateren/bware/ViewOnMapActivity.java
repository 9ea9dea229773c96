/*
 * Shows a hybrid map with a marker for each stored hive whose GPS coordinates split into exactly
 * two comma-separated numbers, with its latest weight and temperature in the snippet. Once the map
 * is ready, loadMarkers reads all hives and builds the markers. sortMarkers orders them by angle
 * around their centre, so that three or more outline a polygon, and then the camera moves. The
 * hive named by the monitor_id extra gets a red marker and the camera zooms to it; otherwise the
 * camera fits all markers.
 */
package com.drateren.bware;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.drateren.database.DatabaseHandler;
import com.drateren.database.Hive;
import com.drateren.database.HiveProfileData;
import com.drateren.utils.converters.UnitConverter;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class ViewOnMapActivity extends AppCompatActivity implements OnMapReadyCallback {
    private ProgressDialog progress;

    /**
     * Hues in degrees; only index 1 is read, giving 0.0 for the polygon fill and stroke.
     */
    private static final float[] apiariesColor = {210.0f, 0.0f, 120.0f, 30.0f, 240.0f, 300.0f, 180.0f, 270.0f, 60.0f, 330.0f};
    private HashMap<MarkerOptions, List<MarkerOptions>> apiariesAndHives;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_on_map);

        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // Markers can only be added once onMapReady delivers the map.
        mapFragment.getMapAsync(this);
    }

    /**
     * Orders markers by their angle in base, largest first.
     */
    class ValueComparator implements Comparator<MarkerOptions> {

        Map<MarkerOptions, Double> base;

        public ValueComparator(Map<MarkerOptions, Double> base) {

            this.base = base;
        }

        // Note: this comparator imposes orderings that are inconsistent with equals.
        @Override
        public int compare(MarkerOptions a, MarkerOptions b) {

            // A marker missing from base makes get return null, and the unboxing then throws, so
            // base must hold every key before insertion; sortMarkers fills it first.
            if (base.get(a) >= base.get(b)) {

                return -1;

            } else {

                return 1;
            } // returning 0 would merge keys
        }
    }

    /**
     * Manipulates the map once available.
     * Switches the map to hybrid view and adds a marker for every hive with GPS coordinates.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        loadMarkers(googleMap);
    }

    /**
     * Returns the markers ordered by their angle from the centre of their bounding box, largest
     * first; an empty list gives an empty result. With centre (0,0), a marker at lat 1, lng 0 gets
     * atan2(0, -1) = pi and comes before one at lat 0, lng 1 with atan2(-1, 0) = -pi/2.
     */
    List<MarkerOptions> sortMarkers(List<MarkerOptions> markers) {

        List<MarkerOptions> sortedMarkers = new ArrayList<MarkerOptions>();

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        if (markers.size() > 0) {
            for (MarkerOptions marker : markers) {

                builder.include(marker.getPosition());

            }

            //calculate the center of the collection of Markers
            Double centerLat = (builder.build().southwest.latitude + builder.build().northeast.latitude) / 2;
            Double centerLng = (builder.build().southwest.longitude + builder.build().northeast.longitude) / 2;
            HashMap<MarkerOptions, Double> mapAngles = new HashMap<MarkerOptions, Double>();

            ValueComparator bvc = new ValueComparator(mapAngles);
            TreeMap<MarkerOptions, Double> sortedAngles = new TreeMap<MarkerOptions, Double>(bvc);

            for (MarkerOptions marker : markers) {

                Double dx = centerLng - marker.getPosition().longitude;
                Double dy = centerLat - marker.getPosition().latitude;
                // atan2 takes the longitude difference as its first argument, so the angle is
                // measured from the latitude axis and lies between -pi and pi.
                Double angleRad = Math.atan2(dx, dy);

                mapAngles.put(marker, angleRad);

            }
            // putAll must come after mapAngles is filled, because the comparator reads angles from
            // that map during insertion.
            sortedAngles.putAll(mapAngles);

            for (MarkerOptions marker : sortedAngles.keySet())

            {

                sortedMarkers.add(marker);

            }

        }

        return sortedMarkers;

    }

    private void loadMarkers(GoogleMap map) {

        try
        {
            DatabaseHandler db = new DatabaseHandler(this);

            LatLngBounds.Builder builder = new LatLngBounds.Builder();

            String defaultHiveId = getIntent().getStringExtra(ViewMonitorReadingActivity.MONITOR_ID);
            // Units default to C and kg when unset, and each serves both as the conversion target
            // and as the label.
            String temperatureUnit = PreferenceManager.getDefaultSharedPreferences(this).getString("temperature_unit", "C");
            String weightUnit = PreferenceManager.getDefaultSharedPreferences(this).getString("weight_unit", "kg");

            Double minLat = Double.MAX_VALUE;
            Double minLng = Double.MAX_VALUE;
            Double maxLat = Double.MIN_VALUE;
            Double maxLng = Double.MIN_VALUE;

            float[] hsv = new float[3];
            Color.colorToHSV(0x00FF00, hsv);
            // 1 % 10 is 1, so hue is 0.0 for every hive.
            float hue = apiariesColor[1 % apiariesColor.length];
            int color;
            List<MarkerOptions> markers = new ArrayList<MarkerOptions>();

            List<Hive> hives = db.getHivesTable().getAllRecords();
            LatLng defaultPosition = null;
            for (Hive hive: hives) {
                HiveProfileData latestProfile = null;
                // The latest profile is the row whose DateTime equals the hive's last read time;
                // with no last read time the snippet stays empty.
                if (hive.getLastReadInterval() != null) {
                    latestProfile = db.getHiveProfilesTable().getRecordByColumn(
                            new String[] {"HiveId", "DateTime"},
                            new String[] {hive.getScaleId(), hive.getLastReadInterval()}
                    );
                }
                String coordinates =  hive.getGpsCoordinates();
                if (coordinates == null) {
                    coordinates = "";
                }
                // A null value is treated as empty, which splits into one element and is skipped
                // like any string without exactly one comma. A number that fails to parse throws,
                // and the catch below then ends loading before any marker reaches the map.
                String[] gpsCoordinates = coordinates.split(",");

                if (gpsCoordinates.length == 2) {
                    double lat = Double.parseDouble(gpsCoordinates[0]);
                    double lng = Double.parseDouble(gpsCoordinates[1]);
                    minLat = Math.min(lat, minLat);
                    minLng = Math.min(lng, minLng);

                    maxLat = Math.max(lat, maxLat);
                    maxLng = Math.max(lng, maxLng);

                    LatLng pos = new LatLng(lat, lng);
                    color = Color.HSVToColor(127, new float[] {hue, 1.0f, 1.0f});

                    // The marker hue is taken from hsv[0]: the green set earlier is overwritten
                    // with 210 here, and the hive matching defaultHiveId gets 0 instead.
                    int secColor = Color.HSVToColor(127, new float[] {210.0f, 1.0f, 1.0f});
                    Color.colorToHSV(secColor , hsv);
                    if (defaultHiveId.equals(hive.getScaleId())) {

                        color = Color.HSVToColor(127, new float[] {0.0f, 1.0f, 1.0f});
                        Color.colorToHSV(color , hsv);
                        defaultPosition = pos;
                    }

                    StringBuilder snippet = new StringBuilder();
                    if (latestProfile != null) {
                        // When ToUnit returns 12.3456 and 21.7, the snippet reads "12.35 kg, 22
                        // °C": weight keeps two decimals and temperature none.
                        snippet.append(String.format("%.2f %s, ", UnitConverter.ToUnit(latestProfile.getWeight(), weightUnit), weightUnit));
                        snippet.append(String.format("%.0f %s", UnitConverter.ToUnit(latestProfile.getTemperature(),  temperatureUnit), "\u00B0" + temperatureUnit));
                    }
                    MarkerOptions marker = new MarkerOptions().position(pos).title(hive.getHiveId())
                            .snippet(snippet.toString())
                            .icon(BitmapDescriptorFactory.defaultMarker(hsv[0]));
                    markers.add(marker);
                }
            }
            if (markers.size() > 0)
            {
                PolygonOptions rectOptions = new PolygonOptions();

                // Markers are added and polygon vertices appended in angular order, so consecutive
                // vertices go around the centre.
                for (MarkerOptions marker : sortMarkers(markers)) {

                    map.addMarker(marker);
                    rectOptions.add(marker.getPosition());
                    builder.include(marker.getPosition());
                }

                // A polygon needs at least three points to enclose an area; its fill alpha of 100
                // is a little more transparent than the stroke's 127.
                if (markers.size() > 2) {
                    int fillColor = Color.HSVToColor(100, new float[] {hue, 1.0f, 1.0f});
                    int strokeColor = Color.HSVToColor(127, new float[] {hue, 1.0f, 1.0f});
                    rectOptions.strokeWidth(1f).strokeColor(strokeColor).fillColor(fillColor);
                    map.addPolygon(rectOptions);
                }
            }

            // With no markers the builder holds no points, so build throws IllegalStateException;
            // the catch handles it and the camera is not moved.
            LatLngBounds bounds = builder.build();
            if (defaultPosition != null) {
                // Zoom 19 centres closely on the default hive; otherwise the view fits all
                // markers.
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(defaultPosition, 19));
            } else {
                int padding = 50; // offset from edges of the map in pixels
                CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);

                map.moveCamera(cu);
            }


        } catch (Exception e) {
            // Any failure while loading is only printed; markers already added to the map stay.
            e.printStackTrace();
        }
    }
}
