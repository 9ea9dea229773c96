/*
 * Binds the readings layout, which holds a tab host, three image buttons, two lists and a progress
 * bar. inflate creates the tree from R.layout.readings_fragment and passes its root to bind. bind
 * resolves nine children by id and throws NullPointerException naming the first one missing. Two
 * of the ids come from the platform's android.R rather than the app's R, because TabHost locates
 * its tab strip and content frame by those fixed ids.
 */
package com.drateren.bware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TabWidget;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drateren.bware.R;

public final class ReadingsFragmentBinding implements ViewBinding {
  /**
   * Private root, exposed only through getRoot; bind requires it to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton ibtnNextMonth;

  @NonNull
  public final ImageButton ibtnPrevMonth;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final ListView lvAllReadings;

  @NonNull
  public final ListView lvAllReadingsSelectedMonth;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Frame found under the platform id android.R.id.tabcontent, where a TabHost places its tab
   * contents.
   */
  @NonNull
  public final FrameLayout tabcontent;

  /**
   * Tab strip found under the platform id android.R.id.tabs, the id a TabHost looks for when it is
   * set up.
   */
  @NonNull
  public final TabWidget tabs;

  @NonNull
  public final TabHost tbAllReadings;

  /**
   * Private, so instances are built only by bind after every lookup has succeeded.
   */
  private ReadingsFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton ibtnNextMonth, @NonNull ImageButton ibtnPrevMonth,
      @NonNull ImageButton imageButton, @NonNull ListView lvAllReadings,
      @NonNull ListView lvAllReadingsSelectedMonth, @NonNull ProgressBar progressBar,
      @NonNull FrameLayout tabcontent, @NonNull TabWidget tabs, @NonNull TabHost tbAllReadings) {
    this.rootView = rootView;
    this.ibtnNextMonth = ibtnNextMonth;
    this.ibtnPrevMonth = ibtnPrevMonth;
    this.imageButton = imageButton;
    this.lvAllReadings = lvAllReadings;
    this.lvAllReadingsSelectedMonth = lvAllReadingsSelectedMonth;
    this.progressBar = progressBar;
    this.tabcontent = tabcontent;
    this.tabs = tabs;
    this.tbAllReadings = tbAllReadings;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; attaching is done by addView afterwards, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.readings_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadingsFragmentBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup skip the return and fall through to the error path,
    // with id still set to that lookup's id.
    missingId: {
      id = R.id.ibtnNextMonth;
      ImageButton ibtnNextMonth = ViewBindings.findChildViewById(rootView, id);
      if (ibtnNextMonth == null) {
        break missingId;
      }

      id = R.id.ibtnPrevMonth;
      ImageButton ibtnPrevMonth = ViewBindings.findChildViewById(rootView, id);
      if (ibtnPrevMonth == null) {
        break missingId;
      }

      id = R.id.imageButton;
      ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.lvAllReadings;
      ListView lvAllReadings = ViewBindings.findChildViewById(rootView, id);
      if (lvAllReadings == null) {
        break missingId;
      }

      id = R.id.lvAllReadingsSelectedMonth;
      ListView lvAllReadingsSelectedMonth = ViewBindings.findChildViewById(rootView, id);
      if (lvAllReadingsSelectedMonth == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Platform id: if this frame is missing, the message names it with the "android" package, as
      // "android:id/tabcontent", rather than with the app's package.
      id = android.R.id.tabcontent;
      FrameLayout tabcontent = ViewBindings.findChildViewById(rootView, id);
      if (tabcontent == null) {
        break missingId;
      }

      id = android.R.id.tabs;
      TabWidget tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.tbAllReadings;
      TabHost tbAllReadings = ViewBindings.findChildViewById(rootView, id);
      if (tbAllReadings == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout.
      return new ReadingsFragmentBinding((LinearLayout) rootView, ibtnNextMonth, ibtnPrevMonth,
          imageButton, lvAllReadings, lvAllReadingsSelectedMonth, progressBar, tabcontent, tabs,
          tbAllReadings);
    }
    // Converts the failing id to its resource name, so the exception says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
