/*
 * Removes old profile and alarm rows for each hive, keeping only rows within a set number of days
 * of that hive's last read. run loads all hives and, for each one, sets a cutoff of the last
 * read's midnight minus pref_MaximumNumberOfDays, which defaults to 42. It then deletes rows in
 * both tables that match the hive id and have a DateTime before the cutoff. publishProgress shows
 * a short toast on the UI thread.
 */
package com.drateren.bware.tasks;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.drateren.database.DatabaseHandler;
import com.drateren.database.Hive;
import com.drateren.utils.DateTimeUtils;

import java.text.ParseException;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class DatabaseCleanupTask implements Runnable {

    Activity mActivity;

    public DatabaseCleanupTask(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void run() {
        DatabaseHandler databaseHandler = new DatabaseHandler(mActivity);
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mActivity);
        int maximumNumberOfDays = sharedPreferences.getInt("pref_MaximumNumberOfDays", 42);

        List<Hive> hives = databaseHandler.getHivesTable().getAllRecords();
        for (Hive hive : hives) {
            // A hive with no last-read time is skipped. A hive whose last-read time fails to parse
            // is logged and skipped, and the other hives are still processed.
            if (hive.getLastReadInterval() != null) {
                try {
                    Calendar calendar = Calendar.getInstance(Locale.getDefault());
                    calendar.setTime(DateTimeUtils.ISO8601DateFormat.parse(hive.getLastReadInterval()));
                    // For example, a last read at 14:20 on some day gives that day's midnight
                    // minus 42 days. Rows for that hive dated before that midnight are deleted.
                    DateTimeUtils.setDateMidnight(calendar);
                    calendar.add(Calendar.DAY_OF_MONTH, -maximumNumberOfDays);
                    // The three arrays pair up by position: HiveId = scaleId and DateTime <
                    // cutoff.
                    databaseHandler.getHiveProfilesTable().deleteRecordsWithOperators(
                            new String[]{"HiveId", "DateTime"},
                            new String[]{hive.getScaleId(), DateTimeUtils.ISO8601DateFormat.format(calendar.getTime())},
                            new String[]{"=", "<"});
                    databaseHandler.getHiveAlarmsTable().deleteRecordsWithOperators(
                            new String[]{"HiveId", "DateTime"},
                            new String[]{hive.getScaleId(), DateTimeUtils.ISO8601DateFormat.format(calendar.getTime())},
                            new String[]{"=", "<"});
                } catch (ParseException e) {
                    Log.e("BWARE", e.getMessage());
                }

            }

        }
    }

    /**
     * Posts the toast through runOnUiThread because run may execute off the UI thread. Any
     * exception from posting is logged rather than thrown.
     */
    void publishProgress(final String progress) {
        try {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mActivity, progress, Toast.LENGTH_SHORT).show();

                }
            });
        } catch (Exception e) {
            Log.i("BWARE", "Exception in DatabaseCleanupTask thread");
        }
    }
}
