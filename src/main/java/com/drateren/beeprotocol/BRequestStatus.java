/*
 * Names the states a device request can be in: none, in progress, success or failure.
 */
package com.drateren.beeprotocol;

public enum BRequestStatus {
    NONE,
    IN_PROGRESS,
    SUCCESS,
    FAILURE
}
