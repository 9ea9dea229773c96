/*
 * Identifies a nearby monitor, either by a Bluetooth scan that matches advertised device names or
 * by an NFC tap, and then shows a grid of actions for it. The floating button, or an action that
 * first queues a communicationRequest, starts a scan. A 13-second timer shows a cannot-connect
 * dialog unless the broadcast receiver has set deviceFound. NFC taps arrive through foreground
 * dispatch in onNewIntent, and processNfcTag either uses the decoded NDEF payload directly or runs
 * NfcReadMonitorDataTask, whose finish and cancel callbacks refresh the actions and clear the
 * queued request. The fields for serial number, Bluetooth address, build number and current
 * operation are shared by enableActions and by the intents sent to child screens.
 */
package com.drateren.bware.management;

import android.app.PendingIntent;
import android.app.SearchManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.drateren.adapters.ItemAdapter;
import com.drateren.beeprotocol.BDeviceCommunicationRequest;
import com.drateren.beeprotocol.BReadCurrentRequest;
import com.drateren.beeprotocol.BRequestStatus;
import com.drateren.beeprotocol.BRequestType;
import com.drateren.bware.MainActivity;
import com.drateren.bware.R;
import com.drateren.bware.fw.FirmwareUpgradeActivity;
import com.drateren.bware.nfc.NfcBDataDecoder;
import com.drateren.bware.nfc.NfcUtils;
import com.drateren.bware.tasks.NfcReadMonitorDataTask;
import com.drateren.bware.tasks.OperationProgressStatus;
import com.drateren.bware.tasks.TaskProgressListener;
import com.drateren.database.DatabaseHandler;
import com.drateren.database.Hive;
import com.drateren.hm6.ui.hm5migration.Hm6MigrationActivity;
import com.drateren.utils.HiveType;
import com.drateren.utils.PermissionUtils;
import com.drateren.view.CannotConnectDialogFragment;
import com.drateren.view.OperationInProgressDialogFragment;
import com.drateren.view.TapToReadDialogFragment;

import java.util.EnumSet;
import java.util.concurrent.TimeoutException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements the two dialog listener interfaces and the task listener, so the progress dialog, the
 * cannot-connect dialog and the NFC read task report back to this activity.
 */
