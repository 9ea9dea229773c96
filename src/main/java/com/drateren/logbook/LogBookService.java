/*
 * Uploads one LogBookEntry to the server as a multipart form with a bearer token. The audio and
 * image files named in the entry are attached when they are set.
 */
package com.drateren.logbook;

import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.content.Context;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.drateren.account.AccountUtils;
import com.drateren.network.MultipartUtility;

import java.io.File;
import java.io.IOException;

public class LogBookService {

    Context mContext;

    LogBookService(Context context) {
        mContext = context;
    }

    public String createLogBookEntry(LogBookEntry entry) throws IOException, AuthenticatorException, OperationCanceledException {
        String id = entry.getMonitorId();
        // The host comes from the pref_serverUrl preference and falls back to a default. The
        // monitor id goes into the id query parameter.
        String apiUrl = "https://" + PreferenceManager.getDefaultSharedPreferences(mContext).getString("pref_serverUrl", "cloud.vendor.example") + "/api/Logbook/AddLogBookEntry?id=" + id;
        apiUrl = apiUrl.replace("https://http://", "http://").replace("https://https://", "https://");
        String token = AccountUtils.getAuthenticationToken(mContext, false);
        MultipartUtility multipartUtility = new MultipartUtility(apiUrl, "UTF-8", "Authorization", "Bearer " + token);
        multipartUtility.addFormField("entryText", new Gson().toJson(entry));
        String audioFile = entry.getAudioFile();
        if (audioFile != null) multipartUtility.addFilePart("audio_0", new File(audioFile));
        String imageFile = entry.getImageFile();
        if (imageFile != null) multipartUtility.addFilePart("photo_0", new File(imageFile));
        // Returns whatever MultipartUtility.finish gives back for the request.
        return multipartUtility.finish();
    }
}
