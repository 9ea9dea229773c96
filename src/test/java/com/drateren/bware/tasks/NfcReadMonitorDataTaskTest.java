/*
 * Exercises the NFC read path against a SimulatedMonitor reached through a shadowed NfcA tag. The
 * first test lists the monitor as a hive and delivers a tech-discovered intent to MainActivity. It
 * then polls the main list until the first row reaches action 4 and checks the request statuses,
 * the rewritten clock register and the profile rows stored in the database. The second test runs
 * NfcReadMonitorDataTask directly through read, using a tag that is lost early, and checks the
 * error status and that no hive was stored.
 */
package com.drateren.bware.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.nfc.NfcAdapter;

import androidx.recyclerview.widget.RecyclerView;

import com.drateren.adapters.ItemsBaseAdapter;

import com.drateren.beeprotocol.BRequestStatus;
import com.drateren.beeprotocol.BRequestType;
import com.drateren.beeprotocol.MemoryMap;
import com.drateren.bware.MainActivity;
import com.drateren.bware.R;
import com.drateren.database.DatabaseHandler;
import com.drateren.database.Hive;
import com.drateren.database.HiveProfileData;
import com.drateren.host.NfcMonitorTag;
import com.drateren.host.ShadowNfcA;
import com.drateren.host.SimulatedMonitor;
import com.drateren.utils.HiveType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNfcA.class)
public class NfcReadMonitorDataTaskTest {
    final Context context = RuntimeEnvironment.getApplication();
    final SimulatedMonitor monitor = new SimulatedMonitor("20001234", 3);
    /**
     * Set only by the listener's finished callback and polled by read; JUnit makes a new instance
     * per test, so it starts null in each test.
     */
    OperationProgressStatus finished;

    OperationProgressStatus read(NfcMonitorTag tag) throws InterruptedException {
        NfcReadMonitorDataTask task = new NfcReadMonitorDataTask(context, tag.tag());
        task.setOnProgressListener(new TaskProgressListener() {
            public void onTaskProgress(OperationProgressStatus status) {
            }

            public void onTaskFinished(OperationProgressStatus status) {
                finished = status;
            }

            public void onTaskCancelled(OperationProgressStatus status) {
            }

            public void onLogMessage(String message) {
            }
        });
        task.execute(new OperationProgressStatus());
        // Polls up to 1000 times with 10 ms sleeps, about ten seconds, and idles the Robolectric
        // main looper on each pass so queued work runs; if the task never finishes, read returns
        // null and the caller's assertions fail on it.
        for (int i = 0; i < 1000 && finished == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return finished;
    }

    @Test
    public void aTagTappedOnTheMainScreenHasItsProfileReadIntoTheDatabaseAndItsRow() throws Exception {
        // Packs 20 into the high byte and 1 into the low byte, the same layout the last assertion
        // builds from the current UTC year offset and month, so the read must rewrite this
        // register for that check to pass.
        monitor.registers[MemoryMap.DATE_TIME] = 20 << 8 | 1;
        Hive listed = new Hive("Hive 1", "20001234", "20001234", null, null, 0);
        listed.setType(HiveType.NFC_MONITOR.getCode());
        new DatabaseHandler(context).getHivesTable().addRecord(listed);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.newIntent(new NfcMonitorTag(monitor::process).intent(NfcAdapter.ACTION_TECH_DISCOVERED));
        RecyclerView list = controller.get().findViewById(R.id.lvAllReadMonitors);
        ItemsBaseAdapter adapter = (ItemsBaseAdapter) list.getAdapter();
        // Waits, with the same 1000 × 10 ms limit as read, until the list has a first row whose
        // action is 4.
        for (int i = 0; i < 1000 && (adapter.getItemCount() == 0 || adapter.getItem(0).getAction() != 4); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        OperationProgressStatus status = adapter.getItem(0);
        assertEquals("20001234", status.getMonitorId());
        assertEquals(BRequestStatus.SUCCESS, status.getRequest().getRequestStatus(BRequestType.PROFILE_DATA));
        assertEquals(BRequestStatus.SUCCESS, status.getRequest().getRequestStatus(BRequestType.SYNC));
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        assertEquals((now.get(Calendar.YEAR) - 2000) << 8 | now.get(Calendar.MONTH) + 1, monitor.registers[MemoryMap.DATE_TIME]);

        DatabaseHandler db = new DatabaseHandler(context);
        assertEquals("20001234", db.getHivesTable().getRecordByColumn("HiveId", "20001234").getScaleId());
        List<HiveProfileData> rows = db.getHiveProfilesTable().getRecordsByColumn("HiveId", "20001234");
        int hours = 0;
        // Counts hours whose word at offset 8 + h * 2 in a day's block has a zero high byte; for
        // example day 1, hour 3 reads PROFILE_DATA_ADDRESS + PROFILE_DATA_DAY_LENGTH + 14, and the
        // database must hold exactly that many rows.
        for (int day = 0; day < 3; day++)
            for (int h = 0; h < 24; h++)
                if (monitor.registers[MemoryMap.PROFILE_DATA_ADDRESS + day * MemoryMap.PROFILE_DATA_DAY_LENGTH + 8 + h * 2] >> 8 == 0) hours++;
        assertEquals(hours, rows.size());
        assertEquals(40.04, rows.get(1).getWeight(), 1e-6);
        assertEquals(15, rows.get(1).getTemperature(), 0);
    }

    @Test
    public void aTagLostInTheMiddleOfTheProfileEndsTheReadWithAnError() throws Exception {
        NfcMonitorTag tag = new NfcMonitorTag(monitor::process);
        tag.blocksBeforeLoss = 5;
        OperationProgressStatus status = read(tag);

        // A lost tag ends with action 134217728 instead of the 4 that follows a successful read.
        assertEquals(134217728, status.getAction());
        assertEquals("Error :\nTag was lost.", status.getProgressText());
        // No hive was added in this test, so a null here shows the failed read stored none.
        assertNull(new DatabaseHandler(context).getHivesTable().getRecordByColumn("HiveId", "20001234"));
    }
}
