/*
 * Robolectric test of device tasks run on a collector monitor found by a Bluetooth scan. The test
 * broadcasts a found device so that MainActivity lists a row, then runs the clock sync from the
 * row's menu. It decodes the collector's date registers to check that they now hold the current
 * UTC time. It then opens the RF statistics dialog from the row that replaces the first one and
 * checks the rows shown for the collector's monitors.
 */
package com.drateren.bware.tasks;

import static com.drateren.TestApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.drateren.TestApp;
import com.drateren.adapters.ItemsBaseAdapter;
import com.drateren.beeprotocol.MemoryMap;
import com.drateren.bware.MainActivity;
import com.drateren.bware.R;
import com.drateren.database.DatabaseHandler;
import com.drateren.database.Hive;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {BluetoothMonitors.ShadowDevice.class, BluetoothMonitors.ShadowAdapter.class})
public class DeviceCommunicationTaskTest {
    static final String ADDRESS = "00:80:25:10:00:01";


    // Returns the text of the TextView with the given id inside one statistics row.
    static String text(ViewGroup row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void clockIsSetAndRfStatisticsOfTheCollectorsMonitorsShown() throws Exception {
        // The collector is created with type 0 and two monitor serials, which become the rows of
        // the statistics dialog.
        SimulatedMonitor collector = new SimulatedMonitor("10000001", 0, "00000123", "00000456");
        // Each date register packs two fields. Here the high byte is the year minus 2000 and the
        // low byte is the month, so 10 << 8 | 1 starts the clock in January 2010.
        collector.registers[MemoryMap.DATE_TIME] = 10 << 8 | 1;
        // The next register holds the day in its high byte and the hour in its low byte, so 1 << 8
        // means day 1, hour 0. The clock therefore starts far from now, and a close match later
        // proves a write.
        collector.registers[MemoryMap.DATE_TIME + 1] = 1 << 8;
        BluetoothMonitors.register(ADDRESS, "SB10000001", collector);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND) // a discovered row, not yet stored
                .putExtra(BluetoothDevice.EXTRA_DEVICE, BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS)));
        ShadowLooper.idleMainLooper();
        OperationProgressStatus row = TestApp.firstMonitorRow(main);

        main.onMenuItemClick(new RoboMenuItem(R.id.action_sync_clock), 0, row);
        // The wait ends once the simulated session has ended, which means the clock write is
        // complete.
        await(() -> collector.sessionEnded);
        int[] r = collector.registers;
        Calendar clock = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        clock.clear();
        // The device month is 1-based while Calendar's is 0-based, hence the -1. The third
        // register holds minutes and seconds.
        clock.set(2000 + (r[MemoryMap.DATE_TIME] >> 8), (r[MemoryMap.DATE_TIME] & 0xFF) - 1, r[MemoryMap.DATE_TIME + 1] >> 8, r[MemoryMap.DATE_TIME + 1] & 0xFF, r[MemoryMap.DATE_TIME + 2] >> 8, r[MemoryMap.DATE_TIME + 2] & 0xFF);
        // The written time must lie within a minute of the host's clock.
        assertTrue(Math.abs(System.currentTimeMillis() - clock.getTimeInMillis()) < 60000);

        // The next action must use the replacing row, so the test waits until the first row is no
        // longer the original.
        await(() -> TestApp.firstMonitorRow(main) != row); // the row is swapped for the task's status
        main.onMenuItemClick(new RoboMenuItem(R.id.action_rf_stats), 0, TestApp.firstMonitorRow(main));
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The container two levels above the packets text view holds one row per monitor of the
        // collector.
        ViewGroup rows = (ViewGroup) dialog.findViewById(R.id.tvPacketsSent).getParent().getParent();
        assertEquals(2, rows.getChildCount());
        ViewGroup second = (ViewGroup) rows.getChildAt(1);
        assertEquals("00000456", text(second, R.id.tvMonitorSerialNumber));
        // The packet, session and signal figures are those the simulated collector reports for
        // monitor 00000456.
        assertEquals("Packets sent: 1201", text(second, R.id.tvPacketsSent));
        assertEquals("Successful: 91", text(second, R.id.tvSuccessfulCommSessions));
        assertEquals("Signal: -61 (average -63)", text(second, R.id.tvSignalStrength));
    }
}
