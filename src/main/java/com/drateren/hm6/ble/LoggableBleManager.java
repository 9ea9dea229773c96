/*
 * Overrides the BleManager log hook so each message goes both to the nRF Logger session and to
 * logcat under a fixed tag. logError and logDebug are shortcuts for those two priorities.
 */
package com.drateren.hm6.ble;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import no.nordicsemi.android.ble.BleManager;
import no.nordicsemi.android.log.ILogSession;
import no.nordicsemi.android.log.LogContract;
import no.nordicsemi.android.log.Logger;

/**
 * BleManager that writes its log to an nRF Logger session (when one is set) and to logcat.
 */
public abstract class LoggableBleManager extends BleManager {
    private static final String TAG = "LoggableBleManager";
    /**
     * Set through setLogger and may be null. It is passed to Logger.log as it stands.
     */
    private ILogSession logSession;

    public LoggableBleManager(@NonNull final Context context) {
        super(context);
    }

    public void setLogger(@Nullable final ILogSession session) {
        logSession = session;
    }

    public void logError(final String message) {
        log(Log.ERROR, message);
    }

    public void logDebug(final String message) {
        log(Log.DEBUG, message);
    }

    @Override
    public void log(final int priority, @NonNull final String message) {
        // Maps the Android priority to the nRF log level before writing to the session.
        Logger.log(logSession, LogContract.Log.Level.fromPriority(priority), message);
        Log.println(priority, TAG, message);
    }
}
