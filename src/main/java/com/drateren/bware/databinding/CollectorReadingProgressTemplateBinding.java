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

public final class CollectorReadingProgressTemplateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView badgeText;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CheckBox chkSelected;

  @NonNull
  public final ImageButton itemToolbar;

  @NonNull
  public final ImageView ivMonitorImage;

  @NonNull
  public final ImageView ivRSSI;

  @NonNull
  public final ImageView ivSelected;

  /**
   * The lb and tv fields are separate TextViews under separate ids, such as lbBleMacAddress and
   * tvBleMacAddress; binding one does not supply the other.
   */
  @NonNull
  public final TextView lbBleMacAddress;

  @NonNull
  public final TextView lbIsConnectable;

  @NonNull
  public final TextView lbWiFiMacAddress;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final ProgressBar pbProgressValue;

  @NonNull
  public final TextView tvBleMacAddress;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvRSSI;

  @NonNull
  public final TextView tvWiFiMacAddress;

  /**
   * Declared as plain View, so its lookup accepts any view class under
   * R.id.viewIdentificationColor.
   */
  @NonNull
  public final View viewIdentificationColor;

  /**
   * Private: only bind creates instances, after every lookup has returned non-null, so the
   * constructor stores the arguments unchecked.
   */
  private CollectorReadingProgressTemplateBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView badgeText, @NonNull CardView cardView, @NonNull CheckBox chkSelected,
      @NonNull ImageButton itemToolbar, @NonNull ImageView ivMonitorImage,
      @NonNull ImageView ivRSSI, @NonNull ImageView ivSelected, @NonNull TextView lbBleMacAddress,
      @NonNull TextView lbIsConnectable, @NonNull TextView lbWiFiMacAddress,
      @NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2,
      @NonNull ProgressBar pbProgressValue, @NonNull TextView tvBleMacAddress,
      @NonNull TextView tvDeviceName, @NonNull TextView tvRSSI, @NonNull TextView tvWiFiMacAddress,
      @NonNull View viewIdentificationColor) {
    this.rootView = rootView;
    this.badgeText = badgeText;
    this.cardView = cardView;
    this.chkSelected = chkSelected;
    this.itemToolbar = itemToolbar;
    this.ivMonitorImage = ivMonitorImage;
    this.ivRSSI = ivRSSI;
    this.ivSelected = ivSelected;
    this.lbBleMacAddress = lbBleMacAddress;
    this.lbIsConnectable = lbIsConnectable;
    this.lbWiFiMacAddress = lbWiFiMacAddress;
    this.linearLayout = linearLayout;
    this.linearLayout2 = linearLayout2;
    this.pbProgressValue = pbProgressValue;
    this.tvBleMacAddress = tvBleMacAddress;
    this.tvDeviceName = tvDeviceName;
    this.tvRSSI = tvRSSI;
    this.tvWiFiMacAddress = tvWiFiMacAddress;
    this.viewIdentificationColor = viewIdentificationColor;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectorReadingProgressTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so layout_
    // attributes on the root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectorReadingProgressTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here; the manual addView needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.collector_reading_progress_template, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectorReadingProgressTemplateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // A failed lookup breaks out past the return, so the throw below runs only when some id was
    // missing.
    missingId: {
      TextView badgeText = ViewBindings.findChildViewById(rootView, R.id.badgeText);
      if (badgeText == null) {
        id = R.id.badgeText;
        break missingId;
      }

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

      ImageButton itemToolbar = ViewBindings.findChildViewById(rootView, R.id.item_toolbar);
      if (itemToolbar == null) {
        id = R.id.item_toolbar;
        break missingId;
      }

      // findChildViewById searches below rootView, not the root itself, and casts to the
      // variable's type; a view of another class under this id throws ClassCastException here.
      ImageView ivMonitorImage = ViewBindings.findChildViewById(rootView, R.id.ivMonitorImage);
      if (ivMonitorImage == null) {
        id = R.id.ivMonitorImage;
        break missingId;
      }

      // ivRSSI and tvRSSI are distinct ids bound as an ImageView and a TextView respectively.
      ImageView ivRSSI = ViewBindings.findChildViewById(rootView, R.id.ivRSSI);
      if (ivRSSI == null) {
        id = R.id.ivRSSI;
        break missingId;
      }

      ImageView ivSelected = ViewBindings.findChildViewById(rootView, R.id.ivSelected);
      if (ivSelected == null) {
        id = R.id.ivSelected;
        break missingId;
      }

      TextView lbBleMacAddress = ViewBindings.findChildViewById(rootView, R.id.lbBleMacAddress);
      if (lbBleMacAddress == null) {
        id = R.id.lbBleMacAddress;
        break missingId;
      }

      TextView lbIsConnectable = ViewBindings.findChildViewById(rootView, R.id.lbIsConnectable);
      if (lbIsConnectable == null) {
        id = R.id.lbIsConnectable;
        break missingId;
      }

      TextView lbWiFiMacAddress = ViewBindings.findChildViewById(rootView, R.id.lbWiFiMacAddress);
      if (lbWiFiMacAddress == null) {
        id = R.id.lbWiFiMacAddress;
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

      TextView tvBleMacAddress = ViewBindings.findChildViewById(rootView, R.id.tvBleMacAddress);
      if (tvBleMacAddress == null) {
        id = R.id.tvBleMacAddress;
        break missingId;
      }

      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, R.id.tvDeviceName);
      if (tvDeviceName == null) {
        id = R.id.tvDeviceName;
        break missingId;
      }

      TextView tvRSSI = ViewBindings.findChildViewById(rootView, R.id.tvRSSI);
      if (tvRSSI == null) {
        id = R.id.tvRSSI;
        break missingId;
      }

      TextView tvWiFiMacAddress = ViewBindings.findChildViewById(rootView, R.id.tvWiFiMacAddress);
      if (tvWiFiMacAddress == null) {
        id = R.id.tvWiFiMacAddress;
        break missingId;
      }

      // This is the last lookup; reaching it means the seventeen earlier ids were all present.
      View viewIdentificationColor = ViewBindings.findChildViewById(rootView,
          R.id.viewIdentificationColor);
      if (viewIdentificationColor == null) {
        id = R.id.viewIdentificationColor;
        break missingId;
      }

      // The root cast assumes a RelativeLayout. Argument order must follow the constructor's
      // parameters, because long runs share the TextView type, and a swapped pair would compile
      // but bind the wrong views.
      return new CollectorReadingProgressTemplateBinding((RelativeLayout) rootView, badgeText,
          cardView, chkSelected, itemToolbar, ivMonitorImage, ivRSSI, ivSelected, lbBleMacAddress,
          lbIsConnectable, lbWiFiMacAddress, linearLayout, linearLayout2, pbProgressValue,
          tvBleMacAddress, tvDeviceName, tvRSSI, tvWiFiMacAddress, viewIdentificationColor);
    }
    // For example, if lbIsConnectable is missing, id holds R.id.lbIsConnectable, the later lookups
    // are skipped, and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
