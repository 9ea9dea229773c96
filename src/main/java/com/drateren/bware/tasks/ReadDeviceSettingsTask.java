/*
 * Reads or writes a set of device settings over a Bluetooth RFCOMM connection in the background,
 * and reports progress to an optional dialog and to registered listeners. The worker connects with
 * up to three attempts, may sync the device clock, reads the device id and scale factor, then
 * reads or writes the registers of each setting, depending on the request type. The outcome is
 * gathered in one OperationProgressStatus, which onPostExecute hands to every listener. String
 * values passed to publishProgress reach the dialog message and each listener's onLogMessage on
 * the UI thread.
 */
package com.drateren.bware.tasks;

import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Log;

import com.drateren.beeprotocol.BReader;
import com.drateren.beeprotocol.BRequestType;
import com.drateren.beeprotocol.BSettingRecord;
import com.drateren.beeprotocol.BSettingsRequest;
import com.drateren.beeprotocol.BSettingsResponse;
import com.drateren.beeprotocol.DeviceSerialNumber;
import com.drateren.beeprotocol.IReaderProgress;
import com.drateren.beeprotocol.MemoryMap;
import com.drateren.beeprotocol.Record;
import com.drateren.bware.R;
import com.drateren.modbus.procimg.SimpleRegister;
import com.drateren.utils.DateTimeUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.UUID;

