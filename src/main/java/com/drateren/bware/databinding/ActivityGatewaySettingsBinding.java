/*
 * Wraps the inflated gateway settings layout in typed references to its upload frequency spinner,
 * its toolbar and its device name field. The inflate overloads lead into bind, which checks the
 * children in a fixed order and either returns the binding or throws, naming the missing id. The
 * root must be a LinearLayout, since bind casts it to that type.
 */
package com.drateren.bware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drateren.bware.R;

/**
 * Binds the activity_gateway_settings layout: toolbar, gateway name and upload frequency.
 */
public final class ActivityGatewaySettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner spnUploadFrequency;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final EditText txtDeviceName;

  private ActivityGatewaySettingsBinding(@NonNull LinearLayout rootView,
      @NonNull Spinner spnUploadFrequency, @NonNull Toolbar toolbar,
      @NonNull EditText txtDeviceName) {
    this.rootView = rootView;
    this.spnUploadFrequency = spnUploadFrequency;
    this.toolbar = toolbar;
    this.txtDeviceName = txtDeviceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGatewaySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGatewaySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent after inflating with attach false, so the method returns this
    // layout's root. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_gateway_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGatewaySettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run spinner, toolbar, then name field. If both the spinner and the toolbar are
      // absent, id still holds R.id.spnUploadFrequency when the block is left, so only that id is
      // reported.
      id = R.id.spnUploadFrequency;
      Spinner spnUploadFrequency = ViewBindings.findChildViewById(rootView, id);
      if (spnUploadFrequency == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txtDeviceName;
      EditText txtDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (txtDeviceName == null) {
        break missingId;
      }

      return new ActivityGatewaySettingsBinding((LinearLayout) rootView, spnUploadFrequency,
          toolbar, txtDeviceName);
    }
    // getResourceName turns the numeric id into its package:type/entry name; for example, it ends
    // in id/txtDeviceName when the name field is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
