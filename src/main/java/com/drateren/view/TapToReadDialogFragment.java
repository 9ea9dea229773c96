/*
 * Shows a dialog built from the tap-to-read layout and notifies the hosting activity when the user
 * cancels it. onAttach keeps the host as the listener when it implements the nested interface.
 * onCancel then passes this fragment to that listener. showDialog creates the fragment, shows it
 * through the activity's support fragment manager under the tag "dialog", and returns it.
 */
package com.drateren.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.drateren.bware.R;

public class TapToReadDialogFragment extends DialogFragment {


    private AbortOperationListener abortOperationListener;


    @Override public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // This runs after onCreateDialog, so getDialog() returns the built AlertDialog, whose
            // window animation style is set here.
            getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimations;
        }

        @Override
        public void onAttach(Context context) {
                super.onAttach(context);
                try {
                        // If the host does not implement the interface, the cast fails and the
                        // listener stays null, so onCancel skips the callback.
                        abortOperationListener = (AbortOperationListener) context;
                    } catch (ClassCastException e) {
                        // The host activity does not have to listen for aborts
                    }
            }

        /**
         * DialogFragment calls this on cancellation, such as a back press or a touch outside the
         * dialog, but not when dismiss() is called directly.
         */
        @Override public void onCancel(DialogInterface dialog) {
                super.onCancel(dialog);
                if (abortOperationListener != null) {
                        abortOperationListener.onAbortOperation(this);
                    }
            }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
                    // Use the Builder class for convenient dialog construction
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    // Get the layout inflater
                    LayoutInflater inflater = getActivity().getLayoutInflater();

                    View dialogView = inflater.inflate(R.layout.dialog_tap_to_read, null);
                    builder.setView(dialogView);

                    return builder.create();
                }

    public static DialogFragment showDialog(AppCompatActivity context) {
                    FragmentManager manager = context.getSupportFragmentManager();
                    TapToReadDialogFragment frag = new TapToReadDialogFragment();
                    try {
                            // If show throws, for example after the activity saved its state, the
                            // error is swallowed and the unshown fragment is still returned.
                            frag.show(manager, "dialog");
                        } catch (Exception e) {
                            // Showing failed; the fragment is returned anyway
                        }
                    return frag;
                }

    public interface AbortOperationListener {
            void onAbortOperation(DialogFragment dialog);
        }
    }
