package com.drateren.bware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drateren.bware.R;

public final class ChartsFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout graphLayout;

  @NonNull
  public final LinearLayout graphLayout2;

  @NonNull
  public final LinearLayout graphLayout3;

  private ChartsFragmentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout graphLayout,
      @NonNull LinearLayout graphLayout2, @NonNull LinearLayout graphLayout3) {
    this.rootView = rootView;
    this.graphLayout = graphLayout;
    this.graphLayout2 = graphLayout2;
    this.graphLayout3 = graphLayout3;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChartsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChartsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view; it is added by hand below only
    // when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.charts_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChartsFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // findChildViewById searches below rootView, not rootView itself; the result's type comes
      // from the assignment, so a view of another class under this id throws ClassCastException
      // here.
      LinearLayout graphLayout = ViewBindings.findChildViewById(rootView, R.id.graph_layout);
      if (graphLayout == null) {
        id = R.id.graph_layout;
        break missingId;
      }

      LinearLayout graphLayout2 = ViewBindings.findChildViewById(rootView, R.id.graph_layout2);
      if (graphLayout2 == null) {
        id = R.id.graph_layout2;
        break missingId;
      }

      LinearLayout graphLayout3 = ViewBindings.findChildViewById(rootView, R.id.graph_layout3);
      if (graphLayout3 == null) {
        id = R.id.graph_layout3;
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root class throws
      // ClassCastException.
      return new ChartsFragmentBinding((LinearLayout) rootView, graphLayout, graphLayout2,
          graphLayout3);
    }
    // Turns the int id into its resource name for the message; for example, if graph_layout is
    // found but graph_layout2 is not, the message names graph_layout2 and graph_layout3 is never
    // searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
