/*
 * Binds the add-account layout, a FrameLayout root that must contain the LinearLayout
 * account_settings_container. inflate creates the tree, and bind returns a binding or throws
 * naming the missing container.
 */
package com.drateren.bware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drateren.bware.R;

public final class ActivityAddAccountBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout accountSettingsContainer;

  private ActivityAddAccountBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout accountSettingsContainer) {
    this.rootView = rootView;
    this.accountSettingsContainer = accountSettingsContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind gets the layout root; attaching afterwards requires parent
    // to be non-null.
    View root = inflater.inflate(R.layout.activity_add_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddAccountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only lookup, so the exception after the block can name only
      // account_settings_container.
      id = R.id.account_settings_container;
      LinearLayout accountSettingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (accountSettingsContainer == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; otherwise ClassCastException is thrown instead of
      // the missing-view message.
      return new ActivityAddAccountBinding((FrameLayout) rootView, accountSettingsContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
