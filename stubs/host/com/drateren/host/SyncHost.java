/*
 * Runs pending sync requests only when runRequested is called, unlike Android's scheduling: per
 * adapter service and syncable account with a request, it clears the request, nulls the service's
 * static non-final fields, binds, calls startSync as the system uid and idles until onFinished
 * delivers a result.
 */
package com.drateren.host;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.Intent;
import android.content.SyncResult;
import android.content.pm.ServiceInfo;
import android.os.Process;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowContentResolver;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stands in for the system's sync manager: runs the syncs the app requested for its syncable
 * accounts through the sync adapters its services hand out, each on a fresh bind.
 */
public class SyncHost {
    static final String ACTION = "android.content.SyncAdapter";

    /** Runs each requested sync and waits for it: authority -> its result. */
    public static Map<String, SyncResult> runRequested() throws Exception {
        Map<String, SyncResult> results = new LinkedHashMap<>();
        for (ServiceInfo si : AccountManagerHost.services(ACTION)) {
            String authority = AccountManagerHost.attribute(si, ACTION, "contentAuthority");
            for (Account account : AccountManager.get(RuntimeEnvironment.getApplication())
                    .getAccountsByType(AccountManagerHost.attribute(si, ACTION, "accountType"))) {
                ShadowContentResolver.Status status = ShadowContentResolver.getStatus(account, authority);
                if (status == null || status.syncRequests == 0 || ContentResolver.getIsSyncable(account, authority) <= 0) continue;
                status.syncRequests = 0;
                // a new process for each test: the service's static adapter starts out empty
                for (Field f : Class.forName(si.name).getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                        f.setAccessible(true);
                        f.set(null, null);
                    }
                }
                SyncResult[] result = new SyncResult[1];
                ISyncContext context = new ISyncContext.Stub() {
                    @Override public void sendHeartbeat() {}
                    @Override public void onFinished(SyncResult r) { result[0] = r; }
                };
                ISyncAdapter adapter = ISyncAdapter.Stub.asInterface(AccountManagerHost.bind(si, new Intent(ACTION)));
                ShadowBinder.setCallingUid(Process.SYSTEM_UID);
                try {
                    adapter.startSync(context, authority, account, status.syncExtras);
                } finally {
                    ShadowBinder.setCallingUid(Process.myUid());
                }
                AccountManagerHost.idleUntil(() -> result[0] != null);
                results.put(authority, result[0]);
            }
        }
        return results;
    }
}
