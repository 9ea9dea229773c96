/*
 * Drives the BLE live-data screen against simulated sensors and checks two advertisement decoders
 * on raw bytes. The first test finds a sensor through MainActivity's scan and opens the live
 * screen from the row's menu. It then checks that the received-data LED stays green while the
 * sensor advertises and turns red after it stops. The second test opens the live screen straight
 * from an intent, and the decoder tests compare fixed bytes against the SHT conversion formulas.
 */
package com.drateren.bware.sensors;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drateren.adapters.ItemsBaseAdapter;
import com.drateren.bware.MainActivity;
import com.drateren.bware.R;
import com.drateren.gauge.LEDView;
import com.drateren.host.SimulatedSensor;
import com.drateren.utils.PermissionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BLESensorLiveDataActivityTest {

    /**
     * Reads the view's mTargetValue field by reflection, and the gauge assertions compare against
     * that field.
     */
    static float value(BLESensorLiveDataActivity activity, int gauge) {
        return ReflectionHelpers.getField(activity.findViewById(gauge), "mTargetValue");
    }

    @Test
    public void liveDataFromTheSensorMenuShowsTheAdvertisedReadingsUntilTheSensorIsGone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.BLUETOOTH_PERMISSIONS);
        SimulatedSensor sensor = new SimulatedSensor("C0:FF:EE:00:00:01", "Sensor 1", true, 21.5, 55, 85);
        sensor.inRange(true);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onRefresh();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        RecyclerView list = main.findViewById(R.id.lvAllSensors);
        ItemsBaseAdapter adapter = (ItemsBaseAdapter) list.getAdapter();
        // Robolectric records started activities instead of launching them, so the test takes the
        // live screen's intent from the shadow and builds that activity by hand.
        adapter.onMenuItemClick(new RoboMenuItem(R.id.action_read_live_data), 0, adapter.getItem(0));
        Intent intent = shadowOf(main).getNextStartedActivity();

        BLESensorLiveDataActivity live = Robolectric.buildActivity(BLESensorLiveDataActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The readings 21.5, 55 and 85 given to SimulatedSensor come back as temperature, humidity
        // and battery.
        assertEquals(21.5, value(live, R.id.temperatureGauge), 0.2);
        assertEquals(55, value(live, R.id.humidityGauge), 0.5);
        assertEquals("85 %", ((TextView) live.findViewById(R.id.tvBatteryValue)).getText().toString());
        LEDView led = live.findViewById(R.id.receivedDataStatusLED);
        assertEquals(Color.GREEN, led.getLedColor());
        // The update clause idles 500 ms after each check, so the 40 checks cover 0 s through 19.5
        // s of looper time, and the LED must stay green for all of it.
        for (int i = 0; i < 40; i++, ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS))
            assertEquals("after " + i / 2.0 + " s", Color.GREEN, led.getLedColor());

        sensor.inRange(false);
        // With advertisements stopped, 15 s of looper time is enough for the LED to show that no
        // data is arriving.
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertEquals(Color.RED, led.getLedColor());
    }

    @Test
    public void anIb0003SensorIsReadFromItsServiceData() {
        new SimulatedSensor("C0:FF:EE:00:00:04", "Sensor 4", false, -3.5, 80, 40).inRange(true);
        // Skips the scan and the menu by passing the sensor's address and name directly in the
        // extras the live screen reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BLESensorLiveDataActivity.class)
                .putExtra("bluetooth_address", "C0:FF:EE:00:00:04").putExtra("bluetooth_name", "Sensor 4");
        BLESensorLiveDataActivity live = Robolectric.buildActivity(BLESensorLiveDataActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(-3.5, value(live, R.id.temperatureGauge), 0.01);
        assertEquals(80, value(live, R.id.humidityGauge), 0.01);
        assertEquals("40 %", ((TextView) live.findViewById(R.id.tvBatteryValue)).getText().toString());
    }

    @Test
    public void ib0004CarriesHumidityAndTemperatureInMajorAndTheTopBitsOfMinor() {
        byte[] data = new byte[24];
        data[0] = 0x02;
        data[1] = 0x15;
        byte[] tail = {0x7C, 0x6A, (byte) 0xBF, (byte) 0xFF, (byte) 0xC5, 0x55};
        System.arraycopy(tail, 0, data, 18, 6);
        IB0004SHTManufacturerDataDecoder decoded = new IB0004SHTManufacturerDataDecoder(data);
        // Both expected values come from 16-bit raw words. Temperature is -46.85 + 175.72 * 0x6A80
        // / 65536 ≈ 26.25 and humidity is -6 + 125 * 0x7C00 / 65536 ≈ 54.55. The battery value 85
        // equals the last byte, 0x55.
        assertEquals(-46.85 + 175.72 * 0x6A80 / 65536, decoded.getTemperature(), 0.001);
        assertEquals(-6 + 125 * 0x7C00 / 65536.0, decoded.getHumidity(), 0.001);
        assertEquals(85, decoded.getBattery());
    }

    @Test
    public void ib0003CarriesMacHumidityTemperatureAndBattery() {
        // The first six bytes become the upper-case, colon-separated MAC. The humidity and
        // temperature words are both 0x8000 read high byte first, giving -6 + 125 * 0.5 = 56.5 and
        // -46.85 + 175.72 * 0.5 = 41.01. Because the two words are equal, their order is not
        // tested.
        IB0003SHTDrateRenServiceDataDecoder decoded = new IB0003SHTDrateRenServiceDataDecoder(new byte[]{
                (byte) 0xC0, (byte) 0xFF, (byte) 0xEE, 0, 0, 1, (byte) 0x80, 0, (byte) 0x80, 0, 0x55});
        assertEquals("C0:FF:EE:00:00:01", decoded.getMacAddress());
        assertEquals(56.5, decoded.getHumidity(), 0.001);
        assertEquals(41.01, decoded.getTemperature(), 0.001);
        assertEquals(85, decoded.getBattery());
    }
}
