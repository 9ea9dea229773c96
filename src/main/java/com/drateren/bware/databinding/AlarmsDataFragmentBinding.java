/*
 * Gives typed access to the alarms_data_fragment layout: its LinearLayout root and the ListView
 * with id alarms_table. inflate creates the tree and calls bind, which looks up the list and
 * builds the holder only if it is present.
 */
package com.drateren.bware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drateren.bware.R;

public final class AlarmsDataFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView alarmsTable;

  private AlarmsDataFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ListView alarmsTable) {
    this.rootView = rootView;
    this.alarmsTable = alarmsTable;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlarmsDataFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlarmsDataFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached only by the addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.alarms_data_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlarmsDataFragmentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.alarms_table;
      ListView alarmsTable = ViewBindings.findChildViewById(rootView, id);
      if (alarmsTable == null) {
        break missingId;
      }

      return new AlarmsDataFragmentBinding((LinearLayout) rootView, alarmsTable);
    }
    // Reached only when alarms_table was not found, so id still holds that one id and the message
    // names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
