/*
 * Helpers that look up the BottomSheetBehavior attached to a view and set its state or callback.
 */
package com.drateren.utils;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class BottomSheetUtils {

  public static void setState(View bottomSheet, int state){
    // BottomSheetBehavior.from throws when the view's layout params carry no BottomSheetBehavior.
    BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
    bottomSheetBehavior.setState(state);
  }

  /**
   * Replaces any callback set earlier on that behavior rather than adding another.
   */
  public static void setBottomSheetCallback(View bottomSheet, BottomSheetBehavior.BottomSheetCallback bottomSheetCallback){
    BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
    bottomSheetBehavior.setBottomSheetCallback(bottomSheetCallback);
  }
}
