/*
 * Works off the local upload queue during a framework sync. Starting from the queue's first row,
 * it builds a handler for each row's type through MessageHandlerFactory, gives it the row's value
 * as bytes, and then moves to the first row returned with a greater id. Rows are removed or kept
 * per outcome, so kept rows are retried on a later sync. An exception outside the per-row handling
 * ends the run after logging.
 */
package com.drateren.sync;

import android.accounts.Account;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

import com.drateren.database.DatabaseHandler;
import com.drateren.database.Queue;
import com.drateren.queue.MessageHandler;
import com.drateren.queue.MessageHandlerFactory;

import java.io.IOException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LogBookSyncAdapter extends AbstractThreadedSyncAdapter {

    public static final String TAG = "BWARE";
    /**
     * Authority that SyncUtils registers and requests syncs for.
     */
    public static final String CONTENT_AUTHORITY = "com.drateren.sync.logbooksyncadapter";
    private static final Logger logger = LoggerFactory.getLogger(LogBookSyncAdapter.class);

    private final ContentResolver mContentResolver;

    public LogBookSyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
        mContentResolver = context.getContentResolver();
    }

    public LogBookSyncAdapter(Context context, boolean autoInitialize, boolean allowParallelSyncs) {
        super(context, autoInitialize, allowParallelSyncs);
        mContentResolver = context.getContentResolver();
    }

    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
        logger.info("Perform Sync");
        try {
            // A fresh DatabaseHandler per run; every queue read and delete below goes through its
            // queue table.
            DatabaseHandler handler = new DatabaseHandler(getContext());
            Queue item = handler.getQueueTable().getFirst();
            // An item is deleted after success, OperationCanceledException or IOException. After
            // AuthenticatorException, or when no handler exists for its type, it stays for the
            // next sync and the loop goes on with the item after it.
            while (item != null) {
                if (item != null) {
                    try {
                        MessageHandler msgHandler = MessageHandlerFactory.createHandler(getContext(), item.getType());
                        if (msgHandler != null) {
                            // String.getBytes encodes the stored value with the platform default
                            // charset.
                            msgHandler.processMessage(item.getValue().getBytes());
                            handler.getQueueTable().deleteRecord(item);
                        }
                    } catch (AuthenticatorException e) {
                        logger.error(e.getMessage());
                    } catch (OperationCanceledException e) {
                        handler.getQueueTable().deleteRecord(item);
                        logger.error(e.getMessage());
                    } catch (IOException e) {
                        handler.getQueueTable().deleteRecord(item);
                        logger.error(e.getMessage());
                    } catch (RuntimeException e) {
                        logger.error(e.getMessage(), e);
                    }
                }
                // The next row is found by an id greater than the current one rather than by a
                // cursor, so deleting the current row just above does not lose the position; item
                // still holds its id after deleteRecord.
                List<Queue> next = handler.getQueueTable().getRecordsByColumns(new String[]{Queue.COLUMN_ID},
                        new String[]{String.valueOf(item.getId())}, new String[]{">"});
                item = next.isEmpty() ? null : next.get(0);
            }
        } catch (Exception e) {
            logger.error(e.getMessage());
        }
        logger.info("Sync done");
    }
}
