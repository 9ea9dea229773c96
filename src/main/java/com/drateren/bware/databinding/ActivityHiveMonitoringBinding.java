/*
 * Turns the activity_hive_monitoring layout into one object of typed view references. The inflate
 * overloads build the view tree from that layout resource and pass its root to bind. bind looks up
 * each required child by id and, once all are found, hands them to the private constructor, which
 * stores them in final fields. Callers may also skip inflate and call bind on a tree they already
 * hold. Nothing changes after construction, and a missing child makes bind throw rather than
 * return a partly filled object.
 */
package com.drateren.bware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.drateren.bware.R;
import com.drateren.gauge.BatteryView;
import com.drateren.gauge.GaugeView;
import com.drateren.gauge.LEDView;
import com.drateren.gauge.ThermometerView;

/**
 * Every public field refers to a view inside the tree returned by getRoot, and none is null, since
 * the only path to the constructor runs through bind's checks.
 */
public final class ActivityHiveMonitoringBinding implements ViewBinding {
  /**
   * Holds the very view that was passed to bind, cast to LinearLayout; it is private and reached
   * through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LEDView actionLED;

  @NonNull
  public final BatteryView batteryGauge;

  @NonNull
  public final FloatingActionButton btnStartMonitoring;

  @NonNull
  public final FloatingActionButton btnStopMonitoring;

  @NonNull
  public final FloatingActionButton btnTareScale;

  @NonNull
  public final RelativeLayout gaugesLayout;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LEDView readStatusLED;

  @NonNull
  public final LEDView receivedStatusLED;

  /**
   * Looked up by the id tab_toolbar; the field name is that id in camel case.
   */
  @NonNull
  public final Toolbar tabToolbar;

  @NonNull
  public final ThermometerView temperatureGauge;

  @NonNull
  public final TextView tvBluetoothAddress;

  @NonNull
  public final TextView tvBluetoothName;

  @NonNull
  public final TextView tvCurrentDateTime;

  @NonNull
  public final TextView tvMonitorSerialNumber;

  @NonNull
  public final GaugeView weightGauge;

  /**
   * Called only from bind, after every lookup has returned a view, so it copies references without
   * checking them.
   */
  private ActivityHiveMonitoringBinding(@NonNull LinearLayout rootView, @NonNull LEDView actionLED,
      @NonNull BatteryView batteryGauge, @NonNull FloatingActionButton btnStartMonitoring,
      @NonNull FloatingActionButton btnStopMonitoring, @NonNull FloatingActionButton btnTareScale,
      @NonNull RelativeLayout gaugesLayout, @NonNull LinearLayout linearLayout,
      @NonNull LEDView readStatusLED, @NonNull LEDView receivedStatusLED,
      @NonNull Toolbar tabToolbar, @NonNull ThermometerView temperatureGauge,
      @NonNull TextView tvBluetoothAddress, @NonNull TextView tvBluetoothName,
      @NonNull TextView tvCurrentDateTime, @NonNull TextView tvMonitorSerialNumber,
      @NonNull GaugeView weightGauge) {
    this.rootView = rootView;
    this.actionLED = actionLED;
    this.batteryGauge = batteryGauge;
    this.btnStartMonitoring = btnStartMonitoring;
    this.btnStopMonitoring = btnStopMonitoring;
    this.btnTareScale = btnTareScale;
    this.gaugesLayout = gaugesLayout;
    this.linearLayout = linearLayout;
    this.readStatusLED = readStatusLED;
    this.receivedStatusLED = receivedStatusLED;
    this.tabToolbar = tabToolbar;
    this.temperatureGauge = temperatureGauge;
    this.tvBluetoothAddress = tvBluetoothAddress;
    this.tvBluetoothName = tvBluetoothName;
    this.tvCurrentDateTime = tvCurrentDateTime;
    this.tvMonitorSerialNumber = tvMonitorSerialNumber;
    this.weightGauge = weightGauge;
  }

