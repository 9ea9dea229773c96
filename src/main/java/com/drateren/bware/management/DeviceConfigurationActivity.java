/*
 * Lets the user read and then write a monitor's profile-interval setting over NFC for the serial
 * number and build number passed in the launching intent. A tapped tag reaches processNfcTag,
 * either through reader mode on KitKat and later or through foreground dispatch and onNewIntent.
 * processNfcTag wraps the pending BSettingsRequest in a fresh OperationProgressStatus and runs
 * NfcReadMonitorDataTask with this activity as listener. With no request pending, a read-only
 * request is built; the write button builds a write-and-read request and waits for the next tap.
 * onTaskFinished copies the read values into the spinner, sets configurationValuesRead so
 * enableActions reveals the editing controls, shows a per-request status summary and clears the
 * request.
 */
package com.drateren.bware.management;

import android.app.PendingIntent;
import android.app.SearchManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.drateren.beeprotocol.BRequestStatus;
import com.drateren.beeprotocol.BRequestType;
import com.drateren.beeprotocol.BSettingRecord;
import com.drateren.beeprotocol.BSettingsRequest;
import com.drateren.beeprotocol.MemoryMap;
import com.drateren.bware.R;
import com.drateren.bware.tasks.NfcReadMonitorDataTask;
import com.drateren.bware.tasks.OperationProgressStatus;
import com.drateren.bware.tasks.TaskProgressListener;
import com.drateren.utils.HiveType;
import com.drateren.view.CannotConnectDialogFragment;
import com.drateren.view.OperationInProgressDialogFragment;
import com.drateren.view.TapToReadDialogFragment;

import java.util.EnumSet;
import java.util.Iterator;
import java.util.concurrent.TimeoutException;

