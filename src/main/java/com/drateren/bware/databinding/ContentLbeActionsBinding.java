/*
 * Gives typed access to the RecyclerView and TextView of the content_lbe_actions layout under a
 * ConstraintLayout root. inflate builds the tree and passes its root to bind, which looks up both
 * children in order and builds the instance only if both are present. Otherwise bind throws a
 * NullPointerException naming the first missing id.
 */
package com.drateren.bware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drateren.bware.R;

public final class ContentLbeActionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvActions;

  @NonNull
  public final TextView tvActions;

  private ContentLbeActionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvActions, @NonNull TextView tvActions) {
    this.rootView = rootView;
    this.rvActions = rvActions;
    this.tvActions = tvActions;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentLbeActionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentLbeActionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent only supplies layout parameters, and a true
    // attachToParent requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.content_lbe_actions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentLbeActionsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // If rv_actions is absent, tv_actions is never looked up and the message names rv_actions.
    missingId: {
      id = R.id.rv_actions;
      RecyclerView rvActions = ViewBindings.findChildViewById(rootView, id);
      if (rvActions == null) {
        break missingId;
      }

      id = R.id.tv_actions;
      TextView tvActions = ViewBindings.findChildViewById(rootView, id);
      if (tvActions == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new ContentLbeActionsBinding((ConstraintLayout) rootView, rvActions, tvActions);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
