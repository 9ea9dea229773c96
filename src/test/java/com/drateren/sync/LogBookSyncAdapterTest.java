/*
 * Runs the log-book sync adapter against a local web service that is started before each test and
 * stopped after it, using TestApp's server and sign-in helpers. Items are written into the local
 * queue table, signing in requests the syncs, and SyncHost runs them. The tests then check which
 * comments reached the AddLogBookEntry endpoint and what stays queued.
 */
package com.drateren.sync;

import static com.drateren.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.SyncResult;

import com.drateren.account.AccountUtils;
import com.drateren.database.DatabaseHandler;
import com.drateren.database.Queue;
import com.drateren.host.AccountManagerHost;
import com.drateren.host.SyncHost;
import com.drateren.host.WebServiceHost;
import com.drateren.logbook.LogBookEntry;
import com.drateren.queue.QueueItemType;
import com.google.gson.Gson;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AccountManagerHost.class)
public class LogBookSyncAdapterTest {
    final Application app = RuntimeEnvironment.getApplication();
    final DatabaseHandler db = new DatabaseHandler(app);
    WebServiceHost server;

    @Before
    public void setUp() throws Exception {
        server = server(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    void queue(String type, String comments, String photo) {
        LogBookEntry entry = new LogBookEntry();
        entry.setMonitorId("0000123");
        entry.setComments(comments);
        entry.setImageFile(photo);
        ContentValues values = new Queue(QueueItemType.LOGBOOK_UPLOAD, new Gson().toJson(entry)).getValues();
        // The type column is overwritten after the Queue is built, so a test can queue a type
        // other than LOGBOOK_UPLOAD with the same payload.
        values.put(Queue.COLUMN_TYPE, type);
        db.getWritableDatabase().insert(db.getQueueTable().getTableName(), null, values);
    }

    List<String> uploaded() {
        return server.received("/api/Logbook/AddLogBookEntry").stream()
                .map(r -> JsonParser.parseString(r.parts.get("entryText").text()).getAsJsonObject().get("comments").getAsString()).toList();
    }

    @Test
    public void theAccountsFirstSyncUploadsTheLogbookQueue() throws Exception {
        queue("LOGBOOK_UPLOAD", "Fed 2 kg", null);
        signedIn(app);
        Account account = AccountUtils.getAccount();
        assertEquals(1, ContentResolver.getIsSyncable(account, LogBookSyncAdapter.CONTENT_AUTHORITY));
        assertTrue(ContentResolver.getSyncAutomatically(account, HivesSyncAdapter.CONTENT_AUTHORITY));
        // Signing in has requested the syncs, and running them gives back two results.
        Map<String, SyncResult> results = SyncHost.runRequested();
        assertEquals(2, results.size());
        assertEquals(List.of("Fed 2 kg"), uploaded());
        WebServiceHost.Request request = server.received("/api/Logbook/AddLogBookEntry").get(0);
        // The monitor ID travels as the id query parameter, and the request is made as TestApp's
        // signed-in USER.
        assertEquals("0000123", request.query.get("id"));
        assertEquals(USER, request.user);
        assertEquals(0, db.getQueueTable().getCount());
    }

    @Test
    public void anItemFailingWithAnIoErrorIsDroppedAndTheNextGoes() throws Exception {
        // The first item names a photo file that does not exist, so its upload fails with an I/O
        // error; it is removed, and the second item still goes.
        queue("LOGBOOK_UPLOAD", "Queen seen", app.getFilesDir() + "/deleted.jpg");
        queue("LOGBOOK_UPLOAD", "Fed 2 kg", null);
        signedIn(app);
        SyncHost.runRequested();
        assertEquals(List.of("Fed 2 kg"), uploaded());
        assertEquals(0, db.getQueueTable().getCount());
    }

    @Test
    public void anItemOfAnUnknownTypeStaysAndTheNextGoes() throws Exception {
        // An item of an unrecognised type is skipped but kept at the head of the queue, while the
        // LOGBOOK_UPLOAD after it is sent and removed.
        queue("PHOTO_UPLOAD", "Frame 3", null);
        queue("LOGBOOK_UPLOAD", "Fed 2 kg", null);
        signedIn(app);
        SyncHost.runRequested();
        assertEquals(List.of("Fed 2 kg"), uploaded());
        assertEquals("PHOTO_UPLOAD", db.getQueueTable().getFirst().getType());
        assertEquals(1, db.getQueueTable().getCount());
    }
}
