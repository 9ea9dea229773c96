/*
 * Gives typed access to the five required children of the content_device_management layout under a
 * NestedScrollView root: three text views, a floating action button and a RecyclerView. inflate
 * builds the tree from that layout and passes its root to bind, and bind may also be used alone on
 * a tree built elsewhere. Each child is fetched in a fixed order, and all five plus the root reach
 * the private constructor, so no field is null once an instance exists.
 */
package com.drateren.bware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.drateren.bware.R;

public final class ContentDeviceManagementBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView buildNumber;

  @NonNull
  public final TextView configurationValuesNotRead;

  @NonNull
  public final TextView deviceId;

  @NonNull
  public final FloatingActionButton fab;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private ContentDeviceManagementBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView buildNumber, @NonNull TextView configurationValuesNotRead,
      @NonNull TextView deviceId, @NonNull FloatingActionButton fab,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.buildNumber = buildNumber;
    this.configurationValuesNotRead = configurationValuesNotRead;
    this.deviceId = deviceId;
    this.fab = fab;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentDeviceManagementBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentDeviceManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_device_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentDeviceManagementBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Lookups stop at the first miss: with buildNumber and configurationValuesNotRead present but
    // deviceId absent, control leaves the block holding R.id.deviceId, and fab and recyclerView
    // are never searched for.
    missingId: {
      id = R.id.buildNumber;
      TextView buildNumber = ViewBindings.findChildViewById(rootView, id);
      if (buildNumber == null) {
        break missingId;
      }

      id = R.id.configurationValuesNotRead;
      TextView configurationValuesNotRead = ViewBindings.findChildViewById(rootView, id);
      if (configurationValuesNotRead == null) {
        break missingId;
      }

      id = R.id.deviceId;
      TextView deviceId = ViewBindings.findChildViewById(rootView, id);
      if (deviceId == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ContentDeviceManagementBinding((NestedScrollView) rootView, buildNumber,
          configurationValuesNotRead, deviceId, fab, recyclerView);
    }
    // Reached only by a break, so id is the first required id that was not found; getResourceName
    // turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
