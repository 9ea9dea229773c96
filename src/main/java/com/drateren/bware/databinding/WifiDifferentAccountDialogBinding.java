/*
 * Binds wifi_different_account_dialog, whose root is a ConstraintLayout holding four text views:
 * current account, new account, tvText1 and txText2. inflate creates the tree and passes it to
 * bind. bind resolves the four children in order and fails on the first one it cannot find. Unlike
 * the LinearLayout-rooted bindings in this package, getRoot here returns a ConstraintLayout.
 */
package com.drateren.bware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drateren.bware.R;

public final class WifiDifferentAccountDialogBinding implements ViewBinding {
  /**
   * bind casts to ConstraintLayout, so the layout's root must be that class or a subclass of it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCurrentAccount;

  @NonNull
  public final TextView tvNewAccount;

  @NonNull
  public final TextView tvText1;

  @NonNull
  public final TextView txText2;

  /**
   * tvText1 and txText2 share a type, so swapping them in this call would compile but put each
   * view in the other's field.
   */
  private WifiDifferentAccountDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvCurrentAccount, @NonNull TextView tvNewAccount,
      @NonNull TextView tvText1, @NonNull TextView txText2) {
    this.rootView = rootView;
    this.tvCurrentAccount = tvCurrentAccount;
    this.tvNewAccount = tvNewAccount;
    this.tvText1 = tvText1;
    this.txText2 = txText2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiDifferentAccountDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets false, so it returns the dialog root rather than parent. With
   * attachToParent true, parent must be non-null for addView.
   */
  @NonNull
  public static WifiDifferentAccountDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.wifi_different_account_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiDifferentAccountDialogBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // id is overwritten before each lookup, so on a break it names exactly the view that was not
    // found.
    missingId: {
      id = R.id.tvCurrentAccount;
      TextView tvCurrentAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentAccount == null) {
        break missingId;
      }

      id = R.id.tvNewAccount;
      TextView tvNewAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvNewAccount == null) {
        break missingId;
      }

      id = R.id.tvText1;
      TextView tvText1 = ViewBindings.findChildViewById(rootView, id);
      if (tvText1 == null) {
        break missingId;
      }

      // This is checked last, so it is reported only when the three views before it were all
      // found.
      id = R.id.txText2;
      TextView txText2 = ViewBindings.findChildViewById(rootView, id);
      if (txText2 == null) {
        break missingId;
      }

      return new WifiDifferentAccountDialogBinding((ConstraintLayout) rootView, tvCurrentAccount,
          tvNewAccount, tvText1, txText2);
    }
    // For example, if tvNewAccount is absent, id still holds R.id.tvNewAccount at the break, and
    // its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
