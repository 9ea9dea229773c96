/*
 * Shadows AccountManager for Robolectric, running each authenticator request on its own thread.
 * The result comes back through a future that blocks until the authenticator answers.
 */
package com.drateren.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAccountManager;
import org.robolectric.shadows.ShadowLooper;
import org.xmlpull.v1.XmlPullParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Stands in for the system's account manager service: keeps accounts, passwords, user data and
 * tokens, and reaches an app's authenticator by binding the service that declares it, as the
 * system does (token cache first, KEY_INTENT started from the caller's activity).
 */
@Implements(AccountManager.class)
public class AccountManagerHost extends ShadowAccountManager {
    private final Map<Account, Map<String, String>> tokens = new HashMap<>();
    private IAccountAuthenticator authenticator;

    @Implementation
    protected synchronized void setAuthToken(Account account, String type, String token) {
        for (Account a : getAccountsByType(account.type))
            if (a.equals(account)) tokens.computeIfAbsent(account, k -> new HashMap<>()).put(type, token);
    }

    @Implementation
    protected synchronized String peekAuthToken(Account account, String type) {
        Map<String, String> map = tokens.get(account);
        return map == null ? null : map.get(type);
    }

    @Implementation
    protected synchronized void invalidateAuthToken(String accountType, String token) {
        for (Map.Entry<Account, Map<String, String>> e : tokens.entrySet())
            if (e.getKey().type.equals(accountType)) e.getValue().values().removeIf(v -> v != null && v.equals(token));
    }

    /** A new password drops the account's tokens, as the system does. */
    @Implementation
    protected void setPassword(Account account, String password) {
        super.setPassword(account, password);
        synchronized (this) { tokens.remove(account); }
    }

    /**
     * The callback and handler are ignored here: AccountManager would deliver the result to the
     * callback, but here only the returned future completes.
     */
    @Implementation
    protected AccountManagerFuture<Bundle> addAccount(String accountType, String authTokenType, String[] features, Bundle options,
            Activity activity, AccountManagerCallback<Bundle> callback, Handler handler) {
        Session s = new Session(activity, null);
        s.start(accountType, a -> a.addAccount(s, accountType, authTokenType, features, options == null ? new Bundle() : options));
        return s;
    }

    @Implementation
    protected AccountManagerFuture<Bundle> getAuthToken(Account account, String type, Bundle options, Activity activity,
            AccountManagerCallback<Bundle> callback, Handler handler) {
        return authToken(account, type, options, activity);
    }

    /**
     * notifyAuthFailure, callback and handler are all ignored here, unlike AccountManager, which
     * honours them.
     */
    @Implementation
    protected AccountManagerFuture<Bundle> getAuthToken(Account account, String type, Bundle options, boolean notifyAuthFailure,
            AccountManagerCallback<Bundle> callback, Handler handler) {
        return authToken(account, type, options, null);
    }

    private Session authToken(Account account, String type, Bundle options, Activity activity) {
        Session s = new Session(activity, type);
        String token = peekAuthToken(account, type);
        if (token != null) {
            Bundle b = new Bundle();
            b.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
            b.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
            b.putString(AccountManager.KEY_AUTHTOKEN, token);
            s.done(b, null);
        } else {
            s.start(account.type, a -> a.getAuthToken(s, account, type, options == null ? new Bundle() : options));
        }
        return s;
    }

    private synchronized IAccountAuthenticator authenticator(String type) throws Exception {
        // The first authenticator bound is kept for every later call, whatever account type is
        // asked for, while the system looks up the authenticator for each type.
        if (authenticator == null) {
            for (ServiceInfo si : services(AccountManager.ACTION_AUTHENTICATOR_INTENT)) {
                if (type.equals(attribute(si, AccountManager.AUTHENTICATOR_META_DATA_NAME, "accountType"))) {
                    authenticator = IAccountAuthenticator.Stub.asInterface(bind(si, new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT)));
                    // the system holds the permission the authenticator's binder asks of its caller
                    shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCOUNT_MANAGER);
                }
            }
        }
        if (authenticator == null) throw new AuthenticatorException("unknown account type " + type);
        return authenticator;
    }

    interface Call { void on(IAccountAuthenticator a) throws Exception; }

    /** One request to the authenticator: its response binder and the caller's future. */
    private class Session extends IAccountAuthenticatorResponse.Stub implements AccountManagerFuture<Bundle> {
        final CountDownLatch latch = new CountDownLatch(1);
        final Activity activity;
        final String tokenType;
        Bundle result;
        Exception error;

        Session(Activity activity, String tokenType) {
            this.activity = activity;
            this.tokenType = tokenType;
        }

        void start(String accountType, Call call) {
            new Thread(() -> {
                try {
                    call.on(authenticator(accountType));
                } catch (Exception e) {
                    done(null, e instanceof AuthenticatorException ? e : new AuthenticatorException(e));
                }
            }).start();
        }

        void done(Bundle b, Exception e) {
            result = b;
            error = e;
            latch.countDown();
        }

        @Override
        public void onResult(Bundle b) {
            Intent intent = b.getParcelable(AccountManager.KEY_INTENT);
            if (intent != null && activity != null) {
                activity.runOnUiThread(() -> activity.startActivity(intent));
                return;
            }
            String token = b.getString(AccountManager.KEY_AUTHTOKEN);
            if (tokenType == null) {
                b.remove(AccountManager.KEY_AUTHTOKEN);
            } else if (token != null) {
                String name = b.getString(AccountManager.KEY_ACCOUNT_NAME), type = b.getString(AccountManager.KEY_ACCOUNT_TYPE);
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(type)) {
                    onError(AccountManager.ERROR_CODE_INVALID_RESPONSE, "the type and name should not be empty");
                    return;
                }
                setAuthToken(new Account(name, type), tokenType, token);
            }
            if (b.getInt(AccountManager.KEY_ERROR_CODE, -1) > 0 && intent == null)
                onError(b.getInt(AccountManager.KEY_ERROR_CODE), b.getString(AccountManager.KEY_ERROR_MESSAGE));
            else
                done(b, null);
        }

        @Override
        public void onRequestContinued() {
        }

        @Override
        public void onError(int code, String message) {
            done(null, code == AccountManager.ERROR_CODE_CANCELED ? new OperationCanceledException(message)
                    : code == AccountManager.ERROR_CODE_NETWORK_ERROR ? new IOException(message) : new AuthenticatorException(message));
        }

        /**
         * The future cannot be cancelled here, since cancel always returns false, whereas
         * AccountManager's futures can be cancelled.
         */
        @Override
        public boolean cancel(boolean mayInterruptIfRunning) { return false; }

        @Override
        public boolean isCancelled() { return false; }

        @Override
        public boolean isDone() { return latch.getCount() == 0; }

        @Override
        public Bundle getResult() throws OperationCanceledException, IOException, AuthenticatorException {
            return getResult(Long.MAX_VALUE, TimeUnit.MILLISECONDS);
        }

        @Override
        public Bundle getResult(long timeout, TimeUnit unit) throws OperationCanceledException, IOException, AuthenticatorException {
            if (!isDone() && Looper.myLooper() == Looper.getMainLooper())
                throw new IllegalStateException("calling this from your main thread can lead to deadlock");
            try {
                if (!latch.await(timeout, unit)) throw new OperationCanceledException("timed out");
            } catch (InterruptedException e) {
                throw new OperationCanceledException(e);
            }
            if (error instanceof OperationCanceledException) throw (OperationCanceledException) error;
            if (error instanceof IOException) throw (IOException) error;
            if (error != null) throw (AuthenticatorException) error;
            return result;
        }
    }

    /** The app's services that answer an action, with their meta-data. */
    static List<ServiceInfo> services(String action) {
        Application app = RuntimeEnvironment.getApplication();
        List<ServiceInfo> list = new ArrayList<>();
        for (ResolveInfo ri : app.getPackageManager().queryIntentServices(new Intent(action).setPackage(app.getPackageName()), PackageManager.GET_META_DATA))
            list.add(ri.serviceInfo);
        return list;
    }

    /** An android: attribute of the root element of a service's meta-data xml. */
    static String attribute(ServiceInfo si, String metaData, String name) throws Exception {
        XmlResourceParser xml = RuntimeEnvironment.getApplication().getResources().getXml(si.metaData.getInt(metaData));
        while (xml.next() != XmlPullParser.START_TAG) ;
        return xml.getAttributeValue("http://schemas.android.com/apk/res/android", name);
    }

    /** Creates the service on the main thread and binds it, as the system does. */
    static IBinder bind(ServiceInfo si, Intent intent) throws Exception {
        Class<? extends Service> c = Class.forName(si.name).asSubclass(Service.class);
        return onMain(() -> Robolectric.buildService(c, intent).create().get().onBind(intent));
    }

    static <T> T onMain(Callable<T> call) throws Exception {
        if (Looper.myLooper() == Looper.getMainLooper()) return call.call();
        FutureTask<T> task = new FutureTask<>(call);
        new Handler(Looper.getMainLooper()).post(task);
        return task.get(30, TimeUnit.SECONDS);
    }

    /** Lets the main looper run until done holds; fails after 30 s. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
    }
}
