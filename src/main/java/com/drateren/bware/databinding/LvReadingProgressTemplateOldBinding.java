/*
 * Binds a row layout with a LinearLayout root to five children: a checkbox, a status image, a
 * progress bar and two text views. inflate always inflates without attaching, attaches by hand if
 * asked, and passes the root to bind. bind looks each child up by ID and throws on the first one
 * that is absent.
 */
package com.drateren.bware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drateren.bware.R;

public final class LvReadingProgressTemplateOldBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind's cast requires it to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox chkSelected;

  @NonNull
  public final ImageView ivImageStatus;

  @NonNull
  public final ProgressBar pbProgressValue;

  @NonNull
  public final TextView tvMonitorId;

  @NonNull
  public final TextView tvProgressText;

  /**
   * Reached only from bind, after every lookup has returned non-null.
   */
  private LvReadingProgressTemplateOldBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox chkSelected, @NonNull ImageView ivImageStatus,
      @NonNull ProgressBar pbProgressValue, @NonNull TextView tvMonitorId,
      @NonNull TextView tvProgressText) {
    this.rootView = rootView;
    this.chkSelected = chkSelected;
    this.ivImageStatus = ivImageStatus;
    this.pbProgressValue = pbProgressValue;
    this.tvMonitorId = tvMonitorId;
    this.tvProgressText = tvProgressText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LvReadingProgressTemplateOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LvReadingProgressTemplateOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams here. With attach false the inflater returns this layout's
    // root instead of parent, and bind expects that root.
    View root = inflater.inflate(R.layout.lv_reading_progress_template_old, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LvReadingProgressTemplateOldBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // Checked first, so a row lacking all five children reports chkSelected and the other
      // lookups never run.
      id = R.id.chkSelected;
      CheckBox chkSelected = ViewBindings.findChildViewById(rootView, id);
      if (chkSelected == null) {
        break missingId;
      }

      id = R.id.ivImageStatus;
      ImageView ivImageStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivImageStatus == null) {
        break missingId;
      }

      id = R.id.pbProgressValue;
      ProgressBar pbProgressValue = ViewBindings.findChildViewById(rootView, id);
      if (pbProgressValue == null) {
        break missingId;
      }

      id = R.id.tvMonitorId;
      TextView tvMonitorId = ViewBindings.findChildViewById(rootView, id);
      if (tvMonitorId == null) {
        break missingId;
      }

      id = R.id.tvProgressText;
      TextView tvProgressText = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, even when all five children
      // exist.
      return new LvReadingProgressTemplateOldBinding((LinearLayout) rootView, chkSelected,
          ivImageStatus, pbProgressValue, tvMonitorId, tvProgressText);
    }
    // The message uses the resource name, not the raw integer, so it points straight at the XML ID
    // that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
