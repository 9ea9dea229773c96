/*
 * Holds typed references to the views of the Wi-Fi settings layout, so callers reach each widget
 * through a field instead of looking it up by ID. The inflate methods build the view tree from the
 * layout resource and hand its root to bind. bind looks up every required child by ID in a fixed
 * order and either returns a binding holding all of them or throws, naming the first ID it could
 * not find. The root must be a FrameLayout, because bind casts it. Every field is final and set
 * once in the private constructor, so a binding never changes after bind returns it.
 */
package com.drateren.bware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.drateren.bware.R;

public final class FragmentWiFiSettingsBinding implements ViewBinding {
  /**
   * The same view that was passed to bind, already cast to FrameLayout; getRoot hands it out so a
   * fragment or activity can display the whole layout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton btnReadSettings;

  @NonNull
  public final FloatingActionButton btnRescanWifiNetworks;

  @NonNull
  public final FloatingActionButton btnWriteSettings;

  @NonNull
  public final CheckBox chkbWiFiShowAdvancedSettings;

  @NonNull
  public final CheckBox chkbWiFiShowPassword;

  @NonNull
  public final TextView etCustomerInfoInfo;

  /**
   * Container looked up under the ID ip_settings_advanced; only its presence is checked here, and
   * its children are reached through the other fields.
   */
  @NonNull
  public final LinearLayout ipSettingsAdvanced;

  /**
   * Container looked up under the ID ip_settings_static; like ipSettingsAdvanced, it is only
   * checked for presence.
   */
  @NonNull
  public final LinearLayout ipSettingsStatic;

  @NonNull
  public final AppCompatSpinner spExistingNetworks;

  @NonNull
  public final AppCompatSpinner spSecurityTypes;

  @NonNull
  public final SwitchCompat switchDHCP;

  @NonNull
  public final TextView tvPasswordTitle;

  @NonNull
  public final TextView tvWifiSecurityKey;

  @NonNull
  public final TextView tvWifiSecurityType;

  @NonNull
  public final EditText txtDNS1;

  @NonNull
  public final EditText txtDNS2;

  @NonNull
  public final EditText txtGateway;

  @NonNull
  public final EditText txtIPAddress;

  @NonNull
  public final EditText txtNetworkMask;

  @NonNull
  public final EditText txtWiFiPassword;

  @NonNull
  public final EditText txtWiFiSSID;

