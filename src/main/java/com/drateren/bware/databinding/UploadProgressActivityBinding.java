/*
 * Binds upload_progress_activity: a LinearLayout root holding back, cancel and upload buttons, a
 * GridView, a ScrollView and an overall-progress text view. A caller inflates with or without a
 * parent, and inflate delegates to bind. bind looks up the six children in a fixed order and
 * returns an instance only when all six exist. The views are kept as final public fields, so code
 * reads them straight off the binding.
 */
package com.drateren.bware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drateren.bware.R;

public final class UploadProgressActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnUpload;

  @NonNull
  public final GridView gvUploadingStatus;

  /**
   * Like the other children, it is found by id anywhere beneath the root, so it need not be a
   * direct child of the LinearLayout.
   */
  @NonNull
  public final ScrollView scroller;

  @NonNull
  public final TextView tvOverallProgress;

  private UploadProgressActivityBinding(@NonNull LinearLayout rootView, @NonNull Button btnBack,
      @NonNull Button btnCancel, @NonNull Button btnUpload, @NonNull GridView gvUploadingStatus,
      @NonNull ScrollView scroller, @NonNull TextView tvOverallProgress) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCancel = btnCancel;
    this.btnUpload = btnUpload;
    this.gvUploadingStatus = gvUploadingStatus;
    this.scroller = scroller;
    this.tvOverallProgress = tvOverallProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadProgressActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets false, so it returns the layout's root for bind. A true
   * attachToParent adds that root through addView and requires a non-null parent.
   */
  @NonNull
  public static UploadProgressActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.upload_progress_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadProgressActivityBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      // The buttons are resolved first, so a missing btnBack stops the search before any other id
      // is tried.
      id = R.id.btnBack;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnUpload;
      Button btnUpload = ViewBindings.findChildViewById(rootView, id);
      if (btnUpload == null) {
        break missingId;
      }

      id = R.id.gvUploadingStatus;
      // findChildViewById is generic, so the assignment casts the result to GridView; a view with
      // this id but another type throws ClassCastException.
      GridView gvUploadingStatus = ViewBindings.findChildViewById(rootView, id);
      if (gvUploadingStatus == null) {
        break missingId;
      }

      id = R.id.scroller;
      ScrollView scroller = ViewBindings.findChildViewById(rootView, id);
      if (scroller == null) {
        break missingId;
      }

      id = R.id.tvOverallProgress;
      TextView tvOverallProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvOverallProgress == null) {
        break missingId;
      }

      // This is reached only after all six lookups succeed. The argument order must match the
      // constructor's parameters, since three of them share the Button type and a swap would still
      // compile.
      return new UploadProgressActivityBinding((LinearLayout) rootView, btnBack, btnCancel,
          btnUpload, gvUploadingStatus, scroller, tvOverallProgress);
    }
    // For example, if only tvOverallProgress is missing, the first five lookups pass, id holds
    // R.id.tvOverallProgress, and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
