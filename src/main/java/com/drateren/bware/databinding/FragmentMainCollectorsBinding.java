/*
 * Wraps the inflated fragment_main_collectors layout: a SwipeRefreshLayout root exposed as
 * activityMainSwipeRefreshLayout, and one required RecyclerView, lvAllCollectors, found among its
 * descendants. bind casts the root, looks up the list, and either builds the binding or throws a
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

public final class FragmentMainCollectorsBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * Refers to the root itself, the same object getRoot returns.
   */
  @NonNull
  public final SwipeRefreshLayout activityMainSwipeRefreshLayout;

  @NonNull
  public final RecyclerView lvAllCollectors;

  private FragmentMainCollectorsBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull SwipeRefreshLayout activityMainSwipeRefreshLayout,
      @NonNull RecyclerView lvAllCollectors) {
    this.rootView = rootView;
    this.activityMainSwipeRefreshLayout = activityMainSwipeRefreshLayout;
    this.lvAllCollectors = lvAllCollectors;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainCollectorsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainCollectorsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent supplies layout parameters only. The view joins the parent through addView
    // when attachToParent is true, which requires that parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_main_collectors, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainCollectorsBinding bind(@NonNull View rootView) {
    // The cast runs before the lookup, so a root that is not a SwipeRefreshLayout throws
    // ClassCastException before the list is checked.
    SwipeRefreshLayout activityMainSwipeRefreshLayout = (SwipeRefreshLayout) rootView;

    int id;
    missingId: {
      id = R.id.lvAllCollectors;
      // Returns null when no descendant has this id, which sends control to the throw. A view of
      // another type under this id throws ClassCastException on assignment.
      RecyclerView lvAllCollectors = ViewBindings.findChildViewById(rootView, id);
      if (lvAllCollectors == null) {
        break missingId;
      }

      return new FragmentMainCollectorsBinding((SwipeRefreshLayout) rootView,
          activityMainSwipeRefreshLayout, lvAllCollectors);
    }
    // lvAllCollectors is the only id that can reach here, so the message always carries its name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
