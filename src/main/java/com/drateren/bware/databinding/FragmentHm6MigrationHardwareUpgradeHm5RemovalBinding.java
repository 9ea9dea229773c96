/*
 * Gives typed access to the nine views of the fragment_hm6_migration_hardware_upgrade_hm5_removal
 * layout: two buttons and seven text views under a LinearLayout root. inflate creates the tree and
 * passes it to bind, and bind can also be called on an existing tree. Each view is looked up by id
 * in turn, and the binding is built only when all nine exist, so any instance has every field set
 * to a non-null view.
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
 * Binds R.layout.fragment_hm6_migration_hardware_upgrade_hm5_removal.
 */
public final class FragmentHm6MigrationHardwareUpgradeHm5RemovalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bntNext;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView tvNote1;

  @NonNull
  public final TextView tvNote2;

  /**
   * Private; bind is the only caller and has already checked each argument.
   */
  private FragmentHm6MigrationHardwareUpgradeHm5RemovalBinding(@NonNull LinearLayout rootView,
      @NonNull Button bntNext, @NonNull Button btnBack, @NonNull TextView textView11,
      @NonNull TextView textView12, @NonNull TextView textView13, @NonNull TextView textView14,
      @NonNull TextView textView9, @NonNull TextView tvNote1, @NonNull TextView tvNote2) {
    this.rootView = rootView;
    this.bntNext = bntNext;
    this.btnBack = btnBack;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.textView13 = textView13;
    this.textView14 = textView14;
    this.textView9 = textView9;
    this.tvNote1 = tvNote1;
    this.tvNote2 = tvNote2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload: with no parent, the root's layout_ attributes are not applied against a
   * container, and nothing is attached.
   */
  @NonNull
  public static FragmentHm6MigrationHardwareUpgradeHm5RemovalBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHm6MigrationHardwareUpgradeHm5RemovalBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false gives the root its layout parameters while
    // leaving attachment to the explicit step below; attachToParent true with a null parent throws
    // NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_hm6_migration_hardware_upgrade_hm5_removal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHm6MigrationHardwareUpgradeHm5RemovalBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a break it holds the id of the view that was missing.
    int id;
    // Views are checked in a fixed order, bntNext first and tvNote2 last; a layout lacking both
    // textView13 and tvNote1 reports only textView13, since the break comes before tvNote1 is
    // tried.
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

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView13;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.tvNote1;
      TextView tvNote1 = ViewBindings.findChildViewById(rootView, id);
      if (tvNote1 == null) {
        break missingId;
      }

      id = R.id.tvNote2;
      TextView tvNote2 = ViewBindings.findChildViewById(rootView, id);
      if (tvNote2 == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a LinearLayout.
      return new FragmentHm6MigrationHardwareUpgradeHm5RemovalBinding((LinearLayout) rootView,
          bntNext, btnBack, textView11, textView12, textView13, textView14, textView9, tvNote1,
          tvNote2);
    }
    // getResourceName yields the full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
