/*
 * Shows a progress dialog that the user cannot dismiss while a long-running task runs, and draws
 * each progress event the task reports. showDialog dismisses any dialog already shown under the
 * same tag and shows a new fragment. onAttach requires the host context to implement the
 * cancel-listener interface, which the Cancel button then calls. onCreateDialog inflates the
 * layout and keeps references to its views; progress events that arrive before then are queued in
 * pendingProgressEvents and replayed from onResume. Each onTaskProgress call resets animations,
 * picks icons and progress values by action code, sets the title from the monitor id and switches
 * to an error look when error bits are set.
 */
package com.drateren.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.drateren.bware.R;
import com.drateren.bware.tasks.OperationProgressStatus;
import com.drateren.bware.tasks.TaskProgressListener;

import java.util.ArrayList;
import java.util.List;

public class OperationInProgressDialogFragment extends DialogFragment implements TaskProgressListener {

    /**
     * Set from the host context in onAttach; it receives the Cancel button click.
     */
    ConnectToDeviceDialogListener connectToDeviceDialogListener;

    TextView txtTitle;
    TextView txtProgress;
    ProgressBar progressBar;
    ProgressBar connectionAnimation;
    ImageView image1;
    ImageView image2;
    ImageView image3;
    ImageView image4;
    ImageView errorImage;
    Animation blinkAnimation;
    /**
     * Progress events received before the views are bound, kept in arrival order and replayed by
     * onResume.
     */
    List<OperationProgressStatus> pendingProgressEvents = new ArrayList<>();

    @Override
    public void onTaskCancelled(OperationProgressStatus status) {

    }

    @Override
    public void onTaskFinished(OperationProgressStatus status) {

    }

