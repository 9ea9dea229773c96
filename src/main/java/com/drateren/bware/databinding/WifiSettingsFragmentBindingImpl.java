/*
 * Builds the concrete binding by finding the layout's views by ID and passing them to the base
 * constructor. It binds no variables and observes no fields. `sViewsWithIds` maps each view ID to
 * a slot in the array that `mapBindings` fills; slot 0 is the root NestedScrollView, which has no
 * entry. After storing the views, the constructor tags the root and calls `invalidateAll`. The
 * requested rebind later runs `executeBindings`, which only clears `mDirtyFlags`.
 */
package com.drateren.bware.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.drateren.bware.R;

public class WifiSettingsFragmentBindingImpl extends WifiSettingsFragmentBinding {

  /**
   * This is null because the layout pulls in no layouts through include tags.
   */
  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // Slot numbers run from 1 to 17, and the private constructor casts each slot by index.
    // Changing a number here means changing the matching cast.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.btnNetworkSelection, 1);
    sViewsWithIds.put(R.id.btnRescanWifiNetworks, 2);
    sViewsWithIds.put(R.id.txtWiFiSSID, 3);
    sViewsWithIds.put(R.id.tvWifiSecurityKey, 4);
    sViewsWithIds.put(R.id.txtWiFiPassword, 5);
    sViewsWithIds.put(R.id.chkbWiFiShowPassword, 6);
    sViewsWithIds.put(R.id.etCustomerInfoInfo, 7);
    sViewsWithIds.put(R.id.etCustomerInfoInfo2, 8);
    sViewsWithIds.put(R.id.btnReadSettings, 9);
    sViewsWithIds.put(R.id.imageView6, 10);
    sViewsWithIds.put(R.id.btConnectedStatusLED, 11);
    sViewsWithIds.put(R.id.btnWriteSettings, 12);
    sViewsWithIds.put(R.id.tvConnectionStatus, 13);
    sViewsWithIds.put(R.id.tvConnectionStatus2, 14);
    sViewsWithIds.put(R.id.tvConnectionSSID1, 15);
    sViewsWithIds.put(R.id.tvConnectionSSID, 16);
    sViewsWithIds.put(R.id.imageViewStatus, 17);
  }

  public WifiSettingsFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // An array of 18 holds the root in slot 0 plus the 17 mapped slots, so it must stay larger
    // than the highest slot number.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }
  private WifiSettingsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 fits `onFieldChange` always returning false, because nothing is
    // observed.
    super(bindingComponent, root, 0
      , (com.drateren.gauge.LEDView) bindings[11]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
      , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[9]
      , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[2]
      , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[12]
      , (android.widget.CheckBox) bindings[6]
      , (android.widget.TextView) bindings[7]
      , (android.widget.TextView) bindings[8]
      , (android.widget.ImageView) bindings[10]
      , (android.widget.ImageView) bindings[17]
      , (androidx.core.widget.NestedScrollView) bindings[0]
      , (android.widget.TextView) bindings[16]
      , (android.widget.TextView) bindings[15]
      , (android.widget.TextView) bindings[13]
      , (android.widget.TextView) bindings[14]
      , (android.widget.TextView) bindings[4]
      , (android.widget.EditText) bindings[5]
      , (android.widget.EditText) bindings[3]
      );
    // `setRootTag` stores this binding on the root, which later lets the binding be found from
    // that view.
    this.nestedScrollView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // One bit is enough because no variables exist whose changes need telling apart.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any nonzero value means a rebind was requested and `executeBindings` has not yet cleared
        // it.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // This returns true for any ID and keeps no value, so the argument has no effect on later
    // bindings.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clearing the flags is the whole rebind, since no view takes its value from an expression.
    synchronized(this) {
        mDirtyFlags = 0;
    }
  }

  /**
   * Every bit starts set, so the binding counts as pending from construction on; `invalidateAll`
   * then sets it to 0x1.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
