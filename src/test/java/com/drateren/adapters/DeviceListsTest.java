/*
 * Checks MainActivity's device lists against rows seeded into the app database: which rows each
 * list shows and what a row displays, the row popup menu, the multi-selection action mode, a
 * Bluetooth discovery during refresh, the grid layout option, and which actions trimMenu keeps per
 * device kind. The @Before method writes the rows before any activity starts, and list() starts
 * MainActivity lazily, so a test that changes preferences or permissions must do so before its
 * first list() or start() call.
 */
package com.drateren.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.drateren.bware.MainActivity;
import com.drateren.bware.R;
import com.drateren.bware.ViewMonitorReadingActivity;
import com.drateren.bware.tasks.OperationProgressStatus;
import com.drateren.database.DatabaseHandler;
import com.drateren.database.Hive;
import com.drateren.database.HiveProfileData;
import com.drateren.utils.HiveType;
import com.drateren.utils.PermissionUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class DeviceListsTest {
    MainActivity main;

    /**
     * Adds one Hive of the given kind; with a weight it also writes a profile row sharing the
     * scale id and the hive's last-read time, which is where the list takes the shown weight from;
     * with null no profile row is written.
     */
    static void hive(String id, String name, HiveType type, Double weight) {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        Hive hive = new Hive(name, id, id, null, null, 0);
        hive.setType(type.getCode());
        if (weight != null) {
            hive.setLastReadInterval("2024-03-20 10:00:00");
            HiveProfileData row = new HiveProfileData();
            row.setScaleId(id);
            row.setDateTime(hive.getLastReadInterval());
            row.setWeight(weight);
            db.getHiveProfilesTable().addRecord(row);
        }
        db.getHivesTable().addRecord(hive);
    }

    @Before
    public void hives() {
        // Two monitors and one gateway: the monitor list expects 2 rows and the gateway list 1,
        // and only Hive A has a weight, shown as "12.50 kg".
        hive("00000101", "Hive A", HiveType.MONITOR, 12.5);
        hive("00000102", "Hive B", HiveType.MONITOR, null);
        hive("50000103", "Gate", HiveType.IBx000N_GATEWAY, null);
    }

    void start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    RecyclerView list(int id) {
        if (main == null)
            start();
        RecyclerView list = main.findViewById(id);
        // RecyclerView creates and binds view holders only during layout, so the list is measured
        // and laid out at a fixed 480x800 before row() asks for a holder; otherwise
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void clickPopupItem(int id) {
        // The popup shows its menu as a ListView of MenuItems; each entry with a matching id is
        // clicked, then the looper is idled so the handler's posted work runs before the test
        // checks it.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = (ListView) popup.getContentView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (((MenuItem) items.getAdapter().getItem(i)).getItemId() == id)
                items.performItemClick(null, i, id);
        }
        idle();
    }

    @Test
    public void rowsComeFromTheDatabaseAndTheirMenuReachesItsHandler() {
        RecyclerView list = list(R.id.lvAllReadMonitors);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(1, list(R.id.lvAllGateways).getAdapter().getItemCount());
        View row = row(list, 0);
        assertEquals("Hive A", ((TextView) row.findViewById(R.id.tvDeviceName)).getText().toString());
        assertEquals("12.50 kg", ((TextView) row.findViewById(R.id.tvWeight)).getText().toString());

        // The row's toolbar opens the popup; choosing view-monitor-data must start
        // ViewMonitorReadingActivity with the first row's id, 00000101.
        row.findViewById(R.id.item_toolbar).performClick();
        clickPopupItem(R.id.action_view_monitor_data);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ViewMonitorReadingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("00000101", next.getStringExtra(ViewMonitorReadingActivity.MONITOR_ID));
    }

    @Test
    public void selectingTwoRowsShowsTheMultiSelectionGroup() {
        RecyclerView list = list(R.id.lvAllReadMonitors);
        ItemsBaseAdapter adapter = (ItemsBaseAdapter) list.getAdapter();
        // A long click starts the action mode with one row selected; with a single monitor the
        // view-data action is shown and the HM6 settings item is absent.
        row(list, 0).performLongClick();
        Menu menu = adapter.mActionMode.getMenu();
        Button count = adapter.mActionMode.getCustomView().findViewById(R.id.selection_menu);
        assertTrue(menu.findItem(R.id.action_view_monitor_data).isVisible());
        assertNull(menu.findItem(R.id.action_hm6_settings));
        assertEquals("1 selected", count.getText().toString());

        // While the action mode is open a plain click adds to the selection instead of opening the
        // popup, and with two rows the single-row action is hidden.
        row(list, 1).performClick();
        assertFalse(menu.findItem(R.id.action_view_monitor_data).isVisible());
        assertEquals("2 selected", count.getText().toString());

        // The count button opens its own popup; with both rows already selected, select-all leaves
        // 0 selected.
        count.performClick();
        clickPopupItem(R.id.action_select_all);
        assertEquals("0 selected", count.getText().toString());
    }

    @Test
    public void endingTheActionModeClearsTheSelection() {
        RecyclerView list = list(R.id.lvAllReadMonitors);
        ItemsBaseAdapter adapter = (ItemsBaseAdapter) list.getAdapter();
        row(list, 0).performLongClick();
        row(list, 1).performClick();
        // Finishing the action mode empties the selection; a later plain click then opens the
        // row's popup and selects nothing.
        adapter.mActionMode.finish();
        assertTrue(adapter.getSelectedItems().isEmpty());

        row(list, 1).performClick();
        assertTrue(adapter.getSelectedItems().isEmpty());
        assertNotNull(ShadowPopupMenu.getLatestPopupMenu());
    }

    @Test
    public void aRowWithoutContextMenuShowsNone() {
        // Gateway rows have no context menu, so a click opens no popup.
        row(list(R.id.lvAllGateways), 0).performClick();
        assertNull(ShadowPopupMenu.getLatestPopupMenu());
    }

    @Test
    public void refreshAddsTheMonitorsDiscovery() {
        // Bluetooth permissions are granted before the activity starts so the refresh can begin
        // discovery.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.BLUETOOTH_PERMISSIONS);
        start();
        SwipeRefreshLayout swipe = main.findViewById(R.id.activity_main_swipe_refresh_layout);
        swipe.setRefreshing(true);
        main.onRefresh();
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        assertTrue(bluetooth.isDiscovering());
        // "SB012345" (8 characters, address ending 55) becomes the third row with monitor id
        // 00012345, while "Phone" (5 characters, address ending 66) adds no row; idling after each
        // broadcast lets the receiver run.
        for (String name : new String[]{"SB012345", "Phone"}) {
            BluetoothDevice device = bluetooth.getRemoteDevice(name.length() > 5 ? "00:11:22:33:44:55" : "00:11:22:33:44:66");
            shadowOf(device).setName(name);
            main.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
            idle();
        }
        ItemsBaseAdapter adapter = (ItemsBaseAdapter) list(R.id.lvAllReadMonitors).getAdapter();
        assertEquals(3, adapter.getItemCount());
        OperationProgressStatus found = adapter.getItem(2);
        assertEquals("00012345", found.getMonitorId());
        assertEquals("00:11:22:33:44:55", found.getAddress());

        // The end of discovery stops the refresh indicator.
        main.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        idle();
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void gridViewTypeGvLaysTheRowsOutInColumns() {
        // The preference is written before list() first starts the activity; "gv" gives a
        // two-column grid whose rows use the grid layout.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("grid_view_type", "gv").commit();
        RecyclerView list = list(R.id.lvAllReadMonitors);
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(R.layout.gv_reading_progress_template, list.getAdapter().getItemViewType(0));
        assertEquals("Hive A", ((TextView) row(list, 0).findViewById(R.id.tvDeviceName)).getText().toString());
    }

    @Test
    public void trimMenuKeepsTheActionsOfTheDeviceKind() {
        // A plain monitor keeps alerts and view data, an HM6 monitor loses alerts but keeps the
        // other three, and a sensor without a hive keeps none.
        assertEquals("[true, true, false, false]", kept(HiveType.MONITOR, true));
        assertEquals("[false, true, true, true]", kept(HiveType.HM6_MONITOR, true));
        assertEquals("[false, false, false, false]", kept(HiveType.IBx000N_SENSOR, false));
        // a collector: clock, RF statistics and no reads, whose writing needs a hive type
        assertEquals("[true, true, false, false]", kept(null, false, R.id.action_sync_clock, R.id.action_rf_stats, R.id.action_read_full_data, R.id.action_read_since_last_read));
    }

    /** Alarm thresholds, view data, HM6 settings, calibration (or the items given): which stay. */
    static String kept(HiveType type, boolean withHive, int... ids) {
        // MenuBuilder is a concrete Menu usable outside an activity, so the real
        // monitor_click_menu can be handed to trimMenu; an item it removed is no longer found and
        // reads as false. The status carries only the hive type and, if withHive, an empty Hive.
        Menu menu = new MenuBuilder(RuntimeEnvironment.getApplication());
        new MenuInflater(RuntimeEnvironment.getApplication()).inflate(R.menu.monitor_click_menu, menu);
        OperationProgressStatus status = new OperationProgressStatus();
        status.setHiveType(type);
        if (withHive)
            status.setHive(new Hive());
        MainActivity.trimMenu(menu, status);
        if (ids.length == 0)
            ids = new int[]{R.id.action_alerts, R.id.action_view_monitor_data, R.id.action_hm6_settings, R.id.action_hm6_calibration};
        boolean[] kept = new boolean[ids.length];
        for (int i = 0; i < ids.length; i++)
            kept[i] = menu.findItem(ids[i]) != null;
        return java.util.Arrays.toString(kept);
    }
}
