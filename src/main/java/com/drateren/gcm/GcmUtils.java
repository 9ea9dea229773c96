/*
 * Stores the push registration id in shared preferences, tagged with the app's version code, and
 * registers that id with the backend server. sendRegistrationIdToBackend looks up the stored user
 * profile and posts the id as authenticated JSON. It calls storeRegistrationId only when the reply
 * parses and reports success, so a saved id always matches one the server accepted.
 */
package com.drateren.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.drateren.bware.tasks.UploadServerResponse;
import com.drateren.database.DatabaseHandler;
import com.drateren.database.UserProfile;
import com.drateren.network.NetworkUtils;
import com.drateren.utils.PreferenceManagerMulti;

import java.io.IOException;

public class GcmUtils {
    public final static String PROPERTY_REG_ID = "registration_id";
    private static final String PROPERTY_APP_VERSION = "appVersion";
    static final String TAG = "BWARE";

    public final static String PROPERTY_REG_PREFERENCE_NAME = PROPERTY_REG_ID;
    /** The push project's sender id (a placeholder). */
    public final static String SENDER_ID = "000000000000";

    private static final String[] TOPICS = {"global"};

    private static SharedPreferences getGCMPreferences(Context context) {
        SharedPreferences prefs = PreferenceManagerMulti.getDefaultSharedPreferences(context);
        return prefs;
    }

    /**
     * Returns the installed package's versionCode. Looking up the app's own package is not
     * expected to fail, so that case is rethrown unchecked rather than returned as a sentinel.
     */
    private static int getAppVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // should never happen
            throw new RuntimeException("Could not get package name: " + e);
        }

    }

    public static void storeRegistrationId(Context context, String regId) {
        final SharedPreferences prefs = getGCMPreferences(context);
        final int appVersion = getAppVersion(context);
        Log.i(TAG, "Saving regId on app version " + appVersion);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PROPERTY_REG_ID, regId);
        editor.putInt(PROPERTY_APP_VERSION, appVersion);
        // commit writes synchronously, so the id and the version are saved before the method
        // returns.
        editor.commit();
    }


    public static void sendRegistrationIdToBackend(Context context, String regId){
        try {
            DatabaseHandler db = new DatabaseHandler(context);
            // Only the profile with record id 1 is used; if it is missing, nothing is sent or
            // stored.
            UserProfile user = db.getUserProfilesTable().getRecord(1);
            if (user == null) {
                return;
            }
            String username = user.getEmail();
            // The host comes from pref_serverUrl in the standard default preferences, not the
            // PreferenceManagerMulti store used for saving, and falls back to a built-in host.
            String url = "https://" + PreferenceManager.getDefaultSharedPreferences(context).getString("pref_serverUrl", "server.example") + "/api/Mobile/RegisterGcm";
            JsonObject request = new JsonObject();
            request.addProperty("UserName", username);
            request.addProperty("RegistrationId", regId);
            request.addProperty("ServiceName", "GCM");
            String json = request.toString();
            String responseJson = NetworkUtils.sendAuthenticatedJson(context,username, url, json, false);
            Gson gson = new Gson();
            // Gson yields null for a null or empty response, which the check below treats as not
            // registered.
            UploadServerResponse response = gson.fromJson(responseJson, UploadServerResponse.class);
            if (response != null) {
                if (response.getSuccess()) {
                    GcmUtils.storeRegistrationId(context, regId);
                }
            }
        } catch (IOException e) {
            // I/O failures are only printed, and the id is left unstored.
            e.printStackTrace();
        }
    }
}
