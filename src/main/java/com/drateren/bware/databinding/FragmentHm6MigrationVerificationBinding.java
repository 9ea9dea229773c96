/*
 * Wraps the inflated fragment_hm6_migration_verification layout and holds direct references to its
 * two buttons and six text views, so callers reach them without repeated lookups. Every instance
 * comes from bind. The inflate overloads build the view tree from the layout and pass its root to
 * bind, which finds each required child and only then calls the private constructor. A binding
 * therefore exists only when every listed view was found. The first absent view stops the process
 * with a NullPointerException naming that view's resource. All fields are final, so a binding
 * never changes after construction.
 */
package com.drateren.bware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drateren.bware.R;

public final class FragmentHm6MigrationVerificationBinding implements ViewBinding {
  /**
   * Root of the bound layout, kept private and exposed through getRoot so a fragment can hand it
   * back as its view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button bntNext;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final TextView tvMigrateTo;

  @NonNull
  public final TextView tvMigrationInformation;

  @NonNull
  public final TextView tvMigrationInformation2;

  @NonNull
  public final TextView tvNewMonitorId;

  @NonNull
  public final TextView tvOldMonitorId;

  @NonNull
  public final TextView tvPreparationList;

  private FragmentHm6MigrationVerificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button bntNext, @NonNull Button btnBack, @NonNull TextView tvMigrateTo,
      @NonNull TextView tvMigrationInformation, @NonNull TextView tvMigrationInformation2,
      @NonNull TextView tvNewMonitorId, @NonNull TextView tvOldMonitorId,
      @NonNull TextView tvPreparationList) {
    this.rootView = rootView;
    this.bntNext = bntNext;
    this.btnBack = btnBack;
    this.tvMigrateTo = tvMigrateTo;
    this.tvMigrationInformation = tvMigrationInformation;
    this.tvMigrationInformation2 = tvMigrationInformation2;
    this.tvNewMonitorId = tvNewMonitorId;
    this.tvOldMonitorId = tvOldMonitorId;
    this.tvPreparationList = tvPreparationList;
  }

  /**
   * Returns the same root object that bind received, so returning it from a fragment's view
   * creation hands the whole bound tree to the framework.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHm6MigrationVerificationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent to build layout parameters for the root, so
    // the root's layout attributes are not applied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHm6MigrationVerificationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the real parent with attachToRoot false lets the parent supply layout parameters,
    // and attaching is left to the explicit addView below. parent must be non-null whenever
    // attachToParent is true, because addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_hm6_migration_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHm6MigrationVerificationBinding bind(@NonNull View rootView) {
    // Each lookup stores its resource id here first, so after a break this variable still holds
    // the id of the view that was missing.
    int id;
    // Breaking out of this labelled block skips the return and falls through to the throw. Checks
    // run in field order, so if both bntNext and tvOldMonitorId are absent, only bntNext is
    // reported.
    missingId: {
      id = R.id.bntNext;
      // findChildViewById searches the root's descendants and returns null when none has this id.
      // The result is cast to Button on assignment, so a view of another type under this id fails
      // with ClassCastException rather than with the missing-view error.
      Button bntNext = ViewBindings.findChildViewById(rootView, id);
      if (bntNext == null) {
        break missingId;
      }

      id = R.id.btnBack;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.tvMigrateTo;
      TextView tvMigrateTo = ViewBindings.findChildViewById(rootView, id);
      if (tvMigrateTo == null) {
        break missingId;
      }

      id = R.id.tvMigrationInformation;
      TextView tvMigrationInformation = ViewBindings.findChildViewById(rootView, id);
      if (tvMigrationInformation == null) {
        break missingId;
      }

      id = R.id.tvMigrationInformation2;
      TextView tvMigrationInformation2 = ViewBindings.findChildViewById(rootView, id);
      if (tvMigrationInformation2 == null) {
        break missingId;
      }

      id = R.id.tvNewMonitorId;
      TextView tvNewMonitorId = ViewBindings.findChildViewById(rootView, id);
      if (tvNewMonitorId == null) {
        break missingId;
      }

      id = R.id.tvOldMonitorId;
      TextView tvOldMonitorId = ViewBindings.findChildViewById(rootView, id);
      if (tvOldMonitorId == null) {
        break missingId;
      }

      id = R.id.tvPreparationList;
      TextView tvPreparationList = ViewBindings.findChildViewById(rootView, id);
      if (tvPreparationList == null) {
        break missingId;
      }

      // Reached only after all eight lookups return non-null views. The root cast throws
      // ClassCastException if the layout's root is not a ConstraintLayout.
      return new FragmentHm6MigrationVerificationBinding((ConstraintLayout) rootView, bntNext,
          btnBack, tvMigrateTo, tvMigrationInformation, tvMigrationInformation2, tvNewMonitorId,
          tvOldMonitorId, tvPreparationList);
    }
    // getResourceName turns the numeric id into its full name, of the form package:id/entry, for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
