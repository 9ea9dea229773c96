/*
 * Binds the account-registration form layout, whose root is a ScrollView. bind finds two buttons
 * and five text fields under the root and either wraps them all or throws NullPointerException
 * naming the first one missing. The lookups run in the order btnLinkToLoginScreen, btnRegister,
 * then the five fields. inflate creates the tree from R.layout.register_new_account_activity and
 * always ends in bind.
 */
package com.drateren.bware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drateren.bware.R;

public final class RegisterNewAccountActivityBinding implements ViewBinding {
  /**
   * The root is a ScrollView here, so getRoot returns a ScrollView rather than a LinearLayout.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnLinkToLoginScreen;

  @NonNull
  public final Button btnRegister;

  @NonNull
  public final EditText registerConfirmPassword;

  @NonNull
  public final EditText registerEmail;

  @NonNull
  public final EditText registerName;

  @NonNull
  public final EditText registerPassword;

  @NonNull
  public final EditText registerRegistrationCode;

  /**
   * Private; only bind calls it, once every view has been found.
   */
  private RegisterNewAccountActivityBinding(@NonNull ScrollView rootView,
      @NonNull Button btnLinkToLoginScreen, @NonNull Button btnRegister,
      @NonNull EditText registerConfirmPassword, @NonNull EditText registerEmail,
      @NonNull EditText registerName, @NonNull EditText registerPassword,
      @NonNull EditText registerRegistrationCode) {
    this.rootView = rootView;
    this.btnLinkToLoginScreen = btnLinkToLoginScreen;
    this.btnRegister = btnRegister;
    this.registerConfirmPassword = registerConfirmPassword;
    this.registerEmail = registerEmail;
    this.registerName = registerName;
    this.registerPassword = registerPassword;
    this.registerRegistrationCode = registerRegistrationCode;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisterNewAccountActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so nothing is attached and no parent layout params apply.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegisterNewAccountActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflater from attaching; addView below does it instead and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.register_new_account_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisterNewAccountActivityBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every search so that a break carries the failing id out of this
    // block; if only registerEmail is missing, the two buttons and registerConfirmPassword are
    // found first and id ends as R.id.registerEmail.
    missingId: {
      id = R.id.btnLinkToLoginScreen;
      Button btnLinkToLoginScreen = ViewBindings.findChildViewById(rootView, id);
      if (btnLinkToLoginScreen == null) {
        break missingId;
      }

      id = R.id.btnRegister;
      Button btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.registerConfirmPassword;
      EditText registerConfirmPassword = ViewBindings.findChildViewById(rootView, id);
      if (registerConfirmPassword == null) {
        break missingId;
      }

      id = R.id.registerEmail;
      EditText registerEmail = ViewBindings.findChildViewById(rootView, id);
      if (registerEmail == null) {
        break missingId;
      }

      id = R.id.registerName;
      EditText registerName = ViewBindings.findChildViewById(rootView, id);
      if (registerName == null) {
        break missingId;
      }

      id = R.id.registerPassword;
      EditText registerPassword = ViewBindings.findChildViewById(rootView, id);
      if (registerPassword == null) {
        break missingId;
      }

      id = R.id.registerRegistrationCode;
      EditText registerRegistrationCode = ViewBindings.findChildViewById(rootView, id);
      if (registerRegistrationCode == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a ScrollView.
      return new RegisterNewAccountActivityBinding((ScrollView) rootView, btnLinkToLoginScreen,
          btnRegister, registerConfirmPassword, registerEmail, registerName, registerPassword,
          registerRegistrationCode);
    }
    // Only reached through a break; getResourceName turns the int id into a readable name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
