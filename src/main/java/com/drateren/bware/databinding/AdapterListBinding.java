/*
 * Binds the adapter_list layout to a holder with its LinearLayout root, an AppCompatImageView and
 * a TextView. The inflate overloads create the tree and pass the root to bind. bind finds both
 * children by id, reporting the first missing one by resource name, and otherwise builds the
 * holder.
 */
package com.drateren.bware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drateren.bware.R;

public final class AdapterListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivActionIcon;

  @NonNull
  public final TextView tvActionName;

  private AdapterListBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivActionIcon, @NonNull TextView tvActionName) {
    this.rootView = rootView;
    this.ivActionIcon = ivActionIcon;
    this.tvActionName = tvActionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the result is a free-standing
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done separately below, so a true attachToParent with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.adapter_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.ivActionIcon;
      AppCompatImageView ivActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivActionIcon == null) {
        break missingId;
      }

      id = R.id.tvActionName;
      TextView tvActionName = ViewBindings.findChildViewById(rootView, id);
      if (tvActionName == null) {
        break missingId;
      }

      // Both children were found at this point. The cast requires the layout's root to be a
      // LinearLayout, otherwise ClassCastException is thrown.
      return new AdapterListBinding((LinearLayout) rootView, ivActionIcon, tvActionName);
    }
    // getResourceName converts the id left in id to its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
