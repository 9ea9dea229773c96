/*
 * Exercises the readings screen for a monitor built from a fixed data set. Helper methods store a
 * hive and its profile rows directly in the database. Others switch the pager to a page and count
 * the rows of its table, or fetch the graph held in a layout. The tests open the screen from the
 * main menu or directly by intent. They then check the summary list, the graph point counts, the
 * interval and alarm tables, the span each range button selects, HM6 hourly resampling with no
 * alarms page, and unit conversion in the summary.
 */
package com.drateren.bware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.drateren.database.DatabaseHandler;
import com.drateren.database.Hive;
import com.drateren.database.HiveAlarmData;
import com.drateren.database.HiveProfileData;
import com.drateren.utils.HiveType;
import com.jjoe64.graphview.GraphView;

import java.text.SimpleDateFormat;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ViewMonitorReadingTest {
    static final String ID = "0000123";

    /**
     * The id serves as hive id, scale id and name, so profile rows stored under the same scale id
     * belong to this hive. lastRead becomes the hive's last read interval and may be null.
     */
    static void addHive(DatabaseHandler db, String id, HiveType type, String lastRead) {
        Hive hive = new Hive();
        hive.setHiveId(id);
        hive.setScaleId(id);
        hive.setName(id);
        hive.setType(type.getCode());
        hive.setLastReadInterval(lastRead);
        db.getHivesTable().addRecord(hive);
    }

    /**
     * Temperature is fixed at 20, the value the summary test converts to 68.00 °F.
     */
    static void addRow(DatabaseHandler db, String id, String dateTime, double weight) {
        HiveProfileData row = new HiveProfileData();
        row.setScaleId(id);
        row.setDateTime(dateTime);
        row.setWeight(weight);
        row.setTemperature(20);
        db.getHiveProfilesTable().addRecord(row);
    }

    /** Rows every 15 minutes on 10 March from 00:00 to 12:00, and one at noon on 9 March. */
    static DatabaseHandler monitorWithReadings(HiveType type) {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        // The last read interval equals the time of the final row, and the range buttons count
        // back from it.
        addHive(db, ID, type, "2026-03-10 12:00:00");
        addRow(db, ID, "2026-03-09 12:00:00", 30);
        // q runs from 0 to 48, giving 49 rows. Row q falls at hour q/4 and minute q%4*15 and
        // weighs 30 + q/10, so q = 48 is at 12:00 with 34.8.
        for (int q = 0; q <= 48; q++)
            addRow(db, ID, String.format("2026-03-10 %02d:%02d:00", q / 4, q % 4 * 15), 30 + q / 10.0);
        return db;
    }

    /**
     * Page 2 holds the intervals table; any other page number reads the alarms table. Idling the
     * looper lets the pager build the page before its views are looked up.
     */
    static int rows(ViewMonitorReadingActivity activity, int page) {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(page);
        ShadowLooper.idleMainLooper();
        return ((ListView) activity.findViewById(page == 2 ? R.id.intervals_table : R.id.alarms_table)).getAdapter().getCount();
    }

    /**
     * Graphs sit on page 1, and each is expected to be the first child of the given layout.
     */
    static GraphView graph(ViewMonitorReadingActivity activity, int layout) {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        return (GraphView) ((ViewGroup) activity.findViewById(layout)).getChildAt(0);
    }

    @Test
    public void monitorMenuOpensTheReadingsTabsAndARangeButtonRereadsThem() {
        DatabaseHandler db = monitorWithReadings(HiveType.MONITOR);
        HiveAlarmData alarm = new HiveAlarmData();
        alarm.setScaleId(ID);
        alarm.setDateTime("2026-03-10 11:00:00");
        db.getHiveAlarmsTable().addRecord(alarm);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first item of the first fragment's adapter is the monitor hive stored above.
        main.onMenuItemClick(new RoboMenuItem(R.id.action_view_monitor_data), 0,
                main.fragments[0].getAdapter().getItem(0));
        Intent intent = shadowOf(main).getNextStartedActivity();
        ViewMonitorReadingActivity activity = Robolectric.buildActivity(ViewMonitorReadingActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        assertEquals(ID, ((TextView) activity.findViewById(R.id.tvMonitorSerialNumber)).getText().toString());
        assertEquals(8, ((ListView) activity.findViewById(R.id.lvReadingSummary)).getAdapter().getCount());
        // The default range covers the last reading's day, so it includes its 49 rows but not the
        // noon row of the day before.
        assertEquals(49, graph(activity, R.id.graph_layout).getSeries().get(0).getValues().length);
        assertEquals(49, rows(activity, 2));
        assertEquals(1, rows(activity, 3));

        activity.findViewById(R.id.btn2D).performClick();
        // 9 March: the noon row, then 47 quarters filled from it; 10 March: 49 rows
        assertEquals(97, rows(activity, 2));
        assertEquals(97, graph(activity, R.id.graph_layout).getSeries().get(0).getValues().length);

        ListView table = activity.findViewById(R.id.intervals_table);
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        // Clicking the first table row opens a dialog for that interval.
        table.performItemClick(table.getChildAt(0), 0, 0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Clicking the second graph starts the full-size chart screen, whose intent is picked up
        // next.
        graph(activity, R.id.graph_layout2).performClick();
        Intent full = shadowOf(activity).getNextStartedActivity();
        DisplayFullSizeChartsActivity chart = Robolectric.buildActivity(DisplayFullSizeChartsActivity.class, full).setup().get();
        GraphView fullGraph = (GraphView) ((ViewGroup) chart.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(50, fullGraph.getSeries().get(0).getValues().length);
    }

    /**
     * Opens the screen by intent with just the monitor id, bypassing the main screen, and idles
     * the looper so the work posted during setup finishes.
     */
    static ViewMonitorReadingActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewMonitorReadingActivity.class)
                .putExtra(ViewMonitorReadingActivity.MONITOR_ID, ID);
        ViewMonitorReadingActivity activity = Robolectric.buildActivity(ViewMonitorReadingActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void hm6RowsAreResampledHourlyAndHaveNoAlarmsTab() {
        monitorWithReadings(HiveType.HM6_MONITOR);
        ViewMonitorReadingActivity activity = open();
        // An HM6 monitor gets three pages, so page index 3, the alarms table, is absent.
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.pager)).getAdapter().getCount());
        // 00:00 to 12:00, one row an hour
        assertEquals(13, rows(activity, 2));
    }

    @Test
    public void rangeButtonsSpanTheDaysBeforeTheLastReading() {
        monitorWithReadings(HiveType.MONITOR);
        ViewMonitorReadingActivity activity = open();
        SimpleDateFormat day = new SimpleDateFormat("MM-dd HH:mm");
        int[] buttons = {R.id.btn1D, R.id.btn2D, R.id.btn3D, R.id.btn1W, R.id.btn1M, R.id.btnMTD, R.id.btnAll};
        // Buttons and expected spans pair by index. 1D runs from midnight of the last reading's
        // day to the next midnight, and 2D and 3D start one and two days earlier. 1W starts six
        // days earlier and MTD starts on the first of the month. For this data, 1M and All give
        // the same span.
        String[] ranges = {"03-10 00:00 03-11 00:00", "03-09 00:00 03-11 00:00", "03-08 00:00 03-11 00:00",
                "03-04 00:00 03-11 00:00", "03-09 00:00 03-12 00:00", "03-01 00:00 03-11 00:00", "03-09 00:00 03-12 00:00"};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(ranges[i], day.format(activity.getProfileIntegrator().getStartDate().getTime())
                    + " " + day.format(activity.getProfileIntegrator().getEndDate().getTime()));
        }
    }

    @Test
    public void summaryShowsTheLastReadingInThePreferredUnits() {
        monitorWithReadings(HiveType.MONITOR);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("weight_unit", "lbs").putString("temperature_unit", "F").commit();
        ListView summary = open().findViewById(R.id.lvReadingSummary);
        // 34.8 kg, the last weight, is shown as 76.72 lbs. 10.58 lbs is 4.8 kg, the difference
        // between 34.8 and the 30 kg readings. 20 °C becomes 20 * 9 / 5 + 32 = 68.00 °F.
        assertEquals("76.72 lbs", ((Map<?, ?>) summary.getAdapter().getItem(2)).get("item_value"));
        assertEquals("10.58 lbs", ((Map<?, ?>) summary.getAdapter().getItem(3)).get("item_value"));
        assertEquals("68.00 \u00B0F", ((Map<?, ?>) summary.getAdapter().getItem(4)).get("item_value"));
    }
}
