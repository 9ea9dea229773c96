/*
 * Connects over an insecure Bluetooth RFCOMM socket to the device address in the request and,
 * depending on the request type flags, reads the device id, build number, day profile records,
 * event log and diagnostic parameters into a BReadProfileResponse. The single
 * OperationProgressStatus passed to execute is changed in place throughout the run, both here and
 * by the BReader callbacks through currentProgress, and it is returned as the result. Progress
 * travels through publishProgress either as a String log line or as that status object, and
 * onProgressUpdate routes each kind to the registered listeners. A successful read is passed on to
 * a WriteMonitorDataTask. Listeners must be registered before execute, since onProgressUpdate,
 * onPostExecute and onCancelled only notify those already in the list.
 */
package com.drateren.bware.tasks;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.drateren.beeprotocol.BDeviceCommunicationRequest;
import com.drateren.beeprotocol.BReadProfileResponse;
import com.drateren.beeprotocol.BReader;
import com.drateren.beeprotocol.BRequestType;
import com.drateren.beeprotocol.DayRecord;
import com.drateren.beeprotocol.DeviceSerialNumber;
import com.drateren.beeprotocol.IReaderProgress;
import com.drateren.beeprotocol.MemoryMap;
import com.drateren.beeprotocol.Parameter;
import com.drateren.bware.R;
import com.drateren.database.DatabaseHandler;
import com.drateren.database.Hive;
import com.drateren.database.HiveProfileData;
import com.drateren.utils.DateTimeUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ReadMonitorDataTask extends AsyncTask<OperationProgressStatus, Object, OperationProgressStatus> {
    /**
     * Shared by all instances and used only to format the day shown in onReadDay progress text.
     */
    static DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);
    private static final Logger logger = LoggerFactory.getLogger(ReadMonitorDataTask.class);
    /**
     * The context supplies string resources, the database handler, the raw parameter resource and
     * Toasts, and is handed on to the write task.
     */
    public ReadMonitorDataTask(Context context){
        mContext = context;
    }
    /**
     * Every listener gets each log line and status update; null is ignored but the same listener
     * can be added twice and then gets every event twice.
     */
    ArrayList<TaskProgressListener> mListeners = new ArrayList<TaskProgressListener>();
    public void setOnProgressListener(TaskProgressListener listener){
        if(listener != null){
            mListeners.add(listener);
        }
    }
    /**
     * Points at the same status as the local in doInBackground so the anonymous BReader callbacks
     * can update it.
     */
    OperationProgressStatus currentProgress;
    Context mContext;
    @Override
    protected void onPreExecute(){
        super.onPreExecute();
    }
    @Override
    protected OperationProgressStatus doInBackground(OperationProgressStatus... args){
        // Only the first argument is used, and this same object is the task's result.
        OperationProgressStatus status = args[0];
        currentProgress = status;
        BluetoothSocket mmSocket = null;
        try {
            status.setAction(OperationProgressStatus.IN_PROGRESS_WAITING_BLUETOOTH_CONNECTION);
            status.setCurrentTask(this);
            status.setImage(R.drawable.ic_reading);
            status.setProgressText(mContext.getString(R.string.initiate_connection));
            publishProgress(status);
            BDeviceCommunicationRequest request = status.getRequest();
            BReadProfileResponse response = new BReadProfileResponse();
            response.setMainResponse(true);
            response.setRequest(request);

            // MAC address of the Bluetooth module
            publishProgress(String.format("Getting bluetooth adapter"));
            BluetoothDevice mmDevice;
            mmDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(request.getDeviceAddress());
            publishProgress(String.format("Connecting to %s ... ",request.getDeviceAddress()));

            UUID my_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");


            // Get a BluetoothSocket to connect with the given BluetoothDevice
            publishProgress(String.format("Connect using createInsecureRfcommSocketToServiceRecord "));
            logger.info(String.format("Connect using createInsecureRfcommSocketToServiceRecord "));
            Exception lastException = null;
            int retries = 3;
            // The post-decrement gives exactly three attempts: the loop tests 3, 2 and 1. A
            // failure in the first attempt leaves retries at 2, so the log reads "retry 1", then
            // "retry 2", then "retry 3".
            while(retries-- > 0){
                try {
                    // Breaking out leaves the cancelled status to the check after the loop, so
                    // onCancelled receives the status.
                    if(isCancelled())break;
                    // A socket left by a failed attempt is closed before a new one is created.
                    if(mmSocket != null)
                        mmSocket.close();
                    mmSocket = mmDevice.createInsecureRfcommSocketToServiceRecord(my_UUID);
                    // This is a blocking call and will only return on a
                    // successful connection or an exception
                    mmSocket.connect();
                    // Clearing the error marks success, which the branch after the loop relies on.
                    lastException = null;
                    break;
                }
                catch (IOException e) {
                    lastException = e;
                    publishProgress(String.format("Connect retry %d %s ... ",3-retries,lastException.toString()));
                    logger.info(String.format("Connect createInsecureRfcommSocketToServiceRecord retry %d %s ... ", 3 - retries, lastException.toString()));
                    // Thread.sleep can throw InterruptedException, which falls through to the
                    // general Exception handler as ERROR_READING.
                    Thread.sleep(100);
                    continue;
                }
            }
            // Cancellation is checked before lastException, so a cancel during the retries is
            // reported as a cancel even if an attempt failed.
            if (isCancelled()) {
                status.setResponse(null);
                status.setImage(R.drawable.ic_error);
                status.setAction(OperationProgressStatus.CANCELED_READ);
                status.setProgressText(String.format("Reading canceled for %s ", request.getDeviceAddress()));
                publishProgress(status);
            } else {
                if(lastException == null){
                    status.setAction(OperationProgressStatus.IN_PROGRESS_READ);
                    status.setProgressText(String.format("Connection to %s established", request.getDeviceAddress()));
                    publishProgress(String.format("Connection to %s established", request.getDeviceAddress()));
                    // The reader reports through these callbacks. isCancelRequested passes on the
                    // task's cancel state so a long read can stop early.
                    final BReader reader = new BReader(mmSocket, new IReaderProgress() {

                        @Override
                        public void onProgress(String text) {
                            currentProgress.setProgressText(text);
                            publishProgress(text);
                            publishProgress(currentProgress);
                        }

                        @Override
                        public void onProgress(String tag, int val, int maxval, String text) {
                            publishProgress(text);
                            if(currentProgress != null) {
                                logger.info(String.format("Progress received %s, %d, %d", text, val, maxval));
                                currentProgress.setProgressMaxValue(maxval);
                                currentProgress.setProgressValue(val);
                                publishProgress(currentProgress);
                            }
                        }

                        @Override
                        public void onReadDay(String text, Date progressdate, int position, int maxval) {
                            if(currentProgress != null) {
                                // Position is zero-based and is shown one higher; position 0 with
                                // maxval 9 shows "(1 of 10)".
                                currentProgress.setProgressText(String.format("Read day %s (%d of %d)", df.format(progressdate), (position + 1), (maxval + 1)));
                                publishProgress(currentProgress);
                            }
                        }

                        @Override
                        public Boolean isCancelRequested() {
                            return isCancelled();
                        }
                    });
                    // One UTC timestamp both sets the device clock, when SYNC is requested, and
                    // becomes the response's reading time, so the two match.
                    Calendar utcDateTime = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                    if(request.getRequestType().contains(BRequestType.SYNC)){
                        reader.setDateTime(utcDateTime);
                    }
                    response.setReadingDateTime(DateTimeUtils.ISO8601DateFormat.format(utcDateTime.getTime()));
                    DeviceSerialNumber id = reader.readDeviceId();
                    // The serial number registers just read are written back to the device before
                    // anything else is read.
                    reader.writeMultipleRegisters(MemoryMap.MONITOR_SERIAL_NUMBER, id.Registers);
                    // A failure to read the build number is swallowed here, so the response simply
                    // has no build number and the read goes on.
                    try {
                        int buildNumber = reader.readBuildNumber();
                        response.setBuildNumber(buildNumber);
                    } catch (Exception ex) {
                        // the build number is optional
                    }

                    response.setDeviceId(id.toStringIdentifier());
                    response.setScaleId(id.toStringIdentifier());
                    DatabaseHandler db = new DatabaseHandler(mContext);
                    Calendar dateFrom = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                    Calendar dateTo = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                    // By default the profile window covers the last 42 days up to now in UTC.
                    dateFrom.add(Calendar.DATE, -42);
                    status.setImage(-1);
                    status.setAction(OperationProgressStatus.IN_PROGRESS_READ);

                    publishProgress(status);
                    Hive h = db.getHivesTable().getRecordByColumn("HiveId", status.getMonitorId());
                    String lastReadInterval = null;
                    if (h != null) {
                        lastReadInterval = h.getLastReadInterval();
                    }
                    // For PROFILE_DATA the window starts at the hive's last read interval instead.
                    // If that string does not parse, the 42-day default stays. FULL_PROFILE_DATA
                    // alone keeps the 42-day window.
                    if (request.getRequestType().contains(BRequestType.PROFILE_DATA) && lastReadInterval != null) {
                        try {
                            dateFrom.setTime(DateTimeUtils.ISO8601DateFormat.parse(lastReadInterval));
                        } catch (Exception ex) {
                        }
                    }
                    // The stored record for the last read interval is attached to the status. The
                    // Hive's MAC address and serial number are updated from the request on this
                    // in-memory object.
                    if (h != null) {
                        if (h.getLastReadInterval() != null) {
                            HiveProfileData hp = db.getHiveProfilesTable().getRecordByColumn(
                                    new String[]{"HiveId", "DateTime"},
                                    new String[]{h.getScaleId(), h.getLastReadInterval()});
                            status.setLastInterval(hp);
                        }
                        h.setMacAddress(request.getDeviceAddress());
                        h.setSerialNumber(request.getDeviceSerialNumber());
                    }

                    response.setScaleId(id.toStringIdentifier());
                    if (request.getRequestType().contains(BRequestType.PROFILE_DATA) || request.getRequestType().contains(BRequestType.FULL_PROFILE_DATA)) {
                        List<DayRecord> dayRecords = reader.readProfile(id, dateFrom, dateTo);
                        // A cancel during readProfile leaves the profile data off the response and
                        // marks the status cancelled. The later steps still run unless the reader
                        // itself checks the cancel state.
                        if (isCancelled()) {
                            status.setResponse(null);
                            status.setImage(R.drawable.ic_error);
                            status.setAction(OperationProgressStatus.CANCELED_READ);
                            status.setProgressText(String.format("Reading canceled for %s ", id.toStringIdentifier()));
                        } else {
                            response.setProfileData(dayRecords);
                        }
                        publishProgress(status);
                    }
                    currentProgress = status;
                    if (request.getRequestType().contains(BRequestType.EVENT_DATA)) {
                        status.setProgressText("Reading diagnostic event log ...");
                        publishProgress(status);
                        response.setEventsData(reader.readEvents(id));
                    }
                    if (request.getRequestType().contains(BRequestType.DIAGNOSTIC_DATA)) {
                        status.setProgressText("Reading diagnostic parameters ...");
                        publishProgress(status);
                        Gson gson = new Gson();
                        // The anonymous TypeToken subclass keeps the generic element type so Gson
                        // can build a List of Parameter from the raw JSON resource.
                        Type type = new TypeToken<List<Parameter>>() {
                        }.getType();
                        InputStream pin = mContext.getResources().openRawResource(R.raw.parameters);
                        List<Parameter> parameters = gson.fromJson(new JsonReader(new InputStreamReader(pin)), type);
                        response.setParameterValues(reader.readParameters(id, parameters));
                    }
                    // The progress bar is reset before the final outcome is published.
                    status.setProgressMaxValue(0);
                    status.setProgressValue(0);

                    // Only an uncancelled run puts the response on the status and marks
                    // SUCCESS_READ_FINISHED, the one action onPostExecute treats as success.
                    if (isCancelled()) {
                        status.setResponse(null);
                        status.setImage(R.drawable.ic_error);
                        status.setAction(OperationProgressStatus.CANCELED_READ);
                        status.setProgressText(String.format("Reading canceled for %s ", id.toStringIdentifier()));
                    } else {
                        status.setImage(R.drawable.ic_ok);
                        status.setResponse(response);
                        status.setAction(OperationProgressStatus.SUCCESS_READ_FINISHED);
                    }
                    publishProgress(status);
                    reader.endSession();
                }
                else{
                    // All connection attempts failed
                    status.setProgressMaxValue(100);
                    status.setProgressValue(0);
                    status.setImage(R.drawable.ic_error);
                    status.setResponse(null);
                    status.setProgressText(lastException.toString());
                    status.setAction(OperationProgressStatus.ERROR_BLUETOOTH_CONNECT);
                    publishProgress("IOException:"+lastException.toString());
                    publishProgress(status);
                }
            }
        }
        catch (IOException ex){
            status.setProgressMaxValue(100);
            status.setProgressValue(0);
            status.setImage(R.drawable.ic_error);
            status.setResponse(null);
            status.setProgressText(ex.toString());
            // 33554432: bluetooth communication error
            status.setAction(OperationProgressStatus.ERROR_BLUETOOTH_CONNECT);

            publishProgress("IOException:"+ex.toString());
            publishProgress(status);
        }
        catch (Exception ex) {
            status.setProgressMaxValue(100);
            status.setProgressValue(0);
            status.setImage(R.drawable.ic_error);
            status.setResponse(null);
            status.setProgressText(ex.toString());
            status.setAction(OperationProgressStatus.ERROR_READING);

            publishProgress(status);
            publishProgress("IOException:"+ex.toString());
        }finally {
            // Each stream is closed in its own try so that a failure on one still lets the socket
            // close.
            if(mmSocket != null){
                try {
                    try {
                        mmSocket.getInputStream().close();
                    } catch (Exception ignored) {
                    }
                    try {
                        mmSocket.getOutputStream().close();
                    } catch (Exception ignored) {
                    }
                    mmSocket.close();
                    logger.info(String.format("Bluetooth socket closed."));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // After cancel, AsyncTask passes this value to onCancelled instead of onPostExecute.
        return status;
    }

    @Override
    protected void onProgressUpdate(Object... values){
        if(values.length > 0){
            if(values[0] instanceof String){
                // A Toast is shown only when a second String follows the first. Single-string
                // calls in this class only reach the listeners' logs.
                if(values.length > 1 && values[1] instanceof String)
                    Toast.makeText(mContext, (String)values[0], Toast.LENGTH_LONG).show();
                String message = (String)values[0];
                for(TaskProgressListener listener : mListeners){
                    listener.onLogMessage(message);
                }
            }
            if(values[0] instanceof OperationProgressStatus){
                OperationProgressStatus status = (OperationProgressStatus)values[0];
                for(TaskProgressListener listener : mListeners){
                    listener.onTaskProgress(status);
                }
            }
        }
    }
    @Override
    protected void onPostExecute(OperationProgressStatus result){
        // On success the listeners are moved to a write task that gets the same status, and
        // onTaskFinished is not called here. A null or failed result goes straight to
        // onTaskFinished.
        if(result != null && result.getAction() == OperationProgressStatus.SUCCESS_READ_FINISHED){
            WriteMonitorDataTask writer = new WriteMonitorDataTask(mContext);
            for(TaskProgressListener listener : mListeners){
                writer.setOnProgressListener(listener);
            }
            writer.execute(new OperationProgressStatus[]{result});
        }
        else {
            for (TaskProgressListener listener : mListeners) {
                listener.onTaskFinished(result);
            }
        }
    }
    @Override
    protected void onCancelled(OperationProgressStatus status){
        // After cancel the status is rewritten with the monitor id rather than the device address,
        // then every listener gets a log line and onTaskCancelled.
        if(status == null) return;

        status.setProgressMaxValue(0);
        status.setProgressValue(0);
        status.setImage(R.drawable.ic_error);
        status.setAction(OperationProgressStatus.CANCELED_READ);
        status.setProgressText(String.format("Read canceled for %s ", status.getMonitorId()));

        for(TaskProgressListener listener : mListeners){
            listener.onLogMessage(String.format("%s read canceled",status.getMonitorId()));
            listener.onTaskCancelled(status);
        }
    }
}
