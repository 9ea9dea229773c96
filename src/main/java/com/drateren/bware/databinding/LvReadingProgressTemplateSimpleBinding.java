/*
 * Gives typed, final access to the seventeen child views of one row layout whose root is a
 * RelativeLayout. The children include a CardView, the LEDView from com.drateren.gauge, a progress
 * bar, a checkbox, and text and image views. Callers reach it through inflate, which always
 * inflates detached, optionally attaches by hand, and then calls bind. bind resolves the IDs one
 * after another and either builds the object or throws, naming the first missing ID. Nothing is
 * stored beyond the references given to the constructor.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drateren.bware.R;
import com.drateren.gauge.LEDView;

public final class LvReadingProgressTemplateSimpleBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; bind's cast guarantees a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LEDView actionLED;

  @NonNull
  public final TextView badgeText;

  /**
   * The third ID checked. If it is missing, bind stops there, and the fourteen lookups after it
   * never run.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final CheckBox chkSelected;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView2;

  /**
   * Bound from the XML ID item_toolbar; the field and ID names differ, so a rename must change the
   * lookup in bind too.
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
   * Called only from bind with every argument already checked for null. The argument order must
   * match the call in bind exactly, because same-typed ImageView and TextView parameters can be
   * swapped without a compile error.
   */
  private LvReadingProgressTemplateSimpleBinding(@NonNull RelativeLayout rootView,
      @NonNull LEDView actionLED, @NonNull TextView badgeText, @NonNull CardView cardView,
      @NonNull CheckBox chkSelected, @NonNull ImageView imageView, @NonNull ImageView imageView2,
      @NonNull ImageButton itemToolbar, @NonNull ImageView ivBatteryStatus,
      @NonNull ImageView ivImageStatus, @NonNull ImageView ivSelected,
      @NonNull LinearLayout linearLayout, @NonNull ProgressBar pbProgressValue,
      @NonNull TextView tvBattery, @NonNull TextView tvMonitorId,
      @NonNull TextView tvReadingDateTime, @NonNull TextView tvTemperature,
      @NonNull TextView tvWeight) {
    this.rootView = rootView;
    this.actionLED = actionLED;
    this.badgeText = badgeText;
    this.cardView = cardView;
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
   * Same object bind received, typed as RelativeLayout instead of plain View.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent, so the XML root's layout_ attributes are not turned into LayoutParams
   * until the row is placed in a container.
   */
  @NonNull
  public static LvReadingProgressTemplateSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LvReadingProgressTemplateSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false yields LayoutParams of parent's type while returning this
    // layout's root instead of parent; bind needs that root to find the children and make the
    // cast.
    View root = inflater.inflate(R.layout.lv_reading_progress_template_simple, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Shared by both inflate overloads and usable on any view already inflated from this layout.
   */
  @NonNull
  public static LvReadingProgressTemplateSimpleBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // Fixed check order: with cardView and tvWeight both absent, the block breaks at cardView,
      // and the message names cardView alone.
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

      id = R.id.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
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

      // ClassCastException if the root is anything but a RelativeLayout, even after all seventeen
      // lookups succeed.
      return new LvReadingProgressTemplateSimpleBinding((RelativeLayout) rootView, actionLED,
          badgeText, cardView, chkSelected, imageView, imageView2, itemToolbar, ivBatteryStatus,
          ivImageStatus, ivSelected, linearLayout, pbProgressValue, tvBattery, tvMonitorId,
          tvReadingDateTime, tvTemperature, tvWeight);
    }
    // Resolves the stored ID to its package:type/entry name; Resources.getResourceName throws
    // Resources.NotFoundException for an ID these resources do not contain.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps every public field non-null for any binding that
    // exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
