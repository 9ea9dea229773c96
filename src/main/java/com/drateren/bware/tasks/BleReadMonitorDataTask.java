/*
 * Reads a monitor device over Bluetooth LE in the background. It connects by MAC address, caches
 * the GATT characteristics of the known services, walks a fixed chain of characteristic reads,
 * then collects profile records from notifications until an end marker arrives. doInBackground
 * drives the steps and blocks in waitOperation, while the GATT callback runs asynchronously,
 * advances the chain and signals back through the volatile flags mOperationCompleted and
 * mDisconnected and the fields it fills. Status goes to the registered listeners through
 * publishProgress, and a successful profile read is handed on to WriteMonitorDataTask.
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
import com.drateren.ble.BleUtils;
import com.drateren.bware.R;
import com.drateren.bware.monitors.BReadHM6Response;
import com.drateren.bware.monitors.HM6Record;
import com.drateren.utils.ByteUtils;
import com.drateren.utils.DateTimeUtils;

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

import no.nordicsemi.android.ble.data.Data;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The progress type is Object so that the same publishProgress channel can carry either a plain
 * String log message or an OperationProgressStatus snapshot; onProgressUpdate tells them apart by
 * type.
 */
public class BleReadMonitorDataTask extends  AsyncTask<OperationProgressStatus,Object,OperationProgressStatus> {
    private static final Logger logger = LoggerFactory.getLogger(BleReadMonitorDataTask.class);

