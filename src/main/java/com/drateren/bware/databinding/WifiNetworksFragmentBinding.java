/*
 * Binds wifi_networks_fragment: a LinearLayout root with a MaterialButton, a ListView and a
 * RelativeLayout panel. inflate produces the tree, and bind resolves the three children by id, in
 * order, returning a complete binding or throwing with the first missing id. The list is found by
 * the platform id android.R.id.list rather than an app id.
 */
package com.drateren.bware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.drateren.bware.R;

public final class WifiNetworksFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton actionCancel;

  @NonNull
  public final ListView list;

  @NonNull
  public final RelativeLayout loadingPanel;

  private WifiNetworksFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton actionCancel, @NonNull ListView list,
      @NonNull RelativeLayout loadingPanel) {
    this.rootView = rootView;
    this.actionCancel = actionCancel;
    this.list = list;
    this.loadingPanel = loadingPanel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiNetworksFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WifiNetworksFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater's return value as the layout root. With attachToParent true,
    // addView attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.wifi_networks_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WifiNetworksFragmentBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      // The lookup order is action_cancel, then the list, then loadingPanel; the first failure
      // ends the search.
      id = R.id.action_cancel;
      MaterialButton actionCancel = ViewBindings.findChildViewById(rootView, id);
      if (actionCancel == null) {
        break missingId;
      }

      // This uses the platform R class, not the app's. If this lookup fails, the message names the
      // view under the android package, as android:id/list.
      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.loadingPanel;
      RelativeLayout loadingPanel = ViewBindings.findChildViewById(rootView, id);
      if (loadingPanel == null) {
        break missingId;
      }

      // All three views were found at this point, and the cast requires a LinearLayout root.
      return new WifiNetworksFragmentBinding((LinearLayout) rootView, actionCancel, list,
          loadingPanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
