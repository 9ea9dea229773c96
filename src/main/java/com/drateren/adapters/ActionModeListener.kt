/*
 * Declares callbacks for a contextual action mode's creation, its menu item clicks with the
 * selected OperationProgressStatus entries, and its teardown, keyed by an adapter type string.
 */
package com.drateren.adapters

import android.view.Menu
import android.view.MenuItem

import androidx.appcompat.view.ActionMode

import com.drateren.bware.tasks.OperationProgressStatus

interface ActionModeListener {
    fun onCreateActionMode(adapterType: String, mode: ActionMode, menu: Menu) : Boolean
    fun onActionItemClicked(mode: ActionMode, item: MenuItem, selectedItems: List<OperationProgressStatus>) : Boolean
    fun onDestroyActionMode(adapterType: String, mode: ActionMode)
}
