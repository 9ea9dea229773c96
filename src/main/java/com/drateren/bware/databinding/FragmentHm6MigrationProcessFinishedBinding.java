/*
 * Binds the fragment_hm6_migration_process_finished layout, a LinearLayout root holding one
 * required button, btnFinish. inflate creates the tree and passes it to bind, which throws
 * NullPointerException naming btnFinish when it is absent, so an instance always holds that
 * button.
 */
package com.drateren.bware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drateren.bware.R;

/**
 * Binds R.layout.fragment_hm6_migration_process_finished.
 */
public final class FragmentHm6MigrationProcessFinishedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnFinish;

  private FragmentHm6MigrationProcessFinishedBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnFinish) {
    this.rootView = rootView;
    this.btnFinish = btnFinish;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attachment.
   */
  @NonNull
  public static FragmentHm6MigrationProcessFinishedBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHm6MigrationProcessFinishedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout parameters, but attaching is left to the check below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_hm6_migration_process_finished, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHm6MigrationProcessFinishedBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the only id the error can name is btnFinish.
    missingId: {
      id = R.id.btnFinish;
      Button btnFinish = ViewBindings.findChildViewById(rootView, id);
      if (btnFinish == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout.
      return new FragmentHm6MigrationProcessFinishedBinding((LinearLayout) rootView, btnFinish);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
