/*
 * Binds one readings-list row whose root is a RelativeLayout to its eleven children: five
 * ImageViews, a LinearLayout and five TextViews. inflate always inflates without attaching,
 * attaches by hand when asked, and hands the layout's root to bind. bind looks the children up by
 * ID in a fixed order and throws, naming the first one absent, so a binding that exists has every
 * field set.
 */
package com.drateren.bware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drateren.bware.R;

public final class LvReadingsTemplateBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind's cast makes it a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final ImageView imageView3;

  /**
   * An ImageView like the four before it, bound by its own ID, readingUploaded.
   */
  @NonNull
  public final ImageView readingUploaded;

  /**
   * Typed LinearLayout, so this is a container view, not an image, despite the name.
   */
  @NonNull
  public final LinearLayout thumbnail;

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
   * Called only from bind once all eleven lookups are non-null. Four adjacent ImageView parameters
   * share a type, so swapping two in the call still compiles; keep this order and the call in bind
   * in step.
   */
  private LvReadingsTemplateBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageView,
      @NonNull ImageView imageView1, @NonNull ImageView imageView2, @NonNull ImageView imageView3,
      @NonNull ImageView readingUploaded, @NonNull LinearLayout thumbnail,
      @NonNull TextView tvBattery, @NonNull TextView tvMonitorId,
      @NonNull TextView tvReadingDateTime, @NonNull TextView tvTemperature,
      @NonNull TextView tvWeight) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.readingUploaded = readingUploaded;
    this.thumbnail = thumbnail;
    this.tvBattery = tvBattery;
    this.tvMonitorId = tvMonitorId;
    this.tvReadingDateTime = tvReadingDateTime;
    this.tvTemperature = tvTemperature;
    this.tvWeight = tvWeight;
  }

  /**
   * Same root bind received, typed narrower than the View the ViewBinding interface declares.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Null parent and no attach: the row stays detached, and its root's layout_ attributes get no
   * LayoutParams until it is added somewhere.
   */
  @NonNull
  public static LvReadingsTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LvReadingsTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for LayoutParams; with attach false the call returns this layout's root,
    // which bind needs, instead of parent.
    View root = inflater.inflate(R.layout.lv_readings_template, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view inflated from this layout, including the one inflate just built.
   */
  @NonNull
  public static LvReadingsTemplateBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // Checked first. If imageView and tvWeight are both missing, only imageView is reported,
      // because the block breaks at the first failed lookup.
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.readingUploaded;
      ImageView readingUploaded = ViewBindings.findChildViewById(rootView, id);
      if (readingUploaded == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      LinearLayout thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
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

      // Throws ClassCastException if the root is not a RelativeLayout, even when all eleven
      // children were found.
      return new LvReadingsTemplateBinding((RelativeLayout) rootView, imageView, imageView1,
          imageView2, imageView3, readingUploaded, thumbnail, tvBattery, tvMonitorId,
          tvReadingDateTime, tvTemperature, tvWeight);
    }
    // Builds the message from the resource name, not the integer ID, so it names the XML ID
    // directly; an ID unknown to these resources makes getResourceName throw
    // Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