public class DeviceConfigurationActivity extends AppCompatActivity
        implements
        AdapterView.OnItemSelectedListener,
        OperationInProgressDialogFragment.ConnectToDeviceDialogListener,
        CannotConnectDialogFragment.CannotConnectDialogListener,
        TaskProgressListener {

    /**
     * Keys for the launching intent's extras; MONITOR_ID and BUILD_NUMBER are read in onCreate.
     */
    public final static String MONITOR_ID = "monitor_id";
    public final static String BUILD_NUMBER = "build_number";
    public final static String BLUETOOTH_ADDRESS = "bluetooth_address";

    /**
     * The only request code onRequestPermissionsResult handles; other codes are ignored.
     */
    private static final int REQUEST_COARSE_LOCATION_PERMISSIONS = 10;
    /**
     * Used only by the foreground-dispatch path for devices older than KitKat, where tag intents
     * come back through onNewIntent.
     */
    private PendingIntent mNfcPendingIntent;
    private NfcAdapter mNfcAdapter;

    // The profile recording duration
    ArrayAdapter<IntervalsPerDay> adapter;
    /**
     * The selected recording interval, set by the spinner listener and by a finished read, and
     * sent by writeSettings; it stays EVERY_HOUR until one of these changes it.
     */
    IntervalsPerDay intervalsPerDay = IntervalsPerDay.EVERY_HOUR;
    /**
     * Set to true once a finished task returns any setting with a value and never set back to
     * false here; it decides whether the spinner, its label and the write button are visible.
     */
    private boolean configurationValuesRead = false;

    /**
     * Whichever waiting or progress dialog is showing; stopDiscovery dismisses it and sets it to
     * null.
     */
    DialogFragment progressDialog;
    private String monitorSerialNumber;
    /**
     * Defaults to 0 when the intent has no such extra, and is replaced by the response's build
     * number after a finished task.
     */
    private int buildNumber;
    /**
     * The request the next tag will run; null means the next tap performs a plain read. It is
     * cleared after every finished or cancelled task.
     */
    private BSettingsRequest communicationRequest;
    /**
     * Created anew for each tag; the task fills in its response, which onTaskFinished reads.
     */
    private OperationProgressStatus currentOperation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_configuration);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        monitorSerialNumber = this.getIntent().getStringExtra(MONITOR_ID);
        buildNumber = this.getIntent().getIntExtra(BUILD_NUMBER, 0);

        HiveType hiveType = HiveType.fromSerialNumber(monitorSerialNumber);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                writeSettings();
            }
        });

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // From Android 12 (S) on, a PendingIntent must declare its mutability, and it must be
        // mutable so the system can add the tag extras; SINGLE_TOP delivers the intent to this
        // running instance through onNewIntent.
        mNfcPendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0);

        final Spinner spinner = findViewById(R.id.spProfileIntervals);
        // Lists every IntervalsPerDay value in declaration order, so adapter positions are the
        // indices loadSettings searches.
        adapter = new ArrayAdapter<IntervalsPerDay>(this, android.R.layout.simple_spinner_item, IntervalsPerDay.values());
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(this);

        // Selects the current interval before any read; enableActions then hides the spinner until
        // values have been read.
        loadSettings();

        enableActions();
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // Only updates the field; nothing reaches the device until the write button is pressed and
        // a tag is tapped.
        IntervalsPerDay selected = (IntervalsPerDay) adapterView.getItemAtPosition(i);
        intervalsPerDay = selected;
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }

    /**
     * Moves the spinner to the adapter position holding intervalsPerDay; if no entry matches, the
     * field is reset to EVERY_HOUR and position 0 is selected.
     */
    private void loadSettings() {
        final Spinner spinner = findViewById(R.id.spProfileIntervals);
        for(int i = 0; i < adapter.getCount(); i++) {
            IntervalsPerDay s = adapter.getItem(i);
            if(intervalsPerDay == s) {
                spinner.setSelection(i);
                return;
            }
        }

        intervalsPerDay = IntervalsPerDay.EVERY_HOUR;
        spinner.setSelection(0);
    }

    protected void onResume() {
        super.onResume();
        // It's important, that the activity is in the foreground (resumed). Otherwise
        // an IllegalStateException is thrown.
        if (mNfcAdapter != null) {
            // Reader mode calls back on a thread other than the UI thread, so the tag is passed to
            // the UI thread; only NFC-A tags are read, and the NDEF check is skipped so the raw
            // tag arrives unparsed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mNfcAdapter.enableReaderMode(this, new NfcAdapter.ReaderCallback() {
                    @Override
                    public void onTagDiscovered(final Tag tag) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                processNfcTag(tag);
                            }
                        });
                    }
                }, NfcAdapter.FLAG_READER_NFC_A | NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK, null);

            }else {
                // Older devices get the tag as a new intent to this single-top activity, which
                // onNewIntent handles.
                mNfcAdapter.enableForegroundDispatch(this, mNfcPendingIntent, null, null);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Turns off whichever mode onResume turned on, so tags are not captured while the activity
        // is in the background.
        if (mNfcAdapter != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mNfcAdapter.disableReaderMode(this);
            }else {
                mNfcAdapter.disableForegroundDispatch(this);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        try {
            // A TimeoutException is only printed, so the screen stays as it was.
            handleIntent(intent);
        }catch(TimeoutException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_COARSE_LOCATION_PERMISSIONS:
                // Expects exactly one result; a denial, or an empty result array from an
                // interrupted request, shows a toast and closes the waiting dialog.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    continueDoDiscovery();
                } else {
                    Toast.makeText(this, getResources().getString(R.string.permission_failure), Toast.LENGTH_LONG).show();
                    onConnectToDeviceCancelClick(null);
                }
                break;
        }
    }

    private void handleIntent(Intent intent) throws TimeoutException {
        if (intent == null)
            return;

        // Perform search action
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
        }

        // Intents that carry no tag stop here without touching the current request.
        final Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        if(tag == null) {
            return;
        }

        processNfcTag(tag);
    }

    /**
     * Builds a write-and-read request, so the device reports the value back after writing it; the
     * record is keyed by PROFILE_INTERVALS and carries the selected interval's code.
     */
    private void writeSettings() {
        communicationRequest = new BSettingsRequest(EnumSet.of(BRequestType.WRITE_SETTINGS, BRequestType.READ_SETTINGS), monitorSerialNumber, null);
        communicationRequest.getSettings().put(
                MemoryMap.PROFILE_INTERVALS, new BSettingRecord(MemoryMap.PROFILE_INTERVALS, 1, "Profile resolution").putInt(intervalsPerDay.getCode()));

        // No operation exists until a tag has been processed
        if (currentOperation != null) {
            // The request also survives into the next tap, because processNfcTag keeps a non-null
            // communicationRequest.
            currentOperation.setRequest(communicationRequest);
        }
        // Shows the waiting dialog; the write runs only when the user next taps the tag.
        doDiscovery();
    }

    private void processNfcTag(Tag tag) {
        // Dismisses any tap-to-read dialog before the progress dialog replaces it.
        stopDiscovery();
        // try to issue a discovery request
        this.currentOperation = new OperationProgressStatus();

        // With no pending write, a tap reads the profile-interval record, which is built without a
        // value for the task to fill in.
        if(communicationRequest == null) {
            communicationRequest = new BSettingsRequest(EnumSet.of(BRequestType.READ_SETTINGS), monitorSerialNumber, null);
            communicationRequest.getSettings().put(
                    MemoryMap.PROFILE_INTERVALS, new BSettingRecord(MemoryMap.PROFILE_INTERVALS, 1, "Profile resolution"));
        }

        currentOperation.setRequest(communicationRequest);

        if(progressDialog != null) {
            progressDialog.dismissAllowingStateLoss();
        }

        progressDialog = OperationInProgressDialogFragment.showDialog(this);
        // Trigger the task
        NfcReadMonitorDataTask iNfcReadMonitorDataTask = new NfcReadMonitorDataTask(this, tag);
        iNfcReadMonitorDataTask.setOnProgressListener(this);

        // Keeps the screen on during the transfer; onTaskFinished and onTaskCancelled clear the
        // flag.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The task reports back through the TaskProgressListener methods below.
        iNfcReadMonitorDataTask.execute(currentOperation);

    }

    /**
     * Refreshes the controls, which also dismisses any open dialog, then shows a dialog chosen by
     * device type: NFC monitors get the tap prompt, while other types and an unknown serial number
     * get the in-progress dialog.
     */
    private void continueDoDiscovery() {
        enableActions();

        if(monitorSerialNumber != null) {
            if (HiveType.fromSerialNumber(monitorSerialNumber) == HiveType.NFC_MONITOR) {
                progressDialog = TapToReadDialogFragment.showDialog(this);
            } else {
                progressDialog = OperationInProgressDialogFragment.showDialog(this);
            }
        } else {
            progressDialog = OperationInProgressDialogFragment.showDialog(this);
        }
    }
    /**
     * Does nothing when no dialog is showing.
     */
    public void stopDiscovery() {
        if(progressDialog != null) {
            progressDialog.dismissAllowingStateLoss();
            progressDialog = null;
        }
    }
    public void doDiscovery() {
        continueDoDiscovery();
    }

    /**
     * Every control that depends on configurationValuesRead is updated here, so call this after
     * that flag changes.
     */
    private void enableActions() {
        stopDiscovery();

        if(configurationValuesRead) {
            ((TextView) findViewById(R.id.configurationValuesNotRead)).setText(R.string.tap_to_write_configuration);
        }else {
            ((TextView)findViewById(R.id.configurationValuesNotRead)).setText(R.string.tap_to_read_configuration);
        }

        findViewById(R.id.spProfileIntervals).setVisibility(configurationValuesRead ? View.VISIBLE :  View.GONE);
        findViewById(R.id.tvProfileIntervals).setVisibility(configurationValuesRead ? View.VISIBLE :  View.GONE);
        findViewById(R.id.fab).setVisibility(configurationValuesRead ? View.VISIBLE :  View.GONE);
    }

    /**************************************************/
    /*     Actions associated with the dialog - Begin */
    /**************************************************/
    @Override
    public void onConnectToDeviceCancelClick(DialogFragment dialogFragment) {
        // Only dismisses the dialog; a pending request is kept and runs on the next tap.
        stopDiscovery();
    }

    @Override
    public void onCannotConnectDialogPositiveClick(DialogFragment dialog) {
        // Retrying shows the waiting dialog again.
        doDiscovery();
    }

    @Override
    public void onCannotConnectDialogNegativeClick(DialogFragment dialog) {

    }

    @Override
    public void onTaskProgress(OperationProgressStatus message) {

    }

    @Override
    public void onTaskFinished(OperationProgressStatus status) {
        // If we receive here we're done and no exception has been thrown.
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The monitor id reported by the task replaces the one from the intent, so later requests
        // target the device that was actually read.
        monitorSerialNumber = status.getMonitorId();
        // The build number is updated only when a response arrived.
        if(currentOperation.getResponse() != null) {
            buildNumber = currentOperation.getResponse().getBuildNumber();
        }

        StringBuilder stringBuilder = new StringBuilder();

        // Display the list of operations before closing.
        if(communicationRequest != null) {
            final EnumSet<BRequestType> resultFlag = communicationRequest.getRequestType();
            // Adds one line per request type whose status is not NONE, in the form "type -
            // status"; if every status is NONE the summary stays empty and no dialog is shown.
            for (BRequestType bitField : resultFlag) {

                BRequestStatus requestStatus = communicationRequest.getRequestStatus(bitField);
                if (requestStatus != BRequestStatus.NONE) {
                    stringBuilder.append(String.format("%s - %s\n", bitField.toString(), requestStatus.toString()));
                }
            }

            // READ_SETTINGS is part of both read-only and write requests, so a write also
            // refreshes the spinner.
            if (communicationRequest.getRequestType().contains(BRequestType.READ_SETTINGS)) {
                Iterator<BSettingRecord> it = communicationRequest.getSettings().values().iterator();

                while(it.hasNext()) {
                    BSettingRecord record = it.next();

                    // Any record with a value marks the settings as read, but only the record
                    // whose Address is 89 updates intervalsPerDay, through the PROFILE_INTERVALS
                    // entry; loadSettings then moves the spinner to match.
                    if (record.hasValue()) {
                        configurationValuesRead = true;
                        if (record.Address == 89) {
                            intervalsPerDay = IntervalsPerDay.fromInt(communicationRequest.getSettings().get(MemoryMap.PROFILE_INTERVALS).getInt());
                        }
                        loadSettings();
                    }
                }
            }
        }

        // Reveals the spinner and write button if values were read, and dismisses the progress
        // dialog.
        enableActions();

        if(!stringBuilder.toString().isEmpty()) {
            // Show the report dialog
            AlertDialog.Builder alertBox = new AlertDialog.Builder(this);
            alertBox.setTitle("Operation summary");
            alertBox.setIcon(R.drawable.logo);
            alertBox.setMessage(stringBuilder.toString());
            alertBox.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            });
            alertBox.show();
        }

        // Clearing the request makes the next tap a plain read instead of repeating the write.
        communicationRequest = null;
    }

    @Override
    public void onTaskCancelled(OperationProgressStatus status) {
        // A cancelled task also drops the pending request, so a write must be started again from
        // the button.
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        enableActions();
        communicationRequest = null;
    }

    @Override
    public void onLogMessage(String text) {
    }
}