  /**
   * Private, so bind is the only way to create an instance, and bind passes only views it has
   * already checked against null.
   */
  private FragmentWiFiSettingsBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton btnReadSettings,
      @NonNull FloatingActionButton btnRescanWifiNetworks,
      @NonNull FloatingActionButton btnWriteSettings,
      @NonNull CheckBox chkbWiFiShowAdvancedSettings, @NonNull CheckBox chkbWiFiShowPassword,
      @NonNull TextView etCustomerInfoInfo, @NonNull LinearLayout ipSettingsAdvanced,
      @NonNull LinearLayout ipSettingsStatic, @NonNull AppCompatSpinner spExistingNetworks,
      @NonNull AppCompatSpinner spSecurityTypes, @NonNull SwitchCompat switchDHCP,
      @NonNull TextView tvPasswordTitle, @NonNull TextView tvWifiSecurityKey,
      @NonNull TextView tvWifiSecurityType, @NonNull EditText txtDNS1, @NonNull EditText txtDNS2,
      @NonNull EditText txtGateway, @NonNull EditText txtIPAddress,
      @NonNull EditText txtNetworkMask, @NonNull EditText txtWiFiPassword,
      @NonNull EditText txtWiFiSSID) {
    this.rootView = rootView;
    this.btnReadSettings = btnReadSettings;
    this.btnRescanWifiNetworks = btnRescanWifiNetworks;
    this.btnWriteSettings = btnWriteSettings;
    this.chkbWiFiShowAdvancedSettings = chkbWiFiShowAdvancedSettings;
    this.chkbWiFiShowPassword = chkbWiFiShowPassword;
    this.etCustomerInfoInfo = etCustomerInfoInfo;
    this.ipSettingsAdvanced = ipSettingsAdvanced;
    this.ipSettingsStatic = ipSettingsStatic;
    this.spExistingNetworks = spExistingNetworks;
    this.spSecurityTypes = spSecurityTypes;
    this.switchDHCP = switchDHCP;
    this.tvPasswordTitle = tvPasswordTitle;
    this.tvWifiSecurityKey = tvWifiSecurityKey;
    this.tvWifiSecurityType = tvWifiSecurityType;
    this.txtDNS1 = txtDNS1;
    this.txtDNS2 = txtDNS2;
    this.txtGateway = txtGateway;
    this.txtIPAddress = txtIPAddress;
    this.txtNetworkMask = txtNetworkMask;
    this.txtWiFiPassword = txtWiFiPassword;
    this.txtWiFiSSID = txtWiFiSSID;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWiFiSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater has no parent from which to build layout params, so the
    // root's own layout attributes are not applied; use the three-argument overload when the final
    // container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWiFiSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to create layout params, and attachment is forced off so that
    // inflate returns the layout's own root rather than the parent, which bind needs.
    View root = inflater.inflate(R.layout.fragment_wi_fi_settings, parent, false);
    // When attachToParent is true, parent must be non-null; with a null parent, the addView call
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWiFiSettingsBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it still names the view that was
    // absent.
    int id;
    // Every failed lookup breaks out of this labeled block, which skips the return and falls
    // through to the exception below; the block completes normally only after every lookup has
    // succeeded.
    missingId: {
      id = R.id.btnReadSettings;
      // findChildViewById searches the views beneath rootView and returns the found view as the
      // declared type; a null result means no view in the tree carries this ID.
      FloatingActionButton btnReadSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnReadSettings == null) {
        break missingId;
      }

      id = R.id.btnRescanWifiNetworks;
      FloatingActionButton btnRescanWifiNetworks = ViewBindings.findChildViewById(rootView, id);
      if (btnRescanWifiNetworks == null) {
        break missingId;
      }

      id = R.id.btnWriteSettings;
      FloatingActionButton btnWriteSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnWriteSettings == null) {
        break missingId;
      }

      id = R.id.chkbWiFiShowAdvancedSettings;
      CheckBox chkbWiFiShowAdvancedSettings = ViewBindings.findChildViewById(rootView, id);
      if (chkbWiFiShowAdvancedSettings == null) {
        break missingId;
      }

      id = R.id.chkbWiFiShowPassword;
      CheckBox chkbWiFiShowPassword = ViewBindings.findChildViewById(rootView, id);
      if (chkbWiFiShowPassword == null) {
        break missingId;
      }

      id = R.id.etCustomerInfoInfo;
      TextView etCustomerInfoInfo = ViewBindings.findChildViewById(rootView, id);
      if (etCustomerInfoInfo == null) {
        break missingId;
      }

      // The layout ID uses underscores while the field is camelCase, so ip_settings_advanced
      // becomes ipSettingsAdvanced; search for the underscore form when editing the layout.
      id = R.id.ip_settings_advanced;
      LinearLayout ipSettingsAdvanced = ViewBindings.findChildViewById(rootView, id);
      if (ipSettingsAdvanced == null) {
        break missingId;
      }

      id = R.id.ip_settings_static;
      LinearLayout ipSettingsStatic = ViewBindings.findChildViewById(rootView, id);
      if (ipSettingsStatic == null) {
        break missingId;
      }

      id = R.id.spExistingNetworks;
      AppCompatSpinner spExistingNetworks = ViewBindings.findChildViewById(rootView, id);
      if (spExistingNetworks == null) {
        break missingId;
      }

      id = R.id.spSecurityTypes;
      AppCompatSpinner spSecurityTypes = ViewBindings.findChildViewById(rootView, id);
      if (spSecurityTypes == null) {
        break missingId;
      }

      id = R.id.switchDHCP;
      SwitchCompat switchDHCP = ViewBindings.findChildViewById(rootView, id);
      if (switchDHCP == null) {
        break missingId;
      }

      id = R.id.tvPasswordTitle;
      TextView tvPasswordTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPasswordTitle == null) {
        break missingId;
      }

      id = R.id.tvWifiSecurityKey;
      TextView tvWifiSecurityKey = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiSecurityKey == null) {
        break missingId;
      }

      id = R.id.tvWifiSecurityType;
      TextView tvWifiSecurityType = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiSecurityType == null) {
        break missingId;
      }

      id = R.id.txtDNS1;
      EditText txtDNS1 = ViewBindings.findChildViewById(rootView, id);
      if (txtDNS1 == null) {
        break missingId;
      }

      id = R.id.txtDNS2;
      EditText txtDNS2 = ViewBindings.findChildViewById(rootView, id);
      if (txtDNS2 == null) {
        break missingId;
      }

      id = R.id.txtGateway;
      EditText txtGateway = ViewBindings.findChildViewById(rootView, id);
      if (txtGateway == null) {
        break missingId;
      }

      id = R.id.txtIPAddress;
      EditText txtIPAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtIPAddress == null) {
        break missingId;
      }

      id = R.id.txtNetworkMask;
      EditText txtNetworkMask = ViewBindings.findChildViewById(rootView, id);
      if (txtNetworkMask == null) {
        break missingId;
      }

      id = R.id.txtWiFiPassword;
      EditText txtWiFiPassword = ViewBindings.findChildViewById(rootView, id);
      if (txtWiFiPassword == null) {
        break missingId;
      }

      id = R.id.txtWiFiSSID;
      EditText txtWiFiSSID = ViewBindings.findChildViewById(rootView, id);
      if (txtWiFiSSID == null) {
        break missingId;
      }

      // The FrameLayout cast runs only after every child has been found, so a root of another type
      // throws ClassCastException here rather than the missing-view exception.
      return new FragmentWiFiSettingsBinding((FrameLayout) rootView, btnReadSettings,
          btnRescanWifiNetworks, btnWriteSettings, chkbWiFiShowAdvancedSettings,
          chkbWiFiShowPassword, etCustomerInfoInfo, ipSettingsAdvanced, ipSettingsStatic,
          spExistingNetworks, spSecurityTypes, switchDHCP, tvPasswordTitle, tvWifiSecurityKey,
          tvWifiSecurityType, txtDNS1, txtDNS2, txtGateway, txtIPAddress, txtNetworkMask,
          txtWiFiPassword, txtWiFiSSID);
    }
    // getResourceName turns the numeric ID into the form package:id/entry; for example, if txtDNS2
    // were absent, id would still hold R.id.txtDNS2 and the message would end in id/txtDNS2.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is raised as NullPointerException, so callers that catch ClassCastException or
    // Resources.NotFoundException will not catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
