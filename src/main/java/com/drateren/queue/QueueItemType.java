/*
 * Kinds of queued work; MessageHandlerFactory parses these constant names from stored type
 * strings.
 */
package com.drateren.queue;

public enum QueueItemType {
    LOGBOOK_UPLOAD
}