  /**
   * Returns the root stored at construction, the same object bind received, on every call.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the new root gets no layout parameters from a container and is
   * attached nowhere.
   */
  @NonNull
  public static ActivityHiveMonitoringBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only lends layout parameters to the inflater, which is always told not to attach;
   * attaching is done by hand afterwards. When attachToParent is true, parent must not be null, or
   * addView throws a NullPointerException.
   */
  @NonNull
  public static ActivityHiveMonitoringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_hive_monitoring, parent, false);
    if (attachToParent) {
      // Runs before bind, so if bind then throws for a missing view, the root has already been
      // added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds all the ids below, whether or not it came from inflate; the
   * root must be a LinearLayout, or the cast in the return statement throws ClassCastException
   * after every lookup has succeeded.
   */
  @NonNull
  public static ActivityHiveMonitoringBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each id is stored before its lookup because break skips everything that follows; putting an
    // assignment after its lookup would make the error name the previous view. The checks run in
    // field order, so with both batteryGauge and weightGauge absent only batteryGauge is reported.
    missingId: {
      id = R.id.actionLED;
      LEDView actionLED = ViewBindings.findChildViewById(rootView, id);
      if (actionLED == null) {
        break missingId;
      }

      id = R.id.batteryGauge;
      BatteryView batteryGauge = ViewBindings.findChildViewById(rootView, id);
      if (batteryGauge == null) {
        break missingId;
      }

      id = R.id.btnStartMonitoring;
      FloatingActionButton btnStartMonitoring = ViewBindings.findChildViewById(rootView, id);
      if (btnStartMonitoring == null) {
        break missingId;
      }

      id = R.id.btnStopMonitoring;
      FloatingActionButton btnStopMonitoring = ViewBindings.findChildViewById(rootView, id);
      if (btnStopMonitoring == null) {
        break missingId;
      }

      id = R.id.btnTareScale;
      FloatingActionButton btnTareScale = ViewBindings.findChildViewById(rootView, id);
      if (btnTareScale == null) {
        break missingId;
      }

      id = R.id.gaugesLayout;
      RelativeLayout gaugesLayout = ViewBindings.findChildViewById(rootView, id);
      if (gaugesLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.readStatusLED;
      LEDView readStatusLED = ViewBindings.findChildViewById(rootView, id);
      if (readStatusLED == null) {
        break missingId;
      }

      id = R.id.receivedStatusLED;
      LEDView receivedStatusLED = ViewBindings.findChildViewById(rootView, id);
      if (receivedStatusLED == null) {
        break missingId;
      }

      id = R.id.tab_toolbar;
      Toolbar tabToolbar = ViewBindings.findChildViewById(rootView, id);
      if (tabToolbar == null) {
        break missingId;
      }

      id = R.id.temperatureGauge;
      ThermometerView temperatureGauge = ViewBindings.findChildViewById(rootView, id);
      if (temperatureGauge == null) {
        break missingId;
      }

      id = R.id.tvBluetoothAddress;
      TextView tvBluetoothAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvBluetoothAddress == null) {
        break missingId;
      }

      id = R.id.tvBluetoothName;
      TextView tvBluetoothName = ViewBindings.findChildViewById(rootView, id);
      if (tvBluetoothName == null) {
        break missingId;
      }

      id = R.id.tvCurrentDateTime;
      TextView tvCurrentDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentDateTime == null) {
        break missingId;
      }

      id = R.id.tvMonitorSerialNumber;
      TextView tvMonitorSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvMonitorSerialNumber == null) {
        break missingId;
      }

      id = R.id.weightGauge;
      GaugeView weightGauge = ViewBindings.findChildViewById(rootView, id);
      if (weightGauge == null) {
        break missingId;
      }

      // Reached only once all sixteen lookups have returned a view.
      return new ActivityHiveMonitoringBinding((LinearLayout) rootView, actionLED, batteryGauge,
          btnStartMonitoring, btnStopMonitoring, btnTareScale, gaugesLayout, linearLayout,
          readStatusLED, receivedStatusLED, tabToolbar, temperatureGauge, tvBluetoothAddress,
          tvBluetoothName, tvCurrentDateTime, tvMonitorSerialNumber, weightGauge);
    }
    // Maps the numeric id back to its resource name, of the form package:id/weightGauge if that
    // was the first missing view, so the message names the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here keeps any caller from holding a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