public class ReadDeviceSettingsTask
        extends AsyncTask<BSettingsRequest, Object, Void> {
    /**
     * Read on the UI thread by onProgressUpdate, onPostExecute and onCancelled; cancelling the
     * dialog empties it, so those listeners get no further callbacks.
     */
    ArrayList<TaskProgressListener> mListeners = new ArrayList<>();

    Activity mContext;
    ProgressDialog progressDialog;
    /**
     * Created inside doInBackground and read later in onPostExecute; it stays null until the
     * worker has read its request.
     */
    OperationProgressStatus progressStatus;
    /**
     * When false no dialog is created, so every use of progressDialog is guarded by this flag.
     */
    private boolean ownProgress;

    /**
     * Shows the task's own progress dialog by default.
     */
    public ReadDeviceSettingsTask(Activity context) {
        this.mContext = context;
        ownProgress = true;
    }

    public ReadDeviceSettingsTask(Activity context, boolean showProgress) {
        this.mContext = context;
        ownProgress = showProgress;
    }

    /**
     * Despite the setter name, listeners accumulate; null is ignored.
     */
    public void setOnProgressListener(TaskProgressListener value) {
        if (value != null) {
            mListeners.add(value);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (ownProgress) {
            progressDialog = new ProgressDialog(mContext);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage("Waiting for device ...\nPlease be sure that the bluetooth on device is started.");
            progressDialog.setCancelable(true);
            // Clearing listeners before cancel(true) means onCancelled then notifies nobody after
            // a user cancel.
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    mListeners.clear();
                    ReadDeviceSettingsTask.this.cancel(true);
                }
            });
            progressDialog.show();
        }
    }

    /**
     * Only params[0] is used; errors end up in progressStatus instead of being thrown, so
     * onPostExecute still runs unless the task was cancelled.
     */
    @Override
    protected Void doInBackground(BSettingsRequest... params) {
        BReader reader;
        BluetoothSocket mmSocket = null;
        try {
            BSettingsRequest request = params[0];
            // The response is built on the request's settings map, so registers read below are
            // visible through it.
            BSettingsResponse response = new BSettingsResponse(request.getSettings());
            progressStatus = new OperationProgressStatus();
            progressStatus.setMonitorId(request.getDeviceSerialNumber());
            progressStatus.setRequest(request);
            progressStatus.setResponse(response);
            // connecting to the device
            progressStatus.setAction(OperationProgressStatus.IN_PROGRESS_WAITING_BLUETOOTH_CONNECTION);

            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            BluetoothDevice device = adapter.getRemoteDevice(request.getDeviceAddress());
            // The well-known Serial Port Profile UUID.
            UUID mUUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

            Log.d("BWARE", String.format("BT State %d ", adapter.getState()));


            IOException error = null;

            // retry takes the values 2, 1 and 0 inside the loop, giving three attempts; the log
            // shows 3 - retry as 1, 2, 3.
            int retry = 3;

            while (retry-- > 0) {
                try {
                    Log.d("BWARE", String.format("Connect using  createInsecureRfcommSocketToServiceRecord "));
                    if (isCancelled())
                        return null;
                    // A socket left over from a failed attempt is closed before a new one is
                    // created.
                    if (mmSocket != null)
                        mmSocket.close();

                    mmSocket = device.createInsecureRfcommSocketToServiceRecord(mUUID);
                    mmSocket.connect();
                    error = null;
                    break;
                } catch (IOException e) {
                    error = e;
                    Log.d("BWARE", String.format("Connect error retry %d %s ... ", 3 - retry, e.toString()));
                }
            }

            // A cancel during connecting returns without setting an error status.
            if (isCancelled()) return null;
            // Set only when all three attempts failed; it is caught below as a connection error.
            if (error != null) throw error;
            Log.d("BWARE", String.format("Connection successful."));
            publishProgress("Connection successful.");

            // reading from the device
            progressStatus.setAction(OperationProgressStatus.IN_PROGRESS_READ);
            reader = new BReader(mmSocket, new IReaderProgress() {

                @Override
                public void onProgress(String message, int recordNumber, int totalRecords, String msg) {
                    Log.d("BWARE", String.format("Progress received %s, %d, %d", msg, recordNumber, totalRecords));
                }

                @Override
                public void onReadDay(String msg, Date date, int counter, int session) {

                }

                @Override
                public void onProgress(String msg) {
                    Log.d("BWARE", msg);
                }

                @Override
                public Boolean isCancelRequested() {
                    return isCancelled();
                }
            });

            // One UTC instant serves as the device clock value, the reading time and the device
            // time in the response.
            Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            Log.d("BWARE", "Setting date time ...");
            // The preference defaults to true, so the clock is synced unless it was turned off.
            if (PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean("pref_syncTimeAtEachReading", true)) {
                publishProgress("Setting date time ...");
                reader.setDateTime(c);
            }
            response.setReadingDateTime(DateTimeUtils.ISO8601DateFormat.format(c.getTime()));

            Log.d("BWARE", "Reading device identification...");
            publishProgress("Reading device identification...");
            DeviceSerialNumber serialNumber = reader.readDeviceId();

            double scale = reader.readScaleFactor();

            Log.d("BWARE", "Device identified " + serialNumber.toStringIdentifier());
            publishProgress("Device identified " + serialNumber.toStringIdentifier());

            // The request type picks the direction for every setting: with READ_SETTINGS all are
            // read, otherwise all are written.
            for (BSettingRecord v : request.getSettings().values()) {
                if (request.getRequestType().contains(BRequestType.READ_SETTINGS)) {
                    publishProgress(String.format("Read %s", v.Name));
                    Log.d("BWARE", String.format("Read %s  from address %d, %d Registers", v.Name, v.Address, v.Registers.length));

                    // The read array replaces the setting's registers, so the response map holds
                    // the device values.
                    v.Registers = reader.readMultipleRegisters(v.Address, v.Registers.length);
                } else {
                    Log.d("BWARE", String.format("Write to address %d, %d Registers", v.Address, v.Registers.length));

                    // these registers are stored scaled by the device scale factor
                    if (v.Address == MemoryMap.ALARM_HIGH_WEIGHT || v.Address == MemoryMap.ALARM_LOW_WEIGHT) {
                        // Example: a stored value of 50 with scale 10 is written as 500; the
                        // product is narrowed to short, so results outside -32768..32767 wrap.
                        double d = v.getShort();
                        short s = (short) (d * scale);
                        v.putShort(s);
                    }
                    publishProgress(String.format("Write %s", v.Name));

                    reader.writeMultipleRegisters(v.Address, v.Registers);
                }
            }
            // When cancelled, AsyncTask calls onCancelled instead of onPostExecute, so this status
            // is not passed to listeners.
            if (isCancelled()) {
                progressStatus.setResponse(null);
                progressStatus.setImage(R.drawable.ic_error);
                // reading cancelled
                progressStatus.setAction(OperationProgressStatus.CANCELED_READ);
                progressStatus.setProgressText(String.format("Reading canceled for %s ", request.getDeviceSerialNumber()));
            } else {
                response.setDeviceId(serialNumber.toStringIdentifier());
                response.setScaleId(serialNumber.toStringIdentifier());
                response.setDeviceDateTime(DateTimeUtils.ISO8601DateFormat.format(c.getTime()));

                // A null live record leaves the response's current record unset.
                if (request.getRequestType().contains(BRequestType.READ_LIVE_DATA)) {
                    publishProgress(String.format("Read current values"));
                    Record currValues = reader.getLiveData();
                    if (currValues != null) {
                        response.setCurrentRecord(currValues);
                    }
                }
                // reading complete
                progressStatus.setAction(OperationProgressStatus.SUCCESS_READ_FINISHED);
                publishProgress("Communication successfully");
            }

            try {
                if (request.getRequestType().contains(BRequestType.RESET_AT_THE_END)) {
                    publishProgress("Performing device reset...");
                    reader.writeMultipleRegisters(MemoryMap.RESET, new SimpleRegister[]{
                            new SimpleRegister((byte) 0, (byte) 0)
                    });
                } else
                    reader.endSession();
            } catch (Exception e) {
                // closing the session is best effort
            }
        } catch (IOException e) {
            // communication error
            progressStatus.setAction(OperationProgressStatus.ERROR_BLUETOOTH_CONNECT);
            progressStatus.setMessage(e.getMessage());
        } catch (Exception e) {
            // any other error
            progressStatus.setAction(OperationProgressStatus.ERROR_READING);
            progressStatus.setMessage(e.getMessage());
        } finally {
            // Each stream is closed in its own try, so a failure on one still lets the socket
            // itself be closed.
            if (mmSocket != null)
                try {
                    Log.d("BWARE", String.format("Bluetoothsocket  closing streams..."));
                    try {
                        mmSocket.getInputStream().close();
                    } catch (Exception xx) {
                    }
                    try {
                        mmSocket.getOutputStream().close();
                    } catch (Exception xx) {
                    }
                    mmSocket.close();
                    Log.d("BWARE", String.format("Bluetooth socket closed."));
                } catch (IOException e) {
                }
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        // Only String progress values are handled; others are ignored.
        if (values.length > 0)
            if (values[0] instanceof String) {
                if (ownProgress) {
                    String message = (String) values[0];
                    progressDialog.setMessage(message);
                }
                for (TaskProgressListener l : mListeners) {
                    l.onLogMessage((String) values[0]);
                }

            }

    }

    /**
     * Every listener gets the same status object, which holds the response on success or an action
     * and message on error.
     */
    @Override
    protected void onPostExecute(Void result) {
        if (ownProgress)
            progressDialog.hide();
        for (TaskProgressListener l : mListeners) {
            l.onTaskFinished(progressStatus);
        }

    }

    /**
     * Listeners are told of cancellation with a null status.
     */
    @Override
    protected void onCancelled(Void result) {
        if (ownProgress)
            progressDialog.hide();
        for (TaskProgressListener l : mListeners) {
            l.onTaskCancelled(null);
        }
    }
}
