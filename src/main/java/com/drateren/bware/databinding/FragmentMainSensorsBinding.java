/*
 * Wraps the inflated fragment_main_sensors layout: a SwipeRefreshLayout root, also exposed as
 * activityMainSwipeRefreshLayout, and one RecyclerView, lvAllSensors, found among its descendants.
 * bind casts the root, looks up the list, and either builds the binding or throws a
 * NullPointerException naming the list's id.
 */
package com.drateren.bware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drateren.bware.R;

public final class FragmentMainSensorsBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * Same object as rootView and as the result of getRoot.
   */
  @NonNull
  public final SwipeRefreshLayout activityMainSwipeRefreshLayout;

  @NonNull
  public final RecyclerView lvAllSensors;

  private FragmentMainSensorsBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull SwipeRefreshLayout activityMainSwipeRefreshLayout,
      @NonNull RecyclerView lvAllSensors) {
    this.rootView = rootView;
    this.activityMainSwipeRefreshLayout = activityMainSwipeRefreshLayout;
    this.lvAllSensors = lvAllSensors;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainSensorsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainSensorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, a given parent affects only layout parameters. Attachment is the
    // explicit addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_main_sensors, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainSensorsBinding bind(@NonNull View rootView) {
    // The cast comes before the lookup, so a wrong root type throws ClassCastException rather than
    // the missing-view error.
    SwipeRefreshLayout activityMainSwipeRefreshLayout = (SwipeRefreshLayout) rootView;

    int id;
    missingId: {
      id = R.id.lvAllSensors;
      // A null result sends control to the throw. A view under this id that is not a RecyclerView
      // throws ClassCastException on assignment.
      RecyclerView lvAllSensors = ViewBindings.findChildViewById(rootView, id);
      if (lvAllSensors == null) {
        break missingId;
      }

      return new FragmentMainSensorsBinding((SwipeRefreshLayout) rootView,
          activityMainSwipeRefreshLayout, lvAllSensors);
    }
    // lvAllSensors is the only id this method looks up, so it is the only one the message can
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
