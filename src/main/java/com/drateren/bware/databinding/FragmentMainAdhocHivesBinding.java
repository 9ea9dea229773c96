/*
 * Wraps the inflated fragment_main_adhoc_hives layout, whose root is itself the RecyclerView
 * exposed as lvAllAdhocHives. bind looks up no children. It fails only on a null root or on a root
 * that is not a RecyclerView.
 */
package com.drateren.bware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.drateren.bware.R;

public final class FragmentMainAdhocHivesBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * Same object as rootView, because the list is the whole layout.
   */
  @NonNull
  public final RecyclerView lvAllAdhocHives;

  private FragmentMainAdhocHivesBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView lvAllAdhocHives) {
    this.rootView = rootView;
    this.lvAllAdhocHives = lvAllAdhocHives;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainAdhocHivesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainAdhocHivesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_main_adhoc_hives, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainAdhocHivesBinding bind(@NonNull View rootView) {
    // There is no child lookup whose id could be reported, so a null root gets this explicit
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException at this cast.
    RecyclerView lvAllAdhocHives = (RecyclerView) rootView;
    return new FragmentMainAdhocHivesBinding((RecyclerView) rootView, lvAllAdhocHives);
  }
}
