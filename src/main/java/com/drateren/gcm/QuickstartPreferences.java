/*
 * Key strings for push registration; the last two equal the preference keys GcmUtils uses for the
 * stored id and version.
 */
package com.drateren.gcm;

public class QuickstartPreferences {

    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
    public final static String PROPERTY_REG_ID = "registration_id";
    public final static String PROPERTY_APP_VERSION = "appVersion";

}
