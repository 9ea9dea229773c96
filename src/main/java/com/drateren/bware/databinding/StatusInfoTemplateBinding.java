/*
 * Binds the status_info_template layout: a LinearLayout root holding an ImageView and a TextView,
 * reached through ivStatusInfo and tvStatusInfo. inflate builds the view tree and hands its root
 * to bind. bind resolves the image first, then the text, and stops at the first one it cannot
 * find.
 */
package com.drateren.bware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drateren.bware.R;

public final class StatusInfoTemplateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivStatusInfo;

  @NonNull
  public final TextView tvStatusInfo;

  /**
   * Only bind calls this constructor, and only after both lookups returned non-null views.
   */
  private StatusInfoTemplateBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivStatusInfo, @NonNull TextView tvStatusInfo) {
    this.rootView = rootView;
    this.ivStatusInfo = ivStatusInfo;
    this.tvStatusInfo = tvStatusInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatusInfoTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * false is always passed to the inflater, so the call returns the template's root; a true
   * attachToParent then adds it with addView, and that requires parent to be non-null.
   */
  @NonNull
  public static StatusInfoTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.status_info_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatusInfoTemplateBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      // The order of lookups decides which id is reported when several are missing, and here the
      // image is checked before the text.
      id = R.id.ivStatusInfo;
      ImageView ivStatusInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivStatusInfo == null) {
        break missingId;
      }

      id = R.id.tvStatusInfo;
      TextView tvStatusInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusInfo == null) {
        break missingId;
      }

      return new StatusInfoTemplateBinding((LinearLayout) rootView, ivStatusInfo, tvStatusInfo);
    }
    // For example, with both children absent the break happens at the first check, so only
    // ivStatusInfo's resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
