/*
 * Shows the context menu for a row, given its position and item.
 */
package com.drateren.adapters;

import com.drateren.bware.tasks.OperationProgressStatus;

public interface ShowContextMenuListener {
     void onShowItemContextMenu(int position, OperationProgressStatus item);
}
