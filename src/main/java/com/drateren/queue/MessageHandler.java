/*
 * Contract for code that consumes one queued item's raw bytes and may fail with account,
 * cancellation or I/O errors.
 */
package com.drateren.queue;

import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;

import java.io.IOException;

public interface MessageHandler {
    public void processMessage(byte[] data) throws AuthenticatorException, OperationCanceledException, IOException;
}
