/*
 * Binds the ask-for-account layout, a ConstraintLayout root holding existing, later and new
 * buttons, an image and a text label. inflate builds the tree, and bind resolves the five children
 * in order. A binding is returned only when all five are found, so its fields are never null.
 */
package com.drateren.bware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drateren.bware.R;

public final class ActivityAskForAccountBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnExisting;

  @NonNull
  public final Button btnLater;

  @NonNull
  public final Button btnNew;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final TextView textView4;

  /**
   * Called only from bind, with arguments in parameter order. btnExisting, btnLater and btnNew
   * share a type, so swapping them would still compile but bind the wrong buttons.
   */
  private ActivityAskForAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnExisting, @NonNull Button btnLater, @NonNull Button btnNew,
      @NonNull ImageView imageView4, @NonNull TextView textView4) {
    this.rootView = rootView;
    this.btnExisting = btnExisting;
    this.btnLater = btnLater;
    this.btnNew = btnNew;
    this.imageView4 = imageView4;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAskForAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAskForAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView after inflating rather than by inflate, so the returned
    // root is the layout's own root. true with a null parent reaches addView on null.
    View root = inflater.inflate(R.layout.activity_ask_for_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAskForAccountBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, and a break leaves it at the failed one. For example, a
    // missing imageView4 after three found buttons reports imageView4, and textView4 is never
    // looked up.
    missingId: {
      id = R.id.btnExisting;
      Button btnExisting = ViewBindings.findChildViewById(rootView, id);
      if (btnExisting == null) {
        break missingId;
      }

      id = R.id.btnLater;
      Button btnLater = ViewBindings.findChildViewById(rootView, id);
      if (btnLater == null) {
        break missingId;
      }

      id = R.id.btnNew;
      Button btnNew = ViewBindings.findChildViewById(rootView, id);
      if (btnNew == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast needs the root to be a
      // ConstraintLayout.
      return new ActivityAskForAccountBinding((ConstraintLayout) rootView, btnExisting, btnLater,
          btnNew, imageView4, textView4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
