/*
 * Holds typed references to the five views of the fragment_hm6_calibration_tareing_preparation
 * layout, whose root is a LinearLayout. Both inflate overloads end in bind, which is also the
 * entry point for a view tree inflated elsewhere; bind checks the views in declaration order and
 * throws on the first one it cannot find, so no instance ever holds a null field.
 */
package com.drateren.bware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drateren.bware.R;

/**
 * Binds R.layout.fragment_hm6_calibration_tareing_preparation.
 */
public final class FragmentHm6CalibrationTareingPreparationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bntConnect;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final ImageView ivFailed;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textView19;

  /**
   * Private: only bind calls it, after every argument has been checked for null.
   */
  private FragmentHm6CalibrationTareingPreparationBinding(@NonNull LinearLayout rootView,
      @NonNull Button bntConnect, @NonNull Button btnBack, @NonNull ImageView ivFailed,
      @NonNull ProgressBar progressBar, @NonNull TextView textView19) {
    this.rootView = rootView;
    this.bntConnect = bntConnect;
    this.btnBack = btnBack;
    this.ivFailed = ivFailed;
    this.progressBar = progressBar;
    this.textView19 = textView19;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHm6CalibrationTareingPreparationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the root's layout_ attributes then have no
    // container to be resolved against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHm6CalibrationTareingPreparationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by inflate itself; it is added to parent only when attachToParent
    // is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_hm6_calibration_tareing_preparation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHm6CalibrationTareingPreparationBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: any failed lookup breaks out to the exception below with id still holding the
    // failed view's id; reaching the return means all five were found.
    missingId: {
      id = R.id.bntConnect;
      Button bntConnect = ViewBindings.findChildViewById(rootView, id);
      if (bntConnect == null) {
        break missingId;
      }

      id = R.id.btnBack;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.ivFailed;
      ImageView ivFailed = ViewBindings.findChildViewById(rootView, id);
      if (ivFailed == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textView19;
      TextView textView19 = ViewBindings.findChildViewById(rootView, id);
      if (textView19 == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new FragmentHm6CalibrationTareingPreparationBinding((LinearLayout) rootView,
          bntConnect, btnBack, ivFailed, progressBar, textView19);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