public class DeviceManagementActivity extends AppCompatActivity implements
        OperationInProgressDialogFragment.ConnectToDeviceDialogListener,
        CannotConnectDialogFragment.CannotConnectDialogListener,
        TaskProgressListener {
    private static final Logger logger = LoggerFactory.getLogger(DeviceManagementActivity.class);
    private TextView deviceIdText;
    /**
     * Operation from the last NFC read; it stays null until a tag is processed, and while null
     * enableActions clears the action grid.
     */
    private OperationProgressStatus currentOperation;
    private TextView buildNumberText;
    private String monitorSerialNumber;
    private String bluetoothMacAddress;
    private TextView deviceNotIdentifiedHelpText;
    private RecyclerView actionsView;

    /**
     * The single progress or tap-to-read dialog on screen; stopDiscovery dismisses it and sets it
     * back to null.
     */
    DialogFragment progressDialog;

    private NfcAdapter mNfcAdapter;
    private PendingIntent mNfcPendingIntent;
    /**
     * Request queued by an action before discovery. While it is non-null, continueDoDiscovery
     * keeps the identified device, and processNfcTag attaches it to the operation instead of
     * building a plain read.
     */
    private BDeviceCommunicationRequest communicationRequest;
    private Handler handler;
    private Runnable timeoutDiscovery;
    /**
     * Packed firmware version, with the major number in bits 8 to 15 and the minor number in bits
     * 0 to 7, as formatted by enableActions.
     */
    private int buildNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_management);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        deviceIdText = findViewById(R.id.deviceId);
        deviceNotIdentifiedHelpText = findViewById(R.id.configurationValuesNotRead);
        buildNumberText = findViewById(R.id.buildNumber);

        actionsView = findViewById(R.id.recyclerView);
        actionsView.setHasFixedSize(true);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        actionsView.setLayoutManager(layoutManager);
        communicationRequest = null;
        // The adapter reports each tapped grid item by its menu item id.
        ItemAdapter adapter = new ItemAdapter((item, currentOperation) -> onActionSelected(item.getItemId(), currentOperation));
        actionsView.setAdapter(adapter);

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(view -> {
            startDeviceDiscovery();
        });

        mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // Relaunching this same activity with SINGLE_TOP makes each tag arrive through onNewIntent
        // instead of in a new instance; from Android 12 a mutability flag is required, and
        // FLAG_MUTABLE lets the NFC service add the tag extras.
        mNfcPendingIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);

        handler = new Handler();
        // Runs 13 s after a scan starts; if no device with a matching name has been seen by then,
        // it stops the scan and shows the cannot-connect dialog.
        timeoutDiscovery = new Runnable() {
            @Override
            public void run() {
                if(!deviceFound) {
                    displayPressButtonDialog();
                }
            }
        };
        // Sets the initial texts and an empty grid, since no operation has been read yet.
        enableActions();
    }

    /**
     * The first three actions open child screens and pass them the identified serial number and
     * Bluetooth address, with request codes 702 or 701. The rest queue a BReadCurrentRequest,
     * start discovery, and have the request carried out on the next NFC read.
     */
    private void onActionSelected(int id, OperationProgressStatus currentOperation) {
        switch(id) {
            case R.id.action_device_configuration: {
                Intent intent = new Intent(this, DeviceConfigurationActivity.class);
                intent.putExtra(DeviceConfigurationActivity.BUILD_NUMBER,buildNumber);
                intent.putExtra(DeviceConfigurationActivity.MONITOR_ID,monitorSerialNumber);
                intent.putExtra(DeviceConfigurationActivity.BLUETOOTH_ADDRESS,bluetoothMacAddress);
                startActivityForResult(intent,702);
                break;
            }
            case R.id.action_hm6_calibration: {
                Intent intent = new Intent(this, Hm6MigrationActivity.class);
                intent.putExtra("monitor_id",monitorSerialNumber);
                intent.putExtra("bluetooth_address",bluetoothMacAddress);
                intent.putExtra("just_hm6_calibration","yes");
                startActivityForResult(intent,701);
                break;
            }
            case R.id.action_collector_fw_upgrade: {
                Intent intent = new Intent(this, FirmwareUpgradeActivity.class);
                intent.putExtra(FirmwareUpgradeActivity.BUILD_NUMBER,buildNumber);
                intent.putExtra(FirmwareUpgradeActivity.MONITOR_ID,monitorSerialNumber);
                intent.putExtra(FirmwareUpgradeActivity.BLUETOOTH_ADDRESS,bluetoothMacAddress);
                startActivityForResult(intent,701);
                break;
            }
            // Disabling RF and factory reset share one request: read current data plus
            // FACTORY_DEFAULT.
            case R.id.action_disable_rf:
            case R.id.action_reset_to_factory: {
                communicationRequest = new BReadCurrentRequest(null, null);
                communicationRequest.setRequestType(EnumSet.of(BRequestType.CURRENT_DATA, BRequestType.FACTORY_DEFAULT));
                doDiscovery();
                break;
            }
            case R.id.action_monitor_restart: {
                communicationRequest = new BReadCurrentRequest(null, null);
                communicationRequest.setRequestType(EnumSet.of(BRequestType.RESET_AT_THE_END));
                doDiscovery();
                break;
            }
        }
    }

    /**
     * Stopping first removes the progress dialog before the cannot-connect dialog appears; the
     * hive type falls back to MONITOR when nothing has been read.
     */
    private void displayPressButtonDialog() {
        stopDiscovery();
        CannotConnectDialogFragment.showDialog(this, currentOperation != null?currentOperation.getHiveType():HiveType.MONITOR);
    }

    private void startDeviceDiscovery() {
        doDiscovery();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // With null filters and tech lists, every tag is sent to this activity while it is
        // resumed.
        if(mNfcAdapter != null) {
            mNfcAdapter.enableForegroundDispatch(this, mNfcPendingIntent, null, null);
        }

        // Registered here and unregistered in onPause, so registrations always come in pairs; both
        // filters feed the same receiver.
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        registerReceiver(mReceiver, filter);
        filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        registerReceiver(mReceiver, filter);
    }

    @Override
    public void onPause() {
        super.onPause();

        unregisterReceiver(mReceiver);

        if (mNfcAdapter != null)
            mNfcAdapter.disableForegroundDispatch(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        try {
            handleIntent(intent);
        } catch (TimeoutException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // If the user grants permission, the scan goes on; if not, a toast is shown and the
            // cancel handler stops discovery (it ignores its dialog argument, so null is
            // accepted).
            case REQUEST_COARSE_LOCATION_PERMISSIONS:
                if (PermissionUtils.checkPermissionResults(grantResults)) {
                    continueDoDiscovery();
                } else {
                    Toast.makeText(this, getResources().getString(R.string.permission_failure), Toast.LENGTH_LONG).show();
                    onConnectToDeviceCancelClick(null);
                }
                break;
        }
    }

    /**
     * Intents without an NFC tag extra are ignored; the NDEF record from NfcUtils may be null and
     * is passed with the tag.
     */
    private void handleIntent(Intent intent) throws TimeoutException {
        if (intent == null)
            return;

        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
        }

        Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);

        if (tag == null)
            return;

        NdefRecord ndefRecord = NfcUtils.getNdefRecord(intent);
        processNfcTag(tag, ndefRecord);
    }

    /**
     * Ends any scan, makes sure an operation and request exist, shows the progress dialog, then
     * reads the tag either from its NDEF payload or through the background task.
     */
    private void processNfcTag(Tag tag, NdefRecord ndefRecord) {
        stopDiscovery();

        // With no queued action, a plain CURRENT_DATA read is built and also stored as
        // communicationRequest, so onTaskFinished can report its status.
        if(communicationRequest == null) {
            currentOperation = new OperationProgressStatus();
            BReadCurrentRequest request;
            request = new BReadCurrentRequest(null, null);
            request.setRequestType(EnumSet.of(BRequestType.CURRENT_DATA));
            currentOperation.setRequest(request);
            communicationRequest = request;
        } else {
            currentOperation.setRequest(communicationRequest);
        }

        if(progressDialog != null)
            progressDialog.dismissAllowingStateLoss();
        progressDialog = OperationInProgressDialogFragment.showDialog(this);


        // Fast path: if the payload decodes and the monitor id starts with "3", the tag data alone
        // is treated as a finished HM6 read and passed straight to onTaskFinished, and no task is
        // run.
        NfcBDataDecoder decoder = new NfcBDataDecoder();
        OperationProgressStatus decodedOperation = NfcUtils.createNdefReadOperationProgressStatus();
        boolean success = false;
        if (ndefRecord != null) {
            success = decoder.decode(ndefRecord.getPayload(), decodedOperation);
        }
        if(success && decodedOperation.getMonitorId().startsWith("3")) {
            currentOperation = decodedOperation;
            bluetoothMacAddress = decodedOperation.getAddress();
            decodedOperation.setHiveType(HiveType.HM6_MONITOR);
            decodedOperation.getRequest().setRequestStatus(BRequestType.PROFILE_DATA, BRequestStatus.SUCCESS);
            decodedOperation.setImage(R.drawable.ic_reading);
            decodedOperation.setAction(OperationProgressStatus.SUCCESS_READ_FINISHED);
            onTaskFinished(decodedOperation);
            NfcUtils.playNfcDoneSound(this);
            return;
        }



        // Otherwise the task reads the tag into currentOperation. The screen stays on until
        // onTaskFinished or onTaskCancelled clears the flag.
        NfcReadMonitorDataTask task = new NfcReadMonitorDataTask(this, tag);
        task.setOnProgressListener(this);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        task.execute(currentOperation);


    }

    @Override
    public void onTaskProgress(OperationProgressStatus operation) {

    }

    /**
     * Shows the actions available for the identified device, or the
     * "not identified" texts when its type is unknown.
     */
    private void enableActions() {
        // continueDoDiscovery calls this method just before starting a scan, so stopping the old
        // scan here comes before the new one begins.
        stopDiscovery();

        boolean visibility = true;
        // The type comes from the serial number, and a non-zero type stored in the Hives row whose
        // HiveId matches the operation's monitor id overrides it.
        HiveType hiveType = HiveType.fromSerialNumber(monitorSerialNumber);
        if(currentOperation != null) {
            DatabaseHandler db = new DatabaseHandler(this);
            Hive hive = db.getHivesTable().getRecordByColumn("HiveId", currentOperation.getMonitorId());
            if (hive!=null && hive.getType() != 0) {
                hiveType = HiveType.fromInt(hive.getType());
            }

        }

        if(hiveType == HiveType.UNKNOWN)
            visibility = false;

        actionsView.setVisibility(visibility?View.VISIBLE:View.GONE);
        // Example: a buildNumber of 0x0105 (261) is shown as "v1.5".
        deviceNotIdentifiedHelpText.setText(visibility?String.format("v%d.%d",(buildNumber>>8)&0xff,(buildNumber&0xff)):getString(R.string.device_not_identified_help));
        deviceIdText.setText(visibility?monitorSerialNumber:getString(R.string.device_not_identified));

        // Populate the choices
        if (currentOperation != null) {
            // The menu is inflated into a MenuBuilder that is not attached to the screen, trimmed
            // for this operation by MainActivity.trimMenu, and then turned into grid items.
            MenuBuilder menu = new MenuBuilder(this);
            getMenuInflater().inflate(R.menu.device_management, menu);
            MainActivity.trimMenu(menu, currentOperation);
            ItemAdapter adapter = (ItemAdapter) actionsView.getAdapter();
            adapter.setDataFromMenu(menu, currentOperation);
        } else {
            ItemAdapter adapter = (ItemAdapter) actionsView.getAdapter();
            adapter.setDataFromMenu(null, null);
        }
    }

    @Override
    public void onLogMessage(String message) {

    }


    private static final int REQUEST_COARSE_LOCATION_PERMISSIONS = 10;


    /**
     * Identifies devices by name prefix and stores the first matching device's address and padded
     * serial number.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                String macAddr = device.getAddress();
                // Returns without further processing while Bluetooth permissions are denied.
                if(PermissionUtils.checkSelfPermissions(DeviceManagementActivity.this, PermissionUtils.BLUETOOTH_PERMISSIONS) == PackageManager.PERMISSION_DENIED)
                    return;
                String devname = device.getName();
                if(devname != null && macAddr != null) {
                    Log.d("BWARE", String.format("Device discovered  %s %s\n", devname, macAddr));
                    boolean ok = false;
                    // Prefixes are stripped so that a digit leads: "SB0"/"SB1" lose two
                    // characters, "HM20 #" six and "M20#" four. For example, "HM20 #12345" becomes
                    // "12345".
                    if(devname.startsWith("SB0") || devname.startsWith("SB1")) {
                        ok = true;devname = devname.substring(2);
                    } else if(devname.startsWith("HM20 #")){
                        ok = true;devname = devname.substring(6);
                    } else if(devname.startsWith("M20#")){
                        ok = true;devname = devname.substring(4);
                    }
                    if(ok) {
                        deviceFound = true;
                        bluetoothMacAddress = device.getAddress();
                        // Pads the name to eight characters: "12345" gives "10000000".substring(5)
                        // = "000", so the serial is "00012345". Names with any other leading digit
                        // leave the serial unchanged.
                        if(devname.startsWith("1")) {
                            monitorSerialNumber = "10000000".substring(devname.length())+devname;
                        } else if(devname.startsWith("0")) {
                            monitorSerialNumber = "00000000".substring(devname.length())+devname;
                        }
                        enableActions();
                    }
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {

            }
        }
    };
    /**
     * Set by the receiver and read by the discovery timeout.
     */
    private boolean deviceFound = false;


    /**
     * Cancels the timeout, dismisses the dialog, and cancels an active scan. It then polls every
     * 50 ms, for up to about 1 s, until the adapter stops reporting discovery, and it blocks the
     * calling thread while doing so.
     */
    public void stopDiscovery() {
        handler.removeCallbacks(timeoutDiscovery);
        if(progressDialog != null){
            progressDialog.dismissAllowingStateLoss();
            progressDialog = null;
        }
        if (PermissionUtils.checkSelfPermissions(DeviceManagementActivity.this, PermissionUtils.BLUETOOTH_PERMISSIONS) == PackageManager.PERMISSION_GRANTED) {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if(bluetoothAdapter != null && bluetoothAdapter.isDiscovering()) {
                bluetoothAdapter.cancelDiscovery();
                long now = System.currentTimeMillis();
                while(bluetoothAdapter != null && bluetoothAdapter.isDiscovering()) {
                    try {
                        if(System.currentTimeMillis()-now > 1000) {
                            break;
                        }
                        Thread.sleep(50);
                    }catch(InterruptedException e){
                        e.printStackTrace();
                    }
                }
            }
        }

    }

    /**
     * Request code 10 sends the permission result to onRequestPermissionsResult, which resumes
     * through continueDoDiscovery.
     */
    public void doDiscovery() {
        logger.info("doDiscovery");
        if (PermissionUtils.checkSelfPermissions(DeviceManagementActivity.this, PermissionUtils.BLUETOOTH_PERMISSIONS) == PackageManager.PERMISSION_GRANTED) {
            continueDoDiscovery();
        } else {
            ActivityCompat.requestPermissions(this, PermissionUtils.BLUETOOTH_PERMISSIONS, REQUEST_COARSE_LOCATION_PERMISSIONS);
        }
    }

    private void continueDoDiscovery() {
        // With no queued action, the previous device is forgotten so a new identity is discovered;
        // with one queued, the known device stays the target.
        if(communicationRequest==null) {
            monitorSerialNumber = null;
            bluetoothMacAddress = null;
            buildNumber = 0;
        }
        enableActions();

        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

        // A serial number of type NFC_MONITOR gets the tap-to-read prompt; every other case gets
        // the progress dialog.
        if(monitorSerialNumber != null) {
            HiveType type = HiveType.fromSerialNumber(monitorSerialNumber);
            if(type == HiveType.NFC_MONITOR) {
                progressDialog = TapToReadDialogFragment.showDialog(this);
            } else {
                progressDialog = OperationInProgressDialogFragment.showDialog(this);
            }

        } else {
            progressDialog = OperationInProgressDialogFragment.showDialog(this);
        }
        handler.postDelayed(timeoutDiscovery, 13000L);
        if (PermissionUtils.checkSelfPermissions(DeviceManagementActivity.this, PermissionUtils.BLUETOOTH_PERMISSIONS) == PackageManager.PERMISSION_GRANTED) {
            if (bluetoothAdapter != null) {
                // A running scan is cancelled before a new one is started.
                if (bluetoothAdapter.isDiscovering())
                    bluetoothAdapter.cancelDiscovery();
                bluetoothAdapter.startDiscovery();
            }
        }
    }

    @Override
    public void onConnectToDeviceCancelClick(DialogFragment dialog) {
        stopDiscovery();
    }

    @Override
    public void onCannotConnectDialogPositiveClick(DialogFragment dialog) {
        doDiscovery();
    }

    @Override
    public void onCannotConnectDialogNegativeClick(DialogFragment dialog) {

    }


    /**
     * Takes the monitor id from the finished operation and the build number from
     * currentOperation's response, then refreshes the actions. Each request type whose status is
     * not NONE is listed in a dialog as "description - status". Clearing the request afterwards
     * makes the next discovery start from an unknown device.
     */
    @Override
    public void onTaskFinished(OperationProgressStatus operation) {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        monitorSerialNumber = operation.getMonitorId();
        if (currentOperation.getResponse() != null) {
            buildNumber = currentOperation.getResponse().getBuildNumber();
        }
        enableActions();

        StringBuilder sb = new StringBuilder();
        if (communicationRequest != null) {

            for (BRequestType req : communicationRequest.getRequestType()) {
                BRequestStatus reqStat = communicationRequest.getRequestStatus(req);
                if (reqStat != BRequestStatus.NONE) {
                    sb.append(String.format("%s - %s\n", req.getDescription(), reqStat.toString()));
                }
            }
        }
        if (!sb.toString().isEmpty()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Operation done");
            builder.setIcon(R.drawable.logo);
            builder.setMessage(sb.toString());
            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface arg0) {
                }
            });
            builder.show();
        }
        communicationRequest = null;
    }

    /**
     * A cancelled read keeps the identified device but drops the queued request without reporting
     * it.
     */
    @Override
    public void onTaskCancelled(OperationProgressStatus operation) {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        enableActions();
        communicationRequest = null;
    }
}
