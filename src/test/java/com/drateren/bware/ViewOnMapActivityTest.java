/*
 * Robolectric test of the map screen opened from a hive's reading summary. A small helper writes
 * GPS coordinates into stored hive rows, and the test places three hives and leaves a fourth
 * unplaced. It then checks the markers, their colours and snippets, the camera position and the
 * polygon drawn through the placed hives.
 */
package com.drateren.bware;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.drateren.database.DatabaseHandler;
import com.drateren.database.Hive;
import com.drateren.utils.HiveType;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ViewOnMapActivityTest {
    /**
     * Looks up an existing hive by its ScaleId and rewrites only its coordinates, stored as a
     * "lat,lng" string.
     */
    static void place(DatabaseHandler db, String id, String gps) {
        Hive hive = db.getHivesTable().getRecordByColumn("ScaleId", id);
        hive.setGpsCoordinates(gps);
        db.getHivesTable().updateRecord(hive);
    }

    @Test
    public void gpsRowShowsEveryPlacedHiveWithTheChosenOneRed() {
        DatabaseHandler db = ViewMonitorReadingTest.monitorWithReadings(HiveType.MONITOR);
        place(db, ViewMonitorReadingTest.ID, "46.10,24.10");
        ViewMonitorReadingTest.addHive(db, "0000124", HiveType.MONITOR, null);
        place(db, "0000124", "46.20,24.10");
        ViewMonitorReadingTest.addHive(db, "0000125", HiveType.MONITOR, null);
        place(db, "0000125", "46.15,24.30");
        // The fourth hive gets no coordinates, so three markers are expected, not four.
        ViewMonitorReadingTest.addHive(db, "0000126", HiveType.MONITOR, null);

        ViewMonitorReadingActivity readings = ViewMonitorReadingTest.open();
        ((ListView) readings.findViewById(R.id.lvReadingSummary)).performItemClick(null, 6, 6);
        Intent intent = shadowOf(readings).getNextStartedActivity();
        ViewOnMapActivity activity = Robolectric.buildActivity(ViewOnMapActivity.class, intent).setup().get();
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);

        Map<String, Marker> markers = new HashMap<>();
        for (Marker marker : map[0].getMarkers()) markers.put(marker.getTitle(), marker);
        // Markers are keyed by title, which is the hive id.
        assertEquals(3, markers.size());
        // The chosen hive's marker has hue 0, which is red, while the other hives have hue 210.
        assertEquals(0f, markers.get(ViewMonitorReadingTest.ID).getIcon().hue, 0.5f);
        assertEquals(210f, markers.get("0000124").getIcon().hue, 0.5f);
        assertEquals("34.80 kg, 20 \u00B0C", markers.get(ViewMonitorReadingTest.ID).getSnippet());
        // A hive without readings has an empty snippet. The chosen one shows weight and
        // temperature.
        assertEquals("", markers.get("0000125").getSnippet());
        // The camera is centred on the chosen hive at zoom 19.
        assertEquals(46.10, map[0].getCamera().target.latitude, 1e-9);
        assertEquals(19f, map[0].getCamera().zoom, 0f);
        // One polygon is drawn, with one point for each of the three placed hives.
        assertEquals(1, map[0].getPolygons().size());
        assertEquals(3, map[0].getPolygons().get(0).getPoints().size());
    }
}
