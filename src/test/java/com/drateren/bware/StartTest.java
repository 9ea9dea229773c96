/*
 * Robolectric tests that drive the app from the splash screen into MainActivity and check what its
 * tabs and device lists show. Each test seeds state first, either as Hive rows through
 * DatabaseHandler or as simulated Bluetooth devices. It then builds the activity and advances the
 * main looper so posted and delayed work runs. One test checks that a BLE scan started by a
 * refresh is stopped both when the screen pauses and when it is destroyed.
 */
package com.drateren.bware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.drateren.adapters.ItemsBaseAdapter;
import com.drateren.bware.tasks.OperationProgressStatus;
import com.drateren.database.DatabaseHandler;
import com.drateren.database.Hive;
import com.drateren.host.BluetoothMonitors;
import com.drateren.host.SimulatedGateway;
import com.drateren.host.SimulatedHm6;
import com.drateren.host.SimulatedSensor;
import com.drateren.utils.PermissionUtils;
import com.drateren.utils.HiveType;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void splashLeadsToTheDeviceTabsFilledFromTheDatabase() {
        // The hive is stored before any activity is built, so the list reads it during setup. Its
        // MONITOR type puts it in the monitors list and not in the sensors list, which the test
        // expects to be empty.
        Hive hive = new Hive();
        hive.setHiveId("0000123");
        hive.setScaleId("0000123");
        hive.setName("Hive 1");
        hive.setType(HiveType.MONITOR.getCode());
        new DatabaseHandler(RuntimeEnvironment.getApplication()).getHivesTable().addRecord(hive);

        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Advancing the clock 1500 ms lets the splash's delayed hand-off run, so the test relies
        // on MainActivity being started within that window.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Building MainActivity from the splash's own intent carries over any extras the splash
        // added.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals(5, tabs.getTabCount());
        assertEquals("Monitors", tabs.getTabAt(0).getText());
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.lvAllReadMonitors)).getAdapter().getItemCount());
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.lvAllSensors)).getAdapter().getItemCount());
    }

    @Test
    public void afterARecreationTheListsAreFilledAgain() {
        Hive hive = new Hive();
        hive.setHiveId("0000123");
        hive.setScaleId("0000123");
        hive.setType(HiveType.MONITOR.getCode());
        new DatabaseHandler(RuntimeEnvironment.getApplication()).getHivesTable().addRecord(hive);
        // recreate() destroys and rebuilds the activity, so a count of 1 shows the list is
        // reloaded and not left empty after the rebuild.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().recreate();
        assertEquals(1, ((RecyclerView) controller.get().findViewById(R.id.lvAllReadMonitors)).getAdapter().getItemCount());
    }

    @Test
    @Config(shadows = BluetoothMonitors.ShadowAdapter.class)
    public void theBleScanOfARefreshEndsWithItsDiscoveryOrTheScreen() {
        // Without these permissions the refresh could not start a scan, and the empty-scan
        // assertions below would pass trivially.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.BLUETOOTH_PERMISSIONS);
        ShadowBluetoothLeScanner scanner = shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The first half pauses the activity while the scan runs and then idles 13 seconds; after
        // resume no scan may remain active. The second half destroys the screen while a scan is
        // running.
        controller.get().onRefresh();
        controller.pause();
        ShadowLooper.idleMainLooper(13, TimeUnit.SECONDS);
        controller.resume();
        assertTrue(scanner.getActiveScans().isEmpty());

        controller.get().onRefresh();
        controller.pause().stop().destroy();
        assertTrue(scanner.getActiveScans().isEmpty());
    }

    /**
     * Fails the test unless the list holds exactly one row, then returns that row so callers can
     * check its fields.
     */
    static OperationProgressStatus onlyRow(MainActivity main, int list) {
        ItemsBaseAdapter adapter = (ItemsBaseAdapter) ((RecyclerView) main.findViewById(list)).getAdapter();
        assertEquals(1, adapter.getItemCount());
        return adapter.getItem(0);
    }

    @Test
    public void onAFreshInstallRefreshListsTheSensorAndGatewayAndATapTheHm6() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.BLUETOOTH_PERMISSIONS);
        // inRange(true) makes the sensor visible to the refresh scan, and register() does the same
        // for the gateway. The HM6 is only created here and reaches the app later, through its tap
        // intent.
        new SimulatedSensor("C0:FF:EE:00:00:01", "Sensor 1", true, 21.5, 55, 85).inRange(true);
        new SimulatedGateway("C0:FF:EE:00:00:03", "Gateway 1").register();
        SimulatedHm6 hm6 = new SimulatedHm6("24:0A:C4:00:00:42", "30000042");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.onRefresh();
        // One second of looper time lets the scan deliver its results to the lists before they are
        // read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        OperationProgressStatus sensor = onlyRow(main, R.id.lvAllSensors), gateway = onlyRow(main, R.id.lvAllGateways);
        // The fields are joined into one string so a single assertion checks name, address, type
        // and RSSI, and a failure shows them all together.
        assertEquals("Sensor 1 C0:FF:EE:00:00:01 IBx000N_SENSOR -60", sensor.getName() + " " + sensor.getAddress() + " " + sensor.getHiveType() + " " + sensor.getRSSI());
        assertEquals("Gateway 1 C0:FF:EE:00:00:03 IBx000N_GATEWAY true", gateway.getName() + " " + gateway.getAddress() + " " + gateway.getHiveType() + " " + gateway.isEnabled());

        // newIntent delivers the tap to the running activity and does not start a new one. The
        // test expects one HM6 row with the monitor id and address, and tab 1 selected.
        controller.newIntent(hm6.tap());
        OperationProgressStatus found = onlyRow(main, R.id.lvAllHm6Monitors);
        assertEquals("30000042 24:0A:C4:00:00:42", found.getMonitorId() + " " + found.getAddress());
        assertEquals(1, ((TabLayout) main.findViewById(R.id.tabs)).getSelectedTabPosition());
    }
}
