package com.drateren.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.drateren.bware.R;
import com.drateren.utils.HiveType;

public class CannotConnectDialogFragment extends DialogFragment {
    private int hiveTypeCode;

    // Use this instance of the interface to deliver action events
    CannotConnectDialogListener cannotConnectDialogListener;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog exists only after onCreateDialog, so the animation is set here rather than in
        // onCreate.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimations;

    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // Verify that the host activity implements the callback interface
        try {
            // Instantiate the CannotConnectDialogListener so we can send events to the host
            cannotConnectDialogListener = (CannotConnectDialogListener) activity;
        } catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(activity.toString()
                    + " must implement CannotConnectDialogListener");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A missing argument falls back to MONITOR, which shows the press-button layout.
        hiveTypeCode = getArguments().getInt("monitor.type", HiveType.MONITOR.getCode());

        HiveType type = HiveType.fromInt(hiveTypeCode);

        int resource;
        // BLE and NFC monitors get the tap-again layout; every other type, including plain
        // monitors, gets the press-button layout.
        if (type.isMonitor() ) {
            resource = R.layout.dialog_cannot_connect_to_monitor_press_button;
        }
        else if (type.isBleMonitor() || type.isNfcMonitor()) {
            resource = R.layout.dialog_cannot_connect_to_monitor_tap_again;
        } else {
            resource = R.layout.dialog_cannot_connect_to_monitor_press_button;
        }

        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        builder.setView(inflater.inflate(resource, null))
                // Add action buttons
                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // The fragment is passed back so the host can tell which dialog fired.
                        cannotConnectDialogListener.onCannotConnectDialogPositiveClick(CannotConnectDialogFragment.this);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        cannotConnectDialogListener.onCannotConnectDialogNegativeClick(CannotConnectDialogFragment.this);
                    }
                });
        return builder.create();
    }

    /**
     * Any dialog already shown under the same tag is dismissed first, so at most one is visible.
     * Exceptions from show are swallowed, and the returned fragment may never have been shown.
     */
    public static DialogFragment showDialog(AppCompatActivity activity, HiveType type) {
        FragmentManager fm = activity.getSupportFragmentManager();
        CannotConnectDialogFragment existingDialog = (CannotConnectDialogFragment) fm.findFragmentByTag(
                "cannotConnectDialog");
        if (existingDialog != null) {
            // State loss is allowed so this still works after the activity has saved its state.
            existingDialog.dismissAllowingStateLoss();
        }
        CannotConnectDialogFragment dialogFragment = new CannotConnectDialogFragment();
        try {
            Bundle activityData = new Bundle();
            activityData.putInt("monitor.type", type.getCode());
            dialogFragment.setArguments(activityData);
            dialogFragment.show(fm, "cannotConnectDialog");
        } catch (Exception e) {
            // failures to show the dialog are ignored
        }
        return dialogFragment;

    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {

    }

    /* The activity that creates an instance of this dialog fragment must
         * implement this interface in order to receive event callbacks.
         * Each method passes the DialogFragment in case the host needs to query it. */
    public interface CannotConnectDialogListener {
        public void onCannotConnectDialogPositiveClick(DialogFragment dialog);

        public void onCannotConnectDialogNegativeClick(DialogFragment dialog);
    }
}
