package com.drateren.bware.tasks;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.drateren.adapters.ItemsBaseAdapter;
import com.drateren.bware.MainActivity;
import com.drateren.bware.R;
import com.drateren.database.DatabaseHandler;
import com.drateren.database.Hive;
import com.drateren.database.HiveProfileData;
import com.drateren.host.ShadowGatt;
import com.drateren.host.SimulatedSensor;
import com.drateren.utils.HiveType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGatt.class)
public class BleReadSensorDataTaskTest {
    @Test
    public void readingTheSensorLogFromItsMenuStoresItsRecords() throws Exception {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        Hive hive = new Hive();
        hive.setHiveId("C0FFEE000002");
        hive.setScaleId("C0FFEE000002");
        hive.setName("Sensor 2");
        hive.setMacAddress("C0:FF:EE:00:00:02");
        hive.setType(HiveType.IBx000N_SENSOR.getCode());
        db.getHivesTable().addRecord(hive);
        SimulatedSensor sensor = new SimulatedSensor("C0:FF:EE:00:00:02", "Sensor 2", false, 20, 60, 90);
        sensor.logReading(18.0, 64.0);
        sensor.logReading(19.5, 61.0);
        sensor.logReading(21.0, 58.0);
        sensor.register();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ItemsBaseAdapter adapter = (ItemsBaseAdapter) ((RecyclerView) main.findViewById(R.id.lvAllSensors)).getAdapter();
        adapter.onMenuItemClick(new RoboMenuItem(R.id.action_read_full_data), 0, adapter.getItem(0));

        List<HiveProfileData> rows = null;
        for (int i = 0; i < 200 && (rows == null || rows.isEmpty() || db.getHivesTable().getRecordByColumn("HiveId", "C0FFEE000002").getLastReadInterval() == null); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            rows = db.getHiveProfilesTable().getRecordsByColumn("HiveId", "C0FFEE000002");
        }
        assertEquals(3, rows.size());
        rows.sort((a, b) -> a.getDateTime().compareTo(b.getDateTime()));
        assertEquals(18.0, rows.get(0).getTemperature(), 0.01);
        assertEquals(64.0, rows.get(0).getHumidity(), 0.01);
        assertEquals(21.0, rows.get(2).getTemperature(), 0.01);
        assertEquals(58.0, rows.get(2).getHumidity(), 0.01);
    }
}
