/*
 * Binds the live-data screen for a sensor: under a ConstraintLayout root it holds humidity and
 * temperature ThermometerView gauges, an LEDView for received-data status, a battery image and
 * value, and Bluetooth name and address labels. inflate builds the layout, and bind looks up the
 * seven children one at a time, throwing with the first missing ID's resource name. The public
 * fields are assigned once in the constructor and stay non-null for the life of the binding.
 */
package com.drateren.bware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drateren.bware.R;
import com.drateren.gauge.LEDView;
import com.drateren.gauge.ThermometerView;

public final class ActivityBlesensorLiveDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Humidity is shown with the ThermometerView type, so this field and temperatureGauge share a
   * type and differ only by their IDs.
   */
  @NonNull
  public final ThermometerView humidityGauge;

  @NonNull
  public final ImageView ivBatteryLevel;

  @NonNull
  public final LEDView receivedDataStatusLED;

  @NonNull
  public final ThermometerView temperatureGauge;

  @NonNull
  public final TextView tvBatteryValue;

  @NonNull
  public final TextView tvBluetoothAddress;

  @NonNull
  public final TextView tvBluetoothName;

  /**
   * Parameter order must match the call in bind; the two ThermometerView and three TextView
   * parameters could be swapped without a compile error.
   */
  private ActivityBlesensorLiveDataBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThermometerView humidityGauge, @NonNull ImageView ivBatteryLevel,
      @NonNull LEDView receivedDataStatusLED, @NonNull ThermometerView temperatureGauge,
      @NonNull TextView tvBatteryValue, @NonNull TextView tvBluetoothAddress,
      @NonNull TextView tvBluetoothName) {
    this.rootView = rootView;
    this.humidityGauge = humidityGauge;
    this.ivBatteryLevel = ivBatteryLevel;
    this.receivedDataStatusLED = receivedDataStatusLED;
    this.temperatureGauge = temperatureGauge;
    this.tvBatteryValue = tvBatteryValue;
    this.tvBluetoothAddress = tvBluetoothAddress;
    this.tvBluetoothName = tvBluetoothName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBlesensorLiveDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBlesensorLiveDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added afterwards only if asked, so bind always receives the layout
    // root; attaching requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_blesensor_live_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBlesensorLiveDataBinding bind(@NonNull View rootView) {
    // id is set before each search, so a break leaves the missing view's ID in it, and the lookups
    // stop at the first miss.
    int id;
    missingId: {
      id = R.id.humidityGauge;
      // A view with this ID that is not a ThermometerView fails with ClassCastException here
      // instead of producing the missing-view message.
      ThermometerView humidityGauge = ViewBindings.findChildViewById(rootView, id);
      if (humidityGauge == null) {
        break missingId;
      }

      id = R.id.ivBatteryLevel;
      ImageView ivBatteryLevel = ViewBindings.findChildViewById(rootView, id);
      if (ivBatteryLevel == null) {
        break missingId;
      }

      id = R.id.receivedDataStatusLED;
      LEDView receivedDataStatusLED = ViewBindings.findChildViewById(rootView, id);
      if (receivedDataStatusLED == null) {
        break missingId;
      }

      id = R.id.temperatureGauge;
      ThermometerView temperatureGauge = ViewBindings.findChildViewById(rootView, id);
      if (temperatureGauge == null) {
        break missingId;
      }

      id = R.id.tvBatteryValue;
      TextView tvBatteryValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryValue == null) {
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

      // All seven lookups have succeeded by this point; the cast needs the root to be a
      // ConstraintLayout.
      return new ActivityBlesensorLiveDataBinding((ConstraintLayout) rootView, humidityGauge,
          ivBatteryLevel, receivedDataStatusLED, temperatureGauge, tvBatteryValue,
          tvBluetoothAddress, tvBluetoothName);
    }
    // getResourceName turns the numeric ID into its name. After a missing tvBatteryValue, for
    // example, the message ends with that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
