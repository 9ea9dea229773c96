/*
 * Binds the second add-account layout: a LinearLayout root with three LinearLayout sections named
 * addAccount, signIn and signUp, seven buttons, login and registration input fields, and four
 * labels. inflate builds the view tree and hands it to bind, which resolves all twenty-one
 * children in a fixed order before constructing the object. Construction happens only after every
 * lookup succeeds, so a returned binding has no null fields. A layout missing any ID yields a
 * NullPointerException naming the first one absent.
 */
package com.drateren.bware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drateren.bware.R;

public final class ActivityAddAccount2Binding implements ViewBinding {
  /**
   * Private and reachable only through getRoot(); it is the same view that was passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addAccount;

  @NonNull
  public final Button btnExisting;

  @NonNull
  public final Button btnLater;

  @NonNull
  public final Button btnLinkToLoginScreen;

  @NonNull
  public final Button btnLinkToRegisterScreen;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button btnNew;

  @NonNull
  public final Button btnRegister;

  @NonNull
  public final EditText loginEmail;

  @NonNull
  public final EditText loginPassword;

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

  @NonNull
  public final TextView registerTitle;

  @NonNull
  public final LinearLayout signIn;

  @NonNull
  public final LinearLayout signUp;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvPassword;

  /**
   * Parameter order must match the argument list in bind exactly. With seven Button, seven
   * EditText, four TextView and three LinearLayout parameters, swapping two of the same type would
   * compile and bind the wrong view to a field.
   */
  private ActivityAddAccount2Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addAccount, @NonNull Button btnExisting, @NonNull Button btnLater,
      @NonNull Button btnLinkToLoginScreen, @NonNull Button btnLinkToRegisterScreen,
      @NonNull Button btnLogin, @NonNull Button btnNew, @NonNull Button btnRegister,
      @NonNull EditText loginEmail, @NonNull EditText loginPassword,
      @NonNull EditText registerConfirmPassword, @NonNull EditText registerEmail,
      @NonNull EditText registerName, @NonNull EditText registerPassword,
      @NonNull EditText registerRegistrationCode, @NonNull TextView registerTitle,
      @NonNull LinearLayout signIn, @NonNull LinearLayout signUp, @NonNull TextView title,
      @NonNull TextView tvEmail, @NonNull TextView tvPassword) {
    this.rootView = rootView;
    this.addAccount = addAccount;
    this.btnExisting = btnExisting;
    this.btnLater = btnLater;
    this.btnLinkToLoginScreen = btnLinkToLoginScreen;
    this.btnLinkToRegisterScreen = btnLinkToRegisterScreen;
    this.btnLogin = btnLogin;
    this.btnNew = btnNew;
    this.btnRegister = btnRegister;
    this.loginEmail = loginEmail;
    this.loginPassword = loginPassword;
    this.registerConfirmPassword = registerConfirmPassword;
    this.registerEmail = registerEmail;
    this.registerName = registerName;
    this.registerPassword = registerPassword;
    this.registerRegistrationCode = registerRegistrationCode;
    this.registerTitle = registerTitle;
    this.signIn = signIn;
    this.signUp = signUp;
    this.title = title;
    this.tvEmail = tvEmail;
    this.tvPassword = tvPassword;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the layout root's own layout parameters are not
   * resolved against a container.
   */
  @NonNull
  public static ActivityAddAccount2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddAccount2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to inflate and attachment is applied by hand afterwards, so bind
    // receives the layout root rather than the parent. attachToParent true with a null parent
    // reaches addView on null.
    View root = inflater.inflate(R.layout.activity_add_account2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddAccount2Binding bind(@NonNull View rootView) {
    // Each id assignment precedes its lookup, so after a break id names the view that was not
    // found. Lookups run in field order, and the first missing one ends the search.
    int id;
    missingId: {
      id = R.id.addAccount;
      // A view with this ID but another type fails with ClassCastException on assignment rather
      // than reaching the null check.
      LinearLayout addAccount = ViewBindings.findChildViewById(rootView, id);
      if (addAccount == null) {
        break missingId;
      }

      id = R.id.btnExisting;
      Button btnExisting = ViewBindings.findChildViewById(rootView, id);
      if (btnExisting == null) {
        break missingId;
      }

      id = R.id.btnLater;
      Button btnLater = ViewBindings.findChildViewById(rootView, id);
      if (btnLater == null) {
        break missingId;
      }

      id = R.id.btnLinkToLoginScreen;
      Button btnLinkToLoginScreen = ViewBindings.findChildViewById(rootView, id);
      if (btnLinkToLoginScreen == null) {
        break missingId;
      }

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

      id = R.id.btnNew;
      Button btnNew = ViewBindings.findChildViewById(rootView, id);
      if (btnNew == null) {
        break missingId;
      }

      id = R.id.btnRegister;
      Button btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.loginEmail;
      EditText loginEmail = ViewBindings.findChildViewById(rootView, id);
      if (loginEmail == null) {
        break missingId;
      }

      id = R.id.loginPassword;
      EditText loginPassword = ViewBindings.findChildViewById(rootView, id);
      if (loginPassword == null) {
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

      // If this view is absent, the fifteen earlier lookups have already succeeded and id holds
      // R.id.registerTitle. The exception then names registerTitle, and signIn, signUp, title,
      // tvEmail and tvPassword are never searched.
      id = R.id.registerTitle;
      TextView registerTitle = ViewBindings.findChildViewById(rootView, id);
      if (registerTitle == null) {
        break missingId;
      }

      id = R.id.signIn;
      LinearLayout signIn = ViewBindings.findChildViewById(rootView, id);
      if (signIn == null) {
        break missingId;
      }

      id = R.id.signUp;
      LinearLayout signUp = ViewBindings.findChildViewById(rootView, id);
      if (signUp == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvPassword;
      TextView tvPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvPassword == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; every other argument is non-null because each
      // lookup above was checked.
      return new ActivityAddAccount2Binding((LinearLayout) rootView, addAccount, btnExisting,
          btnLater, btnLinkToLoginScreen, btnLinkToRegisterScreen, btnLogin, btnNew, btnRegister,
          loginEmail, loginPassword, registerConfirmPassword, registerEmail, registerName,
          registerPassword, registerRegistrationCode, registerTitle, signIn, signUp, title, tvEmail,
          tvPassword);
    }
    // Runs only after a break. getResourceName converts the numeric ID into its resource name, and
    // itself throws Resources.NotFoundException if the ID is unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
