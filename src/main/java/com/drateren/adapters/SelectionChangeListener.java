/*
 * Receives the full list of selected items whenever the selection changes.
 */
package com.drateren.adapters;

import com.drateren.bware.tasks.OperationProgressStatus;

import java.util.List;

public interface SelectionChangeListener {
     void OnSelectionChange(List<OperationProgressStatus> selectedItems);
}
