/*
 * Checks a server for newer device firmware, downloads the image and its description into a local
 * folder, and puts it on a monitor. NFC monitors are written through the tapped tag's link, and
 * HM6 monitors are told over BLE where to fetch the image themselves. All network and device work
 * runs in FirmwareUpdateTask, an AsyncTask whose mode (CHECK, DOWNLOAD, UPDATE) picks the
 * background path; its result is a small JSON-like string that becomes a dialog on the UI thread.
 * The shared state is a per-type .fwinfo file in the updates folder: saveFirmwareInfo writes it,
 * and checkDownloadedFile, getDownloadedFirmwareInfo and both upgrade paths read it back into
 * firmwareInfo. For NFC and HM6 monitors an update waits for a tag tap delivered through
 * onNewIntent; other taps re-identify the device and trigger a new check.
 */
package com.drateren.bware.fw;

import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.nfc.FormatException;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;
import com.ralvelor.nfc.exceptions.CommandNotSupportedException;
import com.ralvelor.nfc.reader.I2C_Enabled_Commands;
import com.ralvelor.nfc.reader.Ntag_Get_Version;
import com.drateren.beeprotocol.BFwHeader;
import com.drateren.beeprotocol.BReader;
import com.drateren.beeprotocol.BReaderUtils;
import com.drateren.beeprotocol.DeviceSerialNumber;
import com.drateren.beeprotocol.IReaderProgress;
import com.drateren.beeprotocol.MemoryMap;
import com.drateren.beeprotocol.Record;
import com.drateren.ble.BleUtils;
import com.drateren.bware.R;
import com.drateren.bware.databinding.ActivityFirmwareUpgradeBinding;
import com.drateren.bware.nfc.NfcBDataDecoder;
import com.drateren.bware.nfc.NfcUtils;
import com.drateren.bware.tasks.OperationProgressStatus;
import com.drateren.database.DatabaseHandler;
import com.drateren.database.Hive;
import com.drateren.database.UserProfile;
import com.drateren.hm6.ble.Hm6BleManager;
import com.drateren.hm6.ble.callback.ota.OtaStatus;
import com.drateren.hm6.ble.callback.wifi.commands.Hm6OtaReadDataCallback;
import com.drateren.hm6.ble.callback.wifi.commands.Hm6WifiCommandSendCallback;
import com.drateren.modbus.procimg.Register;
import com.drateren.modbus.procimg.SimpleRegister;
import com.drateren.network.NetworkUtils;
import com.drateren.utils.ByteUtils;
import com.drateren.utils.HiveType;
import com.drateren.utils.StorageUtils;
import com.drateren.view.CannotConnectDialogFragment;
import com.drateren.view.TapToReadDialogFragment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeoutException;

