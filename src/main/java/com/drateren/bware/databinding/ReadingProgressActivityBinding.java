/*
 * Binds the reading-progress screen layout to typed view fields. inflate builds the view tree from
 * R.layout.reading_progress_activity and hands its root to bind. bind looks up nine child views by
 * id and either returns a binding with all of them set or throws naming the first one not found.
 * The root must be a LinearLayout, and every field is final, so callers read the views through the
 * public fields and getRoot.
 */
package com.drateren.bware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drateren.bware.R;

public final class ReadingProgressActivityBinding implements ViewBinding {
  /**
   * Root of the tree the public fields were looked up under; callers reach it only through
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btReadAgain;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnUpload;

  @NonNull
  public final GridView gvReadingStatus;

  @NonNull
  public final ScrollView scroller;

  @NonNull
  public final TextView tvMonitorAddress;

  @NonNull
  public final TextView tvMonitorSerialNumber;

  @NonNull
  public final TextView tvOverallProgress;

  /**
   * Private, so instances come only from bind, after every lookup has returned a non-null view.
   */
  private ReadingProgressActivityBinding(@NonNull LinearLayout rootView, @NonNull Button btReadAgain,
      @NonNull Button btnBack, @NonNull Button btnCancel, @NonNull Button btnUpload,
      @NonNull GridView gvReadingStatus, @NonNull ScrollView scroller,
      @NonNull TextView tvMonitorAddress, @NonNull TextView tvMonitorSerialNumber,
      @NonNull TextView tvOverallProgress) {
    this.rootView = rootView;
    this.btReadAgain = btReadAgain;
    this.btnBack = btnBack;
    this.btnCancel = btnCancel;
    this.btnUpload = btnUpload;
    this.gvReadingStatus = gvReadingStatus;
    this.scroller = scroller;
    this.tvMonitorAddress = tvMonitorAddress;
    this.tvMonitorSerialNumber = tvMonitorSerialNumber;
    this.tvOverallProgress = tvOverallProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadingProgressActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadingProgressActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent's layout params are
    // applied but the view is added by hand below; attachToParent true therefore needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.reading_progress_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadingProgressActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so a break out of this labeled block
    // leaves id holding the first missing view's id in this order; the return inside is reached
    // only when all nine are found.
    missingId: {
      id = R.id.btReadAgain;
      Button btReadAgain = ViewBindings.findChildViewById(rootView, id);
      if (btReadAgain == null) {
        break missingId;
      }

      id = R.id.btnBack;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnUpload;
      Button btnUpload = ViewBindings.findChildViewById(rootView, id);
      if (btnUpload == null) {
        break missingId;
      }

      id = R.id.gvReadingStatus;
      GridView gvReadingStatus = ViewBindings.findChildViewById(rootView, id);
      if (gvReadingStatus == null) {
        break missingId;
      }

      id = R.id.scroller;
      ScrollView scroller = ViewBindings.findChildViewById(rootView, id);
      if (scroller == null) {
        break missingId;
      }

      id = R.id.tvMonitorAddress;
      TextView tvMonitorAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvMonitorAddress == null) {
        break missingId;
      }

      id = R.id.tvMonitorSerialNumber;
      TextView tvMonitorSerialNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvMonitorSerialNumber == null) {
        break missingId;
      }

      id = R.id.tvOverallProgress;
      TextView tvOverallProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvOverallProgress == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a LinearLayout.
      return new ReadingProgressActivityBinding((LinearLayout) rootView, btReadAgain, btnBack,
          btnCancel, btnUpload, gvReadingStatus, scroller, tvMonitorAddress, tvMonitorSerialNumber,
          tvOverallProgress);
    }
    // Reached only through a break; turns the numeric id into its resource name, so a missing
    // Cancel button gives a message ending in "id/btnCancel".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
