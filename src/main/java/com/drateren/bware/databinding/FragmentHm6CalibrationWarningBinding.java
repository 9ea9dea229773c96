/*
 * Wraps the fragment_hm6_calibration_warning layout, a LinearLayout holding two buttons and three
 * text views, in typed fields. inflate creates the tree and bind resolves its views, and a caller
 * may also use bind on a tree it already holds; bind returns only once every view is found, so the
 * public fields are never null.
 */
package com.drateren.bware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drateren.bware.R;

/**
 * Binds R.layout.fragment_hm6_calibration_warning.
 */
public final class FragmentHm6CalibrationWarningBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final TextView tvWarning2Tareing;

  @NonNull
  public final TextView tvWarning3Calibration;

  @NonNull
  public final TextView tvWarning5Caution;

  private FragmentHm6CalibrationWarningBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnBack, @NonNull Button btnNext, @NonNull TextView tvWarning2Tareing,
      @NonNull TextView tvWarning3Calibration, @NonNull TextView tvWarning5Caution) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnNext = btnNext;
    this.tvWarning2Tareing = tvWarning2Tareing;
    this.tvWarning3Calibration = tvWarning3Calibration;
    this.tvWarning5Caution = tvWarning5Caution;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root is created without a parent and left
   * detached.
   */
  @NonNull
  public static FragmentHm6CalibrationWarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHm6CalibrationWarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; parent, if given, still supplies the root's layout
    // parameters. The explicit addView below then attaches when asked, and throws
    // NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.fragment_hm6_calibration_warning, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHm6CalibrationWarningBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before looking it up, so breaking out leaves id on the missing
    // view; the views are tried in the order btnBack, btnNext, then the three text views, and only
    // the first missing one is reported.
    missingId: {
      id = R.id.btnBack;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.tvWarning2Tareing;
      TextView tvWarning2Tareing = ViewBindings.findChildViewById(rootView, id);
      if (tvWarning2Tareing == null) {
        break missingId;
      }

      id = R.id.tvWarning3Calibration;
      TextView tvWarning3Calibration = ViewBindings.findChildViewById(rootView, id);
      if (tvWarning3Calibration == null) {
        break missingId;
      }

      id = R.id.tvWarning5Caution;
      TextView tvWarning5Caution = ViewBindings.findChildViewById(rootView, id);
      if (tvWarning5Caution == null) {
        break missingId;
      }

      return new FragmentHm6CalibrationWarningBinding((LinearLayout) rootView, btnBack, btnNext,
          tvWarning2Tareing, tvWarning3Calibration, tvWarning5Caution);
    }
    // A missing view ends in NullPointerException whose message carries the resource name, not the
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
