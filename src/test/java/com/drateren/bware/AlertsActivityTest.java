/*
 * Tests the alarm-threshold screen against a SimulatedMonitor over shadowed Bluetooth: reading
 * thresholds into the database, writing edited wheel values back, unit conversion when the
 * preferences are pounds and Fahrenheit, and the dialog shown when no monitor answers. Each test
 * lists the monitor through TestApp.monitorListed, builds AlertsActivity from the intent the
 * alerts action starts, and waits for the toast that ends each read or write.
 */
package com.drateren.bware;

import static com.drateren.TestApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drateren.TestApp;
import com.drateren.adapters.ItemsBaseAdapter;
import com.drateren.beeprotocol.MemoryMap;
import com.drateren.database.DatabaseHandler;
import com.drateren.database.Hive;
import com.drateren.database.HiveAlarmSettings;
import com.drateren.database.HiveProfileData;
import com.drateren.host.BluetoothMonitors;
import com.drateren.host.SimulatedMonitor;
import com.drateren.utils.HiveType;
import com.drateren.utils.converters.UnitConverter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


import kankan.wheel.widget.WheelView;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {BluetoothMonitors.ShadowDevice.class, BluetoothMonitors.ShadowAdapter.class})
public class AlertsActivityTest {
    static final String ADDRESS = "00:80:25:00:01:23";


