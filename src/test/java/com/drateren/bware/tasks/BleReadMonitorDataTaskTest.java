/*
 * Robolectric tests that read an HM6's stored profile over a shadowed GATT link into the profiles
 * table. Each test records measurements on the bench's simulated HM6, picks the full-data read
 * from the menu, and waits until the expected number of rows exist for the HM6 serial. The tests
 * also check whether the read sets the HM6 clock, depending on the time-sync preference.
 */
package com.drateren.bware.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.preference.PreferenceManager;

import com.drateren.bware.R;
import com.drateren.database.DBTable;
import com.drateren.database.DatabaseHandler;
import com.drateren.database.HiveProfileData;
import com.drateren.hm6.Hm6Bench;
import com.drateren.host.ShadowGatt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGatt.class)
public class BleReadMonitorDataTaskTest {

    @Test
    public void hm6ProfileReadIntoTheDatabase() throws Exception {
        Hm6Bench bench = new Hm6Bench();
        // Setting sensitivity equal to the weight scale makes load map straight to weight in
        // thousandths, so a load of 40000 is stored as 40.0.
        bench.hm6.sensitivity = bench.hm6.weightScale;
        bench.hm6.load = 40000;
        bench.hm6.temperature = 18;
        // The three measurements are taken one hour apart. The last two share a load of 40500 and
        // a temperature of 19.
        bench.hm6.measure(1700000000);
        bench.hm6.load = 40500;
        bench.hm6.temperature = 19;
        bench.hm6.measure(1700003600);
        bench.hm6.measure(1700007200);
        bench.choose(R.id.action_read_full_data);
        DBTable<HiveProfileData> profiles = new DatabaseHandler(RuntimeEnvironment.getApplication()).getHiveProfilesTable();
        // Polling stops once all three rows have been stored for this serial.
        Hm6Bench.await(() -> profiles.getRecordsByColumn("HiveId", bench.hm6.serial).size() == 3);
        List<HiveProfileData> rows = profiles.getRecordsByColumn("HiveId", bench.hm6.serial);
        assertEquals(3, rows.size());
        assertEquals(40.0, rows.get(0).getWeight(), 0.001);
        assertEquals(18, rows.get(0).getTemperature(), 0.001);
        // The third row comes from the last measurement: 40500 gives 40.5.
        assertEquals(40.5, rows.get(2).getWeight(), 0.001);
        assertEquals(19, rows.get(2).getTemperature(), 0.001);
        // With time sync on by default, the read leaves the HM6 clock within two seconds of the
        // host.
        assertTrue(Math.abs(bench.hm6.clockOffset) <= 2);
    }

    @Test
    public void withTimeSyncTurnedOffTheHm6ClockIsLeftAsItIs() throws Exception {
        // commit() stores the preference synchronously, so the read sees time sync turned off.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("pref_syncTimeAtEachReading", false).commit();
        Hm6Bench bench = new Hm6Bench();
        bench.hm6.measure(1700000000);
        bench.choose(R.id.action_read_full_data);
        DBTable<HiveProfileData> profiles = new DatabaseHandler(RuntimeEnvironment.getApplication()).getHiveProfilesTable();
        Hm6Bench.await(() -> profiles.getRecordsByColumn("HiveId", bench.hm6.serial).size() == 1);
        assertEquals(1, profiles.getRecordsByColumn("HiveId", bench.hm6.serial).size());
        // The clock is still an hour off, which shows that no time sync was sent.
        assertEquals(-3600, bench.hm6.clockOffset);
    }
}
