package com.drateren.bware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.drateren.bware.R;

public final class ContentCollector1SettingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ContentCollector1SettingsBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentCollector1SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without layout params from a parent, so its layout_ attributes
    // are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentCollector1SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here; a true attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.content_collector1_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentCollector1SettingsBinding bind(@NonNull View rootView) {
    // With no child lookups to fail first, a null root is rejected here; a non-RelativeLayout root
    // instead fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ContentCollector1SettingsBinding((RelativeLayout) rootView);
  }
}
