/*
 * Data-binding adapters that set a view's visibility from a Boolean: goneUnless hides with GONE,
 * while invisibleUnless keeps layout space with INVISIBLE.
 */
package com.drateren.view;

import android.view.View;

import androidx.databinding.BindingAdapter;

public class BindingAdapters {

    @BindingAdapter("goneUnless")
    public static void goneUnless(View view, Boolean visible) {
        // A null Boolean throws NullPointerException when it is unboxed for the ternary.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @BindingAdapter("invisibleUnless")
    public static void invisibleUnless(View view, Boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }


}
