/*
 * Collects the views of the activity_hm6_live_data layout into typed references held by one
 * object. Either inflate overload creates the tree from that layout resource and passes the root
 * to bind. bind searches for every required child by id and, if all exist, gives them to the
 * private constructor to keep in final fields. bind can also be used on a tree created some other
 * way. The fields are assigned once, and a missing child ends in an exception, never a partial
 * object.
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
 * Each public field is non-null and points into the tree that getRoot returns, because only bind
 * reaches the private constructor and it does so after all checks.
 */
public final class ActivityHm6LiveDataBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout.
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
   * Matched to the id tab_toolbar, whose camel-case form gives the field name.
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

  /**
   * Required like the rest: bind checks this and tvRemainingTimeDescription after
   * tvMonitorSerialNumber and before weightGauge, so a layout lacking either fails at that point.
   */
  @NonNull
  public final TextView tvRemainingTime;

  @NonNull
  public final TextView tvRemainingTimeDescription;

  @NonNull
  public final GaugeView weightGauge;

  /**
   * Called from bind alone, after every argument has been found, so it stores references without
   * checking them.
   */
  private ActivityHm6LiveDataBinding(@NonNull LinearLayout rootView, @NonNull LEDView actionLED,
      @NonNull BatteryView batteryGauge, @NonNull FloatingActionButton btnStartMonitoring,
      @NonNull FloatingActionButton btnStopMonitoring, @NonNull FloatingActionButton btnTareScale,
      @NonNull RelativeLayout gaugesLayout, @NonNull LinearLayout linearLayout,
      @NonNull LEDView readStatusLED, @NonNull LEDView receivedStatusLED,
      @NonNull Toolbar tabToolbar, @NonNull ThermometerView temperatureGauge,
      @NonNull TextView tvBluetoothAddress, @NonNull TextView tvBluetoothName,
      @NonNull TextView tvCurrentDateTime, @NonNull TextView tvMonitorSerialNumber,
      @NonNull TextView tvRemainingTime, @NonNull TextView tvRemainingTimeDescription,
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
    this.tvRemainingTime = tvRemainingTime;
    this.tvRemainingTimeDescription = tvRemainingTimeDescription;
    this.weightGauge = weightGauge;
  }

  /**
   * Gives back the root kept at construction, the very object bind was handed.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent: no layout parameters come from a container and the root is not
   * attached.
   */
  @NonNull
  public static ActivityHm6LiveDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout parameters to the inflater, which never attaches. When
   * attachToParent is true the view is added by hand next, so parent must then be non-null, or
   * addView throws a NullPointerException.
   */
  @NonNull
  public static ActivityHm6LiveDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_hm6_live_data, parent, false);
    if (attachToParent) {
      // Done before bind, so if bind then throws, the root remains added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes any view whose tree has all the ids below; the root must be a LinearLayout, or the cast
   * in the return statement throws ClassCastException even after all eighteen lookups succeed.
   */
  @NonNull
  public static ActivityHm6LiveDataBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Writing id before each lookup matters because break skips the rest of the block; an
    // assignment placed after its lookup would make the error report the previous id. Lookups run
    // in field order, so if tvRemainingTime and weightGauge are both absent, only tvRemainingTime
    // is named.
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

      id = R.id.tvRemainingTime;
      TextView tvRemainingTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainingTime == null) {
        break missingId;
      }

      id = R.id.tvRemainingTimeDescription;
      TextView tvRemainingTimeDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainingTimeDescription == null) {
        break missingId;
      }

      id = R.id.weightGauge;
      GaugeView weightGauge = ViewBindings.findChildViewById(rootView, id);
      if (weightGauge == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups returned a view.
      return new ActivityHm6LiveDataBinding((LinearLayout) rootView, actionLED, batteryGauge,
          btnStartMonitoring, btnStopMonitoring, btnTareScale, gaugesLayout, linearLayout,
          readStatusLED, receivedStatusLED, tabToolbar, temperatureGauge, tvBluetoothAddress,
          tvBluetoothName, tvCurrentDateTime, tvMonitorSerialNumber, tvRemainingTime,
          tvRemainingTimeDescription, weightGauge);
    }
    // Resolves the numeric id to its resource name, of the form package:id/tvRemainingTime, so the
    // message names the absent entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means no caller holds a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
