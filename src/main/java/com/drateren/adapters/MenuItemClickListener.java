/*
 * Handles a menu item chosen for a row's position and item; returns whether it was handled.
 */
package com.drateren.adapters;

import android.view.MenuItem;

import com.drateren.bware.tasks.OperationProgressStatus;

public interface MenuItemClickListener {
     boolean onMenuItemClick(MenuItem item, int position, OperationProgressStatus operationProgressStatus);
}