    @Test
    public void thresholdsAreReadFromTheMonitorSavedAndWrittenBack() throws Exception {
        SimulatedMonitor monitor = new SimulatedMonitor("00000123", 1);
        BluetoothMonitors.register(ADDRESS, "SB0123", monitor);
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        MainActivity main = TestApp.monitorListed("00000123", ADDRESS);
        // The alerts action is clicked on the first monitor row, and the activity is built from
        // the intent that click started, so it carries that row's monitor.
        main.onMenuItemClick(new RoboMenuItem(R.id.action_alerts), 0, TestApp.firstMonitorRow(main));
        AlertsActivity alerts = Robolectric.buildActivity(AlertsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();

        alerts.onOptionsItemSelected(new RoboMenuItem(R.id.action_read_alarms));
        await(() -> "Monitor settings were loaded successfully".equals(ShadowToast.getTextOfLatestToast()));
        HiveAlarmSettings saved = db.getHiveAlarmsSettingsTable().getRecordByColumn("HiveId", "00000123");
        // Weights sit on the monitor in hundredths, so the saved kilograms are the register
        // divided by 100; temperatures, masks and motion refresh are copied unchanged.
        assertEquals(monitor.get(MemoryMap.ALARM_HIGH_WEIGHT) / 100.0, saved.getHighWeight(), 0);
        assertEquals(monitor.get(MemoryMap.ALARM_LOW_WEIGHT) / 100.0, saved.getLowWeight(), 0);
        assertEquals(monitor.get(MemoryMap.ALARM_HIGH_TEMPERATURE), saved.getHighTemperature(), 0);
        assertEquals(monitor.get(MemoryMap.ALARM_LOW_TEMPERATURE), saved.getLowTemperature(), 0);
        assertEquals(monitor.get(MemoryMap.ALARMS_ENABLE_MASK), saved.getAlarmMask());
        assertEquals(monitor.get(MemoryMap.ALARMS_NOTIFICATION_MASK), saved.getAlarmNotificationMask());
        assertEquals(monitor.get(MemoryMap.MOTION_REFRESH), saved.getMotionRefresh());

        // Idling runs the pending UI work from the read before the wheels move; wheel item 95 is
        // 95 kg, written as 9500, and item 12 - MINIMUM_TEMPERATURE means 12 °C. The untouched
        // thresholds are expected back as 1000 and 40.
        ShadowLooper.idleMainLooper();
        ((WheelView) alerts.findViewById(R.id.highWeightThresholdWheel)).setCurrentItem(95);
        ((WheelView) alerts.findViewById(R.id.lowTemperatureThresholdWheel)).setCurrentItem(12 - alerts.MINIMUM_TEMPERATURE);
        alerts.onOptionsItemSelected(new RoboMenuItem(R.id.action_write_alarms));
        await(() -> "Settings were saved successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(9500, monitor.get(MemoryMap.ALARM_HIGH_WEIGHT));
        assertEquals(1000, monitor.get(MemoryMap.ALARM_LOW_WEIGHT));
        assertEquals(12, monitor.get(MemoryMap.ALARM_LOW_TEMPERATURE));
        assertEquals(40, monitor.get(MemoryMap.ALARM_HIGH_TEMPERATURE));
        assertEquals(95, db.getHiveAlarmsSettingsTable().getRecordByColumn("HiveId", "00000123").getHighWeight(), 0);
    }

    @Test
    public void inFahrenheitAndPoundsReadingsAndThresholdsAreConvertedOnceEachWay() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("weight_unit", "lbs").putString("temperature_unit", "F").commit();
        SimulatedMonitor monitor = new SimulatedMonitor("00000123", 1);
        BluetoothMonitors.register(ADDRESS, "SB0123", monitor);
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        MainActivity main = TestApp.monitorListed("00000123", ADDRESS);
        Hive hive = db.getHivesTable().getRecordByColumn("ScaleId", "00000123");
        // The hive's last-read time matches the profile row, so the screen finds its 20 °C reading
        // and shows 68 °F (20 × 9/5 + 32).
        hive.setLastReadInterval("2026-12-01T10:00:00");
        db.getHivesTable().updateRecord(hive);
        HiveProfileData last = new HiveProfileData();
        last.setScaleId("00000123");
        last.setDateTime("2026-12-01T10:00:00");
        last.setTemperature(20);
        db.getHiveProfilesTable().addRecord(last);
        main.onMenuItemClick(new RoboMenuItem(R.id.action_alerts), 0, TestApp.firstMonitorRow(main));
        AlertsActivity alerts = Robolectric.buildActivity(AlertsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals(68, alerts.currentTemperature, 0.01);

        alerts.onOptionsItemSelected(new RoboMenuItem(R.id.action_read_alarms));
        await(() -> "Monitor settings were loaded successfully".equals(ShadowToast.getTextOfLatestToast()));
        // The weight read from the monitor, 42.5 kg, is shown converted once to pounds.
        assertEquals(UnitConverter.ToUnit(42.5, "lbs"), alerts.currentWeight, 0.01);

        // Wheel item 203 in pounds is about 92.08 kg, written as 9200; the database keeps the high
        // temperature in Celsius (40), and a reopened screen shows 203 lb and 104 °F (40 × 9/5 +
        // 32), so nothing is converted twice.
        ShadowLooper.idleMainLooper();
        ((WheelView) alerts.findViewById(R.id.highWeightThresholdWheel)).setCurrentItem(203);
        alerts.onOptionsItemSelected(new RoboMenuItem(R.id.action_write_alarms));
        await(() -> "Settings were saved successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(9200, monitor.get(MemoryMap.ALARM_HIGH_WEIGHT));
        assertEquals(40, monitor.get(MemoryMap.ALARM_HIGH_TEMPERATURE));
        assertEquals(40, db.getHiveAlarmsSettingsTable().getRecordByColumn("HiveId", "00000123").getHighTemperature(), 0.01);
        AlertsActivity reopened = Robolectric.buildActivity(AlertsActivity.class, alerts.getIntent()).setup().get();
        assertEquals(203, reopened.currentWeightHighThreshold);
        assertEquals(104, reopened.currentTemperatureHighThreshold);
    }

    @Test
    public void aMonitorThatDoesNotAnswerLeadsToTheCannotConnectDialog() throws Exception {
        // No monitor is registered at this address, so the read cannot connect and the screen
        // shows its cannotConnectDialog fragment.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlertsActivity.class)
                .putExtra(AlertsActivity.MONITOR_ID, "00000999").putExtra(AlertsActivity.BLUETOOTH_ADDRESS, "00:80:25:00:09:99");
        AlertsActivity alerts = Robolectric.buildActivity(AlertsActivity.class, intent).setup().get();
        alerts.onOptionsItemSelected(new RoboMenuItem(R.id.action_read_alarms));
        await(() -> alerts.getSupportFragmentManager().findFragmentByTag("cannotConnectDialog") != null);
        assertNotNull(alerts.getSupportFragmentManager().findFragmentByTag("cannotConnectDialog"));
    }
}
