/*
 * Wraps the root CardView inflated from R.layout.card_wi_fi_status so callers can reach it through
 * the ViewBinding interface; no child views are looked up. Both inflate overloads end in bind,
 * which only rejects null and casts the root.
 */
package com.drateren.bware.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.drateren.bware.R;

public final class CardWiFiStatusBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  private CardWiFiStatusBinding(@NonNull CardView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardWiFiStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardWiFiStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets parent supply layout params only; when
    // attachToParent is true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.card_wi_fi_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardWiFiStatusBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any class other than CardView fails here with ClassCastException.
    return new CardWiFiStatusBinding((CardView) rootView);
  }
}
