/*
 * Holds typed references to the views of the gv_reading_progress_template layout so callers reach
 * them without repeated lookups. Both inflate methods create the layout and hand its root to bind.
 * bind looks up each child by id and stops with the name of the first absent required view.
 * Otherwise it passes every reference to the private constructor. Fields marked @Nullable are
 * looked up but never required, so code using them must check for null; every other field is
 * non-null once an instance exists.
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

public final class GvReadingProgressTemplateBinding implements ViewBinding {
  /**
   * Top view of the layout as passed to bind, not a child found by id; getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LEDView actionLED;

  @NonNull
  public final TextView badgeText;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CheckBox chkSelected;

  @Nullable
  public final View divider;

  @Nullable
  public final View divider3;

  @Nullable
  public final ImageView imageView;

  @Nullable
  public final ImageView imageView2;

  @NonNull
  public final ImageButton itemToolbar;

  @NonNull
  public final ImageView ivBatteryStatus;

  @NonNull
  public final ImageView ivImageStatus;

  @NonNull
  public final ImageView ivSelected;

  @Nullable
  public final ImageView ivTemperature;

  @Nullable
  public final ImageView ivWeight;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ProgressBar pbProgressValue;

  @Nullable
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextView tvBattery;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvMonitorId;

  @NonNull
  public final TextView tvReadingDateTime;

  @NonNull
  public final TextView tvTemperature;

  @NonNull
  public final TextView tvWeight;

  @Nullable
  public final View viewIdentificationColor;

  /**
   * Only bind calls this, and it stores each reference unchanged. Many parameters share a type, so
   * the argument order in bind must match exactly; a swap would still compile but would store the
   * wrong views.
   */
  private GvReadingProgressTemplateBinding(@NonNull RelativeLayout rootView,
      @NonNull LEDView actionLED, @NonNull TextView badgeText, @NonNull CardView cardView,
      @NonNull CheckBox chkSelected, @Nullable View divider, @Nullable View divider3,
      @Nullable ImageView imageView, @Nullable ImageView imageView2, @NonNull ImageButton itemToolbar,
      @NonNull ImageView ivBatteryStatus, @NonNull ImageView ivImageStatus,
      @NonNull ImageView ivSelected, @Nullable ImageView ivTemperature, @Nullable ImageView ivWeight,
      @NonNull LinearLayout linearLayout, @NonNull ProgressBar pbProgressValue,
      @Nullable RelativeLayout relativeLayout, @NonNull TextView tvBattery,
      @NonNull TextView tvDeviceName, @NonNull TextView tvMonitorId,
      @NonNull TextView tvReadingDateTime, @NonNull TextView tvTemperature,
      @NonNull TextView tvWeight, @Nullable View viewIdentificationColor) {
    this.rootView = rootView;
    this.actionLED = actionLED;
    this.badgeText = badgeText;
    this.cardView = cardView;
    this.chkSelected = chkSelected;
    this.divider = divider;
    this.divider3 = divider3;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.itemToolbar = itemToolbar;
    this.ivBatteryStatus = ivBatteryStatus;
    this.ivImageStatus = ivImageStatus;
    this.ivSelected = ivSelected;
    this.ivTemperature = ivTemperature;
    this.ivWeight = ivWeight;
    this.linearLayout = linearLayout;
    this.pbProgressValue = pbProgressValue;
    this.relativeLayout = relativeLayout;
    this.tvBattery = tvBattery;
    this.tvDeviceName = tvDeviceName;
    this.tvMonitorId = tvMonitorId;
    this.tvReadingDateTime = tvReadingDateTime;
    this.tvTemperature = tvTemperature;
    this.tvWeight = tvWeight;
    this.viewIdentificationColor = viewIdentificationColor;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container until it is
   * added somewhere; same as inflate(inflater, null, false).
   */
  @NonNull
  public static GvReadingProgressTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GvReadingProgressTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root layout parameters for that container. False
    // keeps inflate returning the root rather than the parent, so bind receives the right view.
    // Attaching happens through addView below, which needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.gv_reading_progress_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GvReadingProgressTemplateBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Required lookups run in field order and assign id first. For example, if badgeText and
    // tvWeight are both absent, the break happens at badgeText, the later lookups never run and
    // only badgeText is named.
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

      // Optional lookups neither assign id nor break, because a null here is allowed and is stored
      // as is; id keeps the last required id, which goes unused on this path.
      View divider = ViewBindings.findChildViewById(rootView, R.id.divider);

      View divider3 = ViewBindings.findChildViewById(rootView, R.id.divider3);

      ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.imageView);

      ImageView imageView2 = ViewBindings.findChildViewById(rootView, R.id.imageView2);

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

      ImageView ivTemperature = ViewBindings.findChildViewById(rootView, R.id.ivTemperature);

      ImageView ivWeight = ViewBindings.findChildViewById(rootView, R.id.ivWeight);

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

      // This nested relativeLayout is optional like the dividers, unlike the RelativeLayout root,
      // which is the view bind was given.
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, R.id.relativeLayout);

      id = R.id.tvBattery;
      TextView tvBattery = ViewBindings.findChildViewById(rootView, id);
      if (tvBattery == null) {
        break missingId;
      }

      id = R.id.tvDeviceName;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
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

      View viewIdentificationColor = ViewBindings.findChildViewById(rootView,
          R.id.viewIdentificationColor);

      // Reached only when every required lookup succeeded; the cast throws ClassCastException if
      // the view passed to bind is not a RelativeLayout.
      return new GvReadingProgressTemplateBinding((RelativeLayout) rootView, actionLED, badgeText,
          cardView, chkSelected, divider, divider3, imageView, imageView2, itemToolbar,
          ivBatteryStatus, ivImageStatus, ivSelected, ivTemperature, ivWeight, linearLayout,
          pbProgressValue, relativeLayout, tvBattery, tvDeviceName, tvMonitorId, tvReadingDateTime,
          tvTemperature, tvWeight, viewIdentificationColor);
    }
    // Turns the numeric id into its resource name in package:type/entry form so the message
    // identifies the view; the exception replaces any partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
