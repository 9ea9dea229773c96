/*
 * Drives device management, opened from the main menu. Each test identifies a device, either by an
 * NFC tap through a tag backed by a simulated monitor or by a Bluetooth scan of registered
 * simulated devices. It then reads the device id and the titles in the action grid. Actions run by
 * clicking a grid item by its title. A factory reset is carried out at the next tap and reported
 * in a dialog. Calibration of an HM6 starts another activity with the Bluetooth address read from
 * the tag.
 */
package com.drateren.bware.management;

import static com.drateren.TestApp.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drateren.beeprotocol.MemoryMap;
import com.drateren.bware.MainActivity;
import com.drateren.bware.R;
import com.drateren.hm6.ui.BasicBluetoothActivity;
import com.drateren.host.BluetoothMonitors;
import com.drateren.host.NfcMonitorTag;
import com.drateren.host.ShadowNfcA;
import com.drateren.host.SimulatedMonitor;
import com.drateren.utils.PermissionUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowNfcA.class, BluetoothMonitors.ShadowDevice.class, BluetoothMonitors.ShadowAdapter.class})
public class DeviceManagementActivityTest {
    ActivityController<DeviceManagementActivity> controller;
    DeviceManagementActivity activity;

    @Before
    public void startFromTheMainMenu() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.BLUETOOTH_PERMISSIONS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_device_management);
        controller = Robolectric.buildActivity(DeviceManagementActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        activity = controller.get();
    }

    @Test
    public void aTapIdentifiesTheMonitorAndAFactoryResetIsDoneAtTheNextTap() throws Exception {
        SimulatedMonitor monitor = new SimulatedMonitor("20001234", 2);
        NfcMonitorTag tag = new NfcMonitorTag(monitor::process);
        controller.newIntent(tag.intent(NfcAdapter.ACTION_NDEF_DISCOVERED));
        // Identification happens after the tap intent is handled, so the test waits until the grid
        // shows actions.
        await(() -> actions().size() > 0);
        assertEquals("20001234", text(R.id.deviceId));
        assertEquals("v1.6", text(R.id.configurationValuesNotRead));
        assertEquals("[Configuration, Firmware upgrade, Disable RF, Factory reset, Restart]", actions().toString());

        // Clearing this register lets the check after the reset show that the monitor restored its
        // default of 80 * SimulatedMonitor.SCALE.
        monitor.registers[MemoryMap.ALARM_HIGH_WEIGHT] = 0;
        click("Factory reset");
        // The click only arms the reset; it is carried out at this second tap.
        controller.newIntent(tag.intent(NfcAdapter.ACTION_TAG_DISCOVERED));
        await(() -> summary() != null);
        assertEquals("Factory default - SUCCESS\n", summary());
        assertEquals(80 * SimulatedMonitor.SCALE, monitor.get(MemoryMap.ALARM_HIGH_WEIGHT));
    }

    @Test
    public void theBluetoothScanIdentifiesTheMonitorByItsName() {
        BluetoothMonitors.register("00:80:25:00:01:23", "SB0123", new SimulatedMonitor("00000123", 1));
        // The floating button starts the scan, and the shadowed adapter reports the device
        // registered under SB0123, which the screen identifies as monitor 00000123.
        activity.findViewById(R.id.fab).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("00000123", text(R.id.deviceId));
    }

    @Test
    public void theCalibrationOfAnHm6TappedGetsItsBluetoothAddressExtra() throws Exception {
        // The first six tag bytes must come out as the calibration address, 10:20:30:40:50:60, as
        // the last assertion checks.
        byte[] macs = {0x10, 0x20, 0x30, 0x40, 0x50, 0x60, 1, 2, 3, 4, 5, 6, 0, 0, 0, 0};
        NfcMonitorTag tag = new NfcMonitorTag(new SimulatedMonitor("30000456", 1)::process, macs);
        controller.newIntent(tag.intent(NfcAdapter.ACTION_NDEF_DISCOVERED));
        await(() -> actions().size() > 0);
        assertEquals("[Calibration, Firmware upgrade]", actions().toString());
        click("Calibration");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("30000456", next.getStringExtra("monitor_id"));
        assertEquals("10:20:30:40:50:60", next.getStringExtra(BasicBluetoothActivity.BLUETOOTH_ADDRESS));
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String summary() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null until a dialog is showing with a non-empty message, so it can serve as an
        // await condition.
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
        return message == null || message.getText().length() == 0 ? null : message.getText().toString();
    }

    List<String> actions() {
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        // Measuring and laying out on every call turns items added since the last call into child
        // views; the titles are collected in child order.
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 2000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++)
            titles.add(((TextView) grid.getChildAt(i).findViewById(R.id.tvActionName)).getText().toString());
        return titles;
    }

    // Clicks every item whose title matches, then idles the looper so the work the click posts can
    // run.
    void click(String title) {
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            if (title.equals(((TextView) item.findViewById(R.id.tvActionName)).getText().toString())) item.performClick();
        }
        ShadowLooper.idleMainLooper();
    }

}
