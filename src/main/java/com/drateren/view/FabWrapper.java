/*
 * Wraps a FloatingActionButton so that enabling or disabling it also swaps its background tint
 * between a chosen colour and light grey.
 */
package com.drateren.view;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.transition.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FabWrapper {

    FloatingActionButton floatingActionButton;
    int color = Color.LTGRAY;

    /**
     * Resolves colorAccent from the view's theme, and typedColor.data holds the resolved colour
     * value. A view that is not a FloatingActionButton throws ClassCastException at the cast.
     */
    public FabWrapper(View floatingActionButton) {
        this.floatingActionButton = (FloatingActionButton)floatingActionButton;

        Resources.Theme theme = floatingActionButton.getContext().getTheme();
        TypedValue typedColor = new TypedValue();
        theme.resolveAttribute(R.attr.colorAccent, typedColor, true);
        color = typedColor.data;
    }

    public FabWrapper(View floatingActionButton, int color) {
        this.floatingActionButton = (FloatingActionButton)floatingActionButton;
        this.color = color;
    }

    public void setEnabled(boolean enabled) {
        floatingActionButton.setEnabled(enabled);
        // A disabled button is always tinted Color.LTGRAY whatever colour was set, and enabling it
        // restores the stored colour.
        floatingActionButton.setBackgroundTintList(ColorStateList.valueOf(enabled ? color : Color.LTGRAY));
    }

    public void setImageResource(int resource) {
        floatingActionButton.setImageResource(resource);
    }
}
