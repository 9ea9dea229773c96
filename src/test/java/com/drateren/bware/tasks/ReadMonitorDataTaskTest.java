/*
 * Runs ReadMonitorDataTask against a SimulatedMonitor registered behind shadowed Bluetooth classes
 * at a fixed address. The first test starts a full read from the first row's item menu and waits
 * for action 4. It then recomputes from the monitor's registers which intervals were recorded and
 * checks the stored profile rows, the row's last interval, the alarms, the saved hive and the
 * weight shown in the list. The second test executes the task directly with a request for event
 * and diagnostic data only, and checks the JSON files it writes, which diagnosticFile locates and
 * parses.
 */
package com.drateren.bware.tasks;

import static com.drateren.TestApp.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drateren.TestApp;
import com.drateren.beeprotocol.BReadProfileRequest;
import com.drateren.beeprotocol.BRequestType;
import com.drateren.beeprotocol.MemoryMap;
import com.drateren.bware.MainActivity;
import com.drateren.bware.R;
import com.drateren.adapters.ItemsBaseAdapter;
import com.drateren.database.DatabaseHandler;
import com.drateren.database.Hive;
import com.drateren.database.HiveAlarmData;
import com.drateren.host.BluetoothMonitors;
import com.drateren.host.SimulatedMonitor;
import com.drateren.utils.HiveType;
import com.drateren.utils.StorageUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileReader;
import java.util.EnumSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {BluetoothMonitors.ShadowDevice.class, BluetoothMonitors.ShadowAdapter.class})
public class ReadMonitorDataTaskTest {
    static final String ADDRESS = "00:80:25:00:01:23";


    @Test
    public void fullReadFromTheItemMenuWritesTheMonitorsProfileIntoTheDatabase() throws Exception {
        SimulatedMonitor monitor = new SimulatedMonitor("00000123", 3);
        BluetoothMonitors.register(ADDRESS, "SB0123", monitor);
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        MainActivity main = TestApp.monitorListed("00000123", ADDRESS);
        final OperationProgressStatus row = TestApp.firstMonitorRow(main);

        main.onMenuItemClick(new RoboMenuItem(R.id.action_read_full_data), 0, row);
        await(() -> row.getAction() == 4);

        // Each day has 96 interval flags packed two per word from offset 8: even i takes the high
        // byte, odd i the low byte, and a zero byte marks a recorded interval. Interval data sits
        // 4 words apart from offset 128, so i = 5 checks the low byte of slot + 10 and, if zero,
        // points last at slot + 148; last ends on the final recorded interval in day order.
        int intervals = 0, last = 0;
        for (int day = 0; day < 3; day++) {
            for (int i = 0; i < 96; i++) {
                int slot = MemoryMap.PROFILE_DATA_ADDRESS + day * MemoryMap.PROFILE_DATA_DAY_LENGTH;
                if ((monitor.registers[slot + 8 + i / 2] >> (i % 2 == 0 ? 8 : 0) & 0xFF) == 0) {
                    intervals++;
                    last = slot + 128 + i * 4;
                }
            }
        }
        assertEquals(intervals, db.getHiveProfilesTable().getRecordsByColumn("HiveId", "00000123").size());
        // The weight is kept in hundredths, so a raw 4004 would be expected as 40.04.
        double weight = monitor.get(last) / 100.0;
        assertEquals(weight, row.getLastInterval().getWeight(), 0.001);
        // The temperature is the high byte of the word after the weight.
        assertEquals((monitor.registers[last + 1] >> 8), row.getLastInterval().getTemperature(), 0.001);
        List<HiveAlarmData> alarms = db.getHiveAlarmsTable().getRecordsByColumn("HiveId", "00000123");
        assertEquals(3, alarms.size());
        assertEquals(monitor.get(MemoryMap.PROFILE_DATA_ADDRESS + 58) / 100.0, alarms.get(0).getWeight(), 0.001);
        Hive saved = db.getHivesTable().getRecordByColumn("HiveId", "00000123");
        assertEquals(row.getLastInterval().getDateTime(), saved.getLastReadInterval());
        assertEquals(262, saved.getBuildNumber());
        assertEquals(3, saved.getNewAlarms());
        assertTrue(monitor.sessionEnded);
        // Lets the RecyclerView rebind the finished row before its text is read.
        ShadowLooper.idleMainLooper();
        TextView shown = ((RecyclerView) main.findViewById(R.id.lvAllReadMonitors)).getChildAt(0).findViewById(R.id.tvWeight);
        // Both sides use String.format with the default locale, so the decimal separator agrees.
        assertEquals(String.format("%.2f kg", weight), shown.getText().toString());
    }

    static JsonArray diagnosticFile(String prefix, String extension) throws Exception {
        // Lists only names with the given prefix that end in this monitor's id and extension;
        // exactly one must match, and the whole file is parsed as a JSON array while
        // try-with-resources closes the reader.
        File[] files = StorageUtils.getStoragePath(RuntimeEnvironment.getApplication(), "/BWARE/DIAG")
                .listFiles((dir, name) -> name.startsWith(prefix) && name.endsWith("_00000123." + extension));
        assertEquals(1, files.length);
        try (FileReader reader = new FileReader(files[0])) {
            return JsonParser.parseReader(reader).getAsJsonArray();
        }
    }

    @Test
    public void requestedEventsAndParametersGoToTheDiagnosticFiles() throws Exception {
        SimulatedMonitor monitor = new SimulatedMonitor("00000123", 0);
        BluetoothMonitors.register(ADDRESS, "SB0123", monitor);
        final OperationProgressStatus status = new OperationProgressStatus();
        status.setMonitorId("00000123");
        // Only event and diagnostic data are requested, so the checks rest on the two files rather
        // than on profile rows.
        status.setRequest(new BReadProfileRequest("00000123", ADDRESS, EnumSet.of(BRequestType.EVENT_DATA, BRequestType.DIAGNOSTIC_DATA), null, null));
        new ReadMonitorDataTask(RuntimeEnvironment.getApplication()).execute(status);
        await(() -> status.getAction() == 4);

        JsonArray events = diagnosticFile("EVENTS_", "evt");
        // The first word at EVENT_DATA_ADDRESS gives the event count that the file must match.
        assertEquals(monitor.get(MemoryMap.EVENT_DATA_ADDRESS), events.size());
        // The third event, index 2, starts after the header and two records; its code is at offset
        // 4 and its value at offset 5.
        int last = MemoryMap.EVENT_DATA_ADDRESS + MemoryMap.EVENT_DATA_HEADER_LENGTH + 2 * MemoryMap.EVENT_DATA_LENGTH;
        assertEquals(monitor.get(last + 4), events.get(2).getAsJsonObject().get("Code").getAsInt());
        assertEquals(monitor.get(last + 5), events.get(2).getAsJsonObject().get("Value").getAsInt());
        JsonArray parameters = diagnosticFile("PARAMS_", "par");
        assertEquals("SerialNumber", parameters.get(1).getAsJsonObject().get("Name").getAsString());
        // The serial number spans two registers shown as eight uppercase hex digits, so 0x2000 and
        // 0x1234 would give 20001234.
        assertEquals(String.format("%04X%04X", monitor.registers[MemoryMap.SERIAL_NUMBER], monitor.registers[MemoryMap.SERIAL_NUMBER + 1]), parameters.get(1).getAsJsonObject().get("RawValue").getAsString());
    }
}
