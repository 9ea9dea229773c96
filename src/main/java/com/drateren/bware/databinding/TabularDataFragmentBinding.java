/*
 * Binds the tabular_data_fragment layout: a LinearLayout root with a ListView and four text views
 * for date-time, status, temperature and weight. Inflation and binding follow one path, inflate
 * then bind. bind returns a fully populated instance or throws; the fields are final and set once.
 */
package com.drateren.bware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drateren.bware.R;

public final class TabularDataFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Its layout id is intervals_table, so bind looks it up under that id rather than under the
   * field's name.
   */
  @NonNull
  public final ListView intervalsTable;

  @NonNull
  public final TextView tvDateTime;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTemperature;

  @NonNull
  public final TextView tvWeight;

  /**
   * Only bind calls this constructor, and only with five non-null views found under the root.
   */
  private TabularDataFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ListView intervalsTable, @NonNull TextView tvDateTime, @NonNull TextView tvStatus,
      @NonNull TextView tvTemperature, @NonNull TextView tvWeight) {
    this.rootView = rootView;
    this.intervalsTable = intervalsTable;
    this.tvDateTime = tvDateTime;
    this.tvStatus = tvStatus;
    this.tvTemperature = tvTemperature;
    this.tvWeight = tvWeight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This is the same as calling the three-argument form with no parent and no attach.
   */
  @NonNull
  public static TabularDataFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabularDataFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false lets parent supply layout params while
    // still returning the layout's root for bind.
    View root = inflater.inflate(R.layout.tabular_data_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabularDataFragmentBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      // intervals_table is checked first, so a layout missing both it and a text view reports
      // intervals_table.
      id = R.id.intervals_table;
      ListView intervalsTable = ViewBindings.findChildViewById(rootView, id);
      if (intervalsTable == null) {
        break missingId;
      }

      id = R.id.tvDateTime;
      TextView tvDateTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTime == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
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

      // The cast fails with ClassCastException if the root is not a LinearLayout.
      return new TabularDataFragmentBinding((LinearLayout) rootView, intervalsTable, tvDateTime,
          tvStatus, tvTemperature, tvWeight);
    }
    // This turns the numeric id back into a readable name. For example, when only tvWeight is
    // missing, the message ends with a package:id/tvWeight string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
