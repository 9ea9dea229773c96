/*
 * Reads a simulated sensor's stored log over a shadowed GATT connection and checks that the three
 * logged readings land in the hive profile table. The read starts from the Read full data item of
 * the sensor's row on the main screen, after the refresh scan has found the sensor. The test
 * continues once the row's status reaches SUCCESS_WRITE_FINISHED.
 */
package com.drateren.bware.tasks;

import static com.drateren.TestApp.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import androidx.recyclerview.widget.RecyclerView;

import com.drateren.adapters.ItemsBaseAdapter;
import com.drateren.bware.MainActivity;
import com.drateren.bware.R;
import com.drateren.database.DatabaseHandler;
import com.drateren.database.HiveProfileData;
import com.drateren.host.ShadowGatt;
import com.drateren.host.SimulatedSensor;
import com.drateren.utils.PermissionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGatt.class)
public class BleReadSensorDataTaskTest {
    @Test
    public void readingTheSensorLogFromItsMenuStoresItsRecords() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.BLUETOOTH_PERMISSIONS);
        SimulatedSensor sensor = new SimulatedSensor("C0:FF:EE:00:00:02", "Sensor 2", false, 20, 60, 90);
        // Logs three temperature and humidity entries; after the rows are read back, the asserts
        // check the first and the last.
        sensor.logReading(18.0, 64.0);
        sensor.logReading(19.5, 61.0);
        sensor.logReading(21.0, 58.0);
        sensor.inRange(true);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onRefresh();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ItemsBaseAdapter adapter = (ItemsBaseAdapter) ((RecyclerView) main.findViewById(R.id.lvAllSensors)).getAdapter();
        adapter.onMenuItemClick(new RoboMenuItem(R.id.action_read_full_data), 0, adapter.getItem(0));

        await(() -> adapter.getItem(0).getAction() == OperationProgressStatus.SUCCESS_WRITE_FINISHED);
        // Rows are keyed by the MAC address without colons, so C0:FF:EE:00:00:02 becomes
        // C0FFEE000002.
        List<HiveProfileData> rows = new DatabaseHandler(RuntimeEnvironment.getApplication()).getHiveProfilesTable().getRecordsByColumn("HiveId", "C0FFEE000002");
        assertEquals(3, rows.size());
        // The test does not rely on database order: sorting by the stored date-time puts the first
        // logged reading at index 0.
        rows.sort((a, b) -> a.getDateTime().compareTo(b.getDateTime()));
        assertEquals(18.0, rows.get(0).getTemperature(), 0.01);
        assertEquals(64.0, rows.get(0).getHumidity(), 0.01);
        assertEquals(21.0, rows.get(2).getTemperature(), 0.01);
        assertEquals(58.0, rows.get(2).getHumidity(), 0.01);
    }
}
