/*
 * Binds the switch_compat layout, whose root view is itself a SwitchCompat, so no child lookup
 * takes place. rootView and checkbox refer to the same object; getRoot and the checkbox field are
 * two names for one widget.
 */
package com.drateren.bware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.drateren.bware.R;

public final class SwitchCompatBinding implements ViewBinding {
  @NonNull
  private final SwitchCompat rootView;

  @NonNull
  public final SwitchCompat checkbox;

  private SwitchCompatBinding(@NonNull SwitchCompat rootView, @NonNull SwitchCompat checkbox) {
    this.rootView = rootView;
    this.checkbox = checkbox;
  }

  @Override
  @NonNull
  public SwitchCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchCompatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchCompatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so it returns the switch, not parent. addView then attaches it,
    // which needs parent to be non-null.
    View root = inflater.inflate(R.layout.switch_compat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchCompatBinding bind(@NonNull View rootView) {
    // An explicit check turns a null argument into a NullPointerException whose message is
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same view becomes both fields. A root of any type other than SwitchCompat throws
    // ClassCastException here.
    SwitchCompat checkbox = (SwitchCompat) rootView;
    return new SwitchCompatBinding((SwitchCompat) rootView, checkbox);
  }
}
