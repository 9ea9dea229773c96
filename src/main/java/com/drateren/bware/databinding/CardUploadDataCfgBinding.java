/*
 * Wraps the card_upload_data_cfg layout, whose root is a CardView and which binds no children by
 * id. inflate creates the tree, and bind only checks the root and casts it.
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

public final class CardUploadDataCfgBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  private CardUploadDataCfgBinding(@NonNull CardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardUploadDataCfgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardUploadDataCfgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.card_upload_data_cfg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardUploadDataCfgBinding bind(@NonNull View rootView) {
    // The annotation does not stop a null at run time, so without this check a null root would be
    // cast and stored silently.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a CardView fails this cast with ClassCastException.
    return new CardUploadDataCfgBinding((CardView) rootView);
  }
}
