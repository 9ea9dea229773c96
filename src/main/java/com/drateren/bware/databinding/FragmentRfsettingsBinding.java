/*
 * Wraps the FrameLayout root of the fragment_rfsettings layout and nine named children as public
 * final fields: two floating action buttons, a check box, two EditTexts, a LinearLayout and three
 * TextViews. Both inflate overloads end in bind, which resolves each child by id in a fixed order.
 * It returns a binding only if every child exists, and otherwise throws a NullPointerException
 * carrying the name of the first id it could not find.
 */
package com.drateren.bware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.drateren.bware.R;

public final class FragmentRfsettingsBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot and, as with every field here, fixed for the life of the
   * binding.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton btnReadSettings;

  @NonNull
  public final FloatingActionButton btnWriteSettings;

  @NonNull
  public final CheckBox chkbClearCollectorData;

  @NonNull
  public final TextView etCustomerInfoInfo;

  @NonNull
  public final LinearLayout settingsView;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView tvPanID;

  @NonNull
  public final EditText txtPermitJoiningTime;

  @NonNull
  public final EditText txtRFPanID;

  /**
   * Private, so instances come only from bind, after each argument has been checked for null.
   */
  private FragmentRfsettingsBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton btnReadSettings,
      @NonNull FloatingActionButton btnWriteSettings, @NonNull CheckBox chkbClearCollectorData,
      @NonNull TextView etCustomerInfoInfo, @NonNull LinearLayout settingsView,
      @NonNull TextView textView3, @NonNull TextView tvPanID,
      @NonNull EditText txtPermitJoiningTime, @NonNull EditText txtRFPanID) {
    this.rootView = rootView;
    this.btnReadSettings = btnReadSettings;
    this.btnWriteSettings = btnWriteSettings;
    this.chkbClearCollectorData = chkbClearCollectorData;
    this.etCustomerInfoInfo = etCustomerInfoInfo;
    this.settingsView = settingsView;
    this.textView3 = textView3;
    this.tvPanID = tvPanID;
    this.txtPermitJoiningTime = txtPermitJoiningTime;
    this.txtRFPanID = txtRFPanID;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRfsettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout params from the XML root have no container type to be
    // built for.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRfsettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the result is the layout's own FrameLayout and never the
    // parent. Attaching happens afterwards, and only on request.
    View root = inflater.inflate(R.layout.fragment_rfsettings, parent, false);
    // Calling with attachToParent true needs a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRfsettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The id variable is updated before each lookup and the block is left at the first null. For
    // example, a layout without chkbClearCollectorData stops there with id equal to
    // R.id.chkbClearCollectorData, and the two buttons found before it are dropped.
    missingId: {
      id = R.id.btnReadSettings;
      FloatingActionButton btnReadSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnReadSettings == null) {
        break missingId;
      }

      id = R.id.btnWriteSettings;
      FloatingActionButton btnWriteSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnWriteSettings == null) {
        break missingId;
      }

      id = R.id.chkbClearCollectorData;
      CheckBox chkbClearCollectorData = ViewBindings.findChildViewById(rootView, id);
      if (chkbClearCollectorData == null) {
        break missingId;
      }

      id = R.id.etCustomerInfoInfo;
      TextView etCustomerInfoInfo = ViewBindings.findChildViewById(rootView, id);
      if (etCustomerInfoInfo == null) {
        break missingId;
      }

      id = R.id.settingsView;
      LinearLayout settingsView = ViewBindings.findChildViewById(rootView, id);
      if (settingsView == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.tvPanID;
      TextView tvPanID = ViewBindings.findChildViewById(rootView, id);
      if (tvPanID == null) {
        break missingId;
      }

      id = R.id.txtPermitJoiningTime;
      EditText txtPermitJoiningTime = ViewBindings.findChildViewById(rootView, id);
      if (txtPermitJoiningTime == null) {
        break missingId;
      }

      id = R.id.txtRFPanID;
      EditText txtRFPanID = ViewBindings.findChildViewById(rootView, id);
      if (txtRFPanID == null) {
        break missingId;
      }

      // Runs only after all nine views were found. rootView must really be a FrameLayout, or the
      // cast throws ClassCastException.
      return new FragmentRfsettingsBinding((FrameLayout) rootView, btnReadSettings, btnWriteSettings,
          chkbClearCollectorData, etCustomerInfoInfo, settingsView, textView3, tvPanID,
          txtPermitJoiningTime, txtRFPanID);
    }
    // Converts the numeric id of the first missing view into its full resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
