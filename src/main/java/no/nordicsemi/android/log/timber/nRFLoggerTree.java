package no.nordicsemi.android.log.timber;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.Nullable;

import no.nordicsemi.android.log.ILogSession;
import no.nordicsemi.android.log.LogContract;
import no.nordicsemi.android.log.Logger;
import no.nordicsemi.android.log.timber.annotation.LogPriority;

import timber.log.Timber;

/**
 * Implementation of Timber (https://github.com/JakeWharton/timber) for the nRF Logger
 */
public class nRFLoggerTree extends Timber.Tree {

    /**
     * When null, isLoggable and log both skip every message.
     */
    private ILogSession session;

    /**
     * Creates a new session in nRF Logger. Launch nRF Logger in order to browse created sessions and their logs.
     *
     * @param context a context on which the provider will be called.
     * @param name    Logger session name
     * @param tag     Optional logger session tag
     */
    public nRFLoggerTree(Context context, String name, String tag) {
        session = Logger.newSession(context, null, name, tag);
    }

    /**
     * Creates a new session in nRF Logger. Launch nRF Logger in order to browse created sessions and their logs.
     *
     * @param context a context on which the provider will be called.
     * @param group   optional session group name
     * @param name    Logger session name
     * @param tag     Optional logger session tag
     */
    public nRFLoggerTree(Context context, @Nullable String group, String name, String tag) {
        session = Logger.newSession(context, group, name, tag);
    }

    /**
     * Initialized the logger with an existing session.
     *
     * @param session session to use
     */
    public nRFLoggerTree(ILogSession session) {
        this.session = session;
    }

    /**
     * Opens an existing session by its URI.
     *
     * @param context a context on which the provider will be called.
     * @param session session URI returned by: {@link no.nordicsemi.android.log.ILogSession#getSessionUri()}
     */
    public nRFLoggerTree(final Context context, final Uri session) {
        this.session = Logger.openSession(context, session);
    }

    /**
     * Starts a new session.
     *
     * @param name Logger session name
     * @param tag  Optional logger session tag
     */
    public void newSession(String name, String tag) {
        if (session != null) {
            // The new session reuses the old session's context, so this does nothing when there is
            // no current session.
            session = Logger.newSession(session.getContext(), null, name, tag);
        }
    }

    /**
     * Starts a new session.
     *
     * @param group optional group name
     * @param name  Logger session name
     * @param tag   Optional logger session tag
     */
    public void newSession(String group, String name, String tag) {
        if (session != null) {
            // Same rule as above: with no current session there is no context, and the call is a
            // no-op.
            session = Logger.newSession(session.getContext(), group, name, tag);
        }
    }

    /**
     * Returns the log session in which the logs will be posted using this formatter.
     *
     * @return The session currently in use.
     */
    public ILogSession getSession() {
        return session;
    }

    /**
     * Returning false while the session is null lets Timber drop a message before log is called.
     */
    @Override
    protected boolean isLoggable(final String tag, final @LogPriority int priority) {
        // This logger will only use given session.
        return session != null;
    }

    @Override
    protected void log(final @LogPriority int priority, final String tag, final String message, final Throwable t) {
        if (session == null)
            return;

        // Timber priorities are mapped to nRF Logger levels before writing.
        final int level = LogContract.Log.Level.fromPriority(priority);
        if (tag == null) {
            Logger.log(session, level, message);
        } else {
            // Tag "BLE" and message "Connected" are written as "[BLE] Connected".
            Logger.log(session, level, "[" + tag + "] " + message);
        }
    }
}
