/*
 * Callbacks a background device task uses to report log messages, completion and cancellation.
 */
package com.drateren.bware.tasks;

public interface TaskProgressListener {
    void onTaskFinished(OperationProgressStatus result);
    void onTaskProgress(OperationProgressStatus status);
    void onTaskCancelled(OperationProgressStatus status);
    void onLogMessage(String message);
}