import no.nordicsemi.android.ble.data.Data;
import no.nordicsemi.android.ble.observer.ConnectionObserver;
import no.nordicsemi.android.log.LogSession;
import no.nordicsemi.android.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class FirmwareUpgradeActivity extends AppCompatActivity implements CannotConnectDialogFragment.CannotConnectDialogListener, DialogInterface.OnCancelListener {

    /**
     * Intent extra keys read in onCreate; the build number extra packs the major version in bits
     * 8–15 and the minor version in bits 0–7.
     */
    public static final String MONITOR_ID = "monitor_id";
    public static final String BLUETOOTH_ADDRESS = "bluetooth_address";
    public static final String BUILD_NUMBER = "build_number";
    int timeoutConnection = 30000;
    int timeoutSocket = 30000;
    FirmwareUpdateTask fwUpdateTask;
    /**
     * Used in two places: the activity's taskMode decides what the next NFC tap does, and each
     * FirmwareUpdateTask's own mode picks its background work and dialog style.
     */
    enum TaskMode {
        CHECK,
        DOWNLOAD,
        UPDATE
    }
    /**
     * Defaults hold until initializeData resolves the real type. deviceType.getCode() and
     * hwVersion together name the .fwinfo file, so changing either points every reader and writer
     * at a different file.
     */
    private HiveType deviceType = HiveType.NFC_MONITOR;
    private int hwVersion = 1;
    /**
     * Only UPDATE changes tap handling: processNfcTag then starts an update with the tapped tag
     * instead of decoding it. onPostExecute and upgradeHm6Monitor set it back to CHECK.
     */
    TaskMode taskMode = TaskMode.CHECK;
    private String deviceId;
    private String bluetoothAddress;
    /**
     * Next image offset for the NFC transfer. It is a field because the writeSRAM callback lambda
     * advances it, and Java lambdas cannot assign captured locals.
     */
    private int address;
    private NfcAdapter mNfcAdapter;
    private PendingIntent mNfcPendingIntent;
    private int buildNumber;
    private ActivityFirmwareUpgradeBinding binding;

    /**
     * Retrying from the cannot-connect dialog restarts the whole update flow, including the tap
     * prompt for NFC and HM6 monitors.
     */
    @Override
    public void onCannotConnectDialogPositiveClick(DialogFragment dialogFragment) {
        onUpdateNow(null);
    }

    /**
     * Fires when the progress dialog is cancelled, for example with Back. cancel(true) interrupts
     * the background thread, so sleeps and waits in doInBackground end with InterruptedException.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        fwUpdateTask.cancel(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFirmwareUpgradeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.toolbar.setTitle("");
        // The toolbar must become the action bar before getSupportActionBar is used here and in
        // initializeData, which sets its title.
        setSupportActionBar(binding.toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Missing extras leave the address and id null and the build number 0, which is shown as
        // v0.0.
        bluetoothAddress = getIntent().getStringExtra(BLUETOOTH_ADDRESS);
        deviceId = getIntent().getStringExtra(MONITOR_ID);
        buildNumber = getIntent().getIntExtra(BUILD_NUMBER, 0);
        // Must run before checkDownloadedFile, which builds the .fwinfo file name from the
        // deviceType that initializeData sets.
        initializeData();

        // Example: build number 0x0203 gives (0x0203 >> 8) & 0xff = 2 and 0x0203 & 0xff = 3, shown
        // as v2.3.
        binding.content.fwExitingVersion.setText(String.format("v%d.%d", (buildNumber >> 8) & 0xff,(buildNumber & 0xff)));
        checkDownloadedFile();

        // Nfc setup
        mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // Create a PendingIntent object so the Android system can
        // populate it with the details of the tag when it is scanned.
        mNfcPendingIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP),
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S?PendingIntent.FLAG_MUTABLE:0);
    }

    /**
     * Resolves deviceType and, for HM6 monitors, the Bluetooth address. It runs again after each
     * NFC tap that may change deviceId.
     */
    private void initializeData(){
        String title = "Firmware Upgrade : " + deviceId;
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(title);

        // set device type
        DatabaseHandler db = new DatabaseHandler(this);
        // A stored record's nonzero type overrides the type inferred from its serial number; with
        // no record, the type is inferred from deviceId itself.
        Hive hive = db.getHivesTable().getRecordByColumn("HiveId",deviceId);
        if(hive != null) {
            deviceType = HiveType.fromSerialNumber(hive.getSerialNumber());
            if(hive != null && hive.getType() != 0){
                deviceType = HiveType.fromInt(hive.getType());
            }
        } else {
            deviceType = HiveType.fromSerialNumber(deviceId);
        }

        // An address from the intent or from a tag takes priority. Only when none is known is the
        // stored MAC used, and the screen closes if that is missing too. With no stored record the
        // address stays null, and the later BLE connect does nothing.
        if(deviceType == HiveType.HM6_MONITOR &&  bluetoothAddress == null){
            if(hive != null){
                bluetoothAddress = hive.getMacAddress();
                if(bluetoothAddress == null) {
                    Toast.makeText(this, "Invalid BLE MAC Address", Toast.LENGTH_LONG).show();
                    finish();
                }
            }
        }
    }

    /**
     * Each show* method sets one fixed combination of status panel, action buttons and version
     * row; checkDownloadedFile picks which one applies.
     */
    private void showLatestVersion() {
        findViewById(R.id.fw_up_to_date).setVisibility(View.VISIBLE);
        findViewById(R.id.fw_download_available).setVisibility(View.GONE);
        findViewById(R.id.fw_ready_to_update).setVisibility(View.GONE);

        findViewById(R.id.fw_btn_check_now).setVisibility(View.VISIBLE);
        findViewById(R.id.fw_btn_download).setVisibility(View.GONE);
        findViewById(R.id.fw_btn_update).setVisibility(View.GONE);

        findViewById(R.id.fw_last_check_no_updates).setVisibility(View.GONE);
        findViewById(R.id.fw_show_new_version).setVisibility(View.GONE);
    }

    /**
     * Shown when a newer build is described but its image is not on disk. It reads firmwareInfo,
     * so the description must already be loaded.
     */
    private void showUpdateAvailable() {
        findViewById(R.id.fw_up_to_date).setVisibility(View.GONE);
        findViewById(R.id.fw_download_available).setVisibility(View.VISIBLE);
        findViewById(R.id.fw_ready_to_update).setVisibility(View.GONE);
        findViewById(R.id.fw_last_check_no_updates).setVisibility(View.GONE);

        findViewById(R.id.fw_btn_check_now).setVisibility(View.VISIBLE);
        findViewById(R.id.fw_btn_download).setVisibility(View.VISIBLE);
        findViewById(R.id.fw_btn_update).setVisibility(View.GONE);

        findViewById(R.id.fw_show_new_version).setVisibility(View.VISIBLE);
        if(firmwareInfo != null) {
            ((TextView) findViewById(R.id.fw_new_version)).setText(String.format("v%d.%d", firmwareInfo.getMajor(), firmwareInfo.getMinor()));
        }

        binding.content.fwReleaseNotes.setText(firmwareInfo.getReleaseNotes());
    }

    /**
     * Shown when the image is on disk and its MD5 matches, which enables the update button.
     */
    private void showUpdateNow() {
        findViewById(R.id.fw_up_to_date).setVisibility(View.GONE);
        findViewById(R.id.fw_download_available).setVisibility(View.GONE);
        findViewById(R.id.fw_ready_to_update).setVisibility(View.VISIBLE);
        findViewById(R.id.fw_last_check_no_updates).setVisibility(View.GONE);

        findViewById(R.id.fw_btn_check_now).setVisibility(View.VISIBLE);
        findViewById(R.id.fw_btn_download).setVisibility(View.GONE);
        findViewById(R.id.fw_btn_update).setVisibility(View.VISIBLE);

        findViewById(R.id.fw_show_new_version).setVisibility(View.VISIBLE);
        if(firmwareInfo != null) {
            ((TextView) findViewById(R.id.fw_new_version)).setText(String.format("v%d.%d", firmwareInfo.getMajor(), firmwareInfo.getMinor()));
        }
    }

    /**
     * Shown when no valid description exists, so only a new check is offered.
     */
    private void showNoUpdatesSinceLastCheck() {
        findViewById(R.id.fw_up_to_date).setVisibility(View.GONE);
        findViewById(R.id.fw_download_available).setVisibility(View.GONE);
        findViewById(R.id.fw_ready_to_update).setVisibility(View.GONE);
        findViewById(R.id.fw_last_check_no_updates).setVisibility(View.VISIBLE);

        findViewById(R.id.fw_btn_check_now).setVisibility(View.VISIBLE);
        findViewById(R.id.fw_btn_download).setVisibility(View.GONE);
        findViewById(R.id.fw_btn_update).setVisibility(View.GONE);

        findViewById(R.id.fw_show_new_version).setVisibility(View.GONE);
    }

    /**
     * Removes the downloaded image and its .fwinfo description, then starts a fresh server check
     * so the panels match the emptied folder.
     */
    public void onDeleteDownloadedFirmware(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Do you want to delete downloaded firmware?");
        builder.setIcon(R.drawable.ic_action_warning);
        builder.setTitle("Warning");

        builder.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                File folder = getFirmwareUpdatesFolder();
                FirmwareInfo info = getDownloadedFirmwareInfo();
                if (info != null) {
                    // The image name comes from the stored description, so the image is deleted
                    // only if its canonical path lies inside the updates folder; a name such as
                    // ../x is left alone.
                    File image = new File(folder, info.getImageFile());
                    if (isInsideFolder(folder, image) && image.exists()) {
                        image.delete();
                    }
                }

                // Uses the same name pattern as every reader; for example, type code 3 with
                // hwVersion 1 gives FW_3_1.fwinfo.
                String fileName = String.format("FW_%d_%d.fwinfo", deviceType.getCode(), hwVersion);
                File f = new File(folder, fileName);
                if (f.exists()) {
                    f.delete();
                }
                onCheckNow(null);
            }
        });

        builder.setNegativeButton("Dismiss", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface alertDialog, int which) {
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Starts a server check. onPostExecute saves a successful result, and checkDownloadedFile then
     * reflects it in the panels.
     */
    public void onCheckNow(View view) {
        fwUpdateTask = new FirmwareUpdateTask(TaskMode.CHECK,null);
        fwUpdateTask.execute();
    }

    /**
     * Keeps the screen on for the whole upgrade. NFC and HM6 monitors need a tag tap first, so
     * only the tap prompt is shown and taskMode is armed; the task itself starts in processNfcTag.
     * Other device types start the update at once without a tag.
     */
    public void onUpdateNow(View view) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if(deviceType == HiveType.NFC_MONITOR || deviceType == HiveType.HM6_MONITOR) {
            progressDialog = TapToReadDialogFragment.showDialog(this);
            taskMode = TaskMode.UPDATE;
        } else {
            fwUpdateTask = new FirmwareUpdateTask(TaskMode.UPDATE,null);
            fwUpdateTask.execute();
        }
    }

    @Override
    public void onCannotConnectDialogNegativeClick(DialogFragment dialog) {
    }

    /**
     * Tap prompt shown by onUpdateNow; onPreExecute dismisses it when the task starts.
     */
    DialogFragment progressDialog;
    /**
     * Downloads the image described by the loaded firmwareInfo. The task returns no result in this
     * mode, so the outcome shows only through the refreshed panels.
     */
    public void onDownload(View view) {
        fwUpdateTask = new FirmwareUpdateTask(TaskMode.DOWNLOAD,null);
        fwUpdateTask.execute();
    }

    /**
     * Receives NFC tags delivered through foreground dispatch.
     *
     * @param intent the intent carrying the discovered tag
     */
    @Override
    protected void onNewIntent(Intent intent) {
        // A TimeoutException from tag handling is only logged, and the screen stays as it was.
        try {
            handleIntent(intent);
        }catch(TimeoutException  e){
            e.printStackTrace();
        }
    }

    /**
     * Ignores intents without a tag. The NDEF record is passed on even when null, because an
     * update needs only the tag.
     */
    private void handleIntent(Intent intent) throws TimeoutException {
        if(intent == null){
            return;
        }

        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if(tag == null){
            return;
        }
        processNfcTag(tag, NfcUtils.getNdefRecord(intent));
    }

    /**
     * Routes tag discoveries to this activity while it is in front. The single-top pending intent
     * makes them arrive in onNewIntent instead of starting a new instance.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mNfcAdapter != null) {
            mNfcAdapter.enableForegroundDispatch(this, mNfcPendingIntent, null, null);
        }
    }

    /**
     * In UPDATE mode the tap only supplies the tag link: a task starts unless one is already
     * running, and no record is needed. Otherwise the record is decoded to refresh the device
     * identity and trigger a new check.
     */
    private void processNfcTag(Tag tag, NdefRecord record)  {
        if(taskMode == TaskMode.UPDATE) {
            if(fwUpdateTask == null) {
                fwUpdateTask = new FirmwareUpdateTask(TaskMode.UPDATE,tag);
                fwUpdateTask.execute();
            }
            return;
        }
        if(record == null){
            return;
        }

        NfcBDataDecoder decoder = new NfcBDataDecoder();
        OperationProgressStatus status = NfcUtils.createNdefReadOperationProgressStatus();

        boolean success = false;
        if(record != null){
            // decode fills status with the BLE address, the monitor id and the device's build
            // number; when it fails, nothing on the screen changes.
            success =  decoder.decode(record.getPayload(), status);
        }

        if(success){
            // The tag's BLE address replaces any earlier one, so a later HM6 update connects to
            // the monitor that was tapped.
            bluetoothAddress = status.getAddress();
            // Tapping a different monitor switches the screen to it with a warning rather than
            // refusing the tap.
            if(!status.getMonitorId().equalsIgnoreCase(deviceId)){
                Toast.makeText(this, "Device was changed", Toast.LENGTH_LONG).show();
            }
            deviceId = status.getMonitorId();
            buildNumber = status.getResponse().getBuildNumber();
            NfcUtils.playNfcDoneSound(FirmwareUpgradeActivity.this);
            // Re-resolves deviceType for the new id before the check, because the check payload
            // and the .fwinfo name both depend on it.
            initializeData();

            binding.content.fwExitingVersion.setText(String.format("v%d.%d", (buildNumber >> 8) & 0xff,(buildNumber & 0xff)));
            taskMode = TaskMode.CHECK;
            onCheckNow(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mNfcAdapter != null) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                mNfcAdapter.disableReaderMode(this);
            } else {
                mNfcAdapter.disableForegroundDispatch(this);
            }
        }
    }

    /**
     * Performs one run of CHECK, DOWNLOAD or UPDATE. doInBackground returns a string shaped like
     * {success:..., message:'...'} for onPostExecute to parse. Progress reaches the dialog through
     * publishProgress as either one String message or two Integers (done, total). The BLE fields
     * below are written from manager callbacks and read by the polling loop in waitOperation.
     */
    public class FirmwareUpdateTask extends AsyncTask<Object, Object, Object> {
        ProgressDialog progress;
        TaskMode mode;
        private final Tag tag;
        /**
         * Set by the connection observer. A disconnect that follows a successful connection counts
         * as the end of the BLE operation.
         */
        private boolean deviceConnected;
        private boolean deviceDisconnected;
        private boolean operationCompleted;
        private int contentLength;

        /**
         * tag is null except for updates started by an NFC tap; upgradeNfcMonitor needs it to open
         * the I2C link.
         */
        FirmwareUpdateTask(TaskMode mode, Tag tag){
            this.mode = mode;
            this.tag = tag;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Closes the tap prompt once the tap has started the task.
            if(progressDialog != null) {
                progressDialog.dismiss();
            }

            progress = new ProgressDialog(FirmwareUpgradeActivity.this);
            progress.setCanceledOnTouchOutside(false);
            progress.setOnCancelListener(FirmwareUpgradeActivity.this);
            // The Cancel button requests cancellation without interrupting, so loops see
            // isCancelled() and stop. Cancelling the dialog itself goes through onCancel, which
            // does interrupt.
            progress.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            FirmwareUpdateTask.this.cancel(false);
                        }
                    });
            // Only CHECK has no measurable progress. The other modes get a horizontal bar whose
            // maximum is set by the first (done, total) update.
            progress.setIndeterminate(mode == TaskMode.CHECK);
            progress.setMax(0);
            progress.setProgressStyle(mode== TaskMode.CHECK ?ProgressDialog.STYLE_SPINNER:ProgressDialog.STYLE_HORIZONTAL);

            switch(mode) {
                case CHECK:
                    progress.setMessage("Checking for new firmware updates. Please wait...");
                    break;

                case DOWNLOAD:
                    progress.setMessage("Downloading firmware. Please wait...");
                    break;

                case UPDATE:
                    progress.setMessage("Updating device. Please wait...");
                    break;
            }

            progress.show();
        }

        /**
         * Any exception becomes a failure result, so onPostExecute can show its text. DOWNLOAD
         * reports its outcome only through the refreshed panels, hence the null.
         */
        @Override
        protected String doInBackground(Object... params) {
            try {
                switch(mode){
                    case CHECK:
                        return checkNewFirmware();

                    case DOWNLOAD:
                        downloadNewFirmware();
                        break;

                    case UPDATE:
                        return uploadFirmwareToDevice();
                }
            } catch (Exception e){
                // The keys are unquoted and the value single-quoted; org.json's JSONObject parser
                // accepts this lenient form.
                return "{success:false, message:'" + e.toString() +"'}";
            }
            return null;
        }

        /**
         * Device type decides the transport. NFC monitors are written through the tapped tag, and
         * HM6 monitors receive the download URL over BLE and fetch the image themselves.
         */
        private String uploadFirmwareToDevice() throws Exception {
            publishProgress("Connecting to device ....");
            if(deviceType == HiveType.NFC_MONITOR) {
                return upgradeNfcMonitor();
            } else if(deviceType == HiveType.HM6_MONITOR) {
                return upgradeHm6Monitor();
            } else {
                return "{success:false, message:'Device not supported.'}";
            }
        }

        /**
         * Runs the HM6 flow as a chain of BLE callbacks: device ready, read current version, send
         * the download URL and a 68-byte manifest, wait, read the downloaded version, send command
         * 0x10 only if that version is newer, then read OTA status. Meanwhile this thread polls
         * status in waitOperation for up to 120 seconds. It then builds the result from the flags
         * and otaStatus the callbacks left behind.
         */
        private String upgradeHm6Monitor() {
            try {
                {
                    // The description file is optional here. When present, it must carry an MD5
                    // hash and a build newer than the device's, or the upgrade stops before
                    // connecting; for example, stored 0x0105 against device 0x0105 returns the
                    // 'newer version' message.
                    File folder = getFirmwareUpdatesFolder();
                    String fileName = String.format("FW_%d_%d.fwinfo", deviceType.getCode(), hwVersion);
                    File f = new File(folder, fileName);
                    if (f.exists()) {
                        Gson gson = new Gson();
                        FileInputStream inputStream = new FileInputStream(f);
                        JsonReader reader = new JsonReader(new InputStreamReader(inputStream));
                        firmwareInfo = gson.fromJson(reader, FirmwareInfo.class);
                        if (firmwareInfo.getMd5Hash() == null) {
                            return "{success:false, message:'Downloaded file is invalid and will be deleted'}";
                        }
                        reader.close();
                        inputStream.close();

                        if (firmwareInfo.getBuildNumber() <= buildNumber) {
                            return "{success:false, message:'The device has a newer version'}";
                        }
                    }
                }
                hm6BleManager = new Hm6BleManager(getApplication());
                hm6BleManager.setConnectionObserver(new ConnectionObserver(){
                    @Override
                    public void onDeviceConnecting(@NonNull BluetoothDevice device) {
                        publishProgress("Connecting to device ....");
                    }

                    @Override
                    public void onDeviceConnected(@NonNull BluetoothDevice device) {
                        publishProgress("Device connected ...");
                    }

                    @Override
                    public void onDeviceFailedToConnect(@NonNull BluetoothDevice device, int reason) {
                        publishProgress("Connection to device failed ...");
                    }

                    @Override
                    public void onDeviceReady(@NonNull BluetoothDevice device) {
                        deviceConnected = true;
                        // The version read starts only when the manager reports the device ready;
                        // every later step follows from its callback.
                        hm6BleManager.readOtaCurrentVersion((device1, data) -> onReadCurrentFwVersion(device1, data));
                    }

                    @Override
                    public void onDeviceDisconnecting(@NonNull BluetoothDevice device) {
                    }

                    @Override
                    public void onDeviceDisconnected(@NonNull BluetoothDevice device, int reason) {
                        deviceDisconnected = true;
                        if(deviceConnected) {
                            operationCompleted =  true;
                        }
                        publishProgress("Device disconnected");
                    }
                });
                // Flags are reset before connecting because the observer may set them as soon as
                // connect() queues the request.
                operationCompleted = false;
                deviceDisconnected = false;
                deviceConnected = false;
                // Dialog changes must run on the UI thread. The HM6 flow reports no byte counts,
                // so the bar becomes indeterminate and hides its number formats.
                runOnUiThread(() -> {
                    progress.setProgressNumberFormat(null);
                    progress.setProgressPercentFormat(null);
                    progress.setIndeterminate(true);
                });
                connect();
                waitOperation(120000);
                // Re-arms tap handling for checks, so a later tap re-identifies the device instead
                // of starting another update.
                taskMode = TaskMode.CHECK;
                if(operationCompleted) {
                    // This is checked first. If the monitor reported a nonzero downloaded version
                    // that is not newer than its running one, no OTA was started; for example,
                    // current 0x0106 and downloaded 0x0106 produce the 'latest version' message.
                    if (downloadedFwVersion != 0 && currentFwVersion >= downloadedFwVersion) {
                        publishProgress(100,100);
                        publishProgress(String.format("Device is running the latest FW version %x",currentFwVersion));
                        return "{success:true, message:'" + String.format("Device is running the latest FW version %x",currentFwVersion)+ "'}";
                    }
                    if(otaStatus == OtaStatus.OTA_ACTIVATION_SUCCEEDED || otaStatus == OtaStatus.OTA_VERIFICATION_SUCCEEDED){
                        return "{success:true, message:'OTA transfer succeeded'}";
                    }
                    // Any other completion is a failure carrying the last status description, or a
                    // plain disconnect message when no status was ever read.
                    return "{success:false, message:'" + (otaStatus != null ? otaStatus.getDescription() : "Device disconnected") + "'}";
                } else {
                    // Reached when waitOperation returned without completion: either the task was
                    // cancelled, or the device disconnected before it was ever connected.
                    return "{success:false, message:'Connection to device cannot be established.'}";
                }

            } catch (TimeoutException e) {
                return"{success:false, message:'Timeout while performing FW upgrade.'}";
            } catch (InterruptedException e) {
                return"{success:false, message:'Process interrupted.'}";
            }catch (FileNotFoundException e) {
                return  "{success:false, message:'Upgrade file was not downloaded.'}";
            } catch (IOException e) {
                return"{success:false, message:'Connection lost.'}";
            }
        }

        /**
         * Versions are build numbers as converted by BleUtils. A downloaded version of 0 never
         * blocks the OTA command and never triggers the up-to-date result.
         */
        private int currentFwVersion;
        private int downloadedFwVersion;
        private OtaStatus otaStatus;
        private Hm6BleManager hm6BleManager;

        /**
         * Runs once the device is ready. The manifest holds the version text "major.minor" from
         * byte 0, the SHA-256 digest bytes from byte 32, and the image size as a big-endian int at
         * byte 64, 68 bytes in all. It relies on firmwareInfo being loaded.
         */
        private void onReadCurrentFwVersion(BluetoothDevice device1, Data data) {
            currentFwVersion = BleUtils.convertToBuildNumber(data.getValue());
            hm6BleManager.logDebug("Current Version " + data.toString());
            publishProgress("Current FW version " + new String(data.getValue()));

            byte[] manifest = new byte[68];
            ByteBuffer byteBuffer = ByteBuffer.wrap(manifest);
            byteBuffer.position(0);

            // The version text must fit in 32 bytes, because the digest is written from position
            // 32 and would overwrite anything longer.
            String version = String.format("%d.%d", firmwareInfo.getMajor(),firmwareInfo.getMinor());
            byteBuffer.put(version.getBytes());
            byteBuffer.position(32);
            byteBuffer.put(ByteUtils.hexStringToByteArray(firmwareInfo.getSha256()));
            byteBuffer.position(64);
            byteBuffer.putInt(firmwareInfo.getImageSize());

            // The monitor gets the download URL with its scheme switched to http. The manifest is
            // sent only after the address write is confirmed.
            String downloadUrl = firmwareInfo.getDownloadUrl();
            downloadUrl = downloadUrl.replace("https://","http://");
            hm6BleManager.writeOtaServerAddress(new Hm6OtaReadDataCallback() {

                @Override
                public void onOtaServerAddressChanged(BluetoothDevice device) {
                    hm6BleManager.writeFirmwareInformation(new Hm6OtaReadDataCallback() {
                        @Override
                        public void onOtaFirmwareInformationSent(BluetoothDevice device) {
                            onWifiUploadRequested(device, 0);
                        }

                        // A failed manifest write continues the same way as a successful one, so
                        // the downloaded version is read in either case.
                        @Override
                        public void onOtaFirmwareInformationFailed(BluetoothDevice device, int status) {
                            onWifiUploadRequested(device, 0);
                        }
                    },manifest);
                }
            },downloadUrl.getBytes());
        }

        /**
         * Sends the OTA start command only when the downloaded image's version is 0 or newer than
         * the running one. Otherwise it marks the operation done, so the result reports the device
         * is up to date.
         */
        private void onReadDownloadedFwVersion(BluetoothDevice device1, Data data) {
            downloadedFwVersion = BleUtils.convertToBuildNumber(data.getValue());
            hm6BleManager.logDebug("Downloaded Version " + data.toString());
            publishProgress("Downloaded FW version " + new String(data.getValue()));

            if( downloadedFwVersion == 0 || currentFwVersion < downloadedFwVersion) {
                hm6BleManager.writeWifiCommand(new Hm6WifiCommandSendCallback() {
                    @Override
                    public void onWifiCommandSend(BluetoothDevice device, int status) {
                        FirmwareUpdateTask.this.onWifiCommandSend(device, status);
                    }
                }, 0x10);
            } else {
                operationCompleted = true;
            }
        }
        /**
         * Sleeps 10 seconds on the callback's thread, while the device checks for new firmware,
         * before reading the downloaded version; an interrupt skips that read.
         */
        public void onWifiUploadRequested(BluetoothDevice device, int status) {
            publishProgress("Device is checking for new firmware. Please wait ...");
            try {
                Thread.sleep(10000);
                hm6BleManager.readOtaDownloadedVersion((device1, data) -> onReadDownloadedFwVersion(device1, data));
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        /**
         * Waits one second after the command before the first status read; later reads come from
         * the polling in waitOperation.
         */
        public void onWifiCommandSend(BluetoothDevice device, int status) {
            publishProgress("OTA command. Please wait ...");
            try { Thread.sleep(1000);} catch (InterruptedException e) {e.printStackTrace();}
            hm6BleManager.readOtaStatus((device1, data) -> onReadOtaStatus(device1, data));
        }

        /**
         * Maps the first status byte to an OtaStatus. In-progress states and transfer-succeeded
         * only update the message and keep polling. Activation or verification success,
         * no-new-image and every other state end the operation, so waitOperation stops on its next
         * iteration.
         */
        private void onReadOtaStatus(BluetoothDevice device1, Data data) {
            hm6BleManager.logDebug("Status"+ data.toString());
            byte stateCode = data.getByte(0);
            hm6BleManager.logDebug("OTA status " + data.toString());

            otaStatus = OtaStatus.fromCode(stateCode);
            if(otaStatus == OtaStatus.OTA_NONE) {
                publishProgress(otaStatus.getDescription() + "\nPlease wait it may take up to a minute ...");
            } else if(otaStatus == OtaStatus.OTA_TRANSFER_STARTED || otaStatus == OtaStatus.OTA_TRANSFER_INITIATED) {
                publishProgress(otaStatus.getDescription() + "\nPlease wait it may take up to a minute ...");
            } else if(otaStatus == OtaStatus.OTA_TRANSFER_SUCCEEDED) {
                publishProgress(otaStatus.getDescription());
            } else if(otaStatus == OtaStatus.OTA_ACTIVATION_SUCCEEDED || otaStatus == OtaStatus.OTA_VERIFICATION_SUCCEEDED) {
                publishProgress(otaStatus.getDescription() + "\nDevice will restart now ...");
                operationCompleted = true;
            } else if(otaStatus == OtaStatus.OTA_TRANSFER_NO_NEW_IMAGE) {
                publishProgress(otaStatus.getDescription());
                operationCompleted = true;
            } else {
                publishProgress(otaStatus.getDescription());
                operationCompleted = true;
            }
        }

        private Boolean mTimeOut;
        /**
         * Blocks the background thread until a callback marks the operation done, the device
         * disconnects or the task is cancelled. A timer sets mTimeOut after timeoutMillis, and the
         * next iteration then throws TimeoutException, which upgradeHm6Monitor reports as a
         * timeout. For example, 120000 ms allows about 120 one-second polls.
         */
        private void waitOperation(int timeoutMillis) throws TimeoutException, InterruptedException {
            mTimeOut = false;

            Timer timer = new Timer();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    synchronized (mTimeOut) {
                        mTimeOut = true;
                    }
                }
            };
            timer.schedule(timerTask, timeoutMillis);
            while (!operationCompleted && !deviceDisconnected && !isCancelled()) {
                // Each poll queues another status read; its callback may end the loop on a later
                // iteration.
                hm6BleManager.readOtaStatus((device1, data) -> onReadOtaStatus(device1, data));
                synchronized (mTimeOut) {
                    if (mTimeOut) {
                        throw new TimeoutException("reading BLE  had a Timeout");
                    }
                }
                Thread.sleep(1000);
            }
            timer.cancel();
            synchronized (mTimeOut) {
                mTimeOut = false;
            }
        }

        private BluetoothDevice bluetoothDevice;
        /**
         * Connects only once per task and only with a non-empty address. The request is queued
         * with a 10-second timeout and 4 retries 100 ms apart, and its progress arrives through
         * the observer set in upgradeHm6Monitor. Without an address nothing connects, and
         * waitOperation ends by timeout.
         */
        public void connect() {
            if(bluetoothDevice == null && bluetoothAddress != null && !bluetoothAddress.isEmpty()) {
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                bluetoothDevice = adapter.getRemoteDevice(bluetoothAddress);
                LogSession logSession = Logger.newSession(getApplication(), null, bluetoothDevice.getAddress(), bluetoothDevice.getName());
                hm6BleManager.setLogger(logSession);
                hm6BleManager.connect(bluetoothDevice)
                        .timeout(10000)
                        .retry(4, 100)
                        .done(device -> Log.i("BWARE", "Device initiated"))
                        .enqueue();
            }
        }

        /**
         * Writes the image through the tapped tag's I2C link. It identifies the device, reads its
         * build number and loads the description. It then resumes or restarts the transfer
         * according to the header stored on the device, and finally writes the activation flag.
         */
        private String upgradeNfcMonitor() throws IOException, InterruptedException, FormatException, TimeoutException, CommandNotSupportedException {
            I2C_Enabled_Commands i2c_enabled_commands = I2C_Enabled_Commands.get(tag);
            i2c_enabled_commands.connect();

            Ntag_Get_Version.Prod product = i2c_enabled_commands.getProduct();

            // Only an Unknown product is rejected; every recognised product continues.
            if (product.equals(Ntag_Get_Version.Prod.Unknown)) {
                publishProgress(String.format("Unsupported device."));
                return "{success:false, message:'Unsupported deviceh'}";
            } else if (product.equals(Ntag_Get_Version.Prod.NTAG_I2C_1k_Plus) || product.equals(Ntag_Get_Version.Prod.NTAG_I2C_2k_Plus)) {
            }

            publishProgress(String.format("Reading NFC device ... "));

            // create the bware reader
            BReader bReader = new BReader(i2c_enabled_commands, new IReaderProgress() {
                @Override
                public void onReadDay(String msg, Date date, int recordIndex, int lastRecord) {
                }

                @Override
                public void onProgress(String message) {
                    Log.d("BWARE", message);
                    publishProgress(message);
                }

                @Override
                public void onProgress(String message, int position, int totalRecords, String msg) {
                    Log.d("BWARE", String.format("Progress received %s, %d, %d", msg, position, totalRecords));
                    publishProgress(position, totalRecords);
                }

                @Override
                public Boolean isCancelRequested() {
                    return isCancelled();
                }
            });


            Log.d("BWARE", "Reading device identification...");
            publishProgress("Reading device identification...");
            DeviceSerialNumber deviceSerialNumber = bReader.readDeviceId();
            Log.d("BWARE", "Device identified " + deviceSerialNumber.toStringIdentifier());
            publishProgress("Device identified " + deviceSerialNumber.toStringIdentifier());

            if(deviceType != HiveType.NFC_MONITOR) {
                bReader.writeMultipleRegisters(MemoryMap.MONITOR_SERIAL_NUMBER, deviceSerialNumber.Registers);
            }

            // The device's own build number replaces the one from the intent or tag, so the
            // version comparison below uses fresh data.
            buildNumber = bReader.readBuildNumber();

            File folder = getFirmwareUpdatesFolder();
            String fileName = String.format("FW_%d_%d.fwinfo", deviceType.getCode(), hwVersion);
            File f = new File(folder, fileName);
            // Without a description file, the method falls through to the final 'not downloaded'
            // failure.
            if (f.exists()) {
                Gson gson = new Gson();
                FileInputStream inputStream = new FileInputStream(f);
                JsonReader reader = new JsonReader(new InputStreamReader(inputStream));
                firmwareInfo = gson.fromJson(reader, FirmwareInfo.class);
                if (firmwareInfo.getMd5Hash() == null) {
                    return "{success:false, message:'Downloaded file is invalid and will be deleted'}";
                }
                reader.close();
                inputStream.close();

                if (firmwareInfo.getBuildNumber() <= buildNumber) {
                    return "{success:false, message:'The device has a newer version'}";
                }

                // The transfer runs only when the image lies inside the updates folder and exists;
                // otherwise it also ends with 'not downloaded'.
                File image = new File(folder, firmwareInfo.getImageFile());
                if (isInsideFolder(folder, image) && image.exists()) {
                    int crc16 = calculateCrc(image);

                    publishProgress("Image transfer in progress. Please wait ...");
                    FileInputStream fileInputStream = new FileInputStream(image);
                    contentLength = (int) image.length();

                    // The device header records which image is being transferred and how far it
                    // got. validateAndFillHeader keeps the header when it matches this image, so
                    // address resumes at its last address; otherwise it is rewritten for this
                    // image with last address 0. The header is written back either way.
                    Register[] readRegisters = bReader.readMultipleRegisters(MemoryMap.FW_UPDATE_HEADER, 16);
                    BFwHeader bFwHeader = BFwHeader.createFromRegisters(readRegisters);
                    validateAndFillHeader(bFwHeader, firmwareInfo, contentLength);
                    address = bFwHeader.getLastAddress();

                    bReader.writeMultipleRegisters(MemoryMap.FW_UPDATE_HEADER, bFwHeader.toRegisters());
                    if (deviceType != HiveType.NFC_MONITOR) {
                        byte[] buffer = new byte[128];
                        int read;
                        while ((read = fileInputStream.read(buffer)) != -1 && !isCancelled()) {
                            int j = read;
                            while (j < 128) {
                                buffer[j] = (byte) 0xFF;
                                j++;
                            }
                            Register[] registers = BReaderUtils.createRegistersFromBytes(buffer);
                            SimpleRegister[] simpleRegisters = new SimpleRegister[2];
                            simpleRegisters[0] = new SimpleRegister(Record.SwapBytes(address & 0xFFFF));
                            simpleRegisters[1] = new SimpleRegister(Record.SwapBytes((address >> 16) & 0xFFFF));

                            SimpleRegister[] chunk_registers = new SimpleRegister[registers.length + 2];
                            chunk_registers[0] = new SimpleRegister(simpleRegisters[0].getValue());
                            chunk_registers[1] = new SimpleRegister(simpleRegisters[1].getValue());
                            for (int k = 0; k < registers.length; k++) {
                                chunk_registers[k + 2] = new SimpleRegister(registers[k].getValue());
                            }
                            bReader.writeMultipleRegisters(MemoryMap.FW_UPDATE_IMAGE_ADDRESS, chunk_registers);
                            address += read;
                            publishProgress(address, contentLength);
                        }
                    } else {
                        // Sends only the bytes from address to the end. For example, a 10000-byte
                        // image with last address 4096 skips 4096 bytes and sends 5904. Each SRAM
                        // block callback adds 64 to address and reports it against contentLength.
                        byte[] buffer = new byte[contentLength - address];
                        fileInputStream.skip(address);
                        fileInputStream.read(buffer);
                        i2c_enabled_commands.writeSRAM(buffer, I2C_Enabled_Commands.R_W_Methods.Polling_Mode, 1000, () -> {
                                    address +=64;
                                    publishProgress(address, contentLength);
                        });
                    }

                    // Activation is requested only if the transfer was not cancelled. Writing 1 to
                    // the activation register starts it, and the task then pauses one second
                    // before returning success.
                    if (!isCancelled()) {
                        BFwHeader.createFromRegisters(bReader.readMultipleRegisters(MemoryMap.FW_UPDATE_HEADER, 16));

                        SimpleRegister[] start = new SimpleRegister[1];
                        start[0] = new SimpleRegister(1);
                        publishProgress("Image transferred. Image activation started...");
                        bReader.writeMultipleRegisters(MemoryMap.FW_UPDATE_ACTIVATION, start);
                        if (deviceType != HiveType.NFC_MONITOR) {
                            bReader.endSession();
                        }
                        publishProgress("Image transferred. Image activation started...");
                        Thread.sleep(1000, 0);
                        return "{success:true, message:'Image transferred. Image activation started...'}";
                    }
                }
            }
            return "{success:false, message:'Upgrade file was not downloaded.'}";
        }

        /**
         * Checks, in order, that the header is marked valid, that its version and revision equal
         * the image's major and minor (compared after narrowing to byte), that its type matches,
         * that its size equals contentLength, and that its last address lies below that size. The
         * first failing check resets the header in place for this image with last address 0. For
         * example, header size 9000 against a 10000-byte image resets it, while a matching header
         * at 4096 is kept.
         */
        private boolean validateAndFillHeader(BFwHeader bFwHeader, FirmwareInfo firmwareInfo, int contentLength) {
            boolean isVersionValid = !bFwHeader.isInvalid();

            if(isVersionValid) {
                if(bFwHeader.getVersion()  == (byte) firmwareInfo.getMajor() && bFwHeader.getRevision() == (byte) firmwareInfo.getMinor()) {
                    isVersionValid = true;
                } else {
                    isVersionValid = false;
                }
            }

            if(isVersionValid) {
                if(bFwHeader.getFwType()  == (byte) firmwareInfo.getType()) {
                    isVersionValid = true;
                } else {
                    isVersionValid = false;
                }
            }

            if(isVersionValid) {
                if(bFwHeader.getSize() == contentLength) {
                    isVersionValid = true;
                } else {
                    isVersionValid = false;
                }
            }

            if(isVersionValid) {
                if(bFwHeader.getLastAddress() >= contentLength) {
                    isVersionValid = false;
                } else {
                    isVersionValid = true;
                }
            }

            if(!isVersionValid) {
                bFwHeader.setInvalid(false);
                bFwHeader.setVersion((byte) firmwareInfo.getMajor());
                bFwHeader.setRevision( (byte) firmwareInfo.getMinor());
                bFwHeader.setLastAddress(0);
                bFwHeader.setSize(contentLength);
                bFwHeader.setFwType((byte) firmwareInfo.getType());
            }

            return isVersionValid;
        }

        private int calculateCrc(File image) throws IOException {
            FileInputStream fileInputStream = new FileInputStream(image);
            int i, z;
            int read;
            byte[] buffer = new byte[1024];
            if ((read = fileInputStream.read(buffer)) != -1) {
                int crc = 0xffff;
                int polynomial = 0x1021;
                for (i = 0; i < buffer.length; i++) {
                    byte b = buffer[i];
                    for (z = 0; z < 8; z++) {
                        boolean bit = ((b >> (7 - z) & 1) == 1);
                        boolean c15 = ((crc >> 15 & 1) == 1);
                        crc <<= 1;
                        if ((c15 ^ bit)) {
                            crc ^= polynomial;
                        }
                    }
                }
                return 0;
            }
            return 0xffff;
        }

        /**
         * Streams the image described by firmwareInfo into the updates folder, reporting bytes
         * read against the server's Content-Length. Every failure is caught and only logged, so
         * the caller sees no error. The outcome appears through checkDownloadedFile, which then
         * verifies the MD5.
         */
        private void downloadNewFirmware() throws IOException {
            try {
                if(firmwareInfo == null){
                    return;
                }
                String downloadUrl = firmwareInfo.getDownloadUrl();
                URL url = new URL(downloadUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                int responseCode = connection.getResponseCode();

                if (responseCode == HttpURLConnection.HTTP_OK) {
                    String fileName = "";
                    String disposition = connection.getHeaderField("Content-Disposition");
                    String contentType = connection.getContentType();
                    int contentLength = connection.getContentLength();

                    if (disposition != null) {
                        // extracts file name from header field
                        int index = disposition.indexOf("filename=");
                        // The name is read from a quoted filename value by skipping the 9
                        // characters of filename= plus the opening quote and dropping the last
                        // character; for example, attachment; filename="fw.bin" gives fw.bin. A
                        // parameter found at index 0 is not taken.
                        if (index > 0) {
                            fileName = disposition.substring(index + 10,
                                    disposition.length() - 1);
                        }
                    } else {
                        // extracts file name from URL
                        fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1,
                                downloadUrl.length());
                    }

                    Log.d("BWARE", "Content-Type = " + contentType);
                    Log.d("BWARE", "Content-Disposition = " + disposition);
                    Log.d("BWARE", "Content-Length = " + contentLength);
                    Log.d("BWARE", "fileName = " + fileName);

                    File folder = getFirmwareUpdatesFolder();

                    // opens input stream from the HTTP connection
                    InputStream inputStream = connection.getInputStream();

                    // opens an output stream to save into file
                    File outFile = new File(folder, fileName);
                    // A header-supplied name may contain path parts, so the file is refused unless
                    // its canonical path stays inside the updates folder.
                    if (!isInsideFolder(folder, outFile)) {
                        inputStream.close();
                        connection.disconnect();
                        throw new IOException("Invalid file name: " + fileName);
                    }
                    outFile.createNewFile();
                    FileOutputStream outputStream = new FileOutputStream(outFile);

                    int bytesRead = 0;
                    byte[] buffer = new byte[BUFFER_SIZE];
                    int totalBytesRead = 0;
                    while ((bytesRead = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, bytesRead);
                        totalBytesRead +=bytesRead;
                        // getContentLength returns -1 when the length is unknown, and that value
                        // is passed on as the total.
                        publishProgress(totalBytesRead, contentLength);
                    }

                    outputStream.close();
                    inputStream.close();
                    Log.d("BWARE", "File downloaded");
                } else {
                    Log.d("BWARE", "No file to download. Server replied HTTP code: " + responseCode);
                }
                connection.disconnect();
            } catch (Exception e) {
                Log.e("Error: ", e.getMessage());
            }
        }

        /**
         * Asks the server for anything newer than the best version already known locally. For
         * example, a device at 0x0104 (v1.4) with a downloaded v1.6 description sends major 1,
         * minor 6, so the image already downloaded is not offered again.
         */
        private String checkNewFirmware() throws IOException {
            DatabaseHandler db = new DatabaseHandler(getBaseContext());
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            String serverUrl = sharedPref.getString("pref_serverUrl", "api.hivemonitor.example");
            UserProfile userProfile = db.getUserProfilesTable().getRecord(1);

            String url = "https://" + serverUrl + "/api/Firmware/CheckNewFirmware";


            int major = (buildNumber >> 8) & 0xff;
            int minor = buildNumber & 0xff;

            FirmwareInfo downloadedFirmwareInfo = getDownloadedFirmwareInfo();
            if(downloadedFirmwareInfo != null){
               int downloadedMajor = downloadedFirmwareInfo.getMajor();
               int downloadedMinor = downloadedFirmwareInfo.getMinor();
               if (downloadedMajor > major || (downloadedMajor == major && downloadedMinor > minor)) {
                   major = downloadedMajor;
                   minor = downloadedMinor;
               }
            }


            // The payload carries the id, type code, chosen version and hardware version;
            // NetworkUtils sends it as JSON to the check endpoint under the profile's user name.
            String payload = String.format("{ id:\"%s\",type:%d,major:%d,minor:%d,hwVersion:%d}",
                                                deviceId, deviceType.getCode(), major, minor, hwVersion);

            return NetworkUtils.sendJson(FirmwareUpgradeActivity.this, userProfile.getUserName(), url, payload, false, false);
        }

        /**
         * CHECK ignores updates. DOWNLOAD expects a (done, total) integer pair. UPDATE accepts
         * either a single String message or that pair, told apart by the type of the first value.
         */
        @Override
        protected void onProgressUpdate(Object... values) {
            switch (mode) {
                case DOWNLOAD:
                    progress.setMax((Integer) values[1]);
                    progress.setProgress((Integer) values[0]);
                    break;

                case UPDATE:
                    if(values[0] instanceof Integer) {
                        progress.setMax((Integer) values[1]);
                        progress.setProgress((Integer) values[0]);
                    }
                    if(values[0] instanceof String) {
                        progress.setMessage((String) values[0]);
                    }
                    break;
            }


        }

        /**
         * Dismisses the dialog, then handles the result. A successful CHECK only saves the
         * returned description; failures of any mode and every UPDATE result are shown in a
         * dialog. A null result, as from DOWNLOAD, shows nothing, and the panels are then redrawn
         * from local files.
         */
        @Override
        protected void onPostExecute(Object result) {

            if (progress != null) {
                progress.dismiss();
            }

            if (result != null) {
                try {

                    switch (mode) {
                        case CHECK:
                            JSONObject jsonObject = new JSONObject((String) result);
                            // getString turns a boolean true into "true", so both quoted and bare
                            // values match.
                            if ("true".equals(jsonObject.getString("success"))) {
                                saveFirmwareInfo(jsonObject);
                                break;
                            }
                            // a failed check is reported like the other modes

                        case DOWNLOAD:
                        case UPDATE:
                            jsonObject = new JSONObject((String) result);
                            AlertDialog.Builder dialog = new AlertDialog.Builder(FirmwareUpgradeActivity.this);
                            dialog.setMessage(jsonObject.getString("message"));
                            if ("true".equals(jsonObject.getString("success"))) {
                                dialog.setIcon(R.drawable.ic_ok);
                                dialog.setTitle("Success");
                            } else {
                                dialog.setIcon(R.drawable.ic_error);
                                dialog.setTitle("Error");
                                showLatestVersion();
                            }
                            dialog.setNegativeButton("Dismiss", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface alertDialog, int which) {
                                }
                            });

                            AlertDialog alertDialog = dialog.create();
                            alertDialog.show();
                            break;
                    }
                } catch (Exception e) {
                    Toast.makeText(FirmwareUpgradeActivity.this, e.toString(), Toast.LENGTH_LONG).show();
                }
            }

            // Clearing the slot lets the next update tap start a new task.
            fwUpdateTask = null;
            taskMode = TaskMode.CHECK;
            checkDownloadedFile();
        }

        /**
         * Cancellation skips onPostExecute, so the task slot is cleared and the panels are
         * refreshed here as well; taskMode is left as it was.
         */
        @Override
        protected void onCancelled() {
            fwUpdateTask = null;
            if (progress != null) {
                progress.dismiss();
            }
            checkDownloadedFile();
        }
    }

    /**
     * Chunk size for streaming downloads to disk.
     */
    private static final int BUFFER_SIZE = 4096;
    /**
     * Description of the newest known firmware. It is reloaded from the .fwinfo file by several
     * readers, replaced by saveFirmwareInfo, and read by the show* methods and both upgrade paths.
     */
    private FirmwareInfo firmwareInfo;

    /**
     * Reads the .fwinfo description for the current type and hardware version and also stores it
     * in firmwareInfo. It returns null when the file is missing, unreadable or has no MD5 hash; in
     * the last case it also switches to the no-updates panel.
     */
    FirmwareInfo getDownloadedFirmwareInfo(){
        try {
            File folder = getFirmwareUpdatesFolder();
            String fileName = String.format("FW_%d_%d.fwinfo", deviceType.getCode(), hwVersion);
            File f = new File(folder, fileName);
            if (f.exists()) {
                Gson gson = new Gson();
                FileInputStream inputStream = new FileInputStream(f);
                JsonReader reader = new JsonReader(new InputStreamReader(inputStream));
                firmwareInfo = gson.fromJson(reader, FirmwareInfo.class);
                if (firmwareInfo.getMd5Hash() == null) {
                    Toast.makeText(FirmwareUpgradeActivity.this, "Info is invalid and will be deleted", Toast.LENGTH_LONG).show();
                    showNoUpdatesSinceLastCheck();
                    return null;
                }
                reader.close();
                inputStream.close();
                return firmwareInfo;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Chooses the panel from local files. No description, one without an MD5 hash, or any
     * exception gives no-updates; a build older than the device's gives up-to-date. An image in
     * the folder with a matching MD5 gives update-now; otherwise, after deleting a mismatching
     * image, the result is update-available. For example, device 0x0105 with a 0x0104 description
     * shows up-to-date.
     */
    void checkDownloadedFile() {
        try {
            File folder = getFirmwareUpdatesFolder();
            String fileName = String.format("FW_%d_%d.fwinfo", deviceType.getCode(), hwVersion);
            File f = new File(folder, fileName);
            if (!f.exists()) {
                showNoUpdatesSinceLastCheck();
                return;
            }
            Gson gson = new Gson();
            FileInputStream inputStream = new FileInputStream(f);
            JsonReader reader = new JsonReader(new InputStreamReader(inputStream));
            firmwareInfo = gson.fromJson(reader, FirmwareInfo.class);
            if (firmwareInfo.getMd5Hash() == null) {
                Toast.makeText(FirmwareUpgradeActivity.this, "Info is invalid and will be deleted", Toast.LENGTH_LONG).show();
                showNoUpdatesSinceLastCheck();
                return;
            }
            reader.close();
            inputStream.close();

            if (firmwareInfo.getBuildNumber() < buildNumber) {
                showLatestVersion();
                return;
            }

            File image = new File(folder, firmwareInfo.getImageFile());
            if (isInsideFolder(folder, image) && image.exists()) {
                if (checkMd5(firmwareInfo.getMd5Hash(), image)) {
                    showUpdateNow();
                    return;
                } else {
                    Toast.makeText(FirmwareUpgradeActivity.this, "Downloaded file is invalid and will be deleted", Toast.LENGTH_LONG).show();
                    image.delete();
                }
            }
            showUpdateAvailable();
            return;
        } catch (Exception e) {
        }
        showNoUpdatesSinceLastCheck();
    }

    /**
     * Hashes the whole file in 1 KB reads and compares uppercase hex with the stored value, so the
     * stored hash must be uppercase; any error counts as a mismatch.
     */
    private boolean checkMd5(String md5Hash, File image) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            FileInputStream fis = new FileInputStream(image);

            byte[] dataBytes = new byte[1024];

            int nread = 0;

            while ((nread = fis.read(dataBytes)) != -1) {
                md.update(dataBytes, 0, nread);
            }


            byte[] mdbytes = md.digest();

            //convert the byte to hex format
            StringBuffer sb = new StringBuffer();
            // Each byte becomes two hex digits; a leading zero is added so that 0x0a becomes 0a
            // rather than a.
            for (int i = 0; i < mdbytes.length; i++) {
                String hex = Integer.toHexString(0xff & mdbytes[i]);
                if (hex.length() == 1) {
                    sb.append('0');
                }
                sb.append(hex);
            }
            String calculatedHash = sb.toString().toUpperCase();
            Log.d("BWARE", calculatedHash);
            return calculatedHash.equals(md5Hash);
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Stores the server's info object as pretty-printed JSON, overwriting any existing file. The
     * name is built from the info's own type and hardware version, so readers find it only if
     * these equal deviceType.getCode() and hwVersion.
     */
    private void saveFirmwareInfo(JSONObject result) throws JSONException, IOException {
        Gson gson = new Gson();
        firmwareInfo = gson.fromJson(result.getString("info"), FirmwareInfo.class);
        File folder = getFirmwareUpdatesFolder();

        String fileName = String.format("FW_%d_%d.fwinfo", firmwareInfo.getType(), firmwareInfo.getHwVersion());
        File f = new File(folder, fileName);
        f.createNewFile();

        FileOutputStream stream = new FileOutputStream(f);
        Gson prettyGson = new GsonBuilder().setPrettyPrinting().create();
        OutputStreamWriter writer = new OutputStreamWriter(stream);
        prettyGson.toJson(firmwareInfo, writer);
        writer.close();
        stream.close();
    }

    /**
     * Compares canonical paths, which resolve .. and symbolic links, and requires the base plus a
     * separator as the prefix. For example, with base /data/FW, /data/FW/img.bin passes, but
     * /data/FWX/img.bin and /data/FW itself do not. An IOException counts as outside.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath();
            String path = file.getCanonicalPath();
            return path.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Creates the folder on every call so writers can open files in it directly; mkdirs changes
     * nothing when the folder already exists.
     */
    private File getFirmwareUpdatesFolder() {
        File mediaStorageDir = StorageUtils.getStoragePath(this, "/BWARE/FWUPDATES");
        mediaStorageDir.mkdirs();
        return mediaStorageDir;
    }


}
