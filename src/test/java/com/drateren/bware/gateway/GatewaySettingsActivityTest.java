/*
 * Robolectric tests for the gateway settings screen, run against a SimulatedGateway through the
 * ShadowGatt shadow. They check that settings are read into the form, that a Wi-Fi rescan lists
 * networks, and that written settings reach the gateway. The server preference is split into
 * address and port, and the upload frequency spinner turns into a seconds value. Further tests
 * cover a status code shown as text, a pending retry dropped once the screen is destroyed, and a
 * wrong password leaving the form empty. Each test changes the shared gateway field before opening
 * the screen, and idleUntil advances the looper until the gateway or the screen reaches the
 * expected state.
 */
package com.drateren.bware.gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.drateren.adapters.ItemsBaseAdapter;
import com.drateren.bware.MainActivity;
import com.drateren.bware.R;
import com.drateren.hm6.ui.Hm6WifiSettingsModel;
import com.drateren.hm6.wifi.WifiStatus;
import com.drateren.host.ShadowGatt;
import com.drateren.host.SimulatedGateway;
import com.drateren.utils.PermissionUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGatt.class)
public class GatewaySettingsActivityTest {
    /**
     * JUnit builds a new test instance for each test method, so every test starts with its own
     * simulated gateway.
     */
    SimulatedGateway gateway = new SimulatedGateway("C0:FF:EE:00:00:03", "Gateway 1");

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.BLUETOOTH_PERMISSIONS);
        // The two networks give the rescan dialog two entries, and setting ssid to Apiary makes it
        // the value the screen first reads.
        gateway.networks.put("Apiary", "honey123");
        gateway.networks.put("Barn", "straw456");
        gateway.ssid = "Apiary";
        // register() is called after the fields are set, so the gateway is ready before any screen
        // connects to it.
        gateway.register();
    }

    /**
     * Polls at most 300 times, 100 ms each, which is 30 seconds of looper time, and stops early
     * once the condition holds. It does not fail on timeout, so the assertions after it report the
     * failure.
     */
    static void idleUntil(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++)
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /**
     * setup() takes the activity through create, start and resume, so the connection work starts
     * before the test continues.
     */
    static GatewaySettingsActivity open(Intent intent) {
        return Robolectric.buildActivity(GatewaySettingsActivity.class, intent).setup().get();
    }

    /**
     * The address must match the registered gateway for the screen to connect.
     */
    static Intent intent() {
        return new Intent(RuntimeEnvironment.getApplication(), GatewaySettingsActivity.class)
                .putExtra("bluetooth_address", "C0:FF:EE:00:00:03").putExtra("bluetooth_name", "Gateway 1");
    }

    static String text(GatewaySettingsActivity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void settingsFromTheGatewayMenuAreReadWrittenAndTheGatewayConnects() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_serverUrl", "127.0.0.1:8443").commit();
        // Across these tests, spinner positions 1, 2 and 3 match 120, 180 and 240 seconds, so 120
        // here should select position 1.
        gateway.uploadSeconds = 120;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onRefresh();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ItemsBaseAdapter adapter = (ItemsBaseAdapter) ((RecyclerView) main.findViewById(R.id.lvAllGateways)).getAdapter();
        // Opens the settings through the gateway row's menu action, the same route a user takes,
        // and not by building the intent directly.
        adapter.onMenuItemClick(new RoboMenuItem(R.id.action_settings), 0, adapter.getItem(0));

        GatewaySettingsActivity activity = open(shadowOf(main).getNextStartedActivity());
        // A non-empty name field shows the read from the gateway has finished.
        idleUntil(() -> text(activity, R.id.txtDeviceName).length() > 0);
        assertEquals("Gateway 1", text(activity, R.id.txtDeviceName));
        assertEquals("Apiary", text(activity, R.id.txtWiFiSSID));
        assertEquals(1, ((Spinner) activity.findViewById(R.id.spnUploadFrequency)).getSelectedItemPosition());

        activity.findViewById(R.id.btnRescanWifiNetworks).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ListView networks = ShadowDialog.getLatestDialog().findViewById(android.R.id.list);
        assertEquals(2, networks.getAdapter().getCount());
        // Picks list position 1, and the test expects Barn there. Choosing it must copy the name
        // into the SSID field.
        networks.performItemClick(null, 1, 1);
        assertEquals("Barn", text(activity, R.id.txtWiFiSSID));
        ((EditText) activity.findViewById(R.id.txtDeviceName)).setText("Gateway 2");
        ((EditText) activity.findViewById(R.id.txtWiFiPassword)).setText("straw456");
        ((Spinner) activity.findViewById(R.id.spnUploadFrequency)).setSelection(2);
        activity.findViewById(R.id.btnWriteSettings).performClick();
        // The gateway sets a nonzero status once it has taken the settings and tried Wi-Fi. The
        // extra second lets the screen show its result dialog.
        idleUntil(() -> gateway.status != 0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals("Gateway 2", gateway.name);
        assertEquals("Barn", gateway.ssid);
        assertEquals("straw456", gateway.wifiPassword);
        assertEquals("127.0.0.1", gateway.serverAddress);
        // The path is not part of the preference value, so the screen supplies it itself.
        assertEquals("/api/BX000Gateway/Data", gateway.serverPath);
        assertEquals(8443, gateway.serverPort);
        // Position 2 set above gives 180 seconds.
        assertEquals(180, gateway.uploadSeconds);
        assertEquals(B000XGatewayWifiStatusCode.WIFI_CONNECT_SUCCESS.getCode(), gateway.status);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the result dialog is expected to finish the screen with result code 501.
        ShadowLooper.idleMainLooper();
        assertEquals(501, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void frequencyIsOneUnsignedByteOfSecondsAndThePortDefaultsTo80() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_serverUrl", "127.0.0.1").commit();
        // 240 seconds should select position 3, which the wait below checks for.
        gateway.uploadSeconds = 240;
        GatewaySettingsActivity activity = open(intent());
        idleUntil(() -> ((Spinner) activity.findViewById(R.id.spnUploadFrequency)).getSelectedItemPosition() == 3);
        assertEquals(3, ((Spinner) activity.findViewById(R.id.spnUploadFrequency)).getSelectedItemPosition());
        // The stored value is cleared after the read, so the 240 asserted later must come from the
        // write and not be left over.
        gateway.uploadSeconds = 0;
        ((EditText) activity.findViewById(R.id.txtWiFiPassword)).setText("honey123");
        activity.findViewById(R.id.btnWriteSettings).performClick();
        idleUntil(() -> gateway.status != 0);
        assertEquals(240, gateway.uploadSeconds);
        // The preference has no port, so 80 is expected.
        assertEquals(80, gateway.serverPort);

        // Resetting the status makes the next wait hold until the second write is done.
        gateway.status = 0;
        ((Spinner) activity.findViewById(R.id.spnUploadFrequency)).setSelection(4);
        activity.findViewById(R.id.btnWriteSettings).performClick();
        idleUntil(() -> gateway.status != 0);
        // Position 4 would follow 240 with a larger value, but the write is expected to hold 255,
        // the largest value one unsigned byte can store.
        assertEquals(255, gateway.uploadSeconds);
    }

    @Test
    public void statusCode17IsShownAsAnInvalidSend() {
        // The status is preset before the screen opens, so the first read picks up 17.
        gateway.status = 17;
        GatewaySettingsActivity activity = open(intent());
        // A provider scoped to the activity returns the same model instance the screen uses, so
        // its LiveData values can be read here.
        Hm6WifiSettingsModel model = new ViewModelProvider(activity).get(Hm6WifiSettingsModel.class);
        idleUntil(() -> model.getWifiStatusDescription().getValue() != null);
        assertEquals("Gateway send data invalid", model.getWifiStatusDescription().getValue());
        assertEquals(WifiStatus.FAILED, model.getWifiStatus().getValue());
    }

    @Test
    public void aRetryPendingWhenTheScreenClosesIsDropped() {
        // No gateway is registered at this address when the screen opens, so the first connection
        // attempt fails.
        ActivityController<GatewaySettingsActivity> controller = Robolectric.buildActivity(GatewaySettingsActivity.class,
                intent().putExtra("bluetooth_address", "C0:FF:EE:00:00:04")).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        controller.pause().stop().destroy();
        SimulatedGateway later = new SimulatedGateway("C0:FF:EE:00:00:04", "Gateway 2");
        // The gateway only appears after destroy, and staying unconnected after 5 seconds shows
        // the pending retry did not run.
        later.register();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertFalse(later.isConnected());
    }

    @Test
    public void aWrongPasswordKeepsTheGatewayClosed() {
        // The gateway's password no longer matches, so it accepts the connection but stays
        // unauthorized.
        gateway.password = "queen";
        GatewaySettingsActivity activity = open(intent());
        idleUntil(gateway::isConnected);
        // The extra 3 seconds give any wrongly allowed read time to fill the fields before they
        // are checked.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertTrue(gateway.isConnected());
        assertFalse(gateway.authorized);
        assertEquals("", text(activity, R.id.txtDeviceName));
        assertEquals("", text(activity, R.id.txtWiFiSSID));
    }
}
