/*
 * Binds the bluetooth_discover_layout: a LinearLayout root with two Buttons and two ListViews. The
 * inflate overloads create the tree and hand it to bind. bind resolves the four children by id in
 * a fixed order and builds the holder only after every lookup succeeds. Fields are final and set
 * once in the private constructor, so an instance's views never change.
 */
package com.drateren.bware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drateren.bware.R;

public final class BluetoothDiscoverLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDiscoverDevices;

  @NonNull
  public final Button button;

  @NonNull
  public final ListView lvBondedDevices;

  @NonNull
  public final ListView lvDiscoveredDevices;

  private BluetoothDiscoverLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnDiscoverDevices, @NonNull Button button,
      @NonNull ListView lvBondedDevices, @NonNull ListView lvDiscoveredDevices) {
    this.rootView = rootView;
    this.btnDiscoverDevices = btnDiscoverDevices;
    this.button = button;
    this.lvBondedDevices = lvBondedDevices;
    this.lvDiscoveredDevices = lvDiscoveredDevices;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BluetoothDiscoverLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BluetoothDiscoverLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation. When attachToParent is true it is added
    // afterwards, and a null parent then throws.
    View root = inflater.inflate(R.layout.bluetooth_discover_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BluetoothDiscoverLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in the order btnDiscoverDevices, button, lvBondedDevices, lvDiscoveredDevices.
      // If button is missing, id is left at R.id.button and the two lists are never searched.
      id = R.id.btnDiscoverDevices;
      Button btnDiscoverDevices = ViewBindings.findChildViewById(rootView, id);
      if (btnDiscoverDevices == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.lvBondedDevices;
      ListView lvBondedDevices = ViewBindings.findChildViewById(rootView, id);
      if (lvBondedDevices == null) {
        break missingId;
      }

      id = R.id.lvDiscoveredDevices;
      ListView lvDiscoveredDevices = ViewBindings.findChildViewById(rootView, id);
      if (lvDiscoveredDevices == null) {
        break missingId;
      }

      // All four views were found. The layout's root must be a LinearLayout for this cast to
      // succeed.
      return new BluetoothDiscoverLayoutBinding((LinearLayout) rootView, btnDiscoverDevices, button,
          lvBondedDevices, lvDiscoveredDevices);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