    @Override
    public void onTaskProgress(OperationProgressStatus status) {

        // image1 is used as the check for every bound view: it stays null until onCreateDialog
        // runs, so the event is queued rather than drawn on views that do not exist yet.
        if (image1 == null) {
            pendingProgressEvents.add(status);
            return;
        }

        // Every event first clears all blinking, image2's rotation and the progress bar. For
        // example, the blinking image2 rotated 180 degrees in the waiting state does not carry
        // over into a following read.
        txtProgress.setText(status.getProgressText());
        image1.clearAnimation();
        image2.clearAnimation();
        image3.clearAnimation();
        image4.clearAnimation();
        image2.setRotation(0);
        progressBar.setVisibility(View.INVISIBLE);

        // An action code with no case leaves the icons as the previous event set them, with
        // animations already cleared.
        switch (status.getAction()) {
            // The bar is made indeterminate here but stays invisible from the reset above.
            case OperationProgressStatus.IN_PROGRESS_WAITING_BLUETOOTH_CONNECTION:
                image1.setImageResource(R.drawable.ic_smartphone);
                image1.setVisibility(View.VISIBLE);
                image2.setImageResource(R.drawable.ic_reading);
                image2.setRotation(180);
                image2.startAnimation(blinkAnimation);
                image2.setVisibility(View.VISIBLE);
                image3.setImageResource(R.drawable.ic_reading);
                image3.setVisibility(View.GONE);
                image4.setImageResource(R.drawable.ic_action_read_full);
                image4.setVisibility(View.VISIBLE);
                progressBar.setIndeterminate(true);
                connectionAnimation.setRotation(0);
                break;

            case OperationProgressStatus.IN_PROGRESS_READ:
                txtTitle.setText(String.format("Reading %s", status.getMonitorId()));
                progressBar.setIndeterminate(false);
                // Max is set before progress, so the value is not clamped against an older,
                // smaller max; max 200 and progress 150 shows three quarters full.
                progressBar.setMax(status.getProgressMaxValue());
                progressBar.setProgress(status.getProgressValue());
                // Reads are the only state that rotates the connection animation 180 degrees;
                // every other case sets 0, which flips its direction for reads.
                connectionAnimation.setRotation(180);
                image1.setImageResource(R.drawable.ic_smartphone);
                image1.setVisibility(View.VISIBLE);
                image2.setImageResource(R.drawable.ic_reading);
                image2.setVisibility(View.GONE);
                image3.setImageResource(R.drawable.ic_reading);
                image3.setVisibility(View.VISIBLE);
                image3.startAnimation(blinkAnimation);
                image4.setImageResource(R.drawable.ic_action_read_full);
                image4.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                break;

            case OperationProgressStatus.IN_PROGRESS_WRITE:
                txtTitle.setText(String.format("Writing %s", status.getMonitorId()));
                connectionAnimation.setRotation(0);
                progressBar.setIndeterminate(false);
                progressBar.setProgress(status.getProgressValue());
                progressBar.setMax(status.getProgressMaxValue());
                image1.setImageResource(R.drawable.ic_smartphone);
                image1.setVisibility(View.VISIBLE);
                image2.setImageResource(R.drawable.ic_bluetooth_searching_black_48dp);
                image2.setVisibility(View.GONE);
                image3.setImageResource(R.drawable.ic_cloud_upload_black_48dp);
                image3.setVisibility(View.GONE);
                image4.setImageResource(R.drawable.ic_database);
                image4.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                break;

            case OperationProgressStatus.IN_PROGRESS_UPLOAD:
                txtTitle.setText(String.format("Uploading %s", status.getMonitorId()));
                progressBar.setIndeterminate(false);
                progressBar.setMax(status.getProgressMaxValue());
                progressBar.setProgress(status.getProgressValue());
                connectionAnimation.setRotation(0);
                image1.setImageResource(R.drawable.ic_smartphone);
                image1.setVisibility(View.VISIBLE);
                image2.setImageResource(R.drawable.ic_bluetooth_searching_black_48dp);
                image2.setVisibility(View.GONE);
                image3.setImageResource(R.drawable.ic_cloud_upload_black_48dp);
                image3.setVisibility(View.GONE);
                image4.setImageResource(R.drawable.ic_action_upload_data);
                image4.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                break;

            case OperationProgressStatus.IN_PROGRESS_GPS_LOCATION:
                txtTitle.setText(String.format("Acquiring %s GPS position", status.getMonitorId()));
                connectionAnimation.setRotation(0);
                // As in the waiting state, the indeterminate bar stays invisible because nothing
                // here shows it.
                progressBar.setIndeterminate(true);
                image1.setImageResource(R.drawable.ic_aquire_gps);
                image1.setVisibility(View.VISIBLE);
                image2.setImageResource(R.drawable.ic_bluetooth_searching_black_48dp);
                image2.setVisibility(View.GONE);
                image3.setImageResource(R.drawable.ic_cloud_upload_black_48dp);
                image3.setVisibility(View.GONE);
                image4.setImageResource(R.drawable.ic_smartphone);
                image4.setVisibility(View.VISIBLE);
                break;
        }

        // This runs after the switch, so the title always ends as the bare monitor id, or NO DATA
        // when the id is null, whatever text the matched case set.
        if (status.getMonitorId() != null) {
            txtTitle.setText(String.format("%s", status.getMonitorId()));
        } else {
            txtTitle.setText(String.format("%s", "NO DATA"));
        }

        // Any bit above the low 24 bits marks an error state
        if ((status.getAction() & OperationProgressStatus.ERROR_MASK) != 0) {
            // Nothing in this class turns the red text, hidden bars or error image back, so they
            // stay for any later events.
            txtProgress.setTextColor(Color.RED);
            progressBar.setVisibility(View.GONE);
            connectionAnimation.setVisibility(View.GONE);
            errorImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }

    public interface ConnectToDeviceDialogListener {
        void onConnectToDeviceCancelClick(DialogFragment dialog);
    }

    @Override
    public void onLogMessage(String message) {
        // A log message that arrives before the dialog is created is dropped, because it is not
        // queued.
        if (txtProgress == null) {
            return;
        }
        txtProgress.setText(message);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getDialog() returns the dialog built in onCreateDialog, which has already run by this
        // callback; its window gets the enter and exit animation style.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimations;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The cast fails at attach time when the host does not implement the listener, rather
            // than on the first Cancel click.
            connectToDeviceDialogListener = (ConnectToDeviceDialogListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement CannotConnectDialogListener");
        }
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Loaded once per dialog and shared by whichever image blinks in the current state.
        blinkAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.blink);

        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // Inflated without a parent; the AlertDialog takes the view through setView below.
        View viewContainer = inflater.inflate(R.layout.dialog_connect_to_monitor, null);
        txtTitle = (TextView) viewContainer.findViewById(R.id.txtTitle);
        txtProgress = (TextView) viewContainer.findViewById(R.id.txtProgress);
        progressBar = (ProgressBar) viewContainer.findViewById(R.id.progressBar);
        connectionAnimation = (ProgressBar) viewContainer.findViewById(R.id.connectionAnimation);
        image1 = (ImageView) viewContainer.findViewById(R.id.image1);
        image2 = (ImageView) viewContainer.findViewById(R.id.image2);
        image3 = (ImageView) viewContainer.findViewById(R.id.image3);
        image4 = (ImageView) viewContainer.findViewById(R.id.image4);
        errorImage = (ImageView) viewContainer.findViewById(R.id.errorImage);

        builder.setView(viewContainer);
        builder.setCancelable(false);
        // The builder flag, the fragment flag and the outside-touch flag below together keep back
        // presses and outside taps from dismissing the dialog, so the Cancel button is the user's
        // only way out.
        setCancelable(false);

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Notifies the host, and the AlertDialog then dismisses itself as its buttons do
                // by default.
                connectToDeviceDialogListener.onConnectToDeviceCancelClick(OperationInProgressDialogFragment.this);
            }
        });

        // Create the AlertDialog object and return it
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onCreateDialog has run by now, so the views are bound; queued events are redrawn in
        // order and the last one decides what is shown.
        for (OperationProgressStatus status : pendingProgressEvents) {
            onTaskProgress(status);
        }
    }

    public static DialogFragment showDialog(AppCompatActivity activity) {
        FragmentManager fManager = activity.getSupportFragmentManager();
        OperationInProgressDialogFragment frag = (OperationInProgressDialogFragment) fManager.findFragmentByTag("OperationInProgressDialog");
        if (frag != null) {
            // Dismissing with state loss allowed still works after the activity has saved its
            // state.
            frag.dismissAllowingStateLoss();
        }
        frag = new OperationInProgressDialogFragment();

        try {
            // Any exception from show is discarded, and the new fragment is returned either way.
            frag.show(fManager, "OperationInProgressDialog");
        } catch (Exception e) {
        }

        return frag;
    }
}
