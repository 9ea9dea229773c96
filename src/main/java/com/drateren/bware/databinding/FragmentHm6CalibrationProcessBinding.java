/*
 * Wraps the inflated calibration process layout in typed references to its two buttons, two status
 * images, five text views and a GaugeView. The inflate overloads lead into bind, which must find
 * all ten children beneath a LinearLayout root before it builds the binding. Lookups run in the
 * same order as the constructor parameters. The first one that comes back null ends the search and
 * produces a NullPointerException naming that id. None of the ten views is optional.
 */
package com.drateren.bware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drateren.bware.R;
import com.drateren.gauge.GaugeView;

/**
 * Binds R.layout.fragment_hm6_calibration_process.
 */
public final class FragmentHm6CalibrationProcessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final Button btnRestart;

  @NonNull
  public final ImageView ivFailed;

  @NonNull
  public final ImageView ivSuccess;

  @NonNull
  public final TextView textView21;

  @NonNull
  public final TextView textView22;

  @NonNull
  public final TextView textView23;

  @NonNull
  public final TextView tvMonitorSerialNumber;

  @NonNull
  public final TextView tvReferenceWeight;

  @NonNull
  public final GaugeView weightGauge;

  /**
   * Only bind calls this constructor, and only after every view has been found, so each field is
   * non-null for the life of the binding.
   */
  private FragmentHm6CalibrationProcessBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnNext, @NonNull Button btnRestart, @NonNull ImageView ivFailed,
      @NonNull ImageView ivSuccess, @NonNull TextView textView21, @NonNull TextView textView22,
      @NonNull TextView textView23, @NonNull TextView tvMonitorSerialNumber,
      @NonNull TextView tvReferenceWeight, @NonNull GaugeView weightGauge) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnRestart = btnRestart;
    this.ivFailed = ivFailed;
    this.ivSuccess = ivSuccess;
    this.textView21 = textView21;
    this.textView22 = textView22;
    this.textView23 = textView23;
    this.tvMonitorSerialNumber = tvMonitorSerialNumber;
    this.tvReferenceWeight = tvReferenceWeight;
    this.weightGauge = weightGauge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHm6CalibrationProcessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHm6CalibrationProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root itself. Parent, when given, only
    // supplies layout parameters until addView attaches the root, which requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_hm6_calibration_process, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHm6CalibrationProcessBinding bind(@NonNull View rootView) {
    int id;
    // In this labelled block, a break skips the constructor call and falls through to the throw,
    // with id set to the lookup that failed.
    missingId: {
      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnRestart;
      Button btnRestart = ViewBindings.findChildViewById(rootView, id);
      if (btnRestart == null) {
        break missingId;
      }

      id = R.id.ivFailed;
      ImageView ivFailed = ViewBindings.findChildViewById(rootView, id);
      if (ivFailed == null) {
        break missingId;
      }

      id = R.id.ivSuccess;
      ImageView ivSuccess = ViewBindings.findChildViewById(rootView, id);
      if (ivSuccess == null) {
        break missingId;
      }

      id = R.id.textView21;
      TextView textView21 = ViewBindings.findChildViewById(rootView, id);
      if (textView21 == null) {
        break missingId;
      }

      id = R.id.textView22;
      TextView textView22 = ViewBindings.findChildViewById(rootView, id);
      if (textView22 == null) {
        break missingId;
      }

      id = R.id.textView23;
      TextView textView23 = ViewBindings.findChildViewById(rootView, id);
      if (textView23 == null) {
        break missingId;
      }

      id = R.id.tvMonitorSerialNumber;
      TextView tvMonitorSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvMonitorSerialNumber == null) {
        break missingId;
      }

      id = R.id.tvReferenceWeight;
      TextView tvReferenceWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvReferenceWeight == null) {
        break missingId;
      }

      // The gauge is looked up last, so it is reported only when all nine earlier views were
      // found.
      id = R.id.weightGauge;
      GaugeView weightGauge = ViewBindings.findChildViewById(rootView, id);
      if (weightGauge == null) {
        break missingId;
      }

      return new FragmentHm6CalibrationProcessBinding((LinearLayout) rootView, btnNext, btnRestart,
          ivFailed, ivSuccess, textView21, textView22, textView23, tvMonitorSerialNumber,
          tvReferenceWeight, weightGauge);
    }
    // getResourceName maps the numeric id to its package:type/entry name; for example, it ends in
    // id/weightGauge for the last lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
