/*
 * Opens the HM6 live-data screen from the bench's menu, against a simulated HM6 over a shadowed
 * GATT link. The first test checks that weight and temperature reach the gauges, and that a
 * confirmed tare stores the current load in the device and zeroes the weight. The second test
 * reads raw live values through the activity's BLE manager to check signed and unsigned decoding.
 */
package com.drateren.hm6.ui;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;

import com.drateren.bware.R;
import com.drateren.gauge.GaugeView;
import com.drateren.hm6.Hm6Bench;
import com.drateren.hm6.ble.callback.livedata.data.Hm6LiveDataCallback;
import com.drateren.host.ShadowGatt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGatt.class)
public class Hm6LiveDataActivityTest {

    /**
     * Reads the gauge's mTargetValue field by reflection so the test can compare it.
     */
    static float gauge(Hm6LiveDataActivity activity, int id) {
        return ReflectionHelpers.getField((GaugeView) activity.findViewById(id), "mTargetValue");
    }

    @Test
    public void liveDataOnTheGaugesAndTareWritten() {
        Hm6Bench bench = new Hm6Bench();
        bench.hm6.load = 42000;
        bench.hm6.temperature = 17;
        ActivityController<Hm6LiveDataActivity> controller = Robolectric.buildActivity(Hm6LiveDataActivity.class,
                bench.choose(R.id.action_read_live_data)).setup();
        // Hands the screen a fresh tap intent from the simulated HM6 before the looper is idled.
        controller.newIntent(bench.hm6.tap());
        Hm6Bench.idle(1500);
        Hm6LiveDataActivity activity = controller.get();
        // The gauge shows the device weight divided by 1000.
        assertEquals(bench.hm6.weight() / 1000f, gauge(activity, R.id.weightGauge), 0.001);
        assertEquals(17, gauge(activity, R.id.temperatureGauge), 0.001);

        activity.findViewById(R.id.btnTareScale).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Hm6Bench.idle(1500);
        // Confirming the tare dialog writes the load at that moment, 42000, to the device, and the
        // gauge then reads 0.
        assertEquals(42000, bench.hm6.tareLoad);
        assertEquals(0, gauge(activity, R.id.weightGauge), 0.001);
    }

    @Test
    public void weightAndTemperatureAreSignedAndTheTimeUnsigned() {
        Hm6Bench bench = new Hm6Bench();
        bench.hm6.tareLoad = 1500;
        bench.hm6.temperature = -5;
        // Shifts the simulated clock so the device time now reads 0x90000000. That is above
        // Integer.MAX_VALUE, so it would turn negative if read as a signed 32-bit value.
        bench.hm6.clockOffset = 0x90000000L - System.currentTimeMillis() / 1000;
        ActivityController<Hm6LiveDataActivity> controller = Robolectric.buildActivity(Hm6LiveDataActivity.class,
                bench.choose(R.id.action_read_live_data)).setup();
        controller.newIntent(bench.hm6.tap());
        Hm6Bench.idle(500);
        long[] read = new long[3];
        // The callbacks fill the long array, which acts as a holder the anonymous class can write
        // to.
        controller.get().hm6BleManager.readLiveData(new Hm6LiveDataCallback() {
            public void onWeightReceived(BluetoothDevice device, int weight) { read[0] = weight; }
            public void onTemperatureReceived(BluetoothDevice device, int temperature) { read[1] = temperature; }
            public void onReferenceTimeReceived(BluetoothDevice device, long time) { read[2] = time; }
        });
        Hm6Bench.idle(500);
        assertEquals(bench.hm6.weight(), read[0]);
        assertEquals(-5, read[1]);
        // The 2 s delta covers the seconds that pass between setting the clock and reading it.
        assertEquals(0x90000000L, read[2], 2);
    }
}
