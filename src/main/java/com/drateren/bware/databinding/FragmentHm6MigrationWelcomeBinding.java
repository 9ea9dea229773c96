/*
 * Wraps the inflated fragment_hm6_migration_welcome layout, exposing two buttons, an image, three
 * text views and the root itself under a second name. The inflate overloads create the view tree
 * and pass it to bind. bind resolves each child by id and builds the binding only if all of them
 * were found. Otherwise it throws a NullPointerException naming the first missing id.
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

public final class FragmentHm6MigrationWelcomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button bntNext;

  @NonNull
  public final Button btnBack;

  /**
   * Same object as rootView: bind assigns the root itself here rather than looking up a child.
   */
  @NonNull
  public final ConstraintLayout frameLayout2;

  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvText2;

  @NonNull
  public final TextView tvbottomText;

  private FragmentHm6MigrationWelcomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button bntNext, @NonNull Button btnBack,
      @NonNull ConstraintLayout frameLayout2, @NonNull ImageView imageView10,
      @NonNull TextView tvText, @NonNull TextView tvText2, @NonNull TextView tvbottomText) {
    this.rootView = rootView;
    this.bntNext = bntNext;
    this.btnBack = btnBack;
    this.frameLayout2 = frameLayout2;
    this.imageView10 = imageView10;
    this.tvText = tvText;
    this.tvText2 = tvText2;
    this.tvbottomText = tvbottomText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHm6MigrationWelcomeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHm6MigrationWelcomeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters here. Attaching happens only through
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_hm6_migration_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHm6MigrationWelcomeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and id always holds the id being checked. The first null result
    // breaks out of this block to the throw.
    missingId: {
      id = R.id.bntNext;
      Button bntNext = ViewBindings.findChildViewById(rootView, id);
      if (bntNext == null) {
        break missingId;
      }

      id = R.id.btnBack;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      // frameLayout2 has no lookup and no null check, so id is not updated and this step cannot
      // trigger the missing-view error. A root that is not a ConstraintLayout fails here with
      // ClassCastException before imageView10 is checked.
      ConstraintLayout frameLayout2 = (ConstraintLayout) rootView;

      id = R.id.imageView10;
      // A child with this id that is not an ImageView causes ClassCastException on assignment
      // rather than a null result.
      ImageView imageView10 = ViewBindings.findChildViewById(rootView, id);
      if (imageView10 == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tvText2;
      TextView tvText2 = ViewBindings.findChildViewById(rootView, id);
      if (tvText2 == null) {
        break missingId;
      }

      id = R.id.tvbottomText;
      TextView tvbottomText = ViewBindings.findChildViewById(rootView, id);
      if (tvbottomText == null) {
        break missingId;
      }

      return new FragmentHm6MigrationWelcomeBinding((ConstraintLayout) rootView, bntNext, btnBack,
          frameLayout2, imageView10, tvText, tvText2, tvbottomText);
    }
    // Resolves the id left by the failing lookup into its full resource name for the message. For
    // example, if only tvText is absent, the message names tvText's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
