/*
 * Declares the abstract data-binding type for the fragment_upload_schedule_settings layout, with
 * nine typed views as public final fields. The static inflate and bind methods delegate to
 * ViewDataBinding, which inflates or wraps the layout and returns the concrete binding for this
 * layout id, cast to this type. The overloads without a component argument supply
 * DataBindingUtil's default component and forward to the deprecated overloads that take one. The
 * subclass passes the views in through the protected constructor.
 */
package com.drateren.bware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.drateren.bware.R;
import com.drateren.gauge.LEDView;

public abstract class FragmentUploadScheduleSettingsBinding extends ViewDataBinding {
  @NonNull
  public final LEDView btConnectedStatusLED;

  @NonNull
  public final ConstraintLayout btnNetworkSelection;

  @NonNull
  public final FloatingActionButton btnReadSettings;

  @NonNull
  public final FloatingActionButton btnWriteSettings;

  @NonNull
  public final TextView etCustomerInfoInfo;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final GridView scheduledHours;

  @NonNull
  public final TextView textView3;

  /**
   * _bindingComponent, _root and _localFieldCount go to ViewDataBinding, which uses the count to
   * size its tracking of observed fields. The remaining arguments are the already-found child
   * views, stored unchanged.
   */
  protected FragmentUploadScheduleSettingsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LEDView btConnectedStatusLED, ConstraintLayout btnNetworkSelection,
      FloatingActionButton btnReadSettings, FloatingActionButton btnWriteSettings,
      TextView etCustomerInfoInfo, ImageView imageView6, NestedScrollView nestedScrollView,
      GridView scheduledHours, TextView textView3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btConnectedStatusLED = btConnectedStatusLED;
    this.btnNetworkSelection = btnNetworkSelection;
    this.btnReadSettings = btnReadSettings;
    this.btnWriteSettings = btnWriteSettings;
    this.etCustomerInfoInfo = etCustomerInfoInfo;
    this.imageView6 = imageView6;
    this.nestedScrollView = nestedScrollView;
    this.scheduledHours = scheduledHours;
    this.textView3 = textView3;
  }

  @NonNull
  public static FragmentUploadScheduleSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component, which may be null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUploadScheduleSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout id and returns the binding that matches it, so a caller
    // gets a ready binding even when attachToRoot is false.
    return ViewDataBinding.<FragmentUploadScheduleSettingsBinding>inflateInternal(inflater, R.layout.fragment_upload_schedule_settings, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentUploadScheduleSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentUploadScheduleSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent and no attaching, so the root has no layout
    // params from a container.
    return ViewDataBinding.<FragmentUploadScheduleSettingsBinding>inflateInternal(inflater, R.layout.fragment_upload_schedule_settings, null, false, component);
  }

  public static FragmentUploadScheduleSettingsBinding bind(@NonNull View view) {
    // Wraps a view that has already been inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentUploadScheduleSettingsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The static ViewDataBinding.bind looks up the binding for this layout id and the view, and
    // the cast assumes that the layout id maps to a subclass of this type.
    return (FragmentUploadScheduleSettingsBinding)bind(component, view, R.layout.fragment_upload_schedule_settings);
  }
}
