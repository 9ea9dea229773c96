/*
 * Seeds one monitor hive with a reading, an alarm, a last-read time and two new alarms, then
 * deletes its data through the row's popup menu on the read-monitors list. It checks that the row
 * reaches SUCCESS_DELETE_DATA and that the readings and alarms under the monitor's id are gone. It
 * also checks that the hive record remains, with its last-read time cleared and its new-alarm
 * count reset to 0.
 */
package com.drateren.bware.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.PopupMenu;

import androidx.recyclerview.widget.RecyclerView;

import com.drateren.bware.MainActivity;
import com.drateren.bware.R;
import com.drateren.database.DatabaseHandler;
import com.drateren.database.Hive;
import com.drateren.database.HiveAlarmData;
import com.drateren.database.HiveProfileData;
import com.drateren.utils.HiveType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class DeleteMonitorDataTaskTest {
    @Test
    public void deleteDataFromTheRowMenuEmptiesTheMonitorAndKeepsItsHive() throws Exception {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        Hive hive = new Hive("Hive A", "00000101", "00000101", null, null, 0);
        hive.setType(HiveType.MONITOR.getCode());
        hive.setLastReadInterval("2024-03-20 10:00:00");
        hive.setNewAlarms(2);
        db.getHivesTable().addRecord(hive);
        HiveProfileData reading = new HiveProfileData();
        reading.setScaleId("00000101");
        reading.setDateTime("2024-03-20 10:00:00");
        db.getHiveProfilesTable().addRecord(reading);
        HiveAlarmData alarm = new HiveAlarmData();
        alarm.setScaleId("00000101");
        alarm.setDateTime("2024-03-20 10:00:00");
        db.getHiveAlarmsTable().addRecord(alarm);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.lvAllReadMonitors);
        // RecyclerView creates view holders only during layout, so the list is measured and laid
        // out at 480 by 800 before the test asks for position 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Calls the listener set on the popup directly with the Delete data item instead of
        // dispatching a touch on the menu.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.action_delete_data));

        OperationProgressStatus row = ((com.drateren.adapters.ItemsBaseAdapter<?>) list.getAdapter()).getItem(0);
        // Each round sleeps 20 ms and idles the main looper, which gives time to work on other
        // threads and runs anything posted to the main thread. The loop stops after 100 rounds,
        // about 2 s, and the assert below reports the outcome.
        for (int i = 0; i < 100 && row.getAction() != OperationProgressStatus.SUCCESS_DELETE_DATA; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(OperationProgressStatus.SUCCESS_DELETE_DATA, row.getAction());
        assertEquals(0, db.getHiveProfilesTable().getRecordsByColumn("HiveId", "00000101").size());
        assertEquals(0, db.getHiveAlarmsTable().getRecordsByColumn("HiveId", "00000101").size());
        Hive kept = db.getHivesTable().getRecordByColumn("HiveId", "00000101");
        assertNull(kept.getLastReadInterval());
        assertEquals(0, kept.getNewAlarms());
    }
}
