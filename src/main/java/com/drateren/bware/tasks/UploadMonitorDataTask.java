/*
 * Runs as an AsyncTask that pushes one hive's locally stored data to a cloud server and reports
 * progress back to registered listeners on the UI thread. doInBackground hands the caller's
 * OperationProgressStatus to uploadData. That method first posts any diagnostic files, then checks
 * that user profile 1 is confirmed, then sends scale info, alarm rows, interval profile rows and
 * device settings as authenticated JSON, in that order. Alarm and profile rows go out in chunks
 * and are flagged as uploaded inside a database transaction after each accepted chunk. The same
 * status object is changed throughout and republished through publishProgress, and onPostExecute
 * or onCancelled delivers the final state.
 */
package com.drateren.bware.tasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.drateren.beeprotocol.BDeviceCommunicationRequest;
import com.drateren.beeprotocol.BRequestType;
import com.drateren.bware.R;
import com.drateren.database.DatabaseHandler;
import com.drateren.database.Hive;
import com.drateren.database.HiveAlarmData;
import com.drateren.database.HiveProfileData;
import com.drateren.database.HiveSetting;
import com.drateren.database.UserProfile;
import com.drateren.network.NetworkUtils;
import com.drateren.utils.StorageUtils;
import com.drateren.webservice.ScaleInfo;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UploadMonitorDataTask extends AsyncTask<OperationProgressStatus, Object, OperationProgressStatus> {

    private static final Logger logger = LoggerFactory.getLogger(ReadMonitorDataTask.class);
    Context mContext;
    /**
     * Maximum number of alarm or profile rows sent per request; for example, 100 pending rows give
     * ceil(100/48) = 3 requests of 48, 48 and 4 rows.
     */
    static final int CHUNK_SIZE = 48;
    /**
     * Notified in registration order by onProgressUpdate, onPostExecute and onCancelled, all of
     * which run on the UI thread.
     */
    ArrayList<TaskProgressListener> mListeners = new ArrayList<>();

    /**
     * The context serves the database, shared preferences, storage paths, network calls and
     * toasts, and is held for the task's lifetime.
     */
    public UploadMonitorDataTask(Context context) {
        mContext = context;
    }

    /**
     * Appends rather than replaces, so a listener registered twice is notified twice for every
     * event.
     */
    public void setOnProgressListener(TaskProgressListener listener) {
        this.mListeners.add(listener);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected OperationProgressStatus doInBackground(OperationProgressStatus... operationProgressStatuses) {
        // Only the first status argument is used; calling execute with no arguments throws
        // ArrayIndexOutOfBoundsException here.
        OperationProgressStatus status = operationProgressStatuses[0];
        status.setProgressText("Start uploading data");
        status.setCurrentTask(this);
        new DatabaseHandler(mContext);

        // The boolean from uploadData is dropped; the outcome travels in the status action and
        // image that uploadData sets.
        uploadData(status);
        return status;
    }

    /**
     * Returns true only when every stage finishes and the task was not cancelled. Every exit path
     * sets the status action to ERROR_UPLOADING, CANCELED_UPLOAD or SUCCESS_UPLOAD_FINISHED.
     */
    private boolean uploadData(OperationProgressStatus status) {


        try {
            // The diagnostic upload below runs before the account check, so files are sent even
            // for an unconfirmed account, and its result is ignored.
            status.setCurrentTask(this);
            // upload diagnostic files
            uploadDiagnosticFiles();

            DatabaseHandler db = new DatabaseHandler(mContext);
            BDeviceCommunicationRequest request = status.getRequest();

            // Only the profile with record id 1 is consulted. A null record, or a Confirmed value
            // other than "yes" (compared ignoring case), stops the upload before any API request
            // is made.
            UserProfile profile = db.getUserProfilesTable().getRecord(1);

            if (profile == null || !profile.getConfirmed().equalsIgnoreCase("yes")) {
                status.setProgressMaxValue(0);
                status.setProgressValue(0);
                status.setImage(R.drawable.ic_error);
                status.setAction(OperationProgressStatus.ERROR_UPLOADING);
                status.setProgressText("Invalid user or the account is not confirmed yet");
                // Each failure publishes the message text first and the status second, so log
                // listeners get the text before progress listeners see the error state.
                publishProgress("Invalid user or the account is not confirmed yet");
                publishProgress(status);
                return false;
            }
            String user = profile.getEmail();

            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
            String serverUrl = settings.getString("pref_serverUrl", "cloud.server.example");

            status.setProgressText("Connecting to cloud ...");
            status.setProgressMaxValue(0);
            status.setProgressValue(0);
            status.setImage(R.drawable.ic_upload);
            publishProgress(status);

            Gson gson = new Gson();
            status.setAction(OperationProgressStatus.IN_PROGRESS_UPLOAD);
            // Looked up by the status's HiveId. If this returns null, the next line's
            // hive.getScaleId() throws and the catch block reports ERROR_UPLOADING.
            Hive hive = db.getHivesTable().getRecordByColumn("HiveId", status.getHive().getHiveId());
            publishProgress(String.format("Uploading %s", hive.getScaleId()));
            ScaleInfo scaleInfo = new ScaleInfo();

            scaleInfo.setSerialNumber(hive.getScaleId());
            scaleInfo.setVendor("ExampleVendor");
            scaleInfo.setEmail(profile.getEmail());
            scaleInfo.setHiveInfo(hive);
            // The scale record, with the hive attached and the profile email, is posted first; its
            // reply decides whether any data rows are sent at all.
            String json = gson.toJson(scaleInfo);
            String url = "https://" + serverUrl + "/api/Mobile/PostScaleInfo";
            String response = NetworkUtils.sendAuthenticatedJson(mContext, user, url, json);
            // A null parse result is reported as "No response from server" and handled the same as
            // success=false.
            UploadServerResponse serverResponse = gson.fromJson(response, UploadServerResponse.class);
            if (serverResponse == null || !serverResponse.success) {
                String message = serverResponse != null ? serverResponse.getMessage() : "No response from server";
                status.setProgressMaxValue(0);
                status.setProgressValue(0);
                status.setImage(R.drawable.ic_error);
                status.setAction(OperationProgressStatus.ERROR_UPLOADING);
                status.setProgressText(message);
                publishProgress(message);
                publishProgress(status);
                return false;
            } else {
                publishProgress(serverResponse.getMessage());
            }

            // now publish alarm data
            List<HiveAlarmData> alarmData;
            // A FULL_PROFILE_DATA request resends every alarm row for the hive; otherwise only
            // rows whose Uploaded column is "0" are selected. The alarm table's HiveId column is
            // matched against the scale id, not against the status's HiveId.
            if (request != null && request.getRequestType().contains(BRequestType.FULL_PROFILE_DATA)) {
                alarmData = db.getHiveAlarmsTable().getRecordsByColumn(new String[]{"HiveId"},
                        new String[]{hive.getScaleId()});
            } else {
                alarmData = db.getHiveAlarmsTable().getRecordsByColumn(new String[]{"HiveId", "Uploaded"},
                        new String[]{hive.getScaleId(), "0"});
            }

            int records = alarmData.size();
            if (records == 0) {
                status.setProgressText(String.format("No new alarms", hive.getScaleId()));
                publishProgress(status);
                publishProgress(String.format("No new alarms", hive.getScaleId()));
            } else {
                status.setImage(R.drawable.ic_upload);
                status.setProgressText(String.format("%d alarms to upload", records));
                publishProgress(status);
                publishProgress(String.format("%d alarms to upload", records));
                // With 100 rows, steps is 3, offsets are 0, 48 and 96, and chunk sizes are 48, 48
                // and 4. The offset uses the previous chunkSize, which equals CHUNK_SIZE on every
                // step but the last.
                int steps = (int) Math.ceil((double) records / CHUNK_SIZE);
                int i = 0;
                int progress = 0;
                int chunkSize = CHUNK_SIZE;

                // Cancellation is checked only between chunks, so a request already in flight
                // finishes. After a cancel the profile loop is skipped too, device settings are
                // still sent, and the check after them reports the cancellation.
                while (i < steps && !isCancelled()) {
                    int offset = i * chunkSize;
                    chunkSize = Math.min(CHUNK_SIZE, records - offset);
                    // subList is a view over alarmData, so the items flagged below are the same
                    // objects that were read from the table.
                    List<HiveAlarmData> subData = alarmData.subList(offset, offset + chunkSize);

                    publishProgress(String.format("Uploading next %d alarms", chunkSize));
                    url = "https://" + serverUrl + "/api/Mobile/AlarmData";

                    JsonObject js = new JsonObject();
                    js.addProperty("email", profile.getEmail());
                    // The request body is {"email": ..., "alarmData": [...]}, with each row
                    // serialized by Gson from its fields.
                    JsonElement subdataElement = gson.toJsonTree(subData);
                    js.add("alarmData", subdataElement);
                    json = gson.toJson(js);
                    logger.info(json);
                    response = NetworkUtils.sendAuthenticatedJson(mContext, user, url, json);
                    serverResponse = gson.fromJson(response, UploadServerResponse.class);
                    if (serverResponse != null && serverResponse.success) {
                        publishProgress(serverResponse.getMessage());
                        publishProgress(String.format("Updating upload status next %d alarms", chunkSize));
                        // Flags are written only after the server accepts a chunk, so rows of a
                        // failed chunk keep Uploaded=0 and are selected again on the next
                        // incremental run.
                        SQLiteDatabase dbs = db.getWritableDatabase();
                        dbs.beginTransaction();
                        for (HiveAlarmData item : subData) {
                            if (this.isCancelled())
                                break;
                            // progress counts rows flagged across all chunks, not only within the
                            // current one.
                            progress++;
                            item.setUploaded(1);

                            status.setProgressValue(progress);
                            publishProgress(status);
                            db.getHiveAlarmsTable().updateRecordTransactional(item, dbs);
                        }
                        // setTransactionSuccessful runs even when cancellation broke the loop
                        // early, so the rows updated up to that point are committed.
                        dbs.setTransactionSuccessful();
                        dbs.endTransaction();
                        publishProgress(String.format("Done updating upload status for alarm"));
                        // offset + chunkSize is the number of rows covered so far; on the last of
                        // three chunks for 100 rows that is 96 + 4 = 100.
                        status.setProgressText(String.format("Uploaded %d of %d alarms", offset + chunkSize, records));
                        publishProgress(status);
                    } else {
                        // A rejected alarm chunk is only logged and the loop moves on to the next
                        // chunk. The profile stage below instead returns false on a rejected
                        // chunk.
                        publishProgress(String.format("Error uploading %d alarms", chunkSize));
                    }
                    i++;
                }
            }


            // ---- upload hive profile data
            List<HiveProfileData> profileData;
            // Uses the same selection rule as the alarm stage: every row for the scale on a full
            // request, otherwise only rows not yet uploaded.
            if (request != null && request.getRequestType().contains(BRequestType.FULL_PROFILE_DATA)) {
                profileData = db.getHiveProfilesTable().getRecordsByColumn(new String[]{"HiveId"},
                        new String[]{hive.getScaleId()});
            } else {
                profileData = db.getHiveProfilesTable().getRecordsByColumn(new String[]{"HiveId", "Uploaded"},
                        new String[]{hive.getScaleId(), "0"});
            }

            records = profileData.size();
            if (records <= 0) {
                publishProgress(String.format("No new interval data"));
            } else {
                status.setImage(R.drawable.ic_upload);
                // Here the progress bar is bounded by the number of interval rows and starts from
                // 0.
                status.setProgressMaxValue(records);
                status.setProgressValue(0);
                status.setProgressText(String.format("%d intervals to upload", records));
                publishProgress(status);
                publishProgress(String.format("%d intervals to upload", records));
                int steps = (int) Math.ceil((double) records / CHUNK_SIZE);
                int i = 0;
                int progress = 0;
                int chunkSize = CHUNK_SIZE;


                while (i < steps && !isCancelled()) {
                    int offset = i * chunkSize;
                    chunkSize = Math.min(CHUNK_SIZE, records - offset);
                    List<HiveProfileData> subData = profileData.subList(offset, offset + chunkSize);

                    publishProgress(String.format("Uploading next %d intervals", chunkSize));
                    url = "https://" + serverUrl + "/api/Mobile/ProfileData";
                    Log.i("BWARE", "Preparing JSON ...");
                    JsonObject js = new JsonObject();
                    js.addProperty("email", profile.getEmail());
                    JsonElement subdataElement = gson.toJsonTree(subData);
                    js.add("profileData", subdataElement);
                    json = gson.toJson(js);
                    Log.i("BWARE", json);
                    response = NetworkUtils.sendAuthenticatedJson(mContext, user, url, json);
                    serverResponse = gson.fromJson(response, UploadServerResponse.class);
                    if (serverResponse != null && serverResponse.success) {
                        publishProgress(serverResponse.getMessage());
                        publishProgress(String.format("Updating upload status next %d intervals", chunkSize));
                        Log.i("BWARE", "Setting upload flag");
                        SQLiteDatabase dbs = db.getWritableDatabase();
                        dbs.beginTransaction();
                        // As with alarms, each flag update joins the chunk's transaction through
                        // dbs, and progress keeps counting across chunks.
                        for (HiveProfileData item : subData) {
                            if (this.isCancelled())
                                break;
                            progress++;
                            item.setUploaded(1);
                            status.setProgressValue(progress);
                            publishProgress(status);
                            db.getHiveProfilesTable().updateRecordTransactional(item, dbs);
                        }
                        dbs.setTransactionSuccessful();
                        dbs.endTransaction();
                        Log.i("BWARE", "Setting upload flag DONE");
                        publishProgress(String.format("Done updating upload status"));
                        status.setProgressText(String.format("Uploaded %d of %d intervals", offset + chunkSize, records));
                        publishProgress(status);
                    } else {
                        // A rejected profile chunk ends the whole upload with ERROR_UPLOADING.
                        // Chunks accepted earlier keep their Uploaded=1 flags, and device settings
                        // are not sent.
                        String message = serverResponse != null ? serverResponse.getMessage() : "No response from server";
                        status.setProgressMaxValue(0);
                        status.setProgressValue(0);
                        status.setImage(R.drawable.ic_error);
                        status.setAction(OperationProgressStatus.ERROR_UPLOADING);
                        status.setProgressText(message);
                        publishProgress(message);
                        publishProgress(status);
                        return false;
                    }
                    i++;
                }
            }
            publishProgress(String.format("Uploading device settings"));

            // Settings are matched on ScaleId and sent in a single request even when the list is
            // empty, since only null skips this stage.
            List<HiveSetting> hiveSettings = db.getHiveSettingsTable().getRecordsByColumn(new String[]{"ScaleId"},
                    new String[]{hive.getScaleId()});
            if (hiveSettings != null) {
                url = "https://" + serverUrl + "/api/Mobile/DeviceParameters";
                JsonObject js = new JsonObject();
                js.addProperty("email", user);
                js.addProperty("ScaleId", hive.getScaleId());

                for(HiveSetting setting: hiveSettings) {
                    // Each setting becomes a top-level property with an underscore prefix, so a
                    // setting named X is sent as "_X". A later setting with the same name replaces
                    // the earlier property.
                    js.addProperty("_"+setting.getName(), setting.getValue());
                }

                json = gson.toJson(js);
                response = NetworkUtils.sendAuthenticatedJson(mContext, user, url, json);
                serverResponse = gson.fromJson(response, UploadServerResponse.class);
                // The settings reply is only logged without checking success. A null parse result
                // throws here and ends in the catch block.
                publishProgress(serverResponse.getMessage());
            }
            status.setProgressText(String.format("Uploaded device settings" ));
            publishProgress(status);

            // Cancellation during any chunk loop is reported here instead of success. The action
            // and text are set after publishing, so listeners see them through onCancelled.
            if (this.isCancelled()) {
                status.setProgressMaxValue(0);
                status.setProgressValue(0);
                status.setImage(R.drawable.ic_error);
                publishProgress(status);
                publishProgress(String.format("%s upload canceled", hive.getScaleId()));
                status.setAction(OperationProgressStatus.CANCELED_UPLOAD);
                status.setProgressText(String.format("Upload canceled for %s ", hive.getScaleId()));
                return false;
            }

            status.setImage(R.drawable.ic_ok);
            status.setProgressMaxValue(0);
            status.setProgressValue(0);
            publishProgress(String.format("%s data was uploaded", hive.getScaleId()));
            status.setAction(OperationProgressStatus.SUCCESS_UPLOAD_FINISHED);
            status.setProgressText(String.format("Upload finished for %s ", hive.getScaleId()));
            publishProgress(status);
            return true;
        } catch (Exception e) {
            // Any exception from database, network or JSON handling lands here; the exception text
            // is published as a log message and as the status text, and the method returns false.
            e.printStackTrace();
            publishProgress(String.format("%s", e.toString() ));
            status.setProgressMaxValue(0);
            status.setProgressValue(0);
            status.setImage(R.drawable.ic_error);
            status.setAction(OperationProgressStatus.ERROR_UPLOADING);
            status.setProgressText(e.toString());
            publishProgress(status);
            return false;
        }
    }

    /**
     * Moves each file in BWARE/DIAG into BWARE/BWARE/UPLOADED after a successful POST, and files
     * that fail stay in place for the next run. Both directories are created if missing, and the
     * method returns false on every path.
     */
    private boolean uploadDiagnosticFiles() {
        File dest = StorageUtils.getStoragePath(mContext, "/BWARE/BWARE/UPLOADED");
        dest.mkdirs();

        File diagDir = StorageUtils.getStoragePath(mContext, "/BWARE/DIAG");
        diagDir.mkdirs();
        File[] files = diagDir.listFiles();
        // listFiles returns null when the path is not a readable directory, for example when
        // mkdirs could not create it.
        if (files == null) {
            return false;
        }
        for (File uploadFile : files) {
            try {
                if (uploadFile(uploadFile)) {
                    // renameTo's result is not checked; if the move fails, the file stays in DIAG
                    // and is sent again next time.
                    uploadFile.renameTo(new File(dest.getAbsolutePath() + "/" + uploadFile.getName()));
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Posts one file as a multipart/form-data body to the UploadFiles/DiagnosticData endpoint on
     * the configured host, using a plain HttpURLConnection with no authentication header. Any HTTP
     * status below 400 counts as success, and I/O errors are logged and return false.
     */
    private boolean uploadFile(File uploadFile) throws FileNotFoundException {

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(mContext);
        String _serverUrl = settings.getString("pref_serverUrl", "cloud.server.example");

        String serverUrl = "https://" + _serverUrl + "/UploadFiles/DiagnosticData";
        try {
            FileInputStream fileInputStream = new FileInputStream(uploadFile);
            String filePath = uploadFile.getAbsolutePath();

            // The body is laid out as --boundary CRLF, a Content-Disposition header naming field
            // uploadedfile with the absolute path as filename, a blank line, the file bytes, CRLF,
            // then --boundary-- CRLF.
            String boundary = "*****";
            String lineEnd = "\r\n";
            String twoHyphens = "--";

            //setup connection
            URL url = new URL(serverUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            //set connection properties
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("ENCTYPE", "multipart/form-data");
            connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
            connection.setRequestProperty("uploaded_file", filePath);

            // write the multipart header for the file part
            DataOutputStream request = new DataOutputStream(connection.getOutputStream());

            request.writeBytes(twoHyphens + boundary + lineEnd);
            request.writeBytes("Content-Disposition: form-data; name=\"uploadedfile\";filename=\"" + filePath + "\"" + lineEnd);
            request.writeBytes(lineEnd);

            //setup array for buffering
            int byteSize = Math.min(fileInputStream.available(), 1024 * 1024);
            byte[] buffer = new byte[byteSize];

            //read bytes from the file and write to output stream of connection
            int byteRead = fileInputStream.read(buffer, 0, byteSize);
            // The loop ends when read returns 0 or -1, which includes the case where available()
            // reports 0 and a length of 0 is requested.
            while (byteRead > 0) {
                request.write(buffer, 0, byteRead);
                byteSize = Math.min(fileInputStream.available(), 1024 * 1024);
                byteRead = fileInputStream.read(buffer, 0, byteSize);
            }

            //finish off
            request.writeBytes(lineEnd);
            request.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);

            // Reading the response code makes the connection complete the request and wait for the
            // server's reply.
            int responseCode = connection.getResponseCode();
            String responseMessage = connection.getResponseMessage();

            //clean up
            fileInputStream.close();
            request.flush();
            request.close();

            //Get Response
            return (responseCode < 400);

        } catch (Exception ex) {
            Log.d("BWARE", ex.toString());
        }
        return false;
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        // Values come from publishProgress on the UI thread, and every call in this class passes a
        // single String or a single OperationProgressStatus.
        if (values.length > 0) {

            if (values[0] instanceof String) {
                String message;

                // A toast appears only when a second String follows the first, which the
                // single-argument calls in this class never supply.
                if (values.length > 1  && values[1] instanceof String) {
                    Toast.makeText(mContext, (String)values[0], Toast.LENGTH_LONG).show();
                }

                message = (String) values[0];
                for (TaskProgressListener listener : mListeners) {
                    listener.onLogMessage(message);
                }

            }
            if (values[0] instanceof OperationProgressStatus) {
                for (TaskProgressListener listener : mListeners) {
                    listener.onTaskProgress((OperationProgressStatus) values[0]);
                }
            }
        }
    }

    @Override
    protected void onPostExecute(OperationProgressStatus operationProgressStatus) {
        // Runs on the UI thread with the status returned by doInBackground, and only when the task
        // was not cancelled.
        for (TaskProgressListener listener : mListeners) {
            listener.onTaskFinished(operationProgressStatus);
        }
    }

    @Override
    protected void onCancelled(OperationProgressStatus operationProgressStatus) {
        // Runs on the UI thread instead of onPostExecute after cancel(). It republishes the status
        // with an error image and zero progress, marks it CANCELED_UPLOAD, then gives each
        // listener a log line and onTaskCancelled. getHive() has to be non-null, or the formatting
        // below throws.
        operationProgressStatus.setProgressMaxValue(0);
        operationProgressStatus.setProgressValue(0);
        operationProgressStatus.setImage(R.drawable.ic_error);
        onProgressUpdate(operationProgressStatus);
        operationProgressStatus.setAction(OperationProgressStatus.CANCELED_UPLOAD);
        operationProgressStatus.setProgressText(String.format("Upload canceled for %s ", operationProgressStatus.getHive().getScaleId()));
        for (TaskProgressListener listener : mListeners) {
            listener.onLogMessage(String.format("%s upload canceled", operationProgressStatus.getHive().getScaleId()));
            listener.onTaskCancelled(operationProgressStatus);
        }
    }


}
