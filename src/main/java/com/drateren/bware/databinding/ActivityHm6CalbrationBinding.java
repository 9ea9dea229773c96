/*
 * Gathers the views of the activity_hm6_calbration layout into one object of typed references. The
 * inflate overloads build that layout's view tree and give its root to bind. bind finds each
 * required child by id, takes the root itself as linearLayout3, and passes everything to the
 * private constructor, which only stores it. bind can also be called on a tree created elsewhere.
 * After construction the references never change, and a missing child makes bind throw instead of
 * returning.
 */
package com.drateren.bware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.drateren.bware.R;
import com.drateren.gauge.GaugeView;
import com.drateren.gauge.LEDView;

/**
 * No public field is null: the constructor is private and bind calls it only after all lookups
 * succeed.
 */
public final class ActivityHm6CalbrationBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout; it is also stored as linearLayout3, so the
   * two fields hold one object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LEDView actionLED;

  /**
   * A plain Button, while the two monitoring controls are FloatingActionButtons, so methods
   * specific to FloatingActionButton are not available on it.
   */
  @NonNull
  public final Button btnStartCalibration;

  @NonNull
  public final FloatingActionButton btnStartMonitoring;

  @NonNull
  public final FloatingActionButton btnStopMonitoring;

  /**
   * Not looked up by id: bind sets it to the root view, so it is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout linearLayout3;

  @NonNull
  public final LEDView readStatusLED;

  @NonNull
  public final LEDView receivedStatusLED;

  @NonNull
  public final Toolbar tabToolbar;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView tvBluetoothAddress;

  @NonNull
  public final TextView tvBluetoothName;

  @NonNull
  public final TextView tvCurrentDateTime;

  @NonNull
  public final TextView tvMonitorSerialNumber;

  /**
   * Typed as EditText, the only text input among these fields, even though its name begins with tv
   * like the TextViews around it.
   */
  @NonNull
  public final EditText tvReferenceWeight;

  @NonNull
  public final TextView tvRemainingTime;

  @NonNull
  public final TextView tvRemainingTimeDescription;

  @NonNull
  public final GaugeView weightGauge;

  /**
   * Called only from bind with references that have all passed a null check; it performs no checks
   * itself.
   */
  private ActivityHm6CalbrationBinding(@NonNull ConstraintLayout rootView,
      @NonNull LEDView actionLED, @NonNull Button btnStartCalibration,
      @NonNull FloatingActionButton btnStartMonitoring,
      @NonNull FloatingActionButton btnStopMonitoring,
      @NonNull ConstraintLayout linearLayout3, @NonNull LEDView readStatusLED,
      @NonNull LEDView receivedStatusLED, @NonNull Toolbar tabToolbar,
      @NonNull TextView textView8, @NonNull TextView tvBluetoothAddress,
      @NonNull TextView tvBluetoothName, @NonNull TextView tvCurrentDateTime,
      @NonNull TextView tvMonitorSerialNumber, @NonNull EditText tvReferenceWeight,
      @NonNull TextView tvRemainingTime, @NonNull TextView tvRemainingTimeDescription,
      @NonNull GaugeView weightGauge) {
    this.rootView = rootView;
    this.actionLED = actionLED;
    this.btnStartCalibration = btnStartCalibration;
    this.btnStartMonitoring = btnStartMonitoring;
    this.btnStopMonitoring = btnStopMonitoring;
    this.linearLayout3 = linearLayout3;
    this.readStatusLED = readStatusLED;
    this.receivedStatusLED = receivedStatusLED;
    this.tabToolbar = tabToolbar;
    this.textView8 = textView8;
    this.tvBluetoothAddress = tvBluetoothAddress;
    this.tvBluetoothName = tvBluetoothName;
    this.tvCurrentDateTime = tvCurrentDateTime;
    this.tvMonitorSerialNumber = tvMonitorSerialNumber;
    this.tvReferenceWeight = tvReferenceWeight;
    this.tvRemainingTime = tvRemainingTime;
    this.tvRemainingTimeDescription = tvRemainingTimeDescription;
    this.weightGauge = weightGauge;
  }

  /**
   * Returns the stored root, which is the same object as linearLayout3.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root receives no container layout parameters and is not
   * attached.
   */
  @NonNull
  public static ActivityHm6CalbrationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach and uses parent only for layout parameters; if
   * attaching is requested, it is done by hand next. Passing true with a null parent makes addView
   * throw a NullPointerException.
   */
  @NonNull
  public static ActivityHm6CalbrationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_hm6_calbration, parent, false);
    if (attachToParent) {
      // Happens before bind, so a later missing-view exception leaves the root already inside
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose tree contains the ids below. The root must be a ConstraintLayout, and
   * because that cast runs midway through the checks, a root of another type throws
   * ClassCastException after the first four lookups pass.
   */
  @NonNull
  public static ActivityHm6CalbrationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // id is set before each lookup because break jumps past the rest of the block; if an
    // assignment followed its lookup, the message would name the view checked before it.
    missingId: {
      id = R.id.actionLED;
      LEDView actionLED = ViewBindings.findChildViewById(rootView, id);
      if (actionLED == null) {
        break missingId;
      }

      id = R.id.btnStartCalibration;
      Button btnStartCalibration = ViewBindings.findChildViewById(rootView, id);
      if (btnStartCalibration == null) {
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

      // No lookup and no id update here: the root itself fills this field, so it can never be the
      // missing view. The cast throws ClassCastException if the root is some other type, before
      // any later view is checked.
      ConstraintLayout linearLayout3 = (ConstraintLayout) rootView;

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

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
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

      id = R.id.tvReferenceWeight;
      EditText tvReferenceWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvReferenceWeight == null) {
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

      // Reached only when all sixteen lookups found a view; the root is passed twice, as rootView
      // and as linearLayout3.
      return new ActivityHm6CalbrationBinding((ConstraintLayout) rootView, actionLED,
          btnStartCalibration, btnStartMonitoring, btnStopMonitoring, linearLayout3, readStatusLED,
          receivedStatusLED, tabToolbar, textView8, tvBluetoothAddress, tvBluetoothName,
          tvCurrentDateTime, tvMonitorSerialNumber, tvReferenceWeight, tvRemainingTime,
          tvRemainingTimeDescription, weightGauge);
    }
    // Converts the id to a name such as package:id/tvReferenceWeight, so the message points at the
    // absent layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing keeps any caller from receiving a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
