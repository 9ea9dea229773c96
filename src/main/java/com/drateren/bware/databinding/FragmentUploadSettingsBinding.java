/*
 * Binds the fragment_upload_settings layout, whose binding exposes only its FrameLayout root and
 * no named child views. Both inflate overloads hand the inflated view to bind, which checks it for
 * null and casts it.
 */
package com.drateren.bware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.drateren.bware.R;

public final class FragmentUploadSettingsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentUploadSettingsBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUploadSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUploadSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_upload_settings, parent, false);
    // When attachToParent is true, parent cannot be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUploadSettingsBinding bind(@NonNull View rootView) {
    // Since no children are looked up, rejecting a null view is the only check made before the
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException unless the view is a FrameLayout, which the root of this layout is
    // expected to be.
    return new FragmentUploadSettingsBinding((FrameLayout) rootView);
  }
}
