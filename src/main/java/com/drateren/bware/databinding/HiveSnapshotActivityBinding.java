/*
 * Holds typed references to the views of the hive_snapshot_activity layout, whose root is a
 * LinearLayout. The layout contains buttons, three LEDView indicators, a ThermometerView, a
 * GaugeView, a toolbar and text fields. inflate creates the layout and gives its root to bind,
 * which resolves each child id in a fixed order and throws on the first one that is absent. It
 * then passes all views to the private constructor. Every view here is required, so any instance
 * has all public fields non-null.
 */
package com.drateren.bware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drateren.bware.R;
import com.drateren.gauge.GaugeView;
import com.drateren.gauge.LEDView;
import com.drateren.gauge.ThermometerView;

public final class HiveSnapshotActivityBinding implements ViewBinding {
  /**
   * Root as passed to bind and cast to LinearLayout there; getRoot returns it typed as
   * LinearLayout through a covariant override of ViewBinding.getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LEDView actionLED;

  @NonNull
  public final Button btnResumeRecording;

  @NonNull
  public final Button btnStartMonitoring;

  @NonNull
  public final Button btnStopMonitoring;

  @NonNull
  public final Button btnStoreReading;

  @NonNull
  public final Button btnSuspendRecording;

  @NonNull
  public final RelativeLayout gaugesLayout;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LEDView readStatusLED;

  @NonNull
  public final LEDView receivedStatusLED;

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
   * Called only from bind. Five Button parameters sit in a row, so the argument order in bind must
   * match exactly or the wrong buttons are silently stored.
   */
  private HiveSnapshotActivityBinding(@NonNull LinearLayout rootView, @NonNull LEDView actionLED,
      @NonNull Button btnResumeRecording, @NonNull Button btnStartMonitoring,
      @NonNull Button btnStopMonitoring, @NonNull Button btnStoreReading,
      @NonNull Button btnSuspendRecording, @NonNull RelativeLayout gaugesLayout,
      @NonNull LinearLayout linearLayout, @NonNull LEDView readStatusLED,
      @NonNull LEDView receivedStatusLED, @NonNull Toolbar tabToolbar,
      @NonNull ThermometerView temperatureGauge, @NonNull TextView tvBluetoothAddress,
      @NonNull TextView tvBluetoothName, @NonNull TextView tvCurrentDateTime,
      @NonNull TextView tvMonitorSerialNumber, @NonNull GaugeView weightGauge) {
    this.rootView = rootView;
    this.actionLED = actionLED;
    this.btnResumeRecording = btnResumeRecording;
    this.btnStartMonitoring = btnStartMonitoring;
    this.btnStopMonitoring = btnStopMonitoring;
    this.btnStoreReading = btnStoreReading;
    this.btnSuspendRecording = btnSuspendRecording;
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

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach, delegating to the three-argument inflate.
   */
  @NonNull
  public static HiveSnapshotActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HiveSnapshotActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root layout parameters for that container, while
    // false keeps inflate returning the root itself rather than the parent. Attaching then happens
    // via addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.hive_snapshot_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HiveSnapshotActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Seventeen required lookups run in declaration order. For example, with tab_toolbar and
    // weightGauge both absent, the break occurs at tab_toolbar and the message names only it.
    missingId: {
      id = R.id.actionLED;
      LEDView actionLED = ViewBindings.findChildViewById(rootView, id);
      if (actionLED == null) {
        break missingId;
      }

      id = R.id.btnResumeRecording;
      Button btnResumeRecording = ViewBindings.findChildViewById(rootView, id);
      if (btnResumeRecording == null) {
        break missingId;
      }

      id = R.id.btnStartMonitoring;
      Button btnStartMonitoring = ViewBindings.findChildViewById(rootView, id);
      if (btnStartMonitoring == null) {
        break missingId;
      }

      id = R.id.btnStopMonitoring;
      Button btnStopMonitoring = ViewBindings.findChildViewById(rootView, id);
      if (btnStopMonitoring == null) {
        break missingId;
      }

      id = R.id.btnStoreReading;
      Button btnStoreReading = ViewBindings.findChildViewById(rootView, id);
      if (btnStoreReading == null) {
        break missingId;
      }

      id = R.id.btnSuspendRecording;
      Button btnSuspendRecording = ViewBindings.findChildViewById(rootView, id);
      if (btnSuspendRecording == null) {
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

      // The field type is the AppCompat Toolbar, and findChildViewById returns the type of the
      // assignment target, so a view with this id of another class fails with ClassCastException
      // here.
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

      // Reached only once every lookup succeeded; the cast requires the view given to bind to be a
      // LinearLayout.
      return new HiveSnapshotActivityBinding((LinearLayout) rootView, actionLED, btnResumeRecording,
          btnStartMonitoring, btnStopMonitoring, btnStoreReading, btnSuspendRecording, gaugesLayout,
          linearLayout, readStatusLED, receivedStatusLED, tabToolbar, temperatureGauge,
          tvBluetoothAddress, tvBluetoothName, tvCurrentDateTime, tvMonitorSerialNumber,
          weightGauge);
    }
    // Converts the numeric id into its package:type/entry resource name so the
    // NullPointerException message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
