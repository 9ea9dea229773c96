/*
 * Deletes a monitor's stored profile and alarm rows on a background thread, then either deletes
 * its hive row or keeps the row and resets its last-read interval and new-alarm count, depending
 * on the constructor flag. The one OperationProgressStatus passed to execute is changed in place
 * and republished through publishProgress. onProgressUpdate sends Strings to listeners as log
 * messages and sends status objects to them as progress. onPostExecute sets the final success
 * action unless doInBackground caught an exception, and onCancelled reports a cancelled state to
 * listeners instead.
 */
package com.drateren.bware.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.drateren.bware.R;
import com.drateren.database.DatabaseHandler;
import com.drateren.database.Hive;

import java.util.ArrayList;

public class DeleteMonitorDataTask extends AsyncTask<OperationProgressStatus, Object, OperationProgressStatus> {
    Context mContext;
    Boolean mRemoveMonitor = false;
    /**
     * Set only in doInBackground's catch block; onPostExecute reads it to keep the error image and
     * text rather than overwrite them with success.
     */
    Boolean mFailed = false;
    /**
     * All listener calls happen on the UI thread; a listener added twice receives every event
     * twice.
     */
    ArrayList<TaskProgressListener> mListeners = new ArrayList<>();

    public DeleteMonitorDataTask(Context context,Boolean removeMonitor) {
        mContext = context;
        mRemoveMonitor = removeMonitor;
    }

    /**
     * Adds rather than replaces, so several listeners can observe one task; register before
     * execute so no early update is missed.
     */
    public void setOnProgressListener(TaskProgressListener listener){
        mListeners.add(listener);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected OperationProgressStatus doInBackground(OperationProgressStatus... params) {
        // Only the first argument is used and it is changed in place, so the caller's object sees
        // every update as well as receiving it back as the result.
        OperationProgressStatus status = params[0];
        // Lets any holder of the status reach the running task, for example to cancel it.
        status.setCurrentTask(this);
        try {
            status.setAction(OperationProgressStatus.IN_PROGRESS_DELETE_DATA);
            publishProgress(String.format("Start deleting %s data", status.getMonitorId()));
            DatabaseHandler db = new DatabaseHandler(mContext);
            Hive existingRecord = db.getHivesTable().getRecordByColumn("HiveId", status.getMonitorId());
            // No hive row for this id: report success with zeroed progress and return without
            // touching the profile or alarm tables.
            if (existingRecord == null) {
                status.setAction(OperationProgressStatus.SUCCESS_DELETE_DATA);
                status.setProgressValue(0);
                status.setProgressMaxValue(0);
                publishProgress(status);
                return status;
            }


            status.setImage(R.drawable.ic_databasewarn);
            publishProgress(status);

            // Profile and alarm rows go before the hive row is deleted or updated; if a step
            // throws, the catch marks the task failed and the hive row is left as it was.
            db.getHiveProfilesTable().deleteRecords(new String[]{"HiveId"}, new String[]{status.getMonitorId()});
            db.getHiveAlarmsTable().deleteRecords(new String[]{"HiveId"}, new String[]{status.getMonitorId()});

            status.setImage(R.drawable.ic_ok);
            status.setProgressMaxValue(0);
            status.setHive(null);
            status.setProgressValue(0);
            // True removes the monitor entirely; false keeps its row but clears the last read
            // interval and sets new alarms to 0.
            if (mRemoveMonitor){
                db.getHivesTable().deleteRecord(existingRecord);
            }else{
                existingRecord.setLastReadInterval(null);
                existingRecord.setNewAlarms(0);
                db.getHivesTable().updateRecord(existingRecord);
            }
            publishProgress(status);
        } catch (Exception e) {
            e.printStackTrace();
            // A second String value makes onProgressUpdate also show a long toast of the first;
            // its content is not checked.
            publishProgress(String.format("Error writing data for %s ", status.getMonitorId()), "ERROR");
            status.setImage(R.drawable.ic_error);
            status.setProgressText(String.format("Error writing data for %s ", status.getMonitorId()));
            mFailed = true;
            publishProgress(status);
        }
        return status;
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        // A String first value goes to onLogMessage, and to a toast as well when a second String
        // follows; a status first value goes to onTaskProgress; any other type is ignored.
        if (values.length > 0) {
            if (values[0] instanceof String){
                if (values.length>1 && values[1] instanceof String) {
                    Toast.makeText(mContext, (CharSequence) values[0], Toast.LENGTH_LONG).show();
                }
                String message = (String) values[0];

                for (TaskProgressListener listener : mListeners){
                    listener.onLogMessage(message);
                }
            }


            if (values[0] instanceof OperationProgressStatus) {
                for (TaskProgressListener listener : mListeners){
                    listener.onTaskProgress((OperationProgressStatus) values[0]);
                }
            }
        }
    }

    /**
     * On success the action is chosen from mRemoveMonitor; an error state from doInBackground is kept.
     */
    protected void onPostExecute(OperationProgressStatus status) {
        // Progress is zeroed whether or not the task failed.
        status.setProgressMaxValue(0);
        status.setProgressValue(0);
        if (!mFailed) {
            status.setImage(R.drawable.ic_ok);
            if (mRemoveMonitor){
                // This replaces any action set earlier, including the SUCCESS_DELETE_DATA from the
                // early return when no hive row existed.
                status.setAction(OperationProgressStatus.SUCCESS_DELETE_ITEM);
            }else{
                status.setAction(OperationProgressStatus.SUCCESS_DELETE_DATA);
            }
            status.setProgressText(String.format("Succeed deleting data for %s ", status.getMonitorId()));
        }
        for (TaskProgressListener listener : mListeners){
            listener.onTaskFinished(status);
        }
    }

    /**
     * AsyncTask calls this instead of onPostExecute after cancel; each listener gets a log line
     * first and then the status with CANCELED_WRITE and the error image.
     */
    protected void onCancelled(OperationProgressStatus status) {
        status.setProgressMaxValue(0);
        status.setProgressValue(0);
        status.setImage(R.drawable.ic_error);
        status.setAction(OperationProgressStatus.CANCELED_WRITE);
        status.setProgressText(String.format("Error deleting data for %s ", status.getMonitorId()));

        for (TaskProgressListener listener : mListeners){
            listener.onLogMessage(String.format("Canceling %s",status.getMonitorId()));
            listener.onTaskCancelled(status);
        }
    }
}
