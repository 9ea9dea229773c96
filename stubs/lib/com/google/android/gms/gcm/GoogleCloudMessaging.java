// Stand-in for Google Play services' GoogleCloudMessaging: registers the app install with the push service and hands back its registration id, one per sender, kept in the app's own files.
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {
    private final SharedPreferences store;

    private GoogleCloudMessaging(Context context) {
        store = context.getSharedPreferences("com.google.android.gms.gcm", Context.MODE_PRIVATE);
    }

    public static GoogleCloudMessaging getInstance(Context context) {
        return new GoogleCloudMessaging(context.getApplicationContext());
    }

    /**
     * Unlike Play services, this makes the id locally and never throws IOException.
     */
    public synchronized String register(String... senderIds) throws IOException {
        String sender = TextUtils.join(",", senderIds), id = store.getString(sender, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            store.edit().putString(sender, id).commit();
        }
        return id;
    }
}
