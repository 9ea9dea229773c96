package com.drateren.utils;

import android.content.Context;
import android.widget.Button;

import com.drateren.bware.R;

/**
 * The action-mode title button: shows the selection count and opens a popup with the select-all
 * toggle (action_select_all), titled by whether every row is already selected.
 */
public class SelectionMenu {
    private final Button mButton;
    private final PopupList mPopupList;
    private boolean mSelectAll;

    public SelectionMenu(Context context, Button button, PopupList.OnPopupItemClickListener listener) {
        mButton = button;
        // The button's own (activity) context carries the theme the popup needs.
        mPopupList = new PopupList(button.getContext(), button);
        // Starts titled for select-all; updateSelectAllMode retitles this same item.
        mPopupList.addItem(R.id.action_select_all, "Select all");
        mPopupList.setOnPopupItemClickListener(listener);
        button.setOnClickListener(v -> mPopupList.show());
    }

    /**
     * The last value passed to updateSelectAllMode, and false before any call.
     */
    public boolean isSelectAll() {
        return mSelectAll;
    }

    public void setTitle(String title) {
        mButton.setText(title);
    }

    public void updateSelectAllMode(boolean selectAll) {
        mSelectAll = selectAll;
        // Only the title changes; the item id stays action_select_all in both modes.
        mPopupList.setItemTitle(R.id.action_select_all, selectAll ? "Deselect all" : "Select all");
    }
}
