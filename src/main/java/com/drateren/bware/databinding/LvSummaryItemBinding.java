/*
 * Binds a summary item whose root is a CardView to two images and two text views. inflate always
 * inflates detached, attaches by hand if asked, and calls bind, which checks each ID and throws on
 * the first one missing.
 */
package com.drateren.bware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drateren.bware.R;

public final class LvSummaryItemBinding implements ViewBinding {
  /**
   * The card itself is the root, so getRoot returns the whole item; bind's cast requires a
   * CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final ImageView itemImageStatus;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemValue;

  /**
   * Reached only from bind after all four lookups succeed.
   */
  private LvSummaryItemBinding(@NonNull CardView rootView, @NonNull ImageView itemImage,
      @NonNull ImageView itemImageStatus, @NonNull TextView itemName, @NonNull TextView itemValue) {
    this.rootView = rootView;
    this.itemImage = itemImage;
    this.itemImageStatus = itemImageStatus;
    this.itemName = itemName;
    this.itemValue = itemValue;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LvSummaryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LvSummaryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives LayoutParams while attach stays false, so the returned view is this item's
    // CardView, not parent.
    View root = inflater.inflate(R.layout.lv_summary_item, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LvSummaryItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // First ID checked, so an item missing every child reports itemImage.
      id = R.id.itemImage;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.itemImageStatus;
      ImageView itemImageStatus = ViewBindings.findChildViewById(rootView, id);
      if (itemImageStatus == null) {
        break missingId;
      }

      id = R.id.itemName;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.itemValue;
      TextView itemValue = ViewBindings.findChildViewById(rootView, id);
      if (itemValue == null) {
        break missingId;
      }

      // ClassCastException if the root is not a CardView, even with all four children present.
      return new LvSummaryItemBinding((CardView) rootView, itemImage, itemImageStatus, itemName,
          itemValue);
    }
    // getResourceName throws Resources.NotFoundException if the ID is not in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
