/*
 * Holds typed references to the views of the account settings layout: a ScrollView root with
 * register, login and logoff buttons, email and password fields and a confirmation label. inflate
 * builds the layout and passes it to bind, which looks up each child by ID. bind either returns a
 * filled instance or throws naming the first ID not found, so a returned binding has no null
 * fields.
 */
package com.drateren.bware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.drateren.bware.R;

public final class AccountSettingsActivityBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnLinkToRegisterScreen;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button btnLogoff;

  @NonNull
  public final TextInputEditText loginEmail;

  @NonNull
  public final EditText loginPassword;

  @NonNull
  public final TextView tvAccountConfirmed;

  /**
   * Only bind calls this, after every lookup has succeeded, so each field is set once and stays
   * non-null.
   */
  private AccountSettingsActivityBinding(@NonNull ScrollView rootView,
      @NonNull Button btnLinkToRegisterScreen, @NonNull Button btnLogin, @NonNull Button btnLogoff,
      @NonNull TextInputEditText loginEmail, @NonNull EditText loginPassword,
      @NonNull TextView tvAccountConfirmed) {
    this.rootView = rootView;
    this.btnLinkToRegisterScreen = btnLinkToRegisterScreen;
    this.btnLogin = btnLogin;
    this.btnLogoff = btnLogoff;
    this.loginEmail = loginEmail;
    this.loginPassword = loginPassword;
    this.tvAccountConfirmed = tvAccountConfirmed;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountSettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so that bind sees the layout's own root, then adds it to parent on
   * request. attachToParent true needs a non-null parent, otherwise addView is called on null.
   */
  @NonNull
  public static AccountSettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.account_settings_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountSettingsActivityBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so when a lookup fails and breaks out of the labeled block
    // it still holds the ID that was missing. Later lookups are skipped.
    int id;
    missingId: {
      id = R.id.btnLinkToRegisterScreen;
      Button btnLinkToRegisterScreen = ViewBindings.findChildViewById(rootView, id);
      if (btnLinkToRegisterScreen == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnLogoff;
      Button btnLogoff = ViewBindings.findChildViewById(rootView, id);
      if (btnLogoff == null) {
        break missingId;
      }

      id = R.id.loginEmail;
      TextInputEditText loginEmail = ViewBindings.findChildViewById(rootView, id);
      if (loginEmail == null) {
        break missingId;
      }

      id = R.id.loginPassword;
      EditText loginPassword = ViewBindings.findChildViewById(rootView, id);
      if (loginPassword == null) {
        break missingId;
      }

      id = R.id.tvAccountConfirmed;
      TextView tvAccountConfirmed = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountConfirmed == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ScrollView; any other root type raises
      // ClassCastException here instead of the missing-view message.
      return new AccountSettingsActivityBinding((ScrollView) rootView, btnLinkToRegisterScreen,
          btnLogin, btnLogoff, loginEmail, loginPassword, tvAccountConfirmed);
    }
    // Reached only through a break; it turns the numeric ID into its resource name so the message
    // points at the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
