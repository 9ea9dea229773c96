/*
 * Wraps the inflated reference-weight calibration layout in typed references to back and continue
 * buttons, an EditText for the reference weight and three text views. The inflate overloads lead
 * into bind, which looks up all six children in a fixed order. It builds the binding on a
 * LinearLayout root only when every lookup succeeds. The first null lookup stops the search and
 * becomes a NullPointerException naming that id, so views missing later in the order surface only
 * once the earlier ones are present.
 */
package com.drateren.bware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drateren.bware.R;

/**
 * Binds R.layout.fragment_hm6_calibration_set_reference_weight.
 */
public final class FragmentHm6CalibrationSetReferenceWeightBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnContinue;

  @NonNull
  public final EditText etReferenceWeight;

  @NonNull
  public final TextView textView20;

  @NonNull
  public final TextView tvInstructionsNotHaveAnyWeigh;

  @NonNull
  public final TextView tvWeightUnit;

  /**
   * Called from bind only after all six lookups have returned views, which is what makes the
   * NonNull annotations hold.
   */
  private FragmentHm6CalibrationSetReferenceWeightBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnBack, @NonNull Button btnContinue, @NonNull EditText etReferenceWeight,
      @NonNull TextView textView20, @NonNull TextView tvInstructionsNotHaveAnyWeigh,
      @NonNull TextView tvWeightUnit) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnContinue = btnContinue;
    this.etReferenceWeight = etReferenceWeight;
    this.textView20 = textView20;
    this.tvInstructionsNotHaveAnyWeigh = tvInstructionsNotHaveAnyWeigh;
    this.tvWeightUnit = tvWeightUnit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHm6CalibrationSetReferenceWeightBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHm6CalibrationSetReferenceWeightBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, so inflate returns this layout's root rather than parent. Parent only
    // lends layout parameters, and the addView below needs it to be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.fragment_hm6_calibration_set_reference_weight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHm6CalibrationSetReferenceWeightBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labelled block skips the constructor and lands on the throw, with id
    // left at the lookup that failed.
    missingId: {
      id = R.id.btnBack;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.etReferenceWeight;
      EditText etReferenceWeight = ViewBindings.findChildViewById(rootView, id);
      if (etReferenceWeight == null) {
        break missingId;
      }

      id = R.id.textView20;
      TextView textView20 = ViewBindings.findChildViewById(rootView, id);
      if (textView20 == null) {
        break missingId;
      }

      id = R.id.tvInstructionsNotHaveAnyWeigh;
      TextView tvInstructionsNotHaveAnyWeigh = ViewBindings.findChildViewById(rootView, id);
      if (tvInstructionsNotHaveAnyWeigh == null) {
        break missingId;
      }

      // tvWeightUnit is the last lookup, so it is reported only after the other five were found.
      id = R.id.tvWeightUnit;
      TextView tvWeightUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvWeightUnit == null) {
        break missingId;
      }

      return new FragmentHm6CalibrationSetReferenceWeightBinding((LinearLayout) rootView, btnBack,
          btnContinue, etReferenceWeight, textView20, tvInstructionsNotHaveAnyWeigh, tvWeightUnit);
    }
    // getResourceName gives the package:type/entry name; for example, it ends in
    // id/etReferenceWeight when that field is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
