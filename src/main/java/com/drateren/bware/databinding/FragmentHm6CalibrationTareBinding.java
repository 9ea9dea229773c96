/*
 * Gives typed access to the five views of the fragment_hm6_calibration_tare layout under its
 * LinearLayout root. inflate builds the view tree and hands it to bind, or a caller passes an
 * existing tree straight to bind; bind looks up each view by id and creates the binding only when
 * all are found, so each public field is non-null in any instance.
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
import com.drateren.gauge.GaugeView;

/**
 * Binds R.layout.fragment_hm6_calibration_tare.
 */
public final class FragmentHm6CalibrationTareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView tvMonitorId;

  @NonNull
  public final GaugeView weightGauge;

  private FragmentHm6CalibrationTareBinding(@NonNull LinearLayout rootView, @NonNull Button btnBack,
      @NonNull Button btnContinue, @NonNull TextView textView10, @NonNull TextView tvMonitorId,
      @NonNull GaugeView weightGauge) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnContinue = btnContinue;
    this.textView10 = textView10;
    this.tvMonitorId = tvMonitorId;
    this.weightGauge = weightGauge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHm6CalibrationTareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHm6CalibrationTareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take layout parameters from it without
    // being added; with attachToParent true, parent must not be null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_hm6_calibration_tare, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHm6CalibrationTareBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so on break it names the first missing view; e.g. if
    // btnBack and btnContinue are found but textView10 is not, the message names textView10.
    int id;
    missingId: {
      id = R.id.btnBack;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.tvMonitorId;
      TextView tvMonitorId = ViewBindings.findChildViewById(rootView, id);
      if (tvMonitorId == null) {
        break missingId;
      }

      id = R.id.weightGauge;
      GaugeView weightGauge = ViewBindings.findChildViewById(rootView, id);
      if (weightGauge == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a LinearLayout.
      return new FragmentHm6CalibrationTareBinding((LinearLayout) rootView, btnBack, btnContinue,
          textView10, tvMonitorId, weightGauge);
    }
    // Turns the numeric id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
