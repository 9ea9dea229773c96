/*
 * Exercises UploadMonitorDataTask against a local WebServiceHost with a signed-in account and one
 * monitor hive whose hive id and scale id are both 0000123. readings() seeds profile or alarm rows
 * at quarter-hour steps, and notUploaded() counts profile rows still flagged 0. upload() runs the
 * task for row 0 with a chosen request type and waits for it to finish. The tests cover a full
 * upload from the row menu, row selection by the uploaded flag, and a chunk the server refuses.
 */
package com.drateren.bware.tasks;

import static com.drateren.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.drateren.adapters.ItemsBaseAdapter;
import com.drateren.beeprotocol.BReadProfileRequest;
import com.drateren.beeprotocol.BRequestType;
import com.drateren.bware.MainActivity;
import com.drateren.bware.R;
import com.drateren.database.DBTable;
import com.drateren.database.DatabaseHandler;
import com.drateren.database.Hive;
import com.drateren.database.HiveAlarmData;
import com.drateren.database.HiveProfileData;
import com.drateren.database.HiveSetting;
import com.drateren.host.AccountManagerHost;
import com.drateren.host.WebServiceHost;
import com.drateren.utils.HiveType;
import com.drateren.utils.StorageUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.EnumSet;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AccountManagerHost.class)
public class UploadMonitorDataTaskTest {
    static final String SCALE = "0000123";
    final Application app = RuntimeEnvironment.getApplication();
    final DatabaseHandler db = new DatabaseHandler(app);
    WebServiceHost server;

    @Before
    public void setUp() throws Exception {
        server = server(app);
        signedIn(app);
        Hive hive = new Hive();
        hive.setHiveId(SCALE);
        hive.setScaleId(SCALE);
        hive.setName("Hive 1");
        hive.setType(HiveType.MONITOR.getCode());
        db.getHivesTable().addRecord(hive);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    <T extends HiveProfileData> void readings(DBTable<T> table, Class<T> type, int from, int to, int uploaded) throws Exception {
        // Row i is timed at hour i / 4 and minute i % 4 * 15, with weight 40 + i / 10, so i = 10
        // gives 02:30:00 and 41.0. The type needs a public no-argument constructor for
        // newInstance.
        for (int i = from; i < to; i++) {
            T row = type.newInstance();
            row.setScaleId(SCALE);
            row.setDateTime(String.format("2024-05-01 %02d:%02d:00", i / 4, i % 4 * 15));
            row.setWeight(40 + i / 10.0);
            row.setUploaded(uploaded);
            table.addRecord(row);
        }
    }

    int notUploaded() {
        // Counts only profile rows; alarm rows are not included.
        return db.getHiveProfilesTable().getRecordsByColumn(new String[]{"HiveId", "Uploaded"}, new String[]{SCALE, "0"}).size();
    }

    OperationProgressStatus upload(MainActivity main, BRequestType type) throws Exception {
        OperationProgressStatus status = ((ItemsBaseAdapter) ((RecyclerView) main.findViewById(R.id.lvAllReadMonitors)).getAdapter()).getItem(0);
        Calendar now = Calendar.getInstance();
        // The request type set here decides which rows the task sends, as the second test shows.
        // Both time bounds are set to the current time.
        status.setRequest(new BReadProfileRequest(SCALE, null, EnumSet.of(type), now, now));
        UploadMonitorDataTask task = new UploadMonitorDataTask(main);
        task.setOnProgressListener(main);
        task.execute(status);
        // AsyncTask reports FINISHED only after its completion callback has run, so the returned
        // status reflects the whole run.
        AccountManagerHost.idleUntil(() -> task.getStatus() == android.os.AsyncTask.Status.FINISHED);
        return status;
    }

    @Test
    public void uploadFromTheMonitorMenu() throws Exception {
        readings(db.getHiveProfilesTable(), HiveProfileData.class, 0, 50, 0);
        readings(db.getHiveAlarmsTable(), HiveAlarmData.class, 10, 12, 0);
        HiveSetting setting = new HiveSetting();
        setting.setScaleId(SCALE);
        setting.setName("420");
        setting.setValue("15");
        db.getHiveSettingsTable().addRecord(setting);
        File diag = new File(StorageUtils.getStoragePath(app, "/BWARE/DIAG"), "diag1.log");
        // Places a diagnostics file where the upload picks it up; after the upload it must appear
        // in the UPLOADED folder checked below.
        Files.write(diag.toPath(), "restart 3".getBytes());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.lvAllReadMonitors);
        ShadowLooper.idleMainLooper();
        list.getChildAt(0).performClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.action_upload_data, 0);
        OperationProgressStatus status = ((ItemsBaseAdapter) list.getAdapter()).getItem(0);
        // Waits for the row's action code 8, which this test treats as the end of the upload.
        AccountManagerHost.idleUntil(() -> status.getAction() == 8);

        assertEquals("restart 3", server.received("/UploadFiles/DiagnosticData").get(0).parts.get("uploadedfile").text());
        assertTrue(new File(StorageUtils.getStoragePath(app, "/BWARE/BWARE/UPLOADED"), "diag1.log").exists());
        assertEquals(USER, server.scales.get(SCALE).get("email").getAsString());
        assertEquals(2, server.alarms.size());
        // All 50 rows, from 00:00 to 12:15, reach the server, split across two ProfileData
        // requests.
        assertEquals(50, server.intervals.size());
        assertEquals(2, server.received("/api/Mobile/ProfileData").size());
        // The setting named 420 reaches the server as a scale parameter with its value of 15.
        assertEquals("15", server.parameters.get(SCALE).get("420").getAsString());
        assertEquals(0, notUploaded());
    }

    @Test
    public void onlyRowsNotYetUploadedGoUnlessAFullReadAsksForAll() throws Exception {
        readings(db.getHiveProfilesTable(), HiveProfileData.class, 0, 3, 1);
        readings(db.getHiveProfilesTable(), HiveProfileData.class, 3, 5, 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        upload(main, BRequestType.PROFILE_DATA);
        upload(main, BRequestType.FULL_PROFILE_DATA);
        // The first upload sends only the 2 rows flagged 0. The full read then sends all 5,
        // including the 3 already uploaded.
        assertEquals(2, server.received("/api/Mobile/ProfileData").get(0).json.getAsJsonArray("profileData").size());
        assertEquals(5, server.received("/api/Mobile/ProfileData").get(1).json.getAsJsonArray("profileData").size());
        assertEquals(0, notUploaded());
    }

    @Test
    public void aRefusedChunkLeavesItsRowsNotUploaded() throws Exception {
        readings(db.getHiveProfilesTable(), HiveProfileData.class, 0, 48, 0);
        HiveProfileData bad = new HiveProfileData();
        bad.setScaleId(SCALE);
        // This time has no seconds, unlike the seeded rows, and the server refuses it with the Bad
        // time message asserted below.
        bad.setDateTime("2024-05-01 12:00");
        db.getHiveProfilesTable().addRecord(bad);
        OperationProgressStatus status = upload(Robolectric.buildActivity(MainActivity.class).setup().get(), BRequestType.PROFILE_DATA);
        assertEquals("Bad time 2024-05-01 12:00", status.getProgressText());
        // The 48 well-formed rows still arrive and are marked uploaded. Only the refused row stays
        // at 0, and no scale parameters reach the server.
        assertEquals(48, server.intervals.size());
        assertEquals(1, notUploaded());
        assertTrue(server.parameters.isEmpty());
    }
}
