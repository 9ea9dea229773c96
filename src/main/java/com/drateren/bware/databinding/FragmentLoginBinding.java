/*
 * Wraps the inflated fragment_login layout: a LinearLayout root holding two buttons, email and
 * password fields, and a title text. inflate builds the tree and passes the root to bind. bind
 * looks up all five children in order and either builds the binding or throws a
 * NullPointerException naming the first id not found.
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

public final class FragmentLoginBinding implements ViewBinding {
  /**
   * The root type is LinearLayout; getRoot returns it as that type and bind casts the incoming
   * view to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLinkToRegisterScreen;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final EditText loginEmail;

  @NonNull
  public final EditText loginPassword;

  @NonNull
  public final TextView title;

  private FragmentLoginBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnLinkToRegisterScreen, @NonNull Button btnLogin,
      @NonNull EditText loginEmail, @NonNull EditText loginPassword, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnLinkToRegisterScreen = btnLinkToRegisterScreen;
    this.btnLogin = btnLogin;
    this.loginEmail = loginEmail;
    this.loginPassword = loginPassword;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets it provide layout parameters, while
    // attaching is left to the explicit addView. A true attachToParent therefore needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so the throw below can name whichever view was missing.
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

      id = R.id.loginEmail;
      // The result is cast to EditText on assignment. A view under loginEmail that is not an
      // EditText throws ClassCastException instead of the missing-view error.
      EditText loginEmail = ViewBindings.findChildViewById(rootView, id);
      if (loginEmail == null) {
        break missingId;
      }

      id = R.id.loginPassword;
      EditText loginPassword = ViewBindings.findChildViewById(rootView, id);
      if (loginPassword == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all five lookups return non-null views. The cast fails with
      // ClassCastException if the layout's root is not a LinearLayout.
      return new FragmentLoginBinding((LinearLayout) rootView, btnLinkToRegisterScreen, btnLogin,
          loginEmail, loginPassword, title);
    }
    // For example, if the layout lacks btnLogin, the block breaks after the second lookup and the
    // message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
