/*
 * Connects to a BLE sensor on a background thread and reads its stored humidity and temperature
 * profile. It reads the device name, the logging interval and the seconds since the last reading,
 * then enables notifications on the profile characteristic. Each notified 4-byte record is decoded
 * into a sample, and sample times are stepped backwards from the most recent interval.
 * doInBackground starts the GATT connection and then blocks in waitOperation until a callback sets
 * mOperationCompleted or mDisconnected, the task is cancelled, or the timer fires. The GATT
 * callbacks chain each read to the next and report progress through the shared currentProgress. On
 * a successful profile read, onPostExecute hands the status to WriteMonitorDataTask; in every
 * other case it calls onTaskFinished on the listeners.
 */
package com.drateren.bware.tasks;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.nfc.Tag;
import android.os.AsyncTask;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.drateren.beeprotocol.BDeviceCommunicationRequest;
import com.drateren.beeprotocol.BReadCurrentRequest;
import com.drateren.beeprotocol.BRequestStatus;
import com.drateren.beeprotocol.BRequestType;
import com.drateren.ble.BLESolutiobeBeeServiceUUIDs;
import com.drateren.bware.R;
import com.drateren.bware.sensors.BReadSensorResponse;
import com.drateren.bware.sensors.SensorRecord;
import com.drateren.utils.ByteUtils;
import com.drateren.utils.DateTimeUtils;
import com.drateren.utils.StringUtils;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.TimeoutException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The input and result are the same OperationProgressStatus object. Progress values are either a
 * String, which becomes a log message, or an OperationProgressStatus, which becomes a progress
 * event.
 */
public class BleReadSensorDataTask extends AsyncTask<OperationProgressStatus, Object, OperationProgressStatus> {

    private static final Logger logger = LoggerFactory.getLogger(BleReadSensorDataTask.class);
    /**
     * Filled by onServicesDiscovered and read by doInBackground and the read callback. A
     * characteristic whose service was not found has no entry, so its lookup returns null.
     */
    private final HashMap<UUID, BluetoothGattCharacteristic> characteristics = new HashMap();
    private BluetoothGatt mBluetoothGatt;
    /**
     * Volatile because the GATT callback thread sets it and the waitOperation loop polls it.
     * doInBackground resets it to false before each wait.
     */
    private volatile boolean mOperationCompleted;
    private String mDeviceName;
    /**
     * profileLength is the progress maximum, and address counts the profile bytes received so far.
     * At the end marker, address jumps to profileLength so the progress bar shows full.
     */
    private int profileLength;
    private int address;
    private Calendar mDeviceDateTime;
    /**
     * Timestamp given to the next decoded record. It starts at the last reading rounded down to
     * the interval, and each record moves it back one interval.
     */
    private Calendar mItervalDateTime;
    private List<SensorRecord> mSensorData = new ArrayList<SensorRecord>();
    private volatile boolean mDisconnected;
    private int mSecondsSinceLastReading = 0;
    /**
     * Defaults that are overwritten by the offset and interval characteristic reads before any
     * profile record is decoded.
     */
    private int mIntervalPeriodInMinutes = 30;
    /**
     * Used both as the timeout flag and as the lock object in waitOperation.
     */
    private Boolean mTimeOut;
    Tag mTag;
    /**
     * Every registered listener receives all progress, log, finish and cancel events. A null
     * listener is never added.
     */
    ArrayList<TaskProgressListener> mListeners = new ArrayList<TaskProgressListener>();
    Context mContext;

