/*
 * Binds the monitor-reading layout and exposes each of its views as a final field. These are a
 * LinearLayout root, a tab toolbar, sliding tabs, a custom pager, a RadioGroup and seven
 * RadioButtons. The inflate overloads create the tree and defer to bind, which finds all eleven
 * children by id and only then builds the holder. The constructor is private and bind checks every
 * lookup, so each field of an instance is non-null and points into the same root.
 */
package com.drateren.bware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drateren.bware.R;
import com.drateren.utils.CustomViewPager;
import com.drateren.view.SlidingTabLayout;

public final class ActivityViewMonitorReadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton btn1D;

  @NonNull
  public final RadioButton btn1M;

  @NonNull
  public final RadioButton btn1W;

  @NonNull
  public final RadioButton btn2D;

  @NonNull
  public final RadioButton btn3D;

  @NonNull
  public final RadioButton btnAll;

  @NonNull
  public final RadioButton btnMTD;

  @NonNull
  public final CustomViewPager pager;

  @NonNull
  public final SlidingTabLayout slidingTabs;

  @NonNull
  public final Toolbar tabToolbar;

  @NonNull
  public final RadioGroup toggleGroup;

  private ActivityViewMonitorReadingBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton btn1D, @NonNull RadioButton btn1M, @NonNull RadioButton btn1W,
      @NonNull RadioButton btn2D, @NonNull RadioButton btn3D, @NonNull RadioButton btnAll,
      @NonNull RadioButton btnMTD, @NonNull CustomViewPager pager,
      @NonNull SlidingTabLayout slidingTabs, @NonNull Toolbar tabToolbar,
      @NonNull RadioGroup toggleGroup) {
    this.rootView = rootView;
    this.btn1D = btn1D;
    this.btn1M = btn1M;
    this.btn1W = btn1W;
    this.btn2D = btn2D;
    this.btn3D = btn3D;
    this.btnAll = btnAll;
    this.btnMTD = btnMTD;
    this.pager = pager;
    this.slidingTabs = slidingTabs;
    this.tabToolbar = tabToolbar;
    this.toggleGroup = toggleGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewMonitorReadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflate with no parent and no attachment, for when the caller places the root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewMonitorReadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. When attachToParent is true the root is added to parent
    // afterwards, so parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_view_monitor_reading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewMonitorReadingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // Eleven lookups follow in a fixed order, buttons first and toggleGroup last. The first one
      // that returns null leaves its id in id and skips the rest. For example, if only pager is
      // absent, the seven buttons resolve and id is R.id.pager. The message then names pager's
      // resource, and sliding_tabs, tab_toolbar and toggleGroup go unchecked.
      id = R.id.btn1D;
      RadioButton btn1D = ViewBindings.findChildViewById(rootView, id);
      if (btn1D == null) {
        break missingId;
      }

      id = R.id.btn1M;
      RadioButton btn1M = ViewBindings.findChildViewById(rootView, id);
      if (btn1M == null) {
        break missingId;
      }

      id = R.id.btn1W;
      RadioButton btn1W = ViewBindings.findChildViewById(rootView, id);
      if (btn1W == null) {
        break missingId;
      }

      id = R.id.btn2D;
      RadioButton btn2D = ViewBindings.findChildViewById(rootView, id);
      if (btn2D == null) {
        break missingId;
      }

      id = R.id.btn3D;
      RadioButton btn3D = ViewBindings.findChildViewById(rootView, id);
      if (btn3D == null) {
        break missingId;
      }

      id = R.id.btnAll;
      RadioButton btnAll = ViewBindings.findChildViewById(rootView, id);
      if (btnAll == null) {
        break missingId;
      }

      id = R.id.btnMTD;
      RadioButton btnMTD = ViewBindings.findChildViewById(rootView, id);
      if (btnMTD == null) {
        break missingId;
      }

      id = R.id.pager;
      // The lookup's result is assigned to the declared type. A view of another class under this
      // id would therefore fail with ClassCastException rather than return null.
      CustomViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.sliding_tabs;
      SlidingTabLayout slidingTabs = ViewBindings.findChildViewById(rootView, id);
      if (slidingTabs == null) {
        break missingId;
      }

      id = R.id.tab_toolbar;
      Toolbar tabToolbar = ViewBindings.findChildViewById(rootView, id);
      if (tabToolbar == null) {
        break missingId;
      }

      id = R.id.toggleGroup;
      RadioGroup toggleGroup = ViewBindings.findChildViewById(rootView, id);
      if (toggleGroup == null) {
        break missingId;
      }

      // Only reached after all eleven children were found. The root must be a LinearLayout for the
      // cast to succeed.
      return new ActivityViewMonitorReadingBinding((LinearLayout) rootView, btn1D, btn1M, btn1W,
          btn2D, btn3D, btnAll, btnMTD, pager, slidingTabs, tabToolbar, toggleGroup);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
