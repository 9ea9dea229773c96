/*
 * Builds the logbook sync adapter at most once per process, guarded by a static lock, and returns
 * that one adapter's binder from each bind.
 */
package com.drateren.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Hands the system the logbook sync adapter; one adapter serves the whole process.
 */
public class LogBookSyncService extends Service {

    private static final Object sSyncAdapterLock = new Object();
    private static LogBookSyncAdapter sSyncAdapter = null;

    @Override
    public void onCreate() {
        synchronized (sSyncAdapterLock) {
            if (sSyncAdapter == null) {
                sSyncAdapter = new LogBookSyncAdapter(getApplicationContext(), true);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return sSyncAdapter.getSyncAdapterBinder();
    }
}
