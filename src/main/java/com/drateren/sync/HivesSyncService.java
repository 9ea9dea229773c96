/*
 * Creates the hives sync adapter once per process under a static lock, so repeated service
 * creation reuses it, and hands its binder to every client that binds.
 */
package com.drateren.sync;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Hands the system the hives sync adapter; one adapter serves the whole process.
 */
public class HivesSyncService extends Service {

    private static final Object sSyncAdapterLock = new Object();
    private static HivesSyncAdapter sSyncAdapter = null;

    @Override
    public void onCreate() {
        synchronized (sSyncAdapterLock) {
            if (sSyncAdapter == null) {
                sSyncAdapter = new HivesSyncAdapter(getApplicationContext(), true);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return sSyncAdapter.getSyncAdapterBinder();
    }
}
