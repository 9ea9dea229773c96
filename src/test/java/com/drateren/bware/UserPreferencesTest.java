/*
 * Covers the settings screen in two ways. The first test opens it from the main menu and checks
 * the default summaries. It then picks a new number of days in the number-picker dialog and checks
 * both the summary and the stored int. The second test signs in against a local web service host
 * and registers a simulated Bluetooth monitor. It writes unit, read-on-discover and
 * automatic-upload preferences, then cycles the main activity through stop and restart. A refresh
 * must then read the found monitor, upload its intervals and list its weight in pounds.
 */
package com.drateren.bware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.drateren.TestApp;
import com.drateren.adapters.ItemsBaseAdapter;
import com.drateren.host.AccountManagerHost;
import com.drateren.host.BluetoothMonitors;
import com.drateren.host.SimulatedMonitor;
import com.drateren.host.WebServiceHost;
import com.drateren.utils.PermissionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class UserPreferencesTest {
    @Test
    public void settingsFromTheMainMenuKeepAPickedNumberOfDays() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_settings);
        Intent next = shadowOf(main).getNextStartedActivity();
        UserPreferencesActivity prefs = Robolectric.buildActivity(UserPreferencesActivity.class, next).setup().get();
        Preference days = prefs.findPreference("pref_MaximumNumberOfDays");
        assertEquals("Keep readings of the last 42 days", days.getSummary());
        assertEquals("kg", prefs.findPreference("weight_unit").getSummary());

        ListView list = prefs.getListView();
        ListAdapter adapter = list.getAdapter();
        // Finds the days preference's adapter position by identity; the loop assumes the
        // preference is in the list.
        int position = 0;
        while (adapter.getItem(position) != days) position++;
        // Clicking the row by position opens the preference's dialog, which is shown once the
        // looper is idled.
        list.performItemClick(null, position, 0);
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((NumberPicker) shadowOf(dialog).getView()).setValue(30);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Keep readings of the last 30 days", days.getSummary());
        assertEquals(30, PreferenceManager.getDefaultSharedPreferences(prefs).getInt("pref_MaximumNumberOfDays", 0));
    }

    @Test
    @Config(shadows = {BluetoothMonitors.ShadowDevice.class, BluetoothMonitors.ShadowAdapter.class, AccountManagerHost.class})
    public void backFromSettingsTheListsTakeThemAndAFoundMonitorIsReadAndUploaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WebServiceHost server = TestApp.server(app);
        TestApp.signedIn(app);
        shadowOf(app).grantPermissions(PermissionUtils.BLUETOOTH_PERMISSIONS);
        BluetoothMonitors.register("00:80:25:00:07:77", "SB0777", new SimulatedMonitor("00000777", 3));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // These values are written after setup, so the running activity has not seen them yet.
        // commit writes them before the lifecycle cycle below runs.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("weight_unit", "lbs")
                .putBoolean("pref_readOnDiscover", true).putBoolean("pref_automaticUpload", true).commit();
        // The pause, stop, restart, start, resume sequence is what returning from the settings
        // screen does to the main activity, and it is the point at which the lists take up the new
        // values.
        controller.pause().stop().restart().start().resume();
        controller.get().onRefresh();
        // Uploaded intervals are keyed by monitor id followed by "|", so any key with this prefix
        // means at least one interval of this monitor reached the server.
        BooleanSupplier uploaded = () -> server.intervals.keySet().stream().anyMatch(key -> key.startsWith("00000777|"));
        TestApp.await(uploaded);
        // The server is stopped before the assertion, so a failed wait still shuts it down.
        server.stop();
        assertTrue(uploaded.getAsBoolean());

        RecyclerView list = controller.get().findViewById(R.id.lvAllReadMonitors);
        // Exact 480 by 800 measure specs give the list a real size, so its rows are bound and have
        // view holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        ItemsBaseAdapter adapter = (ItemsBaseAdapter) list.getAdapter();
        int position = 0;
        while (!"00000777".equals(adapter.getItem(position).getMonitorId())) position++;
        TextView weight = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvWeight);
        assertTrue(weight.getText().toString().endsWith(" lbs"));
    }
}
