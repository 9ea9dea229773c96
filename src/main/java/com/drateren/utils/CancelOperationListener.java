/*
 * Callback given an operation's progress status on cancel, answering with a boolean.
 */
package com.drateren.utils;

import com.drateren.bware.tasks.OperationProgressStatus;

public interface CancelOperationListener {
    public boolean onCancel(OperationProgressStatus status);
}
