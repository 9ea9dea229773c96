/*
 * Binds the five views of the fragment_hm6_migration_hardware_upgrade_hm6_installation layout, two
 * buttons and three text views under a LinearLayout root, to typed fields. Both inflate methods
 * hand the new tree to bind, which resolves the views by id and either returns a complete binding
 * or throws naming the first view it could not find.
 */
package com.drateren.bware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drateren.bware.R;

/**
 * Binds R.layout.fragment_hm6_migration_hardware_upgrade_hm6_installation.
 */
public final class FragmentHm6MigrationHardwareUpgradeHm6InstallationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bntNext;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView17;

  /**
   * Reached only from bind once all five views are known to be non-null.
   */
  private FragmentHm6MigrationHardwareUpgradeHm6InstallationBinding(@NonNull LinearLayout rootView,
      @NonNull Button bntNext, @NonNull Button btnBack, @NonNull TextView textView15,
      @NonNull TextView textView16, @NonNull TextView textView17) {
    this.rootView = rootView;
    this.bntNext = bntNext;
    this.btnBack = btnBack;
    this.textView15 = textView15;
    this.textView16 = textView16;
    this.textView17 = textView17;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached and without a parent for layout parameters.
   */
  @NonNull
  public static FragmentHm6MigrationHardwareUpgradeHm6InstallationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHm6MigrationHardwareUpgradeHm6InstallationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true; the explicit addView does the
    // attaching, and needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_hm6_migration_hardware_upgrade_hm6_installation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHm6MigrationHardwareUpgradeHm6InstallationBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id on the lookup that failed; e.g. a tree with bntNext and btnBack but no
    // textView15 reports textView15, and textView16 and textView17 are not looked up.
    missingId: {
      id = R.id.bntNext;
      Button bntNext = ViewBindings.findChildViewById(rootView, id);
      if (bntNext == null) {
        break missingId;
      }

      id = R.id.btnBack;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = ViewBindings.findChildViewById(rootView, id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.textView17;
      TextView textView17 = ViewBindings.findChildViewById(rootView, id);
      if (textView17 == null) {
        break missingId;
      }

      // ClassCastException if the root is not a LinearLayout.
      return new FragmentHm6MigrationHardwareUpgradeHm6InstallationBinding((LinearLayout) rootView,
          bntNext, btnBack, textView15, textView16, textView17);
    }
    // The resource name, rather than the bare number, makes the error message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
