/*
 * Wraps one inflated list-row layout as final, typed references to its child views, so callers can
 * fill in text, images, progress and selection without looking views up again. Both inflate
 * overloads end in bind, which resolves sixteen children by ID in a fixed order. It then either
 * builds the binding around a RelativeLayout root or throws, naming the first ID it could not
 * find. After construction the object only hands back the references it was given and keeps no
 * other state.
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

public final class LvReadingProgressTemplateCollectorBinding implements ViewBinding {
  /**
   * The inflated layout's own root, reached only through getRoot; bind's cast means it is always a
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared with the LEDView type from the com.drateren.gauge package. It is the first ID bind
   * checks, so a layout missing every child reports this one.
   */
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

  /**
   * Looked up under the resource ID item_toolbar, so the field name and the XML ID differ;
   * renaming either side means updating the lookup in bind.
   */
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
   * Private, so instances come only from bind, which has already checked every argument for null.
   * Several parameters share a type (five ImageViews, five TextViews), so the compiler cannot
   * catch a swapped argument; reorder the parameters and the call in bind together.
   */
  private LvReadingProgressTemplateCollectorBinding(@NonNull RelativeLayout rootView,
      @NonNull LEDView actionLED, @NonNull TextView badgeText, @NonNull CheckBox chkSelected,
      @NonNull ImageView imageView, @NonNull ImageView imageView2, @NonNull ImageButton itemToolbar,
      @NonNull ImageView ivBatteryStatus, @NonNull ImageView ivImageStatus,
      @NonNull ImageView ivSelected, @NonNull LinearLayout linearLayout,
      @NonNull ProgressBar pbProgressValue, @NonNull TextView tvBattery,
      @NonNull TextView tvMonitorId, @NonNull TextView tvReadingDateTime,
      @NonNull TextView tvTemperature, @NonNull TextView tvWeight) {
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

  /**
   * Returns the same RelativeLayout that bind received, with a narrower type than the View the
   * ViewBinding interface declares.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates a detached row with no parent, so the XML root's layout_ attributes get no
   * LayoutParams until the row is added to a container.
   */
  @NonNull
  public static LvReadingProgressTemplateCollectorBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LvReadingProgressTemplateCollectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false even when a parent is given. parent still lets the inflater build
    // LayoutParams of the matching type, and the call returns this layout's root rather than
    // parent, which is the view bind must receive.
    View root = inflater.inflate(R.layout.lv_reading_progress_template_collector, parent, false);
    if (attachToParent) {
      // Precondition: attachToParent true with a null parent throws NullPointerException here,
      // before any binding is made.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Maps an already-inflated row to a binding, so every inflate call, and any caller holding such
   * a row, gets the same checks.
   */
  @NonNull
  public static LvReadingProgressTemplateCollectorBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // IDs are checked in this fixed order. If both tvBattery and tvWeight are absent, the block
      // breaks at tvBattery, and only that name appears in the message.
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

      // The cast needs the root to be a RelativeLayout; any other root type throws
      // ClassCastException here even when all sixteen children were found.
      return new LvReadingProgressTemplateCollectorBinding((RelativeLayout) rootView, actionLED,
          badgeText, chkSelected, imageView, imageView2, itemToolbar, ivBatteryStatus,
          ivImageStatus, ivSelected, linearLayout, pbProgressValue, tvBattery, tvMonitorId,
          tvReadingDateTime, tvTemperature, tvWeight);
    }
    // Turns the numeric ID into its package:type/entry resource name for the message;
    // Resources.getResourceName throws Resources.NotFoundException if these resources do not know
    // the ID.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here means no caller ever gets a binding with a null field, which keeps the NonNull
    // annotations on the fields true.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
