/*
 * Holds typed references to the views of the gv_reading_progress_template_collector layout.
 * inflate builds the layout and passes its root to bind, which looks up each child id in turn.
 * bind throws on the first absent view, then hands all of them to the private constructor. Unlike
 * GvReadingProgressTemplateBinding, every view here is required, imageView and imageView2
 * included, so each public field is non-null on any instance; this layout has no cardView or
 * tvDeviceName field.
 */
package com.drateren.bware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drateren.bware.R;
import com.drateren.gauge.LEDView;

public final class GvReadingProgressTemplateCollectorBinding implements ViewBinding {
  /**
   * Top view of the layout as passed to bind; getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LEDView actionLED;

  @NonNull
  public final TextView badgeText;

  @NonNull
  public final CheckBox chkSelected;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageButton itemToolbar;

  @NonNull
  public final ImageView ivBatteryStatus;

  @NonNull
  public final ImageView ivImageStatus;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ProgressBar pbProgressValue;

  @NonNull
  public final TextView tvBattery;

  @NonNull
  public final TextView tvMonitorId;

  @NonNull
  public final TextView tvReadingDateTime;

  @NonNull
  public final TextView tvTemperature;

  @NonNull
  public final TextView tvWeight;

  /**
   * Called only from bind after every lookup succeeded. Several parameters share a type, so their
   * order must match that call or views would be silently swapped.
   */
  private GvReadingProgressTemplateCollectorBinding(@NonNull RelativeLayout rootView,
      @NonNull LEDView actionLED, @NonNull TextView badgeText, @NonNull CheckBox chkSelected,
      @NonNull ImageView imageView, @NonNull ImageView imageView2,
      @NonNull ImageButton itemToolbar, @NonNull ImageView ivBatteryStatus,
      @NonNull ImageView ivImageStatus, @NonNull ImageView ivSelected,
      @NonNull LinearLayout linearLayout, @NonNull ProgressBar pbProgressValue,
      @NonNull TextView tvBattery, @NonNull TextView tvMonitorId,
      @NonNull TextView tvReadingDateTime, @NonNull TextView tvTemperature,
      @NonNull TextView tvWeight) {
    this.rootView = rootView;
    this.actionLED = actionLED;
    this.badgeText = badgeText;
    this.chkSelected = chkSelected;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.itemToolbar = itemToolbar;
    this.ivBatteryStatus = ivBatteryStatus;
    this.ivImageStatus = ivImageStatus;
    this.ivSelected = ivSelected;
    this.linearLayout = linearLayout;
    this.pbProgressValue = pbProgressValue;
    this.tvBattery = tvBattery;
    this.tvMonitorId = tvMonitorId;
    this.tvReadingDateTime = tvReadingDateTime;
    this.tvTemperature = tvTemperature;
    this.tvWeight = tvWeight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached with no parent, so the root has no container layout parameters until it is
   * added somewhere.
   */
  @NonNull
  public static GvReadingProgressTemplateCollectorBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GvReadingProgressTemplateCollectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the inflater returns the inflated root rather than the parent,
    // which is what bind needs. Attaching is done by addView below, and a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.gv_reading_progress_template_collector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GvReadingProgressTemplateCollectorBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Every lookup in this method is required, so each step assigns id and breaks on null. For
    // example, if imageView is absent the block exits there with id equal to R.id.imageView, and
    // imageView2 onward are never searched.
    missingId: {
      id = R.id.actionLED;
      LEDView actionLED = ViewBindings.findChildViewById(rootView, id);
      if (actionLED == null) {
        break missingId;
      }

      id = R.id.badgeText;
      TextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      id = R.id.chkSelected;
      CheckBox chkSelected = ViewBindings.findChildViewById(rootView, id);
      if (chkSelected == null) {
        break missingId;
      }

      // imageView is required here, whereas the same id is optional in
      // GvReadingProgressTemplateBinding; a layout lacking it makes this bind throw.
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.item_toolbar;
      ImageButton itemToolbar = ViewBindings.findChildViewById(rootView, id);
      if (itemToolbar == null) {
        break missingId;
      }

      id = R.id.ivBatteryStatus;
      ImageView ivBatteryStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivBatteryStatus == null) {
        break missingId;
      }

      id = R.id.ivImageStatus;
      ImageView ivImageStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivImageStatus == null) {
        break missingId;
      }

      id = R.id.ivSelected;
      ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.pbProgressValue;
      ProgressBar pbProgressValue = ViewBindings.findChildViewById(rootView, id);
      if (pbProgressValue == null) {
        break missingId;
      }

      id = R.id.tvBattery;
      TextView tvBattery = ViewBindings.findChildViewById(rootView, id);
      if (tvBattery == null) {
        break missingId;
      }

      id = R.id.tvMonitorId;
      TextView tvMonitorId = ViewBindings.findChildViewById(rootView, id);
      if (tvMonitorId == null) {
        break missingId;
      }

      id = R.id.tvReadingDateTime;
      TextView tvReadingDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvReadingDateTime == null) {
        break missingId;
      }

      id = R.id.tvTemperature;
      TextView tvTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperature == null) {
        break missingId;
      }

      id = R.id.tvWeight;
      TextView tvWeight = ViewBindings.findChildViewById(rootView, id);
      if (tvWeight == null) {
        break missingId;
      }

      // Reached only when all sixteen required views were found; the cast throws
      // ClassCastException if the root passed to bind is not a RelativeLayout.
      return new GvReadingProgressTemplateCollectorBinding((RelativeLayout) rootView, actionLED,
          badgeText, chkSelected, imageView, imageView2, itemToolbar, ivBatteryStatus,
          ivImageStatus, ivSelected, linearLayout, pbProgressValue, tvBattery, tvMonitorId,
          tvReadingDateTime, tvTemperature, tvWeight);
    }
    // Converts the failing id to its package:type/entry resource name for the message, so the
    // caller learns which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
