/*
 * Supplies the concrete binding for fragment_upload_schedule_settings. A static table maps eight
 * view ids to slots in an array filled by mapBindings, and the private constructor casts each slot
 * into the matching field. The layout has no variables or expressions, so the binding cycle only
 * tracks one dirty flag. invalidateAll sets it and asks for a rebind, hasPendingBindings reports
 * it, and executeBindings clears it. Every access to the flag is synchronized on the binding, so
 * these calls can come from different threads.
 */
package com.drateren.bware.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.drateren.bware.R;

public class FragmentUploadScheduleSettingsBindingImpl extends FragmentUploadScheduleSettingsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are slots in the bindings array. Slot 0 is left for the
        // root, so the array needs 9 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnNetworkSelection, 1);
        sViewsWithIds.put(R.id.textView3, 2);
        sViewsWithIds.put(R.id.scheduled_hours, 3);
        sViewsWithIds.put(R.id.etCustomerInfoInfo, 4);
        sViewsWithIds.put(R.id.btnReadSettings, 5);
        sViewsWithIds.put(R.id.imageView6, 6);
        sViewsWithIds.put(R.id.btConnectedStatusLED, 7);
        sViewsWithIds.put(R.id.btnWriteSettings, 8);
    }

    public FragmentUploadScheduleSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree and fills a 9-slot array, putting the root at index 0
        // and each id in the table at its mapped index. For example, R.id.scheduled_hours lands at
        // 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentUploadScheduleSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 0 matches the fact that no observable fields are tracked. Each
        // cast index must agree with sViewsWithIds: 7 is btConnectedStatusLED and 0 is the
        // NestedScrollView root.
        super(bindingComponent, root, 0
            , (com.drateren.gauge.LEDView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[5]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (android.widget.GridView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the root's tag before setRootTag attaches this binding to the root view.
        this.nestedScrollView.setTag(null);
        setRootTag(root);
        // The field initializer has set every bit of mDirtyFlags by this point. This call narrows
        // it to 0x1 and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag in use, meaning that everything must be rebound.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value means a rebind was requested and executeBindings has not run
            // since.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false tells the framework that a change in an observed field never calls for a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions are bound, so a pass consists only of resetting the flag, after which
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
