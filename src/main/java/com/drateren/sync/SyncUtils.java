package com.drateren.sync;

import android.accounts.Account;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

/**
 * Registers both sync authorities for an account and requests an immediate sync of each.
 */
public class SyncUtils {
    /**
     * Seconds, which is one hour; not referenced by the methods here.
     */
    private final static long SYNC_FREQUENCY = 3600;

    /**
     * Each authority is configured once per installation, guarded by its own preference flag.
     */
    public static void SetSyncSettings(Account newAccount, Context context) {
        Boolean hivesAdapterConfigured = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_LogBookSyncAdapterConfigured", false);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // The flag is written before setup runs, so a failure during setup is not retried on later
        // calls.
        editor.putBoolean("pref_LogBookSyncAdapterConfigured", true);
        editor.commit();
        if (!hivesAdapterConfigured) {
            // Inform the system that this account is eligible for auto sync when the network is up
            ContentResolver.setIsSyncable(newAccount, HivesSyncAdapter.CONTENT_AUTHORITY, 1);
            // Recommend a schedule for automatic synchronization. The system may modify this based
            // on other scheduled syncs and network utilization.
            ContentResolver.setSyncAutomatically(newAccount, HivesSyncAdapter.CONTENT_AUTHORITY, true);
        }

        Boolean logBookAdapterConfigured = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_LogBookAdapterConfigured", false);
        SharedPreferences.Editor editor1 = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor1.putBoolean("pref_LogBookAdapterConfigured", true);
        editor1.commit();
        if (!logBookAdapterConfigured) {
            // Inform the system that this account is eligible for auto sync when the network is up
            ContentResolver.setIsSyncable(newAccount, LogBookSyncAdapter.CONTENT_AUTHORITY, 1);
            // Recommend a schedule for automatic synchronization. The system may modify this based
            // on other scheduled syncs and network utilization.
            ContentResolver.setSyncAutomatically(newAccount, LogBookSyncAdapter.CONTENT_AUTHORITY, true);
        }

        // Runs on every call, including when both authorities were already configured.
        TriggerRefresh(newAccount);
    }


    /**
     * Reflects only the hives authority; the logbook setting is not checked.
     */
    public static boolean IsAutoSync(Account newAccount) {
        return ContentResolver.getSyncAutomatically(newAccount, HivesSyncAdapter.CONTENT_AUTHORITY);
    }

    /**
     * Requests a sync for each authority separately; each request gets its own Bundle.
     */
    public static void TriggerRefresh(Account account) {
        Bundle b = new Bundle();
        // Disable sync backoff and ignore sync preferences.
        b.putBoolean(
                ContentResolver.SYNC_EXTRAS_MANUAL, true);
        b.putBoolean(
                ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        ContentResolver.requestSync(
                account,
                HivesSyncAdapter.CONTENT_AUTHORITY,
                b);
        Bundle b1 = new Bundle();
        // Disable sync backoff and ignore sync preferences.
        b1.putBoolean(
                ContentResolver.SYNC_EXTRAS_MANUAL, true);
        b1.putBoolean(
                ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        ContentResolver.requestSync(
                account,
                LogBookSyncAdapter.CONTENT_AUTHORITY,
                b1);

    }

}
