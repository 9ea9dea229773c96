package com.drateren.bware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drateren.bware.R;

public final class CollectorNotConfiguredBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageButton itemToolbar;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final Button read;

  @NonNull
  public final TextView tvMonitorId;

  @NonNull
  public final Button view;

  private CollectorNotConfiguredBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardView, @NonNull ImageButton itemToolbar,
      @NonNull LinearLayout linearLayout, @NonNull Button read, @NonNull TextView tvMonitorId,
      @NonNull Button view) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.itemToolbar = itemToolbar;
    this.linearLayout = linearLayout;
    this.read = read;
    this.tvMonitorId = tvMonitorId;
    this.view = view;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectorNotConfiguredBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectorNotConfiguredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets parent supply layout params; a true attachToParent with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.collector_not_configured, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectorNotConfiguredBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each failed lookup skips the return and falls to the throw below. The label and the later
    // String variable share a name, but Java keeps labels and variables in separate namespaces.
    missingId: {
      CardView cardView = ViewBindings.findChildViewById(rootView, R.id.cardView);
      if (cardView == null) {
        id = R.id.cardView;
        break missingId;
      }

      ImageButton itemToolbar = ViewBindings.findChildViewById(rootView, R.id.item_toolbar);
      if (itemToolbar == null) {
        id = R.id.item_toolbar;
        break missingId;
      }

      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, R.id.linearLayout);
      if (linearLayout == null) {
        id = R.id.linearLayout;
        break missingId;
      }

      Button read = ViewBindings.findChildViewById(rootView, R.id.read);
      if (read == null) {
        id = R.id.read;
        break missingId;
      }

      TextView tvMonitorId = ViewBindings.findChildViewById(rootView, R.id.tvMonitorId);
      if (tvMonitorId == null) {
        id = R.id.tvMonitorId;
        break missingId;
      }

      // Checked last: if only the view id is absent, the five earlier lookups have already
      // succeeded, yet the method still throws rather than return a partial binding.
      Button view = ViewBindings.findChildViewById(rootView, R.id.view);
      if (view == null) {
        id = R.id.view;
        break missingId;
      }

      // The root cast assumes a RelativeLayout. The read and view arguments are both Buttons, so
      // swapping them here would still compile.
      return new CollectorNotConfiguredBinding((RelativeLayout) rootView, cardView, itemToolbar,
          linearLayout, read, tvMonitorId, view);
    }
    // getResourceName gives the package:type/entry form of the id, so the message identifies the
    // view even though only its int was kept.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
