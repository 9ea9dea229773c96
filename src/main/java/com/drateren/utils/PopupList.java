/*
 * Wraps an AppCompat PopupMenu: items are added in group 0 with order 0, and a click hands the
 * listener only the item's id.
 */
package com.drateren.utils;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

/**
 * A popup list of titled items anchored to a view; a click reports the item id.
 */
public class PopupList {
    public interface OnPopupItemClickListener {
        boolean onPopupItemClick(int itemId);
    }

    private final PopupMenu mPopupMenu;

    public PopupList(Context context, View anchor) {
        mPopupMenu = new PopupMenu(context, anchor);
    }

    public void addItem(int itemId, String title) {
        mPopupMenu.getMenu().add(0, itemId, 0, title);
    }

    public void setItemTitle(int itemId, String title) {
        // findItem returns null for an id that was never added, so addItem must come first.
        mPopupMenu.getMenu().findItem(itemId).setTitle(title);
    }

    public void setOnPopupItemClickListener(final OnPopupItemClickListener listener) {
        // The listener's boolean goes back to the menu as whether the click was handled.
        mPopupMenu.setOnMenuItemClickListener(item -> listener.onPopupItemClick(item.getItemId()));
    }

    public void show() {
        mPopupMenu.show();
    }
}
