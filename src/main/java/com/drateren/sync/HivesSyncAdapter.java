/*
 * Sync adapter bound to its own authority string; a sync run only logs that it started and
 * finished and reads or writes no data. Both constructors keep the context's content resolver.
 */
package com.drateren.sync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HivesSyncAdapter extends AbstractThreadedSyncAdapter {

    public static final String TAG = "BWARE";
    /**
     * SyncUtils uses this authority to mark accounts syncable and to request syncs for this
     * adapter.
     */
    public static final String CONTENT_AUTHORITY = "com.drateren.sync.hivessyncadapter";
    private static final Logger logger = LoggerFactory.getLogger(HivesSyncAdapter.class);

    private final ContentResolver mContentResolver;

    public HivesSyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
        mContentResolver = context.getContentResolver();
    }

    /**
     * allowParallelSyncs is handed to the framework, which may then run syncs for several accounts
     * at once.
     */
    public HivesSyncAdapter(Context context, boolean autoInitialize, boolean allowParallelSyncs) {
        super(context, autoInitialize, allowParallelSyncs);
        mContentResolver = context.getContentResolver();
    }

    /**
     * The framework calls this on its own background thread; here it only logs.
     */
    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
        logger.info("Perform Sync HivesSyncAdapter");
        logger.info("Sync done");
    }
}
