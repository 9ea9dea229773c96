/*
 * Gives typed access to the three required children of the content_device_configuration layout,
 * whose root is a NestedScrollView. Both inflate overloads build the view tree and hand its root
 * to bind, which can also be called on a tree that already exists. bind looks up the children one
 * by one and passes them, with the root, to the private constructor. A binding therefore exists
 * only when every child was found, and a missing child ends construction with a
 * NullPointerException naming that id.
 */
package com.drateren.bware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drateren.bware.R;

public final class ContentDeviceConfigurationBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView configurationValuesNotRead;

  @NonNull
  public final AppCompatSpinner spProfileIntervals;

  @NonNull
  public final TextView tvProfileIntervals;

  private ContentDeviceConfigurationBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView configurationValuesNotRead, @NonNull AppCompatSpinner spProfileIntervals,
      @NonNull TextView tvProfileIntervals) {
    this.rootView = rootView;
    this.configurationValuesNotRead = configurationValuesNotRead;
    this.spProfileIntervals = spProfileIntervals;
    this.tvProfileIntervals = tvProfileIntervals;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentDeviceConfigurationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentDeviceConfigurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent only supplies layout parameters; attaching is
    // done by hand below, and with attachToParent true parent must be non-null.
    View root = inflater.inflate(R.layout.content_device_configuration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentDeviceConfigurationBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The first null lookup breaks out of this labeled block with id still set to it; if only the
    // spinner is absent, the message names spProfileIntervals and tvProfileIntervals is never
    // looked up.
    missingId: {
      id = R.id.configurationValuesNotRead;
      TextView configurationValuesNotRead = ViewBindings.findChildViewById(rootView, id);
      if (configurationValuesNotRead == null) {
        break missingId;
      }

      id = R.id.spProfileIntervals;
      AppCompatSpinner spProfileIntervals = ViewBindings.findChildViewById(rootView, id);
      if (spProfileIntervals == null) {
        break missingId;
      }

      id = R.id.tvProfileIntervals;
      TextView tvProfileIntervals = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileIntervals == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a NestedScrollView.
      return new ContentDeviceConfigurationBinding((NestedScrollView) rootView,
          configurationValuesNotRead, spProfileIntervals, tvProfileIntervals);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
