package com.drateren.bware.sensors;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.Menu;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.drateren.adapters.ItemsBaseAdapter;
import com.drateren.bware.MainActivity;
import com.drateren.bware.R;
import com.drateren.database.DatabaseHandler;
import com.drateren.database.Hive;
import com.drateren.gauge.LEDView;
import com.drateren.host.SimulatedSensor;
import com.drateren.utils.HiveType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BLESensorLiveDataActivityTest {

    static float value(BLESensorLiveDataActivity activity, int gauge) {
        return ReflectionHelpers.getField(activity.findViewById(gauge), "mTargetValue");
    }

    @Test
    public void liveDataFromTheSensorMenuShowsTheAdvertisedReadingsUntilTheSensorIsGone() {
        Hive hive = new Hive();
        hive.setHiveId("C0FFEE000001");
        hive.setScaleId("C0FFEE000001");
        hive.setName("Sensor 1");
        hive.setMacAddress("C0:FF:EE:00:00:01");
        hive.setType(HiveType.IBx000N_SENSOR.getCode());
        new DatabaseHandler(RuntimeEnvironment.getApplication()).getHivesTable().addRecord(hive);
        SimulatedSensor sensor = new SimulatedSensor("C0:FF:EE:00:00:01", "Sensor 1", true, 21.5, 55, 85);
        sensor.inRange(true);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.lvAllSensors);
        ItemsBaseAdapter adapter = (ItemsBaseAdapter) list.getAdapter();
        Menu menu = new PopupMenu(main, list).getMenu();
        main.getMenuInflater().inflate(R.menu.sensors_click_menu, menu);
        adapter.onMenuItemClick(menu.findItem(R.id.action_read_live_data), 0, adapter.getItem(0));
        Intent intent = shadowOf(main).getNextStartedActivity();

        BLESensorLiveDataActivity live = Robolectric.buildActivity(BLESensorLiveDataActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(21.5, value(live, R.id.temperatureGauge), 0.2);
        assertEquals(55, value(live, R.id.humidityGauge), 0.5);
        assertEquals("85 %", ((TextView) live.findViewById(R.id.tvBatteryValue)).getText().toString());
        LEDView led = live.findViewById(R.id.receivedDataStatusLED);
        assertEquals(Color.GREEN, led.getLedColor());

        sensor.inRange(false);
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertEquals(Color.RED, led.getLedColor());
    }
}
