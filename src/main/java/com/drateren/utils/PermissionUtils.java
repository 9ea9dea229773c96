package com.drateren.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

public class PermissionUtils {

    /**
     * Runtime permissions for scanning and connecting: the Bluetooth ones from Android 12, the
     * location ones that device discovery needs before that.
     */
    public static final String[] BLUETOOTH_PERMISSIONS = Build.VERSION.SDK_INT >= 31
            ? new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}
            : new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * PERMISSION_GRANTED only when every permission is held, PERMISSION_DENIED otherwise.
     */
    public static int checkSelfPermissions(Context context, String[] permissions) {
        // Stops at the first missing permission; an empty array counts as granted.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                return PackageManager.PERMISSION_DENIED;
        }
        return PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True when the request returned results and all of them were granted.
     */
    public static boolean checkPermissionResults(int[] grantResults) {
        // An interrupted request returns empty results, which must not count as granted.
        if (grantResults.length == 0) return false;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }
}
