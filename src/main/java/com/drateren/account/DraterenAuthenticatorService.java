package com.drateren.account;

import android.accounts.AbstractAccountAuthenticator;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

/**
 * The service which exposes the account authenticator to the system.
 */
public class DraterenAuthenticatorService extends Service {

    /**
     * Log tag shared under the app name, not the class name.
     */
    private static final String TAG = "BWARE";
    // Instance field that stores the authenticator object
    private AbstractAccountAuthenticator mAuthenticator;
    @Override
    public void onCreate() {
        /*
         * Create a new authenticator object
         */
        Log.i(TAG, "Service created");
        // One authenticator per service instance. onCreate always runs before onBind, so onBind
        // never sees a null field.
        mAuthenticator = new AccountAuthenticator(this);
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "Service destroyed");
    }

    /*
     * When the system binds to this Service to make the RPC call
     * return the authenticator's IBinder.
     */
    @Override
    public IBinder onBind(Intent intent) {
        // The system talks to the authenticator only through this binder.
        return mAuthenticator.getIBinder();
    }
}