    /**
     * Shared with the GATT callback, which sets the monitor id and profile progress on it, so
     * doInBackground must assign it before connecting.
     */
    OperationProgressStatus currentProgress;
    Tag mTag;
    /**
     * Filled by onServicesDiscovered. getCharacteristic returns null when a service lacks that
     * UUID, so entries can hold null values, which the read chain checks for only the Wi-Fi MAC
     * and profile info characteristics.
     */
    private final HashMap<UUID, BluetoothGattCharacteristic> characteristics = new HashMap<>();
    private BluetoothGatt mBluetoothGatt;
    /**
     * Count of profile records parsed so far, used as the progress value; reset to 0 before the
     * profile read and forced to profileLength when the end marker arrives.
     */
    private int address;
    /**
     * Set on the callback thread and polled by waitOperation. It is reused for two phases:
     * discovery of the data service ends the connect wait, and the profile end marker ends the
     * read wait, so it must be cleared between them.
     */
    private volatile boolean mOperationCompleted;
    Context mContext;
    private Boolean mTimeOut;
    /**
     * Expected number of profile records, used as the progress maximum. It is copied from
     * mNumberOfRecords at each notification.
     */
    private int profileLength;
    /**
     * Set by the callback when the link drops. It ends any waitOperation early and, during
     * connection, triggers another attempt.
     */
    private volatile boolean mDisconnected;
    private  int mTemperature;
    private  int  mWeight;
    private  int  mIntervalLength;
    /**
     * Device reference time in seconds since the epoch, as read from the reference time
     * characteristic.
     */
    private long mReferenceTime;
    /**
     * Created in doInBackground before connecting, because the reference time read in the callback
     * writes into it. It later supplies both date fields of the response.
     */
    private  Calendar mDeviceDateTime;
    private String mDeviceName;
    private String mSerialNumber;
    /**
     * Profile records parsed from notifications; cleared when the interval characteristic is read,
     * just before notifications are enabled.
     */
    private List<HM6Record> mMonitorData = new ArrayList<HM6Record>();
    /**
     * Number of connection attempts. The post-decrement in the retry loop gives exactly four
     * tries.
     */
    private int mRetries = 4;
    private  int mBuildNumber=0;
    static  DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);
    /**
     * mFirstPosition, mLastPosition and mNumberOfRecords come from the 12-byte profile info value.
     * Without that characteristic they fall back to 0, 984 and 984.
     */
    private  int mFirstPosition=0;
    private  int mLastPosition=0;
    private  int mNumberOfRecords=0;
    /**
     * Kept as the reported value when the device has no Wi-Fi MAC characteristic or returns fewer
     * than 6 bytes.
     */
    private String mWifiMacAddress = "00:00:00:00:00:00";
    ArrayList<TaskProgressListener> mListeners= new ArrayList<>();

    /**
     * Null is ignored and duplicates are not filtered, so a listener added twice receives every
     * event twice.
     */
    public void setOnProgressListener( TaskProgressListener listener)
    {
        if (listener!=null) mListeners.add(listener);
    }

    /**
     * The context is used for preferences, string resources, the vibrator, the ringtone and
     * connectGatt, so it must stay valid while the task runs.
     */
    public BleReadMonitorDataTask(Context context) {
        this.mContext = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * One callback object is built per task and reused across connection attempts. Its methods
     * share state with doInBackground only through this task's fields.
     */
    private BluetoothGattCallback createBluetoothGattCallback(){
        return new BluetoothGattCallback() {
            @Override

            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                // Service discovery is started only after the link is up; its result arrives in
                // onServicesDiscovered.
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    // Attempts to discover services after successful connection.
                    boolean discoverServices = gatt.discoverServices();
                    logger.info("Connected to GATT server, discovering services: "+discoverServices);
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    logger.warn("Disconnected from GATT server");
                    // Ends the current waitOperation. During connection this makes the retry loop
                    // close this GATT and try again; later it turns the outcome into a connection
                    // error.
                    mDisconnected = true;

                }
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                // On failure this only logs. mOperationCompleted stays false, so the 15 s connect
                // wait ends in a TimeoutException.
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    logger.info("Services discovered");
                    boolean dataServiceFound = false;
                    // Every discovered service is checked against all four known UUIDs, and the
                    // characteristics of each match are copied into the shared map.
                    for (BluetoothGattService bleGattService : gatt.getServices()) {
                        if (BLESolutiobeBeeServiceUUIDs.HM6_DATA_SERVICE.equals(bleGattService.getUuid())){
                            characteristics.put(BLESolutiobeBeeServiceUUIDs.HM6_DATA_SERVICE_REFERENCE_TIME_CHAR,bleGattService.getCharacteristic(BLESolutiobeBeeServiceUUIDs.HM6_DATA_SERVICE_REFERENCE_TIME_CHAR));
                            characteristics.put(BLESolutiobeBeeServiceUUIDs.HM6_DATA_SERVICE_WEIGHT_CHAR,bleGattService.getCharacteristic(BLESolutiobeBeeServiceUUIDs.HM6_DATA_SERVICE_WEIGHT_CHAR));
                            characteristics.put(BLESolutiobeBeeServiceUUIDs.HM6_DATA_SERVICE_TEMPERATURE_CHAR,bleGattService.getCharacteristic(BLESolutiobeBeeServiceUUIDs.HM6_DATA_SERVICE_TEMPERATURE_CHAR));
                            characteristics.put(BLESolutiobeBeeServiceUUIDs.HM6_DATA_SERVICE_INTERVAL_CHAR,bleGattService.getCharacteristic(BLESolutiobeBeeServiceUUIDs.HM6_DATA_SERVICE_INTERVAL_CHAR));
                            characteristics.put(BLESolutiobeBeeServiceUUIDs.HM6_DATA_SERVICE_TARE_CHAR,bleGattService.getCharacteristic(BLESolutiobeBeeServiceUUIDs.HM6_DATA_SERVICE_TARE_CHAR));
                            characteristics.put(BLESolutiobeBeeServiceUUIDs.HM6_DATA_SERVICE_PROFILE_DATA_INFO_CHAR,bleGattService.getCharacteristic(BLESolutiobeBeeServiceUUIDs.HM6_DATA_SERVICE_PROFILE_DATA_INFO_CHAR));
                            characteristics.put(BLESolutiobeBeeServiceUUIDs.HM6_DATA_SERVICE_PROFILE_CHAR,bleGattService.getCharacteristic(BLESolutiobeBeeServiceUUIDs.HM6_DATA_SERVICE_PROFILE_CHAR));

                            dataServiceFound = true;
                        }
                        if (BLESolutiobeBeeServiceUUIDs.HM6_CONFIGURATION_SERVICE.equals(bleGattService.getUuid())){
                            characteristics.put(BLESolutiobeBeeServiceUUIDs.HM6_CONFIGURATION_DEVICE_NAME_CHAR,bleGattService.getCharacteristic(BLESolutiobeBeeServiceUUIDs.HM6_CONFIGURATION_DEVICE_NAME_CHAR));
                            characteristics.put(BLESolutiobeBeeServiceUUIDs.HM6_CONFIGURATION_WIFI_SSID_CHAR,bleGattService.getCharacteristic(BLESolutiobeBeeServiceUUIDs.HM6_CONFIGURATION_WIFI_SSID_CHAR));
                            characteristics.put(BLESolutiobeBeeServiceUUIDs.HM6_CONFIGURATION_WIFI_PASSWORD_CHAR,bleGattService.getCharacteristic(BLESolutiobeBeeServiceUUIDs.HM6_CONFIGURATION_WIFI_PASSWORD_CHAR));
                            characteristics.put(BLESolutiobeBeeServiceUUIDs.HM6_CONFIGURATION_WIFI_COMMAND_CHAR,bleGattService.getCharacteristic(BLESolutiobeBeeServiceUUIDs.HM6_CONFIGURATION_WIFI_COMMAND_CHAR));
                            characteristics.put(BLESolutiobeBeeServiceUUIDs.HM6_CONFIGURATION_WIFI_CONNECTION_STATUS_CHAR,bleGattService.getCharacteristic(BLESolutiobeBeeServiceUUIDs.HM6_CONFIGURATION_WIFI_CONNECTION_STATUS_CHAR));
                            characteristics.put(BLESolutiobeBeeServiceUUIDs.HM6_CONFIGURATION_WIFI_SCAN_RESULT_CHAR,bleGattService.getCharacteristic(BLESolutiobeBeeServiceUUIDs.HM6_CONFIGURATION_WIFI_SCAN_RESULT_CHAR));
                            characteristics.put(BLESolutiobeBeeServiceUUIDs.HM6_CONFIGURATION_UPLOAD_SERVER_ADDRESS_CHAR,bleGattService.getCharacteristic(BLESolutiobeBeeServiceUUIDs.HM6_CONFIGURATION_UPLOAD_SERVER_ADDRESS_CHAR));
                            characteristics.put(BLESolutiobeBeeServiceUUIDs.HM6_CONFIGURATION_UPLOAD_SERVER_URL_CHAR,bleGattService.getCharacteristic(BLESolutiobeBeeServiceUUIDs.HM6_CONFIGURATION_UPLOAD_SERVER_URL_CHAR));
                            characteristics.put(BLESolutiobeBeeServiceUUIDs.HM6_CONFIGURATION_UPLOAD_SCHEDULE_CHAR,bleGattService.getCharacteristic(BLESolutiobeBeeServiceUUIDs.HM6_CONFIGURATION_UPLOAD_SCHEDULE_CHAR));
                            characteristics.put(BLESolutiobeBeeServiceUUIDs.HM6_CONFIGURATION_USER_ACCOUNT_CHAR,bleGattService.getCharacteristic(BLESolutiobeBeeServiceUUIDs.HM6_CONFIGURATION_USER_ACCOUNT_CHAR));
                            characteristics.put(BLESolutiobeBeeServiceUUIDs.HM6_CONFIGURATION_USER_PASSWORD_CHAR,bleGattService.getCharacteristic(BLESolutiobeBeeServiceUUIDs.HM6_CONFIGURATION_USER_PASSWORD_CHAR));
                            characteristics.put(BLESolutiobeBeeServiceUUIDs.HM6_CONFIGURATION_RESET_TO_FACTORY_CHAR,bleGattService.getCharacteristic(BLESolutiobeBeeServiceUUIDs.HM6_CONFIGURATION_RESET_TO_FACTORY_CHAR));
                            characteristics.put(BLESolutiobeBeeServiceUUIDs.HM6_CONFIGURATION_WIFI_MAC_ADDRESS_CHAR,bleGattService.getCharacteristic(BLESolutiobeBeeServiceUUIDs.HM6_CONFIGURATION_WIFI_MAC_ADDRESS_CHAR));
                        }
                        if (BLESolutiobeBeeServiceUUIDs.HM6_DEVICE_INFO_SERVICE_SERVICE.equals(bleGattService.getUuid())){
                            characteristics.put(BLESolutiobeBeeServiceUUIDs.HM6_DEVICE_INFO_SERIAL_NUMBER_CHAR,bleGattService.getCharacteristic(BLESolutiobeBeeServiceUUIDs.HM6_DEVICE_INFO_SERIAL_NUMBER_CHAR));
                        }
                        if (BLESolutiobeBeeServiceUUIDs.HM6_OTA_SERVICE.equals(bleGattService.getUuid())){
                            characteristics.put(BLESolutiobeBeeServiceUUIDs.HM6_OTA_CURRENT_FW_VERSION,bleGattService.getCharacteristic(BLESolutiobeBeeServiceUUIDs.HM6_OTA_CURRENT_FW_VERSION));
                            characteristics.put(BLESolutiobeBeeServiceUUIDs.HM6_OTA_DOWNLOADED_FW_VERSION,bleGattService.getCharacteristic(BLESolutiobeBeeServiceUUIDs.HM6_OTA_DOWNLOADED_FW_VERSION));
                            characteristics.put(BLESolutiobeBeeServiceUUIDs.HM6_OTA_STATUS,bleGattService.getCharacteristic(BLESolutiobeBeeServiceUUIDs.HM6_OTA_STATUS));
                            characteristics.put(BLESolutiobeBeeServiceUUIDs.HM6_OTA_DATA,bleGattService.getCharacteristic(BLESolutiobeBeeServiceUUIDs.HM6_OTA_DATA));
                            characteristics.put(BLESolutiobeBeeServiceUUIDs.HM6_OTA_FIRMWARE_INFORMATION,bleGattService.getCharacteristic(BLESolutiobeBeeServiceUUIDs.HM6_OTA_FIRMWARE_INFORMATION));
                            characteristics.put(BLESolutiobeBeeServiceUUIDs.HM6_OTA_ACTION,bleGattService.getCharacteristic(BLESolutiobeBeeServiceUUIDs.HM6_OTA_ACTION));
                        }

                    }
                    // Only the data service is required to finish the connect phase. The
                    // configuration, device info and OTA services are optional, and the read chain
                    // falls back when some of their characteristics are missing.
                    if (dataServiceFound) {
                        mOperationCompleted = true;
                    }
                } else {
                    logger.warn("Could not discover services, status: " + status);
                }
            }


            @Override
            public void onCharacteristicRead(BluetoothGatt gatt,
                                             BluetoothGattCharacteristic characteristic,
                                             int status) {
                byte[] data;
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    data = characteristic.getValue();
                    logger.info("char read " + characteristic.getUuid().toString() + " " + ByteUtils.bytesToHex(data));
                    // First link of the read chain, reached either directly from doInBackground or
                    // through the read-back after a time sync write.
                    if (BLESolutiobeBeeServiceUUIDs.HM6_DATA_SERVICE_REFERENCE_TIME_CHAR.equals(characteristic.getUuid()))
                    {
                        // The value is in seconds, so it is scaled to milliseconds: 1,700,000,000
                        // s becomes 1,700,000,000,000 ms. The long field keeps the product from
                        // overflowing.
                        mReferenceTime = (BleUtils.fromCharValue(data));
                        mDeviceDateTime.setTimeInMillis(mReferenceTime* 1000);
                        // Without a Wi-Fi MAC characteristic the chain skips both the MAC and the
                        // firmware version reads and goes straight to the serial number, leaving
                        // mBuildNumber at 0.
                        if (characteristics.get(BLESolutiobeBeeServiceUUIDs.HM6_CONFIGURATION_WIFI_MAC_ADDRESS_CHAR ) != null)
                            gatt.readCharacteristic(characteristics.get(BLESolutiobeBeeServiceUUIDs.HM6_CONFIGURATION_WIFI_MAC_ADDRESS_CHAR) );
                        else gatt.readCharacteristic(characteristics.get(BLESolutiobeBeeServiceUUIDs.HM6_DEVICE_INFO_SERIAL_NUMBER_CHAR ));

                    }
                    if (BLESolutiobeBeeServiceUUIDs.HM6_CONFIGURATION_WIFI_MAC_ADDRESS_CHAR.equals(characteristic.getUuid())){
                        // For Byte arguments %02X prints the unsigned value, so a byte of -86
                        // becomes "AA". Shorter values leave the default address in place.
                        if (data.length>=6) {
                            mWifiMacAddress = String.format("%02X:%02X:%02X:%02X:%02X:%02X", data[0], data[1],
                                    data[2], data[3], data[4], data[5]);
                        }
                        // The firmware version is read next whether or not the map holds a
                        // characteristic for it.
                        gatt.readCharacteristic(characteristics.get(BLESolutiobeBeeServiceUUIDs.HM6_OTA_CURRENT_FW_VERSION ));
                    }
                    if (BLESolutiobeBeeServiceUUIDs.HM6_OTA_CURRENT_FW_VERSION.equals(characteristic.getUuid())){
                        mBuildNumber =(BleUtils.convertToBuildNumber(data));
                        gatt.readCharacteristic(characteristics.get(BLESolutiobeBeeServiceUUIDs.HM6_DEVICE_INFO_SERIAL_NUMBER_CHAR ));

                    }
                    // The serial number decides how the record window is found: from the profile
                    // info characteristic when present, otherwise from fixed defaults.
                    if (BLESolutiobeBeeServiceUUIDs.HM6_DEVICE_INFO_SERIAL_NUMBER_CHAR.equals(characteristic.getUuid())){
                        // Decoded with the platform default charset.
                        mSerialNumber = new String(data);
                        // Publishes the real serial as the monitor id as soon as it is known, even
                        // if later steps fail.
                        currentProgress.setMonitorId(mSerialNumber );
                        if (characteristics.get(BLESolutiobeBeeServiceUUIDs.HM6_DATA_SERVICE_PROFILE_DATA_INFO_CHAR ) != null)
                            gatt.readCharacteristic(characteristics.get(BLESolutiobeBeeServiceUUIDs.HM6_DATA_SERVICE_PROFILE_DATA_INFO_CHAR) );
                        else    {
                            // Fixed record window used when the device offers no profile info
                            // characteristic.
                            mFirstPosition=0;
                            mNumberOfRecords=984;
                            mLastPosition = mNumberOfRecords;
                            gatt.readCharacteristic(characteristics.get(BLESolutiobeBeeServiceUUIDs.HM6_DATA_SERVICE_INTERVAL_CHAR ) );

                         }

                    }
                    if (BLESolutiobeBeeServiceUUIDs.HM6_DATA_SERVICE_PROFILE_DATA_INFO_CHAR.equals(characteristic.getUuid()))
                    {
                        // A value of exactly 12 bytes is split into three 4-byte fields: first
                        // position, last position and record count. Any other length keeps the
                        // previous values, which are zero on a fresh task.
                        if (data.length==12) {
                            mFirstPosition=BleUtils.fromCharValue(data, 0, 4);;
                            mLastPosition=BleUtils.fromCharValue(data, 4, 4);;
                            mNumberOfRecords=BleUtils.fromCharValue(data,8,4);
                            logger.info("Profile info mFirstPosition {} mLastPosition {} mNumberOfRecords {}"
                                    ,mFirstPosition,mLastPosition,mNumberOfRecords );
                        }

                        // The interval read follows whether or not the profile info value was
                        // usable.
                        gatt.readCharacteristic(characteristics.get(BLESolutiobeBeeServiceUUIDs.HM6_DATA_SERVICE_INTERVAL_CHAR ) );

                    }
                    // Last read of the chain. After it, data arrives only through profile
                    // notifications.
                    if (BLESolutiobeBeeServiceUUIDs.HM6_DATA_SERVICE_INTERVAL_CHAR.equals(characteristic.getUuid()))
                    {
                        mIntervalLength = (BleUtils.fromCharValue(data));
                        // Cleared here so that a repeated chain does not append records to an
                        // earlier set.
                        mMonitorData.clear();
                        BluetoothGattCharacteristic profileCharacteristic = characteristics.get(BLESolutiobeBeeServiceUUIDs.HM6_DATA_SERVICE_PROFILE_CHAR);
                        // Takes the first descriptor of the profile characteristic rather than
                        // looking it up by UUID, so the device must list its notification
                        // configuration descriptor first.
                        BluetoothGattDescriptor descriptor = profileCharacteristic.getDescriptors().get(0);
                        // This only enables delivery on the phone side; the descriptor write below
                        // tells the device to start sending.
                        gatt.setCharacteristicNotification(profileCharacteristic, true);
                        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                        // A failed write is only logged. No notifications arrive then, and the 120
                        // s read wait ends in a TimeoutException.
                        if (gatt.writeDescriptor(descriptor)) {
                            logger.info("Enabling notification succeeded");
                        } else{
                            logger.info("Error enabling notification");
                        }
                    }


                }
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt,
                                              BluetoothGattCharacteristic characteristic,
                                              int status) {
                // When sync is requested, the profile read starts with the time sync write in doInBackground. Its
                // completion triggers the read-back, and that read begins the chain in
                // onCharacteristicRead. The write status is not checked.
                if (BLESolutiobeBeeServiceUUIDs.HM6_DATA_SERVICE_REFERENCE_TIME_CHAR.equals(characteristic.getUuid())) {
                    // read back reference time
                    mBluetoothGatt.readCharacteristic(characteristics.get(BLESolutiobeBeeServiceUUIDs.HM6_DATA_SERVICE_REFERENCE_TIME_CHAR) );
                }

            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                // Each notification can carry several records. The fields are parsed from the
                // copied value, not from the characteristic itself.
                byte[] data = characteristic.getValue();
                logger.info("char changed " + characteristic.getUuid().toString() + " " + ByteUtils.bytesToHex(data));
                if (BLESolutiobeBeeServiceUUIDs.HM6_DATA_SERVICE_PROFILE_CHAR.equals(characteristic.getUuid()))
                {   profileLength = mNumberOfRecords;
                    int start;
                    int stop;
                    byte[] vals;
                    // Walks the value in 10-byte records: 4-byte timestamp, 4-byte signed weight,
                    // one battery byte and one temperature byte. If the length is not a multiple
                    // of 10, copyOfRange zero-pads the last chunk, and it is still parsed as a
                    // record.
                    for (start=0;start<data.length;start=stop) {
                        stop= start+10;
                        vals = Arrays.copyOfRange(data,start,stop);
                        // A record whose first four bytes are all 0xFF (-1 as signed bytes) is the
                        // end marker. It completes the read wait and stops parsing the rest of
                        // this value.
                        if (vals[0]==-1 && vals[1]==-1 && vals[2]==-1 && vals[3]==-1) {
                            // done
                            mOperationCompleted = true;
                            // Makes the final progress show value equal to maximum.
                            address=profileLength;
                            break;
                        }
                        byte[] timestamp = Arrays.copyOfRange(vals, 0, 4);
                        byte[] weight = Arrays.copyOfRange(vals, 4, 8);
                        Calendar recordedTime = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                        // The timestamp is seconds since the epoch, so it is scaled to
                        // milliseconds in a UTC calendar.
                        recordedTime.setTimeInMillis(new Data(timestamp).getLongValue(Data.FORMAT_UINT32, 0)*1000);
                        Integer intWeight = (new Data(weight)).getIntValue(Data.FORMAT_SINT32, 0);
                        byte batteryLevel = vals[8];
                        byte temp = vals[9];

                        // Weight is stored in thousandths, so a raw 12345 becomes 12.345.
                        HM6Record record = new HM6Record(recordedTime, temp, intWeight/1000f);

                        mMonitorData.add(record);

                        // Counts every record parsed, including those arriving after the count
                        // read earlier, so the value can pass profileLength.
                        address++;
                    }
                    // Progress is published once per notification, not once per record.
                    currentProgress.setProgressText("Reading profile data");
                    currentProgress.setProgressMaxValue(profileLength);
                    currentProgress.setProgressValue(address);
                    currentProgress.setAction(OperationProgressStatus.IN_PROGRESS_READ);
                    publishProgress(currentProgress);

                }

            }
        };
    }
    @Override
    protected OperationProgressStatus doInBackground(OperationProgressStatus... params) {
        // A null status is replaced by a fresh one, so the rest of the method can assume a
        // non-null status.
        OperationProgressStatus currentProgress = params[0];
        if (currentProgress== null)  currentProgress = new OperationProgressStatus();
        this.currentProgress = currentProgress;

        // Without a MAC address it fails before touching Bluetooth. It publishes the status for
        // listeners and the same text as a log message.
        if (currentProgress.getAddress()==null){
            currentProgress.setProgressMaxValue(100);
            currentProgress.setProgressValue(0);
            currentProgress.setImage(R.drawable.ic_error);
            currentProgress.setResponse(null);
            currentProgress.setProgressText("Device cannot be read. Null MAC Address");
            currentProgress.setAction(OperationProgressStatus.ERROR_BLUETOOTH_CONNECT);
            publishProgress(currentProgress);
            publishProgress("Device cannot be read. Null MAC Address");
            return currentProgress;
        }
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(currentProgress.getAddress());
        logger.info("doInBackground");

        try {
            // A request supplied by the caller is reused as is. Otherwise a default request asks
            // for current and profile data, plus time sync when the preference is on, which is the
            // default.
            BDeviceCommunicationRequest request = currentProgress.getRequest();
            if (request == null) {
                request = new BReadCurrentRequest(null, null);
                boolean syncTime = PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean("pref_syncTimeAtEachReading",true);
                if (syncTime) {
                    request.setRequestType(EnumSet.of(BRequestType.CURRENT_DATA, BRequestType.PROFILE_DATA, BRequestType.SYNC));
                }else {
                    request.setRequestType(EnumSet.of(BRequestType.CURRENT_DATA, BRequestType.PROFILE_DATA));
                }
                currentProgress.setRequest(request);

            }
            currentProgress.setCurrentTask(this);
            currentProgress.setImage(R.drawable.ic_reading);
            // With a known monitor id the full status is published; otherwise only a log message
            // goes out.
            if (currentProgress.getMonitorId() != null) {
                currentProgress.setAction(OperationProgressStatus.IN_PROGRESS_WAITING_BLUETOOTH_CONNECTION);
                currentProgress.setCurrentTask(this);
                currentProgress.setProgressText(mContext.getString(R.string.initiate_connection));
                request.setDeviceSerialNumber(currentProgress.getMonitorId());
                publishProgress(currentProgress);
            } else {
                currentProgress.setProgressText(mContext.getString(R.string.connect_to_device));
                publishProgress(mContext.getString(R.string.connect_to_device));
            }
            // The response is attached before connecting. Every failure path later replaces it
            // with null.
            BReadHM6Response response = new BReadHM6Response();
            response.setMainResponse(true);
            response.setRequest(request);
            currentProgress.setResponse(response);
            // Must exist before any reference time read can arrive in the callback.
            mDeviceDateTime = Calendar.getInstance(TimeZone.getTimeZone("UTC"));

            BluetoothGattCallback bluetoothGattCallback = createBluetoothGattCallback();


            // connect, retrying while the device drops the connection
            while (mRetries-- > 0) {
                mOperationCompleted=false;
                mDisconnected=false;
                mBluetoothGatt = device.connectGatt(mContext, false, bluetoothGattCallback);
                BleUtils.refreshDeviceCache(mBluetoothGatt);
                waitOperation(15000);
                // Stops retrying once discovery has completed or the task is cancelled.
                if (isCancelled() || !mDisconnected) break;

                else {
                    // Pauses 1 s, then disconnects and closes the failed GATT before opening a new
                    // one.
                    Thread.sleep(1000);
                    mBluetoothGatt.disconnect();
                    mBluetoothGatt.close();
                }
            }
            if (!mDisconnected && !isCancelled())
            {
                publishProgress(String.format("Reading BLE device ... "));
                currentProgress.setAction(OperationProgressStatus.IN_PROGRESS_READ);
                if (currentProgress.getMonitorId()!=null) publishProgress(currentProgress);
                // Only PROFILE_DATA starts any reads in this method.
                if (request.getRequestType().contains(BRequestType.PROFILE_DATA)) {
                    // get measured data
                    if (currentProgress.getMonitorId()!=null) publishProgress(currentProgress);
                    currentProgress.setProgressMaxValue(0);
                    currentProgress.setProgressValue(0);
                    // Must be cleared because onServicesDiscovered already set it; otherwise the
                    // 120 s wait would return at once.
                    mOperationCompleted = false;
                    profileLength = mNumberOfRecords;
                    address = 0;

                    BluetoothGattCharacteristic characteristic = characteristics.get(BLESolutiobeBeeServiceUUIDs.HM6_DATA_SERVICE_REFERENCE_TIME_CHAR);
                    // With SYNC, the current UTC time is written and onCharacteristicWrite reads
                    // it back. Without it, the stored time is read directly. Both routes start the
                    // same read chain.
                    if (request.getRequestType().contains(BRequestType.SYNC)) {
                        // Milliseconds are divided down to seconds before the int cast:
                        // 1,700,000,000,000 ms becomes 1,700,000,000, which fits in an int.
                        characteristic.setValue((int) (Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTimeInMillis() / 1000), BluetoothGattCharacteristic.FORMAT_UINT32, 0);

                        mBluetoothGatt.writeCharacteristic(characteristic);
                    } else {
                        mBluetoothGatt.readCharacteristic(characteristic);
                    }

                    // A single 120 s budget covers the whole read chain and every notification. It
                    // ends early on the end marker, a drop or cancellation.
                    waitOperation(120000);

                    logger.info("Read profile data done.");
                }
            }
            // Build number, serial and Wi-Fi MAC are copied out on every path, so a partial read
            // still reports what was learned.
            response.setBuildNumber(mBuildNumber);
            response.setScaleId(mSerialNumber);
            currentProgress.setMonitorId(mSerialNumber);
            currentProgress.setWifiMacAddress(mWifiMacAddress);
            // A drop at any stage, even after the end marker, counts as a failure here, and the
            // collected records are discarded with the response.
            if (isCancelled() || mDisconnected)   {
                currentProgress.setResponse(null);
                currentProgress.setImage(R.drawable.ic_error);
                if (isCancelled()) {
                    currentProgress.setAction(OperationProgressStatus.CANCELED_READ);
                    currentProgress.setProgressText(String.format("Reading canceled  "));
                }else {
                    currentProgress.setProgressText("Disconnected from GATT server");
                    currentProgress.setAction(OperationProgressStatus.ERROR_BLUETOOTH_CONNECT);
                }
            }
            else
            {
                // Both date fields come from the device reference time. After a sync this is the
                // time just written and read back; with no profile read it is the moment
                // mDeviceDateTime was created.
                response.setReadingDateTime(DateTimeUtils.ISO8601DateFormat.format(mDeviceDateTime.getTime()));
                response.setDeviceDateTime(DateTimeUtils.ISO8601DateFormat.format(mDeviceDateTime.getTime()));
                response.setProfileData(mMonitorData);
                request.setRequestStatus(BRequestType.PROFILE_DATA,BRequestStatus.SUCCESS);
                currentProgress.setImage(R.drawable.ic_ok);
                currentProgress.setResponse(response);
                currentProgress.setAction(OperationProgressStatus.SUCCESS_READ_FINISHED);
                // No initial delay, 500 ms of vibration, and -1 means the pattern is not repeated.
                long[] pattern = {0, 500};
                Vibrator v = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
                v.vibrate(pattern, -1);
                // notification sound
                Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                Ringtone r = RingtoneManager.getRingtone(mContext, notification);
                if(r != null) {
                    r.play();
                    r.play();
                }
            }

            // Final status for listeners. The same object is also returned and reaches
            // onPostExecute or onCancelled.
            publishProgress(currentProgress);

            return currentProgress;

        } catch (TimeoutException te) {
            currentProgress.setProgressMaxValue(100);
            currentProgress.setProgressValue(0);
            currentProgress.setImage(R.drawable.ic_error);
            currentProgress.setResponse(null);
            currentProgress.setProgressText("Error :\n" + currentProgress.getProgressText());
            currentProgress.setAction(OperationProgressStatus.ERROR_BLUETOOTH_CONNECT);
            publishProgress(currentProgress);
            publishProgress("Timeout exception:" + te.toString());
            return currentProgress;
        } catch (Exception e) {
            currentProgress.setProgressMaxValue(100);
            currentProgress.setProgressValue(0);
            currentProgress.setImage(R.drawable.ic_error);
            currentProgress.setResponse(null);
            currentProgress.setProgressText("Error :\n" + currentProgress.getProgressText());
            currentProgress.setAction(OperationProgressStatus.ERROR_READING);
            publishProgress(currentProgress);
            publishProgress("IOException:" + e.toString());
            return currentProgress;
        }
        finally {
            // Runs after every return above, so the last GATT opened is always disconnected and
            // closed.
            if (mBluetoothGatt != null) {
                mBluetoothGatt.disconnect();
                mBluetoothGatt.close();
                logger.info(String.format("Ble connection closed."));
            }
        }

    }

    /**
     * Polls every 100 ms until the operation completes, the link drops or the task is cancelled. A
     * Timer flips mTimeOut after timeoutMillis milliseconds, which turns into a TimeoutException. A
     * disconnect returns normally, so callers must check mDisconnected themselves.
     */
    private void waitOperation(int timeoutMillis) throws TimeoutException, InterruptedException {
        // A new Timer is created for each wait and is cancelled when the loop exits normally.
        java.util.Timer timer = new java.util.Timer();
        mTimeOut = false;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                synchronized (mTimeOut) {
                    mTimeOut=true;
                }
            }
        }, timeoutMillis);

        // Checks every 100 ms, so a 15000 ms wait makes at most about 150 passes before the
        // timer's flag is seen.
        while (!mOperationCompleted && !mDisconnected && !isCancelled()) {
            synchronized (mTimeOut) {
                if (mTimeOut) throw new TimeoutException("reading BLE  had a Timeout");
            }
            // Now we're just waiting for the operation to complete.
            Thread.sleep(100);
        }
        timer.cancel();
        synchronized (mTimeOut) {
            mTimeOut = false;
        }

    }
    /**
     * Runs on the UI thread with whatever publishProgress passed.
     */
    protected void onProgressUpdate(Object... progress) {
        if (progress.length > 0) {
            if (progress[0] instanceof String) {
                // A toast appears only when a second String argument is given. Every
                // publishProgress call in this class passes one argument, so messages only reach
                // the log and the listeners.
                if ((progress.length>1) && (progress[1] instanceof String)) Toast.makeText(mContext,(String)progress[0],Toast.LENGTH_LONG).show();
                String messageString=(String)progress[0];
                logger.info("Progress : " + messageString);
                for (TaskProgressListener listener : mListeners) listener.onLogMessage(messageString);
            }

            // Listeners receive the same mutable status object that doInBackground keeps changing,
            // not a copy.
            if (progress[0] instanceof OperationProgressStatus) {
                OperationProgressStatus progressStatus = (OperationProgressStatus)progress[0];
                for (TaskProgressListener listener : mListeners) listener.onTaskProgress(progressStatus);

            }

        }
    }
    protected void  onPostExecute(OperationProgressStatus result) {

        // A successful profile read is not reported as finished here. It is passed to
        // WriteMonitorDataTask with the same listeners, and every other outcome goes to
        // onTaskFinished directly.
        if ((result !=null) && result.getAction()== OperationProgressStatus.SUCCESS_READ_FINISHED && result.getRequest().getRequestType().contains(BRequestType.PROFILE_DATA)) {
            WriteMonitorDataTask task = new WriteMonitorDataTask(mContext);
            for (TaskProgressListener listener : mListeners) task.setOnProgressListener(listener);
            task.execute(result);
        }else {
            for (TaskProgressListener listener : mListeners) listener.onTaskFinished(result);
        }

    }

    /**
     * AsyncTask calls this instead of onPostExecute after cancel. result is what doInBackground
     * returned, so a null result notifies no listener.
     */
    protected  void onCancelled(OperationProgressStatus result)
    {
        if (result ==null) return;
        result.setProgressMaxValue(0);
        result.setProgressValue(0);
        result.setImage(R.drawable.ic_error);
        result.setAction(OperationProgressStatus.CANCELED_READ);
        // Overwrites whatever error or success state doInBackground left, so listeners always see
        // a cancelled read, each receiving the log message first and then the cancel event.
        result.setProgressText(String.format("Read canceled for %s ",result.getMonitorId()));
        for (TaskProgressListener listener : mListeners) {
            listener.onLogMessage(String.format("%s read canceled", result.getMonitorId()));
            listener.onTaskCancelled(result);
        }
    }


}
