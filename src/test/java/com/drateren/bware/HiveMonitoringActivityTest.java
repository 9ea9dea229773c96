/*
 * Drives the live-monitoring screen from start to finish against a simulated Bluetooth monitor.
 * The monitor is registered with the shadowed device and adapter. The main screen's live-data menu
 * action then starts the monitoring activity, and gauge values read by reflection are compared
 * with the simulator's registers. Next the test tares the scale and stops the session. Finally it
 * opens a second screen for an address with no registered monitor and checks that the
 * cannot-connect dialog appears. Readings arrive asynchronously, so each step polls with await
 * before asserting.
 */
package com.drateren.bware;

import static com.drateren.TestApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drateren.TestApp;
import com.drateren.adapters.ItemsBaseAdapter;
import com.drateren.beeprotocol.MemoryMap;
import com.drateren.database.DatabaseHandler;
import com.drateren.database.Hive;
import com.drateren.gauge.GaugeView;
import com.drateren.host.BluetoothMonitors;
import com.drateren.host.SimulatedMonitor;
import com.drateren.utils.HiveType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;


@RunWith(RobolectricTestRunner.class)
@Config(shadows = {BluetoothMonitors.ShadowDevice.class, BluetoothMonitors.ShadowAdapter.class})
public class HiveMonitoringActivityTest {
    static final String ADDRESS = "00:80:25:00:01:23";


    // Reads the gauge's target value by reflection rather than any animated intermediate value, so
    // the checks do not depend on how far an animation has run. Zero doubles as "nothing shown
    // yet" in the waits below.
    static float shown(GaugeView gauge) {
        return ReflectionHelpers.getField(gauge, "mTargetValue");
    }

    @Test
    public void liveDataIsShownAndTheScaleTared() throws Exception {
        SimulatedMonitor monitor = new SimulatedMonitor("00000123", 1);
        BluetoothMonitors.register(ADDRESS, "SB0123", monitor);
        MainActivity main = TestApp.monitorListed("00000123", ADDRESS);
        main.onMenuItemClick(new RoboMenuItem(R.id.action_read_live_data), 0, TestApp.firstMonitorRow(main));
        HiveMonitoringActivity live = Robolectric.buildActivity(HiveMonitoringActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        GaugeView weight = live.findViewById(R.id.weightGauge);

        live.findViewById(R.id.btnStartMonitoring).performClick();
        await(() -> shown(weight) != 0);
        // The weight register holds hundredths, so a raw 1234 would show as 12.34 on the gauge.
        assertEquals(monitor.get(MemoryMap.LIVE_DATA) / 100f, shown(weight), 0.001);
        // Temperature is the high byte of the word after the live-data register; for example
        // 0x1405 >> 8 gives 20.
        assertEquals(monitor.registers[MemoryMap.LIVE_DATA + 1] >> 8, shown(live.findViewById(R.id.temperatureGauge)), 0.001);
        assertEquals("00000123", ((TextView) live.findViewById(R.id.tvMonitorSerialNumber)).getText().toString());

        live.findViewById(R.id.btnTareScale).performClick();
        // Waiting for the gauge to reach zero shows the tare reached the display, and the register
        // check that follows shows the monitor itself was zeroed.
        await(() -> shown(weight) == 0);
        assertEquals(0, monitor.registers[MemoryMap.TARE]);
        assertEquals(0, shown(weight), 0);
        live.findViewById(R.id.btnStopMonitoring).performClick();
        await(() -> monitor.sessionEnded);
        assertTrue(monitor.sessionEnded);

        // No monitor is registered for this address, so connecting to it has to fail.
        Intent away = new Intent(RuntimeEnvironment.getApplication(), HiveMonitoringActivity.class).putExtra("bluetooth_address", "00:80:25:00:09:99");
        HiveMonitoringActivity unreachable = Robolectric.buildActivity(HiveMonitoringActivity.class, away).setup().get();
        unreachable.findViewById(R.id.btnStartMonitoring).performClick();
        await(() -> unreachable.getSupportFragmentManager().findFragmentByTag("cannotConnectDialog") != null);
        assertNotNull(unreachable.getSupportFragmentManager().findFragmentByTag("cannotConnectDialog"));
    }
}
