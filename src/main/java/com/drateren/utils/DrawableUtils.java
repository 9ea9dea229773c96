/*
 * Tints drawables with a color resource and recolors a button's compound drawables. Each drawable
 * is wrapped for compat and a mutated copy is tinted, so other users of the same resource keep
 * their color.
 */
package com.drateren.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

public class DrawableUtils {

    public static Drawable[] setTintedDrawables(Context context, int colorId, Drawable... drawables) {
        // The result keeps the input's order and length; null slots stay null.
        Drawable[] result = new Drawable[drawables.length];
        for (int i = 0; i < drawables.length; i++) {
            Drawable curr = drawables[i];
            if (curr != null) {
                curr = setTintedDrawable(context, curr, colorId);
            }
            result[i] = curr;
        }
        return result;
    }

    public static Drawable setTintedDrawable(Context context, Drawable drawable, int colorId) {
        drawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(drawable.mutate(), ContextCompat.getColor(context, colorId));
        return drawable;
    }

    public static Drawable getTintedDrawable(Context context, int drawableId, int colorId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        drawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(drawable.mutate(), ContextCompat.getColor(context, colorId));
        return drawable;
    }


    /**
     * getCompoundDrawables returns four slots (left, top, right, bottom), and indices 0 to 3 put
     * each tinted drawable back in its own slot.
     */
    public static void setButtonDrawableTint(AppCompatButton button, int colorId) {
        Drawable[] oldDrawables = button.getCompoundDrawables();
        Drawable[] newDrawables = setTintedDrawables(button.getContext(), colorId, oldDrawables);
        button.setCompoundDrawables(newDrawables[0], newDrawables[1], newDrawables[2], newDrawables[3]);
    }

    /**
     * Puts drawableId into every slot that already holds a drawable and leaves empty slots empty,
     * then tints the new set; a button with only a left icon gets the new icon on the left only.
     */
    public static void changeButtonDrawableTint(AppCompatButton button, int drawableId, int colorId) {
        int[] drawableIds = {0, 0, 0, 0};
        Drawable[] oldDrawables = button.getCompoundDrawables();
        for (int i = 0; i < oldDrawables.length; i++) {
            if (oldDrawables[i] != null) {
                drawableIds[i] = drawableId;
            }
        }
        // Loads the resources with their intrinsic bounds; an id of 0 leaves that slot without a
        // drawable.
        button.setCompoundDrawablesWithIntrinsicBounds(drawableIds[0], drawableIds[1], drawableIds[2], drawableIds[3]);
        setButtonDrawableTint(button, colorId);
    }
}
