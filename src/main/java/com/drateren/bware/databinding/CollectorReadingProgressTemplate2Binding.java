package com.drateren.bware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.drateren.view.DateTimeView;

public final class CollectorReadingProgressTemplate2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button action1;

  @NonNull
  public final Button action2;

  @NonNull
  public final Button action3;

  /**
   * actionLED and tvReadingDateTime are typed with the LEDView and DateTimeView classes, so bind
   * fails with ClassCastException if the layout puts a different view class under those ids.
   */
  @NonNull
  public final LEDView actionLED;

  @NonNull
  public final TextView badgeText;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CheckBox chkSelected;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageButton itemToolbar;

  @NonNull
  public final ImageView ivBatteryStatus;

  @NonNull
  public final ImageView ivCommStatus;

  @NonNull
  public final ImageView ivImageStatus;

  @NonNull
  public final ImageView ivSelected;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final ProgressBar pbProgressValue;

  @NonNull
  public final TextView tvBattery;

  @NonNull
  public final TextView tvMonitorId;

  @NonNull
  public final DateTimeView tvReadingDateTime;

  @NonNull
  public final TextView tvTemperature;

  @NonNull
  public final TextView tvWeight;

  /**
   * txtMonitorId and tvMonitorId are separate fields bound to the distinct ids R.id.txtMonitorId
   * and R.id.tvMonitorId; neither is derived from the other.
   */
  @NonNull
  public final TextView txtMonitorId;

  /**
   * Typed as plain View, so any view class under R.id.viewIdentificationColor is accepted without
   * a cast failure.
   */
  @NonNull
  public final View viewIdentificationColor;

  /**
   * Private: instances come only from bind, which has already rejected each null argument, so the
   * constructor stores them without checks.
   */
  private CollectorReadingProgressTemplate2Binding(@NonNull RelativeLayout rootView,
      @NonNull Button action1, @NonNull Button action2, @NonNull Button action3,
      @NonNull LEDView actionLED, @NonNull TextView badgeText, @NonNull CardView cardView,
      @NonNull CheckBox chkSelected, @NonNull ImageView imageView2,
      @NonNull ImageButton itemToolbar, @NonNull ImageView ivBatteryStatus,
      @NonNull ImageView ivCommStatus, @NonNull ImageView ivImageStatus,
      @NonNull ImageView ivSelected, @NonNull LinearLayout linearLayout,
      @NonNull LinearLayout linearLayout2, @NonNull ProgressBar pbProgressValue,
      @NonNull TextView tvBattery, @NonNull TextView tvMonitorId,
      @NonNull DateTimeView tvReadingDateTime, @NonNull TextView tvTemperature,
      @NonNull TextView tvWeight, @NonNull TextView txtMonitorId,
      @NonNull View viewIdentificationColor) {
    this.rootView = rootView;
    this.action1 = action1;
    this.action2 = action2;
    this.action3 = action3;
    this.actionLED = actionLED;
    this.badgeText = badgeText;
    this.cardView = cardView;
    this.chkSelected = chkSelected;
    this.imageView2 = imageView2;
    this.itemToolbar = itemToolbar;
    this.ivBatteryStatus = ivBatteryStatus;
    this.ivCommStatus = ivCommStatus;
    this.ivImageStatus = ivImageStatus;
    this.ivSelected = ivSelected;
    this.linearLayout = linearLayout;
    this.linearLayout2 = linearLayout2;
    this.pbProgressValue = pbProgressValue;
    this.tvBattery = tvBattery;
    this.tvMonitorId = tvMonitorId;
    this.tvReadingDateTime = tvReadingDateTime;
    this.tvTemperature = tvTemperature;
    this.tvWeight = tvWeight;
    this.txtMonitorId = txtMonitorId;
    this.viewIdentificationColor = viewIdentificationColor;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectorReadingProgressTemplate2Binding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent means the inflater has no parent to build layout params from, so the layout_
    // attributes on the root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectorReadingProgressTemplate2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here; the optional addView below needs a non-null parent when attachToParent
    // is true, or it throws a NullPointerException.
    View root = inflater.inflate(R.layout.collector_reading_progress_template_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectorReadingProgressTemplate2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // A break jumps past the return at the end of the block, so the throw after it runs only when
    // some lookup failed.
    missingId: {
      Button action1 = ViewBindings.findChildViewById(rootView, R.id.action1);
      if (action1 == null) {
        id = R.id.action1;
        break missingId;
      }

      Button action2 = ViewBindings.findChildViewById(rootView, R.id.action2);
      if (action2 == null) {
        id = R.id.action2;
        break missingId;
      }

      Button action3 = ViewBindings.findChildViewById(rootView, R.id.action3);
      if (action3 == null) {
        id = R.id.action3;
        break missingId;
      }

      // The generic lookup casts to the variable's type, so a view of another class under this id
      // throws ClassCastException rather than yielding null.
      LEDView actionLED = ViewBindings.findChildViewById(rootView, R.id.actionLED);
      if (actionLED == null) {
        id = R.id.actionLED;
        break missingId;
      }

      TextView badgeText = ViewBindings.findChildViewById(rootView, R.id.badgeText);
      if (badgeText == null) {
        id = R.id.badgeText;
        break missingId;
      }

      // The search covers only views below rootView, so a CardView used as the root itself would
      // not be found here.
      CardView cardView = ViewBindings.findChildViewById(rootView, R.id.cardView);
      if (cardView == null) {
        id = R.id.cardView;
        break missingId;
      }

      CheckBox chkSelected = ViewBindings.findChildViewById(rootView, R.id.chkSelected);
      if (chkSelected == null) {
        id = R.id.chkSelected;
        break missingId;
      }

      ImageView imageView2 = ViewBindings.findChildViewById(rootView, R.id.imageView2);
      if (imageView2 == null) {
        id = R.id.imageView2;
        break missingId;
      }

      ImageButton itemToolbar = ViewBindings.findChildViewById(rootView, R.id.item_toolbar);
      if (itemToolbar == null) {
        id = R.id.item_toolbar;
        break missingId;
      }

      ImageView ivBatteryStatus = ViewBindings.findChildViewById(rootView, R.id.ivBatteryStatus);
      if (ivBatteryStatus == null) {
        id = R.id.ivBatteryStatus;
        break missingId;
      }

      ImageView ivCommStatus = ViewBindings.findChildViewById(rootView, R.id.ivCommStatus);
      if (ivCommStatus == null) {
        id = R.id.ivCommStatus;
        break missingId;
      }

      ImageView ivImageStatus = ViewBindings.findChildViewById(rootView, R.id.ivImageStatus);
      if (ivImageStatus == null) {
        id = R.id.ivImageStatus;
        break missingId;
      }

      ImageView ivSelected = ViewBindings.findChildViewById(rootView, R.id.ivSelected);
      if (ivSelected == null) {
        id = R.id.ivSelected;
        break missingId;
      }

      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, R.id.linearLayout);
      if (linearLayout == null) {
        id = R.id.linearLayout;
        break missingId;
      }

      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, R.id.linearLayout2);
      if (linearLayout2 == null) {
        id = R.id.linearLayout2;
        break missingId;
      }

      ProgressBar pbProgressValue = ViewBindings.findChildViewById(rootView, R.id.pbProgressValue);
      if (pbProgressValue == null) {
        id = R.id.pbProgressValue;
        break missingId;
      }

      TextView tvBattery = ViewBindings.findChildViewById(rootView, R.id.tvBattery);
      if (tvBattery == null) {
        id = R.id.tvBattery;
        break missingId;
      }

      TextView tvMonitorId = ViewBindings.findChildViewById(rootView, R.id.tvMonitorId);
      if (tvMonitorId == null) {
        id = R.id.tvMonitorId;
        break missingId;
      }

      // Held as DateTimeView rather than TextView; the assignment performs that cast.
      DateTimeView tvReadingDateTime = ViewBindings.findChildViewById(rootView,
          R.id.tvReadingDateTime);
      if (tvReadingDateTime == null) {
        id = R.id.tvReadingDateTime;
        break missingId;
      }

      TextView tvTemperature = ViewBindings.findChildViewById(rootView, R.id.tvTemperature);
      if (tvTemperature == null) {
        id = R.id.tvTemperature;
        break missingId;
      }

      TextView tvWeight = ViewBindings.findChildViewById(rootView, R.id.tvWeight);
      if (tvWeight == null) {
        id = R.id.tvWeight;
        break missingId;
      }

      TextView txtMonitorId = ViewBindings.findChildViewById(rootView, R.id.txtMonitorId);
      if (txtMonitorId == null) {
        id = R.id.txtMonitorId;
        break missingId;
      }

      // This is the last lookup, so reaching it means the twenty-two earlier ids were all found.
      View viewIdentificationColor = ViewBindings.findChildViewById(rootView,
          R.id.viewIdentificationColor);
      if (viewIdentificationColor == null) {
        id = R.id.viewIdentificationColor;
        break missingId;
      }

      // Casting the root assumes a RelativeLayout. The argument order must match the constructor's
      // parameter order, since adjacent parameters share types (the three Buttons, several
      // ImageViews and TextViews), and a swap would still compile while binding the wrong views.
      return new CollectorReadingProgressTemplate2Binding((RelativeLayout) rootView, action1,
          action2, action3, actionLED, badgeText, cardView, chkSelected, imageView2, itemToolbar,
          ivBatteryStatus, ivCommStatus, ivImageStatus, ivSelected, linearLayout, linearLayout2,
          pbProgressValue, tvBattery, tvMonitorId, tvReadingDateTime, tvTemperature, tvWeight,
          txtMonitorId, viewIdentificationColor);
    }
    // If, say, ivCommStatus is missing, id holds R.id.ivCommStatus, the lookups from ivImageStatus
    // onward are skipped, and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
