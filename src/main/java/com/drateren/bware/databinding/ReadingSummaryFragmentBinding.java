/*
 * Binds the reading-summary layout. bind uses the root both as getRoot's value and as the
 * container field, then finds a list and two text views under it. If any of the three is absent it
 * throws NullPointerException with that view's resource name.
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

public final class ReadingSummaryFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the root view itself, so container and getRoot() return the same object.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ListView lvReadingSummary;

  @NonNull
  public final TextView tvMonitorSerialNumber;

  @NonNull
  public final TextView tvReadingPeriod;

  private ReadingSummaryFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull ListView lvReadingSummary,
      @NonNull TextView tvMonitorSerialNumber, @NonNull TextView tvReadingPeriod) {
    this.rootView = rootView;
    this.container = container;
    this.lvReadingSummary = lvReadingSummary;
    this.tvMonitorSerialNumber = tvMonitorSerialNumber;
    this.tvReadingPeriod = tvReadingPeriod;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadingSummaryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root keeps no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadingSummaryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent only supplies layout params; the manual addView below
    // means attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.reading_summary_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadingSummaryFragmentBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so breaking out of this block leaves it holding the id that
    // was not found.
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException rather than with the missing-view message.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.lvReadingSummary;
      ListView lvReadingSummary = ViewBindings.findChildViewById(rootView, id);
      if (lvReadingSummary == null) {
        break missingId;
      }

      id = R.id.tvMonitorSerialNumber;
      TextView tvMonitorSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvMonitorSerialNumber == null) {
        break missingId;
      }

      id = R.id.tvReadingPeriod;
      TextView tvReadingPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvReadingPeriod == null) {
        break missingId;
      }

      return new ReadingSummaryFragmentBinding((LinearLayout) rootView, container, lvReadingSummary,
          tvMonitorSerialNumber, tvReadingPeriod);
    }
    // Reached only by a break; resolves the id to a name ending in, for example,
    // "id/tvReadingPeriod" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
