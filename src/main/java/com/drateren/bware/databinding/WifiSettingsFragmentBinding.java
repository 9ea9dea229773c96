/*
 * Gives typed, non-null access to every view of the wifi_settings_fragment layout that has an ID,
 * and creates those references either by inflating the layout or by binding a view that already
 * exists. The protected constructor only stores the views it receives, so a subclass must look
 * them up and pass each one in the right position. Each `inflate` and `bind` overload without a
 * component argument forwards to the deprecated overload with
 * `DataBindingUtil.getDefaultComponent()`. Those overloads then pass
 * R.layout.wifi_settings_fragment to ViewDataBinding.
 */
package com.drateren.bware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.drateren.bware.R;
import com.drateren.gauge.LEDView;

@SuppressWarnings("unchecked")
public abstract class WifiSettingsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LEDView btConnectedStatusLED;

  /**
   * This field is a ConstraintLayout, not a button widget, so click listeners go on the container
   * itself.
   */
  @NonNull
  public final ConstraintLayout btnNetworkSelection;

  @NonNull
  public final FloatingActionButton btnReadSettings;

  @NonNull
  public final FloatingActionButton btnRescanWifiNetworks;

  @NonNull
  public final FloatingActionButton btnWriteSettings;

  @NonNull
  public final CheckBox chkbWiFiShowPassword;

  /**
   * This is typed as a TextView, so code that reads or edits it gets only the TextView API unless
   * it casts.
   */
  @NonNull
  public final TextView etCustomerInfoInfo;

  @NonNull
  public final TextView etCustomerInfoInfo2;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final ImageView imageViewStatus;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextView tvConnectionSSID;

  @NonNull
  public final TextView tvConnectionSSID1;

  @NonNull
  public final TextView tvConnectionStatus;

  @NonNull
  public final TextView tvConnectionStatus2;

  @NonNull
  public final TextView tvWifiSecurityKey;

  /**
   * The two EditText fields hold the SSID and password the user types, and code reads their text
   * from here.
   */
  @NonNull
  public final EditText txtWiFiPassword;

  @NonNull
  public final EditText txtWiFiSSID;

  /**
   * Several parameters share the type TextView, ImageView or FloatingActionButton. A caller that
   * swaps two of them still compiles but fills the wrong fields, so the argument order must match
   * this signature.
   */
  protected WifiSettingsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LEDView btConnectedStatusLED, ConstraintLayout btnNetworkSelection,
      FloatingActionButton btnReadSettings, FloatingActionButton btnRescanWifiNetworks,
      FloatingActionButton btnWriteSettings, CheckBox chkbWiFiShowPassword,
      TextView etCustomerInfoInfo, TextView etCustomerInfoInfo2, ImageView imageView6,
      ImageView imageViewStatus, NestedScrollView nestedScrollView, TextView tvConnectionSSID,
      TextView tvConnectionSSID1, TextView tvConnectionStatus, TextView tvConnectionStatus2,
      TextView tvWifiSecurityKey, EditText txtWiFiPassword, EditText txtWiFiSSID) {
    // Java requires the super call first. The local field count passed here tells ViewDataBinding
    // how many observable fields to track.
    super(_bindingComponent, _root, _localFieldCount);
    this.btConnectedStatusLED = btConnectedStatusLED;
    this.btnNetworkSelection = btnNetworkSelection;
    this.btnReadSettings = btnReadSettings;
    this.btnRescanWifiNetworks = btnRescanWifiNetworks;
    this.btnWriteSettings = btnWriteSettings;
    this.chkbWiFiShowPassword = chkbWiFiShowPassword;
    this.etCustomerInfoInfo = etCustomerInfoInfo;
    this.etCustomerInfoInfo2 = etCustomerInfoInfo2;
    this.imageView6 = imageView6;
    this.imageViewStatus = imageViewStatus;
    this.nestedScrollView = nestedScrollView;
    this.tvConnectionSSID = tvConnectionSSID;
    this.tvConnectionSSID1 = tvConnectionSSID1;
    this.tvConnectionStatus = tvConnectionStatus;
    this.tvConnectionStatus2 = tvConnectionStatus2;
    this.tvWifiSecurityKey = tvWifiSecurityKey;
    this.txtWiFiPassword = txtWiFiPassword;
    this.txtWiFiSSID = txtWiFiSSID;
  }

  /**
   * The parent is used only as LayoutInflater uses it: the root is added to it when `attachToRoot`
   * is true, and its layout params are applied.
   */
  @NonNull
  public static WifiSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WifiSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // `inflateInternal` inflates the layout and returns the binding created for its root view.
    return ViewDataBinding.<WifiSettingsFragmentBinding>inflateInternal(inflater, R.layout.wifi_settings_fragment, root, attachToRoot, component);
  }

  /**
   * This overload inflates with no parent and never attaches, so the caller must add the returned
   * root view to a hierarchy itself.
   */
  @NonNull
  public static WifiSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WifiSettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<WifiSettingsFragmentBinding>inflateInternal(inflater, R.layout.wifi_settings_fragment, null, false, component);
  }

  /**
   * The view must be the root of a layout inflated from wifi_settings_fragment.
   */
  public static WifiSettingsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WifiSettingsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (WifiSettingsFragmentBinding)bind(component, view, R.layout.wifi_settings_fragment);
  }
}
