/*
 * Runs the Nordic local log provider under this app's own content authority, whose URI is returned
 * for log storage and queries.
 */
package com.drateren.hm6.ble;

import android.net.Uri;

import no.nordicsemi.android.log.localprovider.LocalLogContentProvider;

public class BleLogContentProvider extends LocalLogContentProvider {
    public static final String AUTHORITY = "com.drateren.ble";
    public static final Uri AUTHORITY_URI = Uri.parse("content://" + AUTHORITY);

    @Override
    protected Uri getAuthorityUri() {
        return AUTHORITY_URI;
    }
}
