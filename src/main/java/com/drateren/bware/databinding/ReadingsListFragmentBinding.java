/*
 * Binds the single-list readings layout. bind looks up one ListView under the root and wraps it
 * with the root, or throws NullPointerException with the list's resource name if it is missing.
 * inflate builds the tree and passes its root to bind.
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

public final class ReadingsListFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView lvAllReadingsSelectedMonth;

  private ReadingsListFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ListView lvAllReadingsSelectedMonth) {
    this.rootView = rootView;
    this.lvAllReadingsSelectedMonth = lvAllReadingsSelectedMonth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadingsListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadingsListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; with attachToParent true the root is added by hand, so parent must then
    // be non-null.
    View root = inflater.inflate(R.layout.readings_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadingsListFragmentBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the only way out through break is a missing list, so the error message
    // always names lvAllReadingsSelectedMonth.
    missingId: {
      id = R.id.lvAllReadingsSelectedMonth;
      ListView lvAllReadingsSelectedMonth = ViewBindings.findChildViewById(rootView, id);
      if (lvAllReadingsSelectedMonth == null) {
        break missingId;
      }

      // The cast throws ClassCastException for a root other than a LinearLayout.
      return new ReadingsListFragmentBinding((LinearLayout) rootView, lvAllReadingsSelectedMonth);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
