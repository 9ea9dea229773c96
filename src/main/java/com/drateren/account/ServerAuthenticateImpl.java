/*
 * Turns login and registration credentials into a JSON request and posts it through NetworkUtils
 * to a host read from preferences. It then parses the reply and, only on success, inserts or
 * updates profile record 1. The parsed reply is returned unchanged so the caller can read success
 * and message. Only login sets the profile's confirmed flag to "Yes", and AddAccountActivity
 * relies on that flag to treat the user as logged in.
 */
package com.drateren.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.drateren.database.DatabaseHandler;
import com.drateren.database.UserProfile;
import com.drateren.network.NetworkUtils;

import org.json.JSONObject;

/**
 * Sends the register and login requests to the configured server and stores the
 * resulting user profile in the local database.
 */
public class ServerAuthenticateImpl implements ServerAuthenticate {

    @Override
    public JSONObject register(final Context context, final String full_name, final String email, final String pass, final String registrationCode, final String authType) throws Exception {
        DatabaseHandler database = new DatabaseHandler(context);

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // The host comes from the pref_serverUrl preference, with a built-in default; the scheme
        // is always https.
        String url = "https://" + sharedPref.getString("pref_serverUrl", "cloud.hivehost.example") + "/Account/RegisterByPhone";

        // The same false value is passed for both flag parameters of sendJson.
        Boolean emptyLastPostStatistics = false;
        JSONObject request = new JSONObject();
        request.put("UserName", email);
        request.put("Password", pass);
        // The form has a single password at this point, so it is sent again as the confirmation.
        request.put("ConfirmPassword", pass);
        request.put("CollectorSerialNumber", registrationCode);
        request.put("FullName", full_name);
        String data = request.toString();

        String responseStr = NetworkUtils.sendJson(context, email, url, data, emptyLastPostStatistics, emptyLastPostStatistics);
        Log.d("Response", "Registration response received");

        // A reply that is not JSON, or that has no success key, throws here and reaches the caller
        // as an exception.
        JSONObject responseJson = new JSONObject(responseStr);
        // Record 1 is the only profile used. Registration leaves its confirmed flag as it was, so
        // registering alone does not mark the user as logged in.
        if ("true".equals(responseJson.getString("success"))) {
            UserProfile userProfile = database.getUserProfilesTable().getRecord(1);
            if (userProfile == null) {
                // The email doubles as the user name.
                userProfile = new UserProfile(full_name, email, pass, email);
                database.getUserProfilesTable().addRecord(userProfile);
            } else {
                userProfile.setEmail(email);
                userProfile.setName(full_name);
                userProfile.setPassword(pass);
                userProfile.setUserName(email);

                database.getUserProfilesTable().updateRecord(userProfile);
            }
        }
        return responseJson;
    }

    @Override
    public JSONObject login(final Context context, final String email, final String pass, final String authType) throws Exception {

        DatabaseHandler database = new DatabaseHandler(context);

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        String url = "https://" + sharedPref.getString("pref_serverUrl", "cloud.hivehost.example") + "/api/Mobile/Login";

        Boolean emptyLastPostStatistics = false;
        JSONObject request = new JSONObject();
        request.put("UserName", email);
        request.put("Password", pass);
        // Sent as the string "false", not as a JSON boolean.
        request.put("RememberMe", "false");
        String data = request.toString();

        String responseStr = NetworkUtils.sendJson(context, email, url, data, emptyLastPostStatistics, emptyLastPostStatistics);
        // The response carries the authentication token, so its body is not logged
        Log.d("Response", "Login response received");

        JSONObject responseJson = new JSONObject(responseStr);
        if ("true".equals(responseJson.getString("success"))) {
            UserProfile userProfile = database.getUserProfilesTable().getRecord(1);
            if (userProfile == null) {
                // The full name is taken from the message field, the same field AddAccountActivity
                // stores as the account's full name.
                userProfile = new UserProfile(responseJson.getString("message"), email, pass, email);
                userProfile.setConfirmed("Yes");
                database.getUserProfilesTable().addRecord(userProfile);
            } else {
                userProfile.setConfirmed("Yes");
                userProfile.setName(responseJson.getString("message"));
                userProfile.setEmail(email);
                userProfile.setUserName(email);
                userProfile.setPassword(pass);

                database.getUserProfilesTable().updateRecord(userProfile);
            }
        }
        return responseJson;
    }
}
