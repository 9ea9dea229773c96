/*
 * Wraps the inflated firmware upgrade layout in typed references to its toolbar and its included
 * content section. Both inflate overloads lead into bind, which looks up each required child by
 * id. It then either builds the binding or throws, naming the first id it could not find. The
 * content child is passed to ContentFirmwareUpgradeBinding.bind, so views of the included layout
 * are reached through the content field.
 */
package com.drateren.bware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drateren.bware.R;

/**
 * Binds the activity_firmware_upgrade layout: a toolbar and the included firmware content.
 */
public final class ActivityFirmwareUpgradeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ContentFirmwareUpgradeBinding content;

  @NonNull
  public final Toolbar toolbar;

  private ActivityFirmwareUpgradeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ContentFirmwareUpgradeBinding content, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.content = content;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFirmwareUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFirmwareUpgradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root rather than parent, while parent still
    // supplies layout parameters. The root is then added by hand, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_firmware_upgrade, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFirmwareUpgradeBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block with id still set to that lookup's id, so the
    // exception names only the first missing view in lookup order.
    missingId: {
      id = R.id.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      ContentFirmwareUpgradeBinding binding_content = ContentFirmwareUpgradeBinding.bind(content);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityFirmwareUpgradeBinding((CoordinatorLayout) rootView, binding_content,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
