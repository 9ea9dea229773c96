/*
 * Binds the FrameLayout root of the fragment_satellite_data layout to five typed children: two
 * floating action buttons, a spinner and two TextViews. Callers reach these through final fields
 * instead of repeated id lookups. Both inflate overloads hand the inflated root to bind, which
 * checks the children one at a time and either builds the binding or throws a NullPointerException
 * naming the first id not found.
 */
package com.drateren.bware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.drateren.bware.R;

public final class FragmentSatelliteDataBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton btnReadSettings;

  @NonNull
  public final FloatingActionButton btnWriteSettings;

  @NonNull
  public final TextView etCustomerInfoInfo;

  @NonNull
  public final AppCompatSpinner spNumberOfIntervalsPerDay;

  @NonNull
  public final TextView textView3;

  /**
   * Reachable only from bind, which has already found each of these views and checked that none is
   * null.
   */
  private FragmentSatelliteDataBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton btnReadSettings,
      @NonNull FloatingActionButton btnWriteSettings, @NonNull TextView etCustomerInfoInfo,
      @NonNull AppCompatSpinner spNumberOfIntervalsPerDay, @NonNull TextView textView3) {
    this.rootView = rootView;
    this.btnReadSettings = btnReadSettings;
    this.btnWriteSettings = btnWriteSettings;
    this.etCustomerInfoInfo = etCustomerInfoInfo;
    this.spNumberOfIntervalsPerDay = spNumberOfIntervalsPerDay;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSatelliteDataBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given container-specific layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSatelliteDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params. Inflating with attach false keeps the returned
    // view as the FrameLayout root that bind expects.
    View root = inflater.inflate(R.layout.fragment_satellite_data, parent, false);
    // A true attachToParent with a null parent would call addView on null, so callers must pair
    // them.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSatelliteDataBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Leaving this block early means a lookup failed. Since id was set just before that lookup,
    // the code after the block knows which view was absent, for example
    // R.id.spNumberOfIntervalsPerDay if only the spinner is missing.
    missingId: {
      id = R.id.btnReadSettings;
      FloatingActionButton btnReadSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnReadSettings == null) {
        break missingId;
      }

      id = R.id.btnWriteSettings;
      FloatingActionButton btnWriteSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnWriteSettings == null) {
        break missingId;
      }

      id = R.id.etCustomerInfoInfo;
      TextView etCustomerInfoInfo = ViewBindings.findChildViewById(rootView, id);
      if (etCustomerInfoInfo == null) {
        break missingId;
      }

      id = R.id.spNumberOfIntervalsPerDay;
      AppCompatSpinner spNumberOfIntervalsPerDay = ViewBindings.findChildViewById(rootView, id);
      if (spNumberOfIntervalsPerDay == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout, and a root of another type throws
      // ClassCastException.
      return new FragmentSatelliteDataBinding((FrameLayout) rootView, btnReadSettings,
          btnWriteSettings, etCustomerInfoInfo, spNumberOfIntervalsPerDay, textView3);
    }
    // Builds the message from the resource name, not the raw int, so the failure names the view in
    // package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
