/*
 * Called by LogBookListAdapter after a row's checked state has been stored in its item.
 */
package com.drateren.logbook;

public interface OnLogBookListItemActionListener {
    void onActionSelected(LogBookItem item);
}
