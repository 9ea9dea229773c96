/*
 * Gives typed access to an AppCompatEditText and a TextView in the content_lbe_free_text layout
 * under a ConstraintLayout root. inflate builds the tree and passes its root to bind, which finds
 * both children in order and builds the instance only when both exist. Otherwise bind throws a
 * NullPointerException that names the first missing id.
 */
package com.drateren.bware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drateren.bware.R;

public final class ContentLbeFreeTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText etFreeText;

  @NonNull
  public final TextView tvStatuses;

  private ContentLbeFreeTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText etFreeText, @NonNull TextView tvStatuses) {
    this.rootView = rootView;
    this.etFreeText = etFreeText;
    this.tvStatuses = tvStatuses;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentLbeFreeTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentLbeFreeTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout parameters here; attaching happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.content_lbe_free_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentLbeFreeTextBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // If et_free_text is absent, the block is left at once with id naming it, and tv_statuses is
    // not searched for.
    missingId: {
      id = R.id.et_free_text;
      AppCompatEditText etFreeText = ViewBindings.findChildViewById(rootView, id);
      if (etFreeText == null) {
        break missingId;
      }

      id = R.id.tv_statuses;
      TextView tvStatuses = ViewBindings.findChildViewById(rootView, id);
      if (tvStatuses == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new ContentLbeFreeTextBinding((ConstraintLayout) rootView, etFreeText, tvStatuses);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
