/*
 * Binds the action bar options layout, whose root LinearLayout also serves as navigationBar and
 * contains a selection menu button. inflate creates the layout, and bind checks for the button,
 * throwing with its resource name if it is absent.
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

public final class ActionBarDisplayOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout navigationBar;

  @NonNull
  public final Button selectionMenu;

  private ActionBarDisplayOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout navigationBar, @NonNull Button selectionMenu) {
    this.rootView = rootView;
    this.navigationBar = navigationBar;
    this.selectionMenu = selectionMenu;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionBarDisplayOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionBarDisplayOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.action_bar_display_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionBarDisplayOptionsBinding bind(@NonNull View rootView) {
    // The root itself is the navigation bar, so it is cast first; a root that is not a
    // LinearLayout fails here before any lookup.
    LinearLayout navigationBar = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.selection_menu;
      Button selectionMenu = ViewBindings.findChildViewById(rootView, id);
      if (selectionMenu == null) {
        break missingId;
      }

      // The same object is passed for rootView and navigationBar, so getRoot() and navigationBar
      // refer to one view.
      return new ActionBarDisplayOptionsBinding(navigationBar, navigationBar, selectionMenu);
    }
    // Only selection_menu can be missing here, since it is the sole lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