    static DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);

    public BleReadSensorDataTask(Context context) {
        mContext = context;
    }

    public void setOnProgressListener(TaskProgressListener listener) {
        if (listener != null)
            mListeners.add(listener);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Assigned in doInBackground before connectGatt, so callbacks that update and publish it
     * always find it set.
     */
    OperationProgressStatus currentProgress;


    /**
     * A new callback object is created for each connection. The read callbacks form a chain: the
     * name read requests the interval, the interval read requests the offset, and the offset read
     * enables profile notifications.
     */
    private BluetoothGattCallback createBluetoothGattCallback() {
        return new BluetoothGattCallback() {

            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                // Only the result of discoverServices is logged. The connect wait ends later, in
                // onServicesDiscovered.
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    // Connected to GATT server. Attempting to start service discovery.
                    logger.info("Connected to GATT server, discovering services: " + gatt.discoverServices());
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    // Sets mDisconnected, which ends any waitOperation loop. doInBackground then
                    // takes its disconnected branch and reports ERROR_BLUETOOTH_CONNECT.
                    logger.warn("Disconnected from GATT server");
                    BleReadSensorDataTask.this.currentProgress.setProgressText("Disconnected from GATT server");
                    BleReadSensorDataTask.this.currentProgress.setAction(OperationProgressStatus.ERROR_BLUETOOTH_CONNECT);
                    publishProgress(currentProgress);

                    //stop the current operation
                    BleReadSensorDataTask.this.mDisconnected = true;
                }
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                byte[] val = characteristic.getValue();
                logger.info("char changed " + characteristic.getUuid().toString() + " " + ByteUtils.bytesToHex(val));

                // A payload holds consecutive 4-byte records, each a big-endian raw humidity value
                // followed by a big-endian raw temperature value. Decoding stops at the
                // end-of-profile marker.
                if (BLESolutiobeBeeServiceUUIDs.IB0003SHT_SB_PROFILE_DATA_CHAR.equals(characteristic.getUuid())) {
                    int i = 0;
                    while (i < val.length) {
                        byte[] data = Arrays.copyOfRange(val, i, i + 4);
                        // A record of four 0xFF bytes marks the end of the profile. It completes
                        // the second wait in doInBackground, and any bytes after it in the payload
                        // are ignored.
                        if (data[0] == (byte) 0xff && data[1] == (byte) 0xff && data[2] == (byte) 0xff && data[3] == (byte) 0xff)//last record
                        {
                            mOperationCompleted = true;
                            address = profileLength;
                            break;//end of profile
                        }

                        float temperature;
                        float humidity;
                        int data16;
                        // The masks stop sign extension of negative bytes. For example, bytes 0x80
                        // 0x00 give data16 = 32768, so humidity = -6 + 125 * 0.5 = 56.5.
                        data16 = (data[0] << 8 & 0xFF00) | (0x00FF & data[1]);
                        humidity = (-6 + 125 * ((float) data16) / 65536);

                        data16 = (data[2] << 8 & 0xFF00) | (0x00FF & data[3]);
                        // For example, bytes 0x66 0x66 give data16 = 26214, about 0.4 of 65536, so
                        // temperature is about -46.85 + 70.29 = 23.44.
                        temperature = (float) (-46.85 + 175.72f * ((float) data16) / 65536);

                        // skip entries whose raw values are zero (no reading)
                        if (temperature != -46.85 && humidity != (float) -6)
                        {
                            // Copies the interval time into a new Calendar, because
                            // mItervalDateTime is changed after every record and would otherwise
                            // shift times already stored.
                            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                            calendar.setTimeInMillis(mItervalDateTime.getTimeInMillis());
                            SensorRecord sensorRecord = new SensorRecord(calendar, temperature, humidity);
                            mSensorData.add(sensorRecord);
                        }
                        String dt = DateTimeUtils.ISO8601DateFormat.format(mItervalDateTime.getTime());
                        logger.info(String.format("Reading Date Time %s, %f %f", dt, temperature, humidity));
                        // Steps back one interval even when the record was skipped, so a skipped
                        // entry still uses up its time slot.
                        mItervalDateTime.add(Calendar.MINUTE, -mIntervalPeriodInMinutes);

                        i += 4;
                    }
                    // Progress counts whole payload bytes and is published once per notification,
                    // not once per record.
                    address += val.length;
                    BleReadSensorDataTask.this.currentProgress.setProgressText("Reading profile data");
                    BleReadSensorDataTask.this.currentProgress.setProgressMaxValue(profileLength);
                    BleReadSensorDataTask.this.currentProgress.setProgressValue(address);
                    BleReadSensorDataTask.this.currentProgress.setAction(OperationProgressStatus.IN_PROGRESS_READ);
                    publishProgress(currentProgress);
                }

            }

            @Override
            public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                // Only successful reads continue the chain. A failed read leaves doInBackground
                // waiting until the timeout or a disconnect.
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    byte[] val = characteristic.getValue();
                    logger.info("char read " + characteristic.getUuid().toString() + " " + ByteUtils.bytesToHex(val));
                    // The name is read one byte per character up to the first zero byte. A payload
                    // without a zero byte uses all of its bytes.
                    if (BLESolutiobeBeeServiceUUIDs.IB000XSHT_DEVICE_NAME_CHAR.equals(characteristic.getUuid())) {
                        mDeviceName = "";
                        for (byte b : val) {
                            if (b != 0)
                                mDeviceName += (char) b;
                            else
                                break;
                        }
                        logger.info("Device Name" + mDeviceName);
                        // A name already set on the status takes priority over the name read from
                        // the device.
                        if (StringUtils.isNullOrEmpty(currentProgress.getRawName()))
                            currentProgress.setName(mDeviceName);
                        //read interval config
                        gatt.readCharacteristic(characteristics.get(BLESolutiobeBeeServiceUUIDs.IB0003SHT_SB_INTERVAL_CHAR));
                    }
                    if (BLESolutiobeBeeServiceUUIDs.IB0003SHT_SB_INTERVAL_CHAR.equals(characteristic.getUuid())) {
                        // The first byte gives the interval length in minutes, which is later used
                        // to round times and to step back between records.
                        mIntervalPeriodInMinutes = val[0];
                        //read offset since the last reading
                        gatt.readCharacteristic(characteristics.get(BLESolutiobeBeeServiceUUIDs.IB0003SHT_SB_OFFECT_CHAR));
                    } else if (BLESolutiobeBeeServiceUUIDs.IB0003SHT_SB_OFFECT_CHAR.equals(characteristic.getUuid())) {
                        mItervalDateTime = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                        // Little-endian 16-bit value. For example, bytes 0x2C 0x01 give 300
                        // seconds.
                        mSecondsSinceLastReading = (val[0] & 0x00FF) | (val[1] << 8 & 0xFF00);
                        logger.info(String.format("seconds since last reading %d", mSecondsSinceLastReading));
                        // Now minus the offset gives the time of the device's last reading.
                        mItervalDateTime.add(Calendar.SECOND, -mSecondsSinceLastReading);
                        // Keeps the unrounded time of the last reading. doInBackground uses it for
                        // both the reading time and the device time in the response.
                        mDeviceDateTime = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                        mDeviceDateTime.setTimeInMillis(mItervalDateTime.getTimeInMillis());

                        // Rounds the minutes down to the interval grid. For example, 10:47 with a
                        // 30-minute interval gives 47 / 30 * 30 = 30, which becomes 10:30:00.
                        int totalMinutes = mItervalDateTime.get(Calendar.MINUTE);
                        int roundedMinutes = totalMinutes / mIntervalPeriodInMinutes * mIntervalPeriodInMinutes;
                        mItervalDateTime.set(Calendar.MINUTE, roundedMinutes);
                        mItervalDateTime.set(Calendar.SECOND, 0);
                        // Clears any earlier samples just before the notification stream starts,
                        // so a repeated offset read does not mix two profiles.
                        mSensorData.clear();
                        //enable notification
                        BluetoothGattCharacteristic profileCharacteristic = characteristics.get(BLESolutiobeBeeServiceUUIDs.IB0003SHT_SB_PROFILE_DATA_CHAR);
                        // Writing ENABLE_NOTIFICATION_VALUE to the characteristic's first
                        // descriptor asks the device to start sending.
                        // setCharacteristicNotification only enables delivery on the phone side.
                        BluetoothGattDescriptor descriptor = profileCharacteristic.getDescriptors().get(0);
                        gatt.setCharacteristicNotification(profileCharacteristic, true);
                        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                        if (gatt.writeDescriptor(descriptor)) {
                            logger.info("Enabling notification succeeded");
                        } else {
                            logger.info("Error enabling notification");
                        }

                    }
                }
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                if (BLESolutiobeBeeServiceUUIDs.IB0003SHT_SB_PROFILE_DATA_CHAR.equals(characteristic.getUuid())) {
                }
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt,
                                             int status) {
                // Records the characteristics of the data and name services. The connect wait
                // completes only when the data service is present; otherwise it runs on until the
                // timeout or a disconnect.
                if (status == BluetoothGatt.GATT_SUCCESS) {

                    logger.info("Services discovered");
                    boolean dataServiceFound = false;
                    List<BluetoothGattService> serviceList = gatt.getServices();
                    for (BluetoothGattService service : serviceList) {
                        if (BLESolutiobeBeeServiceUUIDs.IB0003SHT_SB_DATA_SERVICE.equals(service.getUuid())) {

                            characteristics.put(BLESolutiobeBeeServiceUUIDs.IB0003SHT_SB_OFFECT_CHAR, service
                                    .getCharacteristic(BLESolutiobeBeeServiceUUIDs.IB0003SHT_SB_OFFECT_CHAR));
                            characteristics.put(BLESolutiobeBeeServiceUUIDs.IB0003SHT_SB_PROFILE_DATA_CHAR, service
                                    .getCharacteristic(BLESolutiobeBeeServiceUUIDs.IB0003SHT_SB_PROFILE_DATA_CHAR));
                            characteristics.put(BLESolutiobeBeeServiceUUIDs.IB0003SHT_SB_INTERVAL_CHAR, service
                                    .getCharacteristic(BLESolutiobeBeeServiceUUIDs.IB0003SHT_SB_INTERVAL_CHAR));
                            dataServiceFound = true;

                        }
                        if (BLESolutiobeBeeServiceUUIDs.IB0003SHT_DEVICE_NAME_SERVICE.equals(service.getUuid())) {
                            characteristics
                                    .put(BLESolutiobeBeeServiceUUIDs.IB000XSHT_DEVICE_NAME_CHAR, service
                                            .getCharacteristic(BLESolutiobeBeeServiceUUIDs.IB000XSHT_DEVICE_NAME_CHAR));

                        }
                    }
                    if (dataServiceFound)
                        mOperationCompleted = true;
                } else {
                    logger.warn("Could not discover services, status: " + status);

                }
            }
        };

    }

    /**
     * Only the first parameter is used, and a null one is replaced by a new status. Every path
     * returns that same status object.
     */
    @Override
    protected OperationProgressStatus doInBackground(OperationProgressStatus... params) {

        BDeviceCommunicationRequest request;
        BReadSensorResponse response;
        OperationProgressStatus operationProgressStatus = params[0];
        if (operationProgressStatus == null)
            operationProgressStatus = new OperationProgressStatus();
        currentProgress = operationProgressStatus;

        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice device = bluetoothAdapter.getRemoteDevice(operationProgressStatus.getAddress());

        logger.info("doInBackground");

        try {
            request = operationProgressStatus.getRequest();
            // With no request given, a default one asks for current and profile data. It also asks
            // for SYNC when the pref_syncTimeAtEachReading preference is true, which is also its
            // default.
            if (request == null) {
                request = new BReadCurrentRequest(null, null);
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
                boolean syncTime = prefs.getBoolean("pref_syncTimeAtEachReading", true);
                EnumSet<BRequestType> t;
                if (syncTime)
                    t = EnumSet.of(BRequestType.CURRENT_DATA, BRequestType.PROFILE_DATA, BRequestType.SYNC);
                else
                    t = EnumSet.of(BRequestType.CURRENT_DATA, BRequestType.PROFILE_DATA);

                request.setRequestType(t);
                operationProgressStatus.setRequest(request);
            }
            operationProgressStatus.setCurrentTask(this);
            operationProgressStatus.setImage(R.drawable.ic_reading);

            // With a monitor id, the whole status is published as a progress event. Without one,
            // only a text is published, so listeners receive a log message instead.
            if (operationProgressStatus.getMonitorId() != null) {
                operationProgressStatus.setAction(OperationProgressStatus.IN_PROGRESS_WAITING_BLUETOOTH_CONNECTION);
                operationProgressStatus.setCurrentTask(this);
                operationProgressStatus.setProgressText(mContext.getString(R.string.initiate_connection));
                request.setDeviceSerialNumber(operationProgressStatus.getMonitorId());
                publishProgress(operationProgressStatus);
            } else {
                operationProgressStatus.setProgressText(mContext.getString(R.string.connect_to_device));
                publishProgress(mContext.getString(R.string.connect_to_device));
            }

            response = new BReadSensorResponse();
            response.setMainResponse(true);
            response.setRequest(request);
            operationProgressStatus.setResponse(response);

            // Both flags are reset before connectGatt, because callbacks may start arriving as
            // soon as that call returns.
            mOperationCompleted = false;
            mDisconnected = false;
            mBluetoothGatt = device.connectGatt(mContext, true, createBluetoothGattCallback());
            // Ends on service discovery, a disconnect or a cancel. After 60 s it throws
            // TimeoutException, which is handled in the catch block.
            waitOperation(60000);
            if (!mDisconnected && !isCancelled()) {
                publishProgress("Reading BLE device ... ");
                operationProgressStatus.setAction(OperationProgressStatus.IN_PROGRESS_READ);
                if (operationProgressStatus.getMonitorId() != null) {
                    publishProgress(operationProgressStatus);
                }

                int buildNumber = 261;
                // The scale id is the device MAC address with its colons removed, for example
                // AA:BB:CC:DD:EE:FF becomes AABBCCDDEEFF. It also becomes the status monitor id.
                String scaleId = device.getAddress().replace(":", "");
                response.setBuildNumber(buildNumber);
                response.setScaleId(scaleId);
                currentProgress.setMonitorId(scaleId);

                if (request.getRequestType().contains(BRequestType.PROFILE_DATA)) { //reading profile

                    if (operationProgressStatus.getMonitorId() != null) {
                        publishProgress(operationProgressStatus);
                    }

                    operationProgressStatus.setProgressMaxValue(0);
                    operationProgressStatus.setProgressValue(0);


                    mOperationCompleted = false;
                    // A fixed progress maximum for the profile read. The name read that follows
                    // starts the callback chain, and the next wait ends at the end marker.
                    profileLength = 8000;
                    address = 0;
                    mBluetoothGatt.readCharacteristic(characteristics.get(BLESolutiobeBeeServiceUUIDs.IB000XSHT_DEVICE_NAME_CHAR)); //read the name,
                    waitOperation(60000);
                    logger.info("Read profile data done.");

                }

            }

            // Success requires only that the task was neither cancelled nor disconnected. Without
            // the profile step, the response carries an empty sample list but is still marked
            // SUCCESS.
            if (!isCancelled() && !mDisconnected) {
                // mDeviceDateTime is set only by the offset callback. Without the profile step it
                // is still null, and the date fields are left unset.
                if (mDeviceDateTime != null) {
                    response.setReadingDateTime(DateTimeUtils.ISO8601DateFormat.format(mDeviceDateTime.getTime()));
                    response.setDeviceDateTime(DateTimeUtils.ISO8601DateFormat.format(mDeviceDateTime.getTime()));
                }
                response.setProfileData(mSensorData);
                request.setRequestStatus(BRequestType.PROFILE_DATA, BRequestStatus.SUCCESS);
                operationProgressStatus.setImage(R.drawable.ic_ok);
                operationProgressStatus.setResponse(response);
                operationProgressStatus.setAction(OperationProgressStatus.SUCCESS_READ_FINISHED);

                //vibrate and play sound
                long[] pattern = {0, 500};
                // The pattern means no delay and then 500 ms of vibration. A repeat index of -1
                // plays it once.
                Vibrator v = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
                v.vibrate(pattern, -1);
                Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                Ringtone r = RingtoneManager.getRingtone(mContext, notification);
                if (r != null) {
                    r.play();
                    r.play();
                }

            } else if (!mDisconnected) {
                operationProgressStatus.setResponse(null);
                operationProgressStatus.setImage(R.drawable.ic_error);
                operationProgressStatus.setAction(OperationProgressStatus.CANCELED_READ);
                operationProgressStatus.setProgressText(String.format("Reading canceled  "));

            } else {
                operationProgressStatus.setResponse(null);
                operationProgressStatus.setImage(R.drawable.ic_error);
                operationProgressStatus.setProgressText("Disconnected from GATT server");
                operationProgressStatus.setAction(OperationProgressStatus.ERROR_BLUETOOTH_CONNECT);
            }
            // Publishes the final state before returning. onPostExecute then receives this same
            // object.
            publishProgress(operationProgressStatus);
            return operationProgressStatus;

        } catch (Exception e) {
            operationProgressStatus.setProgressMaxValue(100);
            operationProgressStatus.setProgressValue(0);
            operationProgressStatus.setImage(R.drawable.ic_error);
            operationProgressStatus.setResponse(null);
            operationProgressStatus.setProgressText("Error :\n" + operationProgressStatus.getProgressText());
            operationProgressStatus.setAction(OperationProgressStatus.ERROR_READING);
            publishProgress(operationProgressStatus);
            publishProgress("IOException:" + e.toString());
            return operationProgressStatus;
        } finally {
            // The connection is released on every path, including timeouts and exceptions.
            if (mBluetoothGatt != null) {
                mBluetoothGatt.disconnect();
                mBluetoothGatt.close();
                logger.info(String.format("Ble connection closed."));
            }
        }


    }


    /**
     * Blocks the background thread while a Timer thread sets mTimeOut after the given delay. It
     * returns normally on completion, disconnect or cancel, so callers must check mDisconnected
     * and isCancelled themselves. Only a timeout throws.
     */
    private void waitOperation(int timeoutInMillisecond) throws TimeoutException, InterruptedException {
        mTimeOut = false;
        final Timer timer = new Timer();
        // Flag a timeout once the delay is reached
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Delay reached, probably an error occured somewhere
                synchronized (mTimeOut) {
                    mTimeOut = true;
                }
            }
        }, timeoutInMillisecond);
        // Poll every 100 ms until the operation completes, the device disconnects, the task is cancelled or the timer flags mTimeOut
        while (mOperationCompleted == false && mDisconnected == false && !isCancelled()) {
            synchronized (mTimeOut) {
                if (mTimeOut == true) {
                    throw new TimeoutException("reading BLE  had a Timeout");
                }
            }
            Thread.sleep(100);
        }
        // On a normal return, the timer is stopped and the flag is cleared so the next wait starts
        // clean.
        timer.cancel();
        synchronized (mTimeOut) {
            mTimeOut = false;
        }

    }

    @Override
    protected void onProgressUpdate(Object... values) {

        // A String first value goes to onLogMessage, and a toast is shown only when a second
        // String value is also passed. An OperationProgressStatus first value goes to
        // onTaskProgress.
        if (values.length > 0) {
            if (values[0] instanceof String) {

                if (values.length > 1 && values[1] instanceof String) {
                    Toast.makeText(mContext, (String) values[0], Toast.LENGTH_LONG).show();
                }
                String text = (String) values[0];
                logger.info("Progress : " + text);
                for (TaskProgressListener listener : mListeners)
                    listener.onLogMessage(text);

            }
            if (values[0] instanceof OperationProgressStatus) {
                OperationProgressStatus operationProgressStatus = (OperationProgressStatus) values[0];
                for (TaskProgressListener listener : mListeners)
                    listener.onTaskProgress(operationProgressStatus);
            }
        }

    }

    @Override
    protected void onPostExecute(OperationProgressStatus operationProgressStatus) {

        // A successful profile read is passed on to WriteMonitorDataTask with the same listeners.
        // In that case this method does not call onTaskFinished itself.
        if (operationProgressStatus != null && operationProgressStatus.getAction() == OperationProgressStatus.SUCCESS_READ_FINISHED) {
            if (operationProgressStatus.getRequest().getRequestType().contains(BRequestType.PROFILE_DATA)) {
                WriteMonitorDataTask writeMonitorDataTask = new WriteMonitorDataTask(this.mContext);
                for (TaskProgressListener listener : mListeners)
                    writeMonitorDataTask.setOnProgressListener(listener);
                writeMonitorDataTask.execute(operationProgressStatus);
                return;
            }
        }
        for (TaskProgressListener listener : mListeners)
            listener.onTaskFinished(operationProgressStatus);
        return;
    }


    @Override
    protected void onCancelled(OperationProgressStatus operationProgressStatus) {
        if (operationProgressStatus == null)
            return;
        operationProgressStatus.setProgressMaxValue(0);
        operationProgressStatus.setProgressValue(0);
        operationProgressStatus.setImage(R.drawable.ic_error);
        operationProgressStatus.setAction(OperationProgressStatus.CANCELED_READ);
        // Resets the progress to zero and labels the status with the monitor id, which is null if
        // it was never set.
        operationProgressStatus.setProgressText(String.format("Read canceled for %s ", operationProgressStatus.getMonitorId()));
        for (TaskProgressListener listener : mListeners) {
            listener.onLogMessage(String.format("%s read canceled", operationProgressStatus.getMonitorId()));
            listener.onTaskCancelled(operationProgressStatus);
        }
    }


}
