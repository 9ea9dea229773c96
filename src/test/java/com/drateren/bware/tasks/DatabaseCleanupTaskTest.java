/*
 * Checks that DatabaseCleanupTask prunes old readings and alarms, both when MainActivity starts
 * and when the task is run directly. Each test seeds hives, readings and alarms through
 * readings(). kept() reports what survives as the remaining profile dates plus an alarm count. The
 * default time zone is set to UTC for each test and restored afterwards, so midnight cut-offs fall
 * at the same instants on any host.
 */
package com.drateren.bware.tasks;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.preference.PreferenceManager;

import com.drateren.bware.MainActivity;
import com.drateren.database.DatabaseHandler;
import com.drateren.database.Hive;
import com.drateren.database.HiveAlarmData;
import com.drateren.database.HiveProfileData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class DatabaseCleanupTaskTest {
    final TimeZone zone = TimeZone.getDefault();
    final DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());

    @Before
    public void utc() {
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    }

    @After
    public void restore() {
        TimeZone.setDefault(zone);
    }

    /**
     * Adds one hive plus one reading and one alarm per date, all keyed by scaleId. kept() later
     * finds them by that value in the HiveId column.
     */
    void readings(String hiveId, String scaleId, String lastRead, String... dates) {
        Hive hive = new Hive("Hive", hiveId, scaleId, null, null, 0);
        hive.setLastReadInterval(lastRead);
        db.getHivesTable().addRecord(hive);
        for (String date : dates) {
            HiveProfileData reading = new HiveProfileData();
            reading.setScaleId(scaleId);
            reading.setDateTime(date);
            db.getHiveProfilesTable().addRecord(reading);
            HiveAlarmData alarm = new HiveAlarmData();
            alarm.setScaleId(scaleId);
            alarm.setDateTime(date);
            db.getHiveAlarmsTable().addRecord(alarm);
        }
    }

    List<String> kept(String scaleId) {
        List<String> dates = new ArrayList<>();
        for (HiveProfileData reading : db.getHiveProfilesTable().getRecordsByColumn("HiveId", scaleId))
            dates.add(reading.getDateTime());
        dates.add(db.getHiveAlarmsTable().getRecordsByColumn("HiveId", scaleId).size() + " alarms");
        return dates;
    }

    @Test
    public void theAppDropsReadingsOlderThanTheKeptDaysWhenItStarts() throws Exception {
        // A hive known by its server id: its readings hold the scale id.
        readings("9000001", "00000101", "2024-03-20 15:30:00", "2024-01-01 10:00:00", "2024-03-19 10:00:00");
        Robolectric.buildActivity(MainActivity.class).setup();
        // The startup cleanup may finish after setup() returns, so this polls every 20 ms for up
        // to 2 s until only one date and the alarm count remain.
        for (int i = 0; i < 100 && kept("00000101").size() > 2; i++)
            Thread.sleep(20);
        assertEquals("[2024-03-19 10:00:00, 1 alarms]", kept("00000101").toString());
    }

    @Test
    public void theCutOffIsMidnightOfTheLastReadDayLessTheKeptDays() {
        // commit() writes synchronously, so the 10-day limit is in place before the task runs.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("pref_MaximumNumberOfDays", 10).commit();
        // The last read is 2024-03-20 and 10 days are kept, so the cut-off is 2024-03-10 00:00:00.
        // The reading one second before it is dropped, and the reading exactly at it stays.
        readings("00000102", "00000102", "2024-03-20 15:30:00", "2024-03-09 23:59:59", "2024-03-10 00:00:00");
        // A hive with no last-read time has nothing removed, not even a reading from January.
        readings("00000103", "00000103", null, "2024-01-01 00:00:00");
        new DatabaseCleanupTask(Robolectric.buildActivity(Activity.class).get()).run();
        assertEquals("[2024-03-10 00:00:00, 1 alarms]", kept("00000102").toString());
        assertEquals("[2024-01-01 00:00:00, 1 alarms]", kept("00000103").toString());
    }
}
