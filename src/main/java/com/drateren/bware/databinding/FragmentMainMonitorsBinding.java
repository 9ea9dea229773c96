/*
 * Wraps the inflated fragment_main_monitors layout: a SwipeRefreshLayout root, also held as
 * activityMainSwipeRefreshLayout, and a RecyclerView named lvAllReadMonitors. bind finds the list
 * below the root and returns the binding. If the list is absent, it throws a NullPointerException
 * with the list id's resource name.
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

public final class FragmentMainMonitorsBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * The root view itself; bind assigns it without any lookup.
   */
  @NonNull
  public final SwipeRefreshLayout activityMainSwipeRefreshLayout;

  @NonNull
  public final RecyclerView lvAllReadMonitors;

  private FragmentMainMonitorsBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull SwipeRefreshLayout activityMainSwipeRefreshLayout,
      @NonNull RecyclerView lvAllReadMonitors) {
    this.rootView = rootView;
    this.activityMainSwipeRefreshLayout = activityMainSwipeRefreshLayout;
    this.lvAllReadMonitors = lvAllReadMonitors;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainMonitorsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainMonitorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. The addView call performs attachment and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_main_monitors, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainMonitorsBinding bind(@NonNull View rootView) {
    // The root cast runs first, so a root of another type fails with ClassCastException before the
    // list lookup.
    SwipeRefreshLayout activityMainSwipeRefreshLayout = (SwipeRefreshLayout) rootView;

    int id;
    missingId: {
      id = R.id.lvAllReadMonitors;
      // A null result, meaning no descendant has this id, breaks to the throw. A view of a
      // non-RecyclerView type under this id causes ClassCastException on assignment.
      RecyclerView lvAllReadMonitors = ViewBindings.findChildViewById(rootView, id);
      if (lvAllReadMonitors == null) {
        break missingId;
      }

      return new FragmentMainMonitorsBinding((SwipeRefreshLayout) rootView,
          activityMainSwipeRefreshLayout, lvAllReadMonitors);
    }
    // The message can only name lvAllReadMonitors, because that is the single id this method looks
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
