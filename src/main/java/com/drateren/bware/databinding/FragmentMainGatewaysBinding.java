/*
 * Wraps the inflated fragment_main_gateways layout: a SwipeRefreshLayout root, also exposed as
 * activityMainSwipeRefreshLayout, and a RecyclerView named lvAllGateways. bind accepts the root
 * only if that list is among its descendants. Otherwise it throws a NullPointerException with the
 * list's resource name.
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

public final class FragmentMainGatewaysBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * Same object as rootView; no separate lookup backs this field.
   */
  @NonNull
  public final SwipeRefreshLayout activityMainSwipeRefreshLayout;

  @NonNull
  public final RecyclerView lvAllGateways;

  private FragmentMainGatewaysBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull SwipeRefreshLayout activityMainSwipeRefreshLayout,
      @NonNull RecyclerView lvAllGateways) {
    this.rootView = rootView;
    this.activityMainSwipeRefreshLayout = activityMainSwipeRefreshLayout;
    this.lvAllGateways = lvAllGateways;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainGatewaysBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainGatewaysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters during inflation. Attaching is done by the
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_main_gateways, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainGatewaysBinding bind(@NonNull View rootView) {
    // Casting first means a wrong root type fails with ClassCastException, not with the
    // missing-view message.
    SwipeRefreshLayout activityMainSwipeRefreshLayout = (SwipeRefreshLayout) rootView;

    int id;
    missingId: {
      id = R.id.lvAllGateways;
      // A null result means the layout has no view with this id under the root, and control breaks
      // to the throw.
      RecyclerView lvAllGateways = ViewBindings.findChildViewById(rootView, id);
      if (lvAllGateways == null) {
        break missingId;
      }

      return new FragmentMainGatewaysBinding((SwipeRefreshLayout) rootView,
          activityMainSwipeRefreshLayout, lvAllGateways);
    }
    // Only lvAllGateways can be missing here, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
