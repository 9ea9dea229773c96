/*
 * Robolectric test of setting a monitor's profile resolution over NFC. A simulated monitor answers
 * through a tag whose frames go to the monitor's process method. The first tap reads the current
 * interval into the spinner. After a new choice is made and the write button is pressed, the next
 * tap writes it. Each tap's outcome is read from the summary text that
 * DeviceManagementActivityTest exposes.
 */
package com.drateren.bware.management;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.view.View;
import android.widget.Spinner;

import com.drateren.TestApp;
import com.drateren.beeprotocol.MemoryMap;
import com.drateren.bware.R;
import com.drateren.host.NfcMonitorTag;
import com.drateren.host.ShadowNfcA;
import com.drateren.host.SimulatedMonitor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNfcAdapter;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNfcA.class)
public class DeviceConfigurationActivityTest {
    @Test
    public void aTapReadsTheProfileResolutionAndTheNextTapWritesTheChosenOne() throws Exception {
        SimulatedMonitor monitor = new SimulatedMonitor("20001234", 1);
        // The raw register holds the interval code in its upper byte, so the code is shifted left
        // by 8.
        monitor.registers[MemoryMap.PROFILE_INTERVALS] = IntervalsPerDay.EVERY_6_HOURS.getCode() << 8;
        // Frames sent to the tag are passed to monitor.process, so tag exchanges act on the
        // simulated registers.
        NfcMonitorTag tag = new NfcMonitorTag(monitor::process);
        ShadowNfcAdapter.setNfcHardwareExists(true);
        // Both the NFC adapter and the package feature must report NFC so that the activity can
        // use it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceConfigurationActivity.class)
                .putExtra("build_number", 262).putExtra("monitor_id", "20001234");
        DeviceConfigurationActivity activity = Robolectric.buildActivity(DeviceConfigurationActivity.class, intent).setup().get();
        ShadowNfcAdapter adapter = shadowOf(NfcAdapter.getDefaultAdapter(activity));
        Spinner spinner = activity.findViewById(R.id.spProfileIntervals);
        // The write button stays hidden until a choice is made that can be written.
        assertEquals(View.GONE, activity.findViewById(R.id.fab).getVisibility());

        adapter.dispatchTagDiscovered(tag.tag());
        TestApp.await(() -> DeviceManagementActivityTest.summary() != null);
        // The first tap is a read, and its result selects EVERY_6_HOURS in the spinner.
        assertEquals("READ_SETTINGS - SUCCESS\n", DeviceManagementActivityTest.summary());
        assertEquals(IntervalsPerDay.EVERY_6_HOURS, spinner.getSelectedItem());

        // Dismissing the result dialog first means the next summary comes from the write tap.
        ShadowDialog.getLatestDialog().dismiss();
        // Spinner positions follow the enum ordinals.
        spinner.setSelection(IntervalsPerDay.EVERY_2_HOURS.ordinal());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fab).getVisibility());
        activity.findViewById(R.id.fab).performClick();
        // Because the write button was pressed, this tap writes instead of reading.
        adapter.dispatchTagDiscovered(tag.tag());
        TestApp.await(() -> DeviceManagementActivityTest.summary() != null);
        assertEquals("WRITE_SETTINGS - SUCCESS\n", DeviceManagementActivityTest.summary());
        // The monitor now returns the chosen code, and the spinner keeps the same choice.
        assertEquals(IntervalsPerDay.EVERY_2_HOURS.getCode(), monitor.get(MemoryMap.PROFILE_INTERVALS));
        assertEquals(IntervalsPerDay.EVERY_2_HOURS, spinner.getSelectedItem());
    }
}
