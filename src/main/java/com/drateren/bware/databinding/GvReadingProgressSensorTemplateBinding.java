/*
 * Holds typed references to the views of one sensor reading item layout: device name, monitor ID,
 * temperature, humidity, battery and RSSI texts, status icons, a progress bar, a selection
 * checkbox and an LEDView. The inflate methods build the tree from the layout resource and pass
 * its root to bind. bind looks up each child by ID in a fixed order, throwing on the first one it
 * cannot find. The root must be a RelativeLayout and is exposed twice, as rootView through getRoot
 * and as the public field relativeLayout2. Every field is final and assigned once by the private
 * constructor.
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

public final class GvReadingProgressSensorTemplateBinding implements ViewBinding {
  /**
   * Cast from the view given to bind; the same object is also stored in relativeLayout2.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Declared with the LEDView type from the gauge package; findChildViewById returns the found
   * view as this type, so the layout must use that class for this ID.
   */
  @NonNull
  public final LEDView actionLED;

  @NonNull
  public final TextView badgeText;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CheckBox chkSelected;

  /**
   * Typed as a plain View, so any kind of view carrying this ID satisfies the lookup; only its
   * presence is checked.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View divider3;

  @NonNull
  public final ImageButton itemToolbar;

  @NonNull
  public final ImageView ivBatteryStatus;

  @NonNull
  public final ImageView ivImageStatus;

  @NonNull
  public final ImageView ivRSSI;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final ImageView ivTemperature;

  @NonNull
  public final ImageView ivWeight;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ProgressBar pbProgressValue;

  /**
   * Found by ID beneath the root, so it is a nested container and never the root itself, unlike
   * relativeLayout2.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  /**
   * Always the same object as rootView; it exists so the root can be reached through a public
   * field as well as through getRoot.
   */
  @NonNull
  public final RelativeLayout relativeLayout2;

  @NonNull
  public final TextView tvBattery;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvHumidity;

  @NonNull
  public final TextView tvMonitorId;

  @NonNull
  public final TextView tvRSSI;

  @NonNull
  public final TextView tvReadingDateTime;

  @NonNull
  public final TextView tvTemperature;

  /**
   * Plain View found by ID; like divider, it is only checked for presence and carries no narrower
   * type.
   */
  @NonNull
  public final View viewIdentificationColor;

  /**
   * Private, so only bind constructs instances, and bind passes only views it has already checked
   * against null.
   */
  private GvReadingProgressSensorTemplateBinding(@NonNull RelativeLayout rootView,
      @NonNull LEDView actionLED, @NonNull TextView badgeText, @NonNull CardView cardView,
      @NonNull CheckBox chkSelected, @NonNull View divider, @NonNull View divider3,
      @NonNull ImageButton itemToolbar, @NonNull ImageView ivBatteryStatus,
      @NonNull ImageView ivImageStatus, @NonNull ImageView ivRSSI, @NonNull ImageView ivSelected,
      @NonNull ImageView ivTemperature, @NonNull ImageView ivWeight,
      @NonNull LinearLayout linearLayout, @NonNull ProgressBar pbProgressValue,
      @NonNull RelativeLayout relativeLayout, @NonNull RelativeLayout relativeLayout2,
      @NonNull TextView tvBattery, @NonNull TextView tvDeviceName, @NonNull TextView tvHumidity,
      @NonNull TextView tvMonitorId, @NonNull TextView tvRSSI, @NonNull TextView tvReadingDateTime,
      @NonNull TextView tvTemperature, @NonNull View viewIdentificationColor) {
    this.rootView = rootView;
    this.actionLED = actionLED;
    this.badgeText = badgeText;
    this.cardView = cardView;
    this.chkSelected = chkSelected;
    this.divider = divider;
    this.divider3 = divider3;
    this.itemToolbar = itemToolbar;
    this.ivBatteryStatus = ivBatteryStatus;
    this.ivImageStatus = ivImageStatus;
    this.ivRSSI = ivRSSI;
    this.ivSelected = ivSelected;
    this.ivTemperature = ivTemperature;
    this.ivWeight = ivWeight;
    this.linearLayout = linearLayout;
    this.pbProgressValue = pbProgressValue;
    this.relativeLayout = relativeLayout;
    this.relativeLayout2 = relativeLayout2;
    this.tvBattery = tvBattery;
    this.tvDeviceName = tvDeviceName;
    this.tvHumidity = tvHumidity;
    this.tvMonitorId = tvMonitorId;
    this.tvRSSI = tvRSSI;
    this.tvReadingDateTime = tvReadingDateTime;
    this.tvTemperature = tvTemperature;
    this.viewIdentificationColor = viewIdentificationColor;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GvReadingProgressSensorTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no layout params can be derived for the root, so its layout attributes
    // are not applied until it is added somewhere that supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GvReadingProgressSensorTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is forced off here so that inflate returns the item's own RelativeLayout root,
    // which bind needs, instead of the parent.
    View root = inflater.inflate(R.layout.gv_reading_progress_sensor_template, parent, false);
    // Passing true with a null parent makes addView throw NullPointerException, so a parent is
    // required whenever attachToParent is set.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GvReadingProgressSensorTemplateBinding bind(@NonNull View rootView) {
    // Keeps the most recently attempted ID, so after a break it identifies the absent view for the
    // error message.
    int id;
    // Each null lookup breaks out of this labeled block to the throw below; the return inside is
    // reached only when every lookup has succeeded.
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

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      // The layout ID item_toolbar maps to the camelCase field itemToolbar; search for the
      // underscore form when editing the layout.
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

      id = R.id.ivRSSI;
      ImageView ivRSSI = ViewBindings.findChildViewById(rootView, id);
      if (ivRSSI == null) {
        break missingId;
      }

      id = R.id.ivSelected;
      ImageView ivSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivSelected == null) {
        break missingId;
      }

      id = R.id.ivTemperature;
      ImageView ivTemperature = ViewBindings.findChildViewById(rootView, id);
      if (ivTemperature == null) {
        break missingId;
      }

      id = R.id.ivWeight;
      ImageView ivWeight = ViewBindings.findChildViewById(rootView, id);
      if (ivWeight == null) {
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

      // This lookup searches beneath rootView, so the match is a nested RelativeLayout distinct
      // from the root.
      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      // No lookup is done for the root; the cast runs before the remaining lookups, so a root that
      // is not a RelativeLayout throws ClassCastException here, before tvBattery and the later IDs
      // are checked.
      RelativeLayout relativeLayout2 = (RelativeLayout) rootView;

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

      id = R.id.tvHumidity;
      TextView tvHumidity = ViewBindings.findChildViewById(rootView, id);
      if (tvHumidity == null) {
        break missingId;
      }

      id = R.id.tvMonitorId;
      TextView tvMonitorId = ViewBindings.findChildViewById(rootView, id);
      if (tvMonitorId == null) {
        break missingId;
      }

      id = R.id.tvRSSI;
      TextView tvRSSI = ViewBindings.findChildViewById(rootView, id);
      if (tvRSSI == null) {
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

      id = R.id.viewIdentificationColor;
      View viewIdentificationColor = ViewBindings.findChildViewById(rootView, id);
      if (viewIdentificationColor == null) {
        break missingId;
      }

      // The second RelativeLayout cast repeats the one above on the same object, so by this point
      // it cannot fail.
      return new GvReadingProgressSensorTemplateBinding((RelativeLayout) rootView, actionLED,
          badgeText, cardView, chkSelected, divider, divider3, itemToolbar, ivBatteryStatus,
          ivImageStatus, ivRSSI, ivSelected, ivTemperature, ivWeight, linearLayout, pbProgressValue,
          relativeLayout, relativeLayout2, tvBattery, tvDeviceName, tvHumidity, tvMonitorId, tvRSSI,
          tvReadingDateTime, tvTemperature, viewIdentificationColor);
    }
    // getResourceName converts the stored numeric ID into package:id/entry form; for example, if
    // tvHumidity were absent, id would still be R.id.tvHumidity and the message would end in
    // id/tvHumidity.
    String missingId = rootView.getResources().getResourceName(id);
    // Raised as NullPointerException, so the failure surfaces as an unchecked exception at the
    // point where bind or inflate is called.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
