/*
 * Drives the HM6 settings screen against a simulated device from Hm6Bench. open() seeds a local
 * user profile, starts the activity and delivers the device's tap intent. The tests then read what
 * the device holds, write Wi-Fi and upload-schedule changes back into it, and check how the
 * account email reaches the device. The last test pins CronConverter's hour format.
 */
package com.drateren.hm6.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.drateren.bware.R;
import com.drateren.database.DatabaseHandler;
import com.drateren.database.UserProfile;
import com.drateren.hm6.Hm6Bench;
import com.drateren.hm6.wifi.WifiNetworkInfo;
import com.drateren.host.ShadowGatt;
import com.drateren.utils.converters.CronConverter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGatt.class)
public class Hm6SettingsActivityTest {

    static Hm6SettingsActivity open(Hm6Bench bench) {
        // Seeds the profile whose email the tests then expect on the device after opening.
        new DatabaseHandler(RuntimeEnvironment.getApplication()).getUserProfilesTable()
                .addRecord(new UserProfile("Ann", "ann", "secret", "ann@example.org"));
        ActivityController<Hm6SettingsActivity> controller = Robolectric.buildActivity(Hm6SettingsActivity.class,
                bench.choose(R.id.action_hm6_settings)).setup();
        // Delivering the tap as a new intent to the running activity starts its exchange with the
        // simulated device, and the idle lets that exchange finish before callers assert.
        controller.newIntent(bench.hm6.tap());
        Hm6Bench.idle(1000);
        return controller.get();
    }

    @Test
    public void settingsReadFromTheDeviceAndWrittenIntoIt() {
        Hm6Bench bench = new Hm6Bench();
        bench.hm6.networks.put("Apiary", "honey1234");
        bench.hm6.networks.put("Barn", "");
        Hm6SettingsActivity activity = open(bench);
        assertEquals("NOT CONFIGURED", ((TextView) activity.findViewById(R.id.tvConnectionStatus2)).getText().toString());
        assertEquals("ann@example.org", bench.hm6.account);
        assertTrue(((TextView) activity.findViewById(R.id.email_address)).getText().toString().endsWith("ann@example.org"));
        // The grid is laid out in local hours, so the device's hour 12 appears shifted by the
        // offset CronConverter reports: with an offset of 2 it is item 14, and with 14 it wraps to
        // (12 + 14) % 24 = 2.
        int offset = CronConverter.getHourOffsetBetweenLocalAndUtc();
        GridView hours = activity.findViewById(R.id.scheduled_hours);
        assertTrue(hours.isItemChecked((12 + offset) % 24));

        activity.findViewById(R.id.btnRescanWifiNetworks).performClick();
        Hm6Bench.idle(500);
        // The scan result lands in the activity's Hm6WifiSettingsModel, and Apiary, put first into
        // the device's networks, is expected first in the list.
        WifiNetworkInfo first = new ViewModelProvider(activity).get(Hm6WifiSettingsModel.class).getWifiNetworks().getValue().get(0);
        assertEquals("Apiary", first.getSSID());

        ((TextView) activity.findViewById(R.id.txtWiFiSSID)).setText("Apiary");
        ((TextView) activity.findViewById(R.id.txtWiFiPassword)).setText("honey1234");
        // Writing sends the typed SSID and password, after which the device reports a wifiStatus
        // of 0 and the screen shows CONNECTED.
        activity.findViewById(R.id.btnWriteSettings).performClick();
        Hm6Bench.idle(500);
        assertEquals("Apiary", bench.hm6.ssid);
        assertEquals(0, bench.hm6.wifiStatus);
        assertEquals("CONNECTED", ((TextView) activity.findViewById(R.id.tvConnectionStatus2)).getText().toString());

        hours.setItemChecked((12 + offset) % 24, false);
        hours.setItemChecked((6 + offset) % 24, true);
        hours.setItemChecked((18 + offset) % 24, true);
        // The schedule page has its own btnWriteSettings, so the button is looked up inside the
        // UploadScheduleSettingsFragment's view; activity.findViewById would return the first view
        // in the hierarchy with that id.
        for (Fragment page : activity.getSupportFragmentManager().getFragments())
            if (page instanceof UploadScheduleSettingsFragment) page.requireView().findViewById(R.id.btnWriteSettings).performClick();
        Hm6Bench.idle(500);
        // Checking 6 and 18 at their local positions must reach the device as hours 6 and 18 in
        // the cron string.
        assertEquals(CronConverter.setHours(Arrays.asList(6, 18)), bench.hm6.schedule);
    }

    @Test
    public void anotherAccountOnTheDeviceIsReplacedWhenTheUserSaysSo() {
        Hm6Bench bench = new Hm6Bench();
        bench.hm6.account = "bob@example.org";
        open(bench);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Hm6Bench.idle(500);
        assertEquals("ann@example.org", bench.hm6.account);
    }

    @Test
    public void cronForTheChosenHours() {
        // Hours go into the hour field of a six-field expression with ? in the day-of-month field.
        // An empty list and the five-field string are both rejected with IllegalArgumentException.
        assertEquals("0 0 6,18 ? * *", CronConverter.setHours(Arrays.asList(6, 18)));
        assertEquals(Arrays.asList(6, 18), CronConverter.extractHours("0 0 6,18 ? * *"));
        assertThrows(IllegalArgumentException.class, () -> CronConverter.setHours(new ArrayList<>()));
        assertThrows(IllegalArgumentException.class, () -> CronConverter.extractHours("0 6 * * *"));
    }
}
