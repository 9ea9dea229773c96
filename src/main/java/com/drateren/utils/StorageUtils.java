package com.drateren.utils;

import android.content.Context;

import java.io.File;

public class StorageUtils {

    /**
     * A folder under the app's external files folder, or under its internal files folder when no
     * external storage is mounted; created when missing.
     */
    public static File getStoragePath(Context context, String subdir) {
        // Null when external storage is not available.
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File path = new File(base, subdir);
        // The result is ignored, because the folder may already exist.
        path.mkdirs();
        return path;
    }
}
