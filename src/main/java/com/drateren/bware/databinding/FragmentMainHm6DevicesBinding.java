/*
 * Wraps the inflated fragment_main_hm6_devices layout: a SwipeRefreshLayout root, also available
 * as activityMainSwipeRefreshLayout, and one RecyclerView, lvAllHm6Monitors, found below it. bind
 * casts the root, finds the list, and builds the binding. If the list is absent, it throws a
 * NullPointerException carrying the list id's full resource name.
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

public final class FragmentMainHm6DevicesBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * Refers to the root itself, so it is identical to what getRoot returns.
   */
  @NonNull
  public final SwipeRefreshLayout activityMainSwipeRefreshLayout;

  @NonNull
  public final RecyclerView lvAllHm6Monitors;

  private FragmentMainHm6DevicesBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull SwipeRefreshLayout activityMainSwipeRefreshLayout,
      @NonNull RecyclerView lvAllHm6Monitors) {
    this.rootView = rootView;
    this.activityMainSwipeRefreshLayout = activityMainSwipeRefreshLayout;
    this.lvAllHm6Monitors = lvAllHm6Monitors;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainHm6DevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainHm6DevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only provides layout parameters. A true attachToParent
    // then adds the view explicitly and requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_main_hm6_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainHm6DevicesBinding bind(@NonNull View rootView) {
    // Cast before the lookup: a root that is not a SwipeRefreshLayout throws ClassCastException
    // and the list is never checked.
    SwipeRefreshLayout activityMainSwipeRefreshLayout = (SwipeRefreshLayout) rootView;

    int id;
    missingId: {
      id = R.id.lvAllHm6Monitors;
      // The lookup searches the root's descendants. A null result breaks to the throw, while a
      // non-RecyclerView under this id throws ClassCastException on assignment.
      RecyclerView lvAllHm6Monitors = ViewBindings.findChildViewById(rootView, id);
      if (lvAllHm6Monitors == null) {
        break missingId;
      }

      return new FragmentMainHm6DevicesBinding((SwipeRefreshLayout) rootView,
          activityMainSwipeRefreshLayout, lvAllHm6Monitors);
    }
    // lvAllHm6Monitors is the only id that can be reported from this method.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
