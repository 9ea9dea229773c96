/*
 * Runs one Bluetooth session with a device on a background thread. It connects to the request's
 * address, optionally sets the device clock to the current UTC time, reads the serial number and,
 * if asked, collects RF statistics for associated monitors. It then either resets the device or
 * ends the session, and closes the socket. Results go into a BDeviceCommunicationResponse held by
 * an OperationProgressStatus, which listeners receive in onPostExecute. Text progress updates the
 * optional ProgressDialog and is forwarded to listeners; both the connection and the reader poll
 * isCancelled() so a cancel from the dialog or from cancel() stops them.
 */
package com.drateren.bware.tasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import com.drateren.beeprotocol.AssociationRecord;
import com.drateren.beeprotocol.BDeviceCommunicationRequest;
import com.drateren.beeprotocol.BDeviceCommunicationResponse;
import com.drateren.beeprotocol.BRFMonitorStats;
import com.drateren.beeprotocol.BReader;
import com.drateren.beeprotocol.BRequestType;
import com.drateren.beeprotocol.DeviceSerialNumber;
import com.drateren.beeprotocol.IReaderProgress;
import com.drateren.beeprotocol.MemoryMap;
import com.drateren.bware.R;
import com.drateren.modbus.procimg.SimpleRegister;
import com.drateren.utils.BluetoothConnection;
import com.drateren.utils.DateTimeUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class DeviceCommunicationTask extends AsyncTask<BDeviceCommunicationRequest, Object, Void> {
    Activity mContext;
    ProgressDialog progressDialog;
    /**
     * Created and filled on the worker thread and read on the UI thread in onPostExecute, which
     * AsyncTask runs after doInBackground returns.
     */
    OperationProgressStatus progressStatus;
    ArrayList<TaskProgressListener> mListeners = new ArrayList<>();
    /**
     * When false no ProgressDialog is ever created, so every dialog access below checks this flag
     * first.
     */
    private boolean ownProgress = true;

    public DeviceCommunicationTask(Activity context) {
        mContext = context;
        // The one-argument constructor always shows the task's own dialog.
        ownProgress = true;
    }

    public DeviceCommunicationTask(Activity context,boolean showProgress) {
        mContext = context;
        ownProgress = showProgress;
    }

    public void setOnProgressListener(TaskProgressListener listener){
        // Null listeners are dropped here, so the dispatch loops need no null check.
        if (listener!=null)
            mListeners.add(listener);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if(ownProgress) {
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Waiting for device ...\nPlease be sure that the bluetooth on device is started.");
            // Cancelling the dialog clears the listeners first, so they get neither onTaskFinished
            // nor onTaskCancelled, and only then requests cancellation with interruption.
            progressDialog.setCancelable(true);
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    mListeners.clear();
                    DeviceCommunicationTask.this.cancel(true);
                }
            });
            progressDialog.show();
        }
    }

    @Override
    protected Void doInBackground(BDeviceCommunicationRequest... params) {
        BluetoothSocket socket = null;
        try {
            // Only the first request is used.
            BDeviceCommunicationRequest request = params[0];
            BDeviceCommunicationResponse dataResult = new BDeviceCommunicationResponse();


            progressStatus = new OperationProgressStatus();
            progressStatus.setMonitorId(request.getDeviceSerialNumber());
            progressStatus.setAddress(request.getDeviceAddress());
            progressStatus.setRequest(request);
            progressStatus.setResponse(dataResult);
            // The status starts in the waiting-for-connection state.
            progressStatus.setAction(OperationProgressStatus.IN_PROGRESS_WAITING_BLUETOOTH_CONNECTION);

            // The callback lets the connect attempt stop once cancel has been requested.
            socket = BluetoothConnection.connectoToDevice(request.getDeviceAddress(), new BluetoothConnection.CancelRequest() {
                @Override
                public boolean isCancelRequested() {
                    return DeviceCommunicationTask.this.isCancelled();
                }
            });
            Log.d("BWARE", String.format("Connection successful."));
            publishProgress("Connection successful.");
            progressStatus.setAction(OperationProgressStatus.IN_PROGRESS_READ);

            // The reader's text progress is stored as the status text and published both as a
            // String and as the status; onProgressUpdate here acts only on String values.
            BReader reader = new BReader(socket, new IReaderProgress() {
                @Override
                public void onProgress(String operation) {
                    Log.d("BWARE", operation);
                    progressStatus.setProgressText(operation);
                    publishProgress(operation);
                    publishProgress(progressStatus);
                }

                @Override
                public void onProgress(String message, int startIndex, int endIndex, String tag) {

                    Log.d("BWARE", String.format("Progress received %s, %d, %d", tag, startIndex, endIndex));
                }

                @Override
                public void onReadDay(String tag, Date day, int recordsCount, int totalRecordsCount) {

                }

                @Override
                public Boolean isCancelRequested() {
                    return DeviceCommunicationTask.this.isCancelled();
                }
            });

            // Captured once, so the same UTC instant is written to the device clock and recorded
            // as both reading time and device time.
            Calendar deviceDateTime = Calendar.getInstance(TimeZone.getTimeZone("UTC"));


            Log.d("BWARE", "Setting date time ...");
            // Defaults to true when the preference was never set; when false the device clock is
            // left unchanged but the phone's time is still recorded.
            Boolean syncTime = PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean("pref_syncTimeAtEachReading", true);
            if (syncTime) {
                publishProgress("Setting date time ...");
                reader.setDateTime(deviceDateTime);
            }
            dataResult.setReadingDateTime(DateTimeUtils.ISO8601DateFormat.format(deviceDateTime.getTime()));

            Log.d("BWARE", "Reading device identification...");
            publishProgress("Reading device identification...");

            DeviceSerialNumber id = reader.readDeviceId();
            Log.d("BWARE", "Device identified " + id.toStringIdentifier());
            publishProgress("Device identified " + id.toStringIdentifier());
            progressStatus.setImage(-1);
            progressStatus.setAction(OperationProgressStatus.IN_PROGRESS_READ);
            publishProgress(progressStatus);

            if (request.getRequestType().contains(BRequestType.COMM_STATS)) {
                publishProgress("Read communication statistics");
                // Statistics are only read when the identifier starts with "1"; other devices skip
                // this block without a message.
                if (id.toStringIdentifier().startsWith("1")) {
                    try {
                        publishProgress(String.format("%s", "Read Association List"));
                        List<BRFMonitorStats> stats = new ArrayList<>();
                        // The list is attached before any reading, so records read before an
                        // exception stay in the response; exceptions inside this block are
                        // swallowed and do not fail the session.
                        dataResult.setCommStats(stats);

                        List<AssociationRecord> associationList = reader.readAssociationList();
                        if (associationList == null || associationList.size() == 0) {
                            publishProgress(String.format("%s", "No associated device"));
                        } else {
                            publishProgress(String.format("Found %d", associationList.size()));
                            for (AssociationRecord monitor : associationList) {
                                publishProgress(String.format("Read %s comm stats", monitor.DeviceSerialNumber.toStringIdentifier()));
                                BRFMonitorStats collectorRecord = reader.readRfMonitorStats(monitor.DeviceSerialNumber);
                                // Monitors whose statistics read returns null are left out of the
                                // list.
                                if (collectorRecord != null) {
                                    stats.add(collectorRecord);
                                }
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }

            // Cancellation is checked here once the reads are done; when set, the response is
            // dropped and CANCELED_READ is recorded, although AsyncTask then calls onCancelled
            // rather than onPostExecute.
            if (isCancelled()) {
                progressStatus.setResponse(null);
                progressStatus.setImage(R.drawable.ic_error);
                progressStatus.setAction(OperationProgressStatus.CANCELED_READ);
                progressStatus.setProgressText(String.format("Reading canceled for %s ", request.getDeviceSerialNumber()));
            } else {
                // Device id and scale id both receive the same identifier string.
                dataResult.setDeviceId(id.toStringIdentifier());
                dataResult.setScaleId(id.toStringIdentifier());
                dataResult.setDeviceDateTime(DateTimeUtils.ISO8601DateFormat.format(deviceDateTime.getTime()));

                if (request.getRequestType().contains(BRequestType.READ_LIVE_DATA)) {
                    publishProgress("Read current values");
                }

                progressStatus.setAction(OperationProgressStatus.SUCCESS_READ_FINISHED);
                publishProgress("Communication successfully");
            }

            // failures while closing the session are ignored
            try {
                if (request.getRequestType().contains(BRequestType.RESET_AT_THE_END)) {
                    publishProgress("Performing device reset...");
                    // A reset writes one register of two zero bytes at MemoryMap.RESET; otherwise
                    // the session is ended normally.
                    reader.writeMultipleRegisters(MemoryMap.RESET, new SimpleRegister[]{new SimpleRegister((byte) 0, (byte) 0)});
                } else {
                    reader.endSession();
                }
            } catch (Exception e) {
            }
        } catch (IOException e) {
            // Any IOException reaching here, from connecting or from later reads, is reported as a
            // Bluetooth connect error; all other exceptions become ERROR_READING, and both keep
            // the exception message.
            progressStatus.setAction(OperationProgressStatus.ERROR_BLUETOOTH_CONNECT);
            progressStatus.setMessage(e.getMessage());
        } catch (Exception e) {
            progressStatus.setAction(OperationProgressStatus.ERROR_READING);
            progressStatus.setMessage(e.getMessage());
        } finally {
            // Runs on every path, including cancellation; each stream is closed in its own try so
            // a failure on one does not stop the others or the socket close.
            try {
                if (socket != null) {
                    Log.d("BWARE", String.format("Bluetoothsocket closing streams..."));
                    try {
                        socket.getInputStream().close();
                    } catch (Exception e) {
                    }
                    try {
                        socket.getOutputStream().close();
                    } catch (Exception e) {
                    }
                    socket.close();
                    Log.d("BWARE", String.format("Bluetooth socket closed."));
                }
            } catch (IOException e) {
            }
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Object... values) {

        if (values.length > 0) {
            if (values[0] instanceof String){
                // The dialog always shows the most recent text message.
                if(ownProgress)
                    progressDialog.setMessage((String) values[0]);
                for (TaskProgressListener listener : mListeners){
                    listener.onLogMessage((String) values[0]);
                }
            }
        }
    }

    /**
     * Listeners receive the status with whatever success or error action doInBackground left in
     * it.
     */
    protected void onPostExecute(Void result) {
        if(ownProgress)
            progressDialog.hide();
        for (TaskProgressListener listener : mListeners){
            listener.onTaskFinished(progressStatus);
        }
    }

    /**
     * Listeners are passed null rather than the status; after a dialog cancel the list is already
     * empty, so none are called.
     */
    protected void onCancelled(Void nothing) {
        if(ownProgress)
            progressDialog.hide();
        for (TaskProgressListener listener : mListeners){
            listener.onTaskCancelled(null);
        }
    }
}
