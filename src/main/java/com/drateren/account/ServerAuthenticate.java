package com.drateren.account;

import android.content.Context;

import org.json.JSONObject;

/**
 * Handles the calls to the server for registering and signing in a user.
 *
 * @see ServerAuthenticateImpl
 */
public interface ServerAuthenticate {

    /**
     * User Signup with email/pass for a particular authTokenType. (Server dependent implementation)
     */
    public JSONObject register(Context context, final String acName, final String email, final String pass, final String registrationCode, final String authType) throws Exception;

    /**
     * User Signin with email/pass for a particular authTokenType. (Server dependent implementation)
     */
    public JSONObject login(Context context, final String email, final String pass, final String authType) throws Exception;
}
