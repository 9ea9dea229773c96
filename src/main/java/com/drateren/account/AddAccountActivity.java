/*
 * Runs the account setup screen that an account authenticator launches. It picks a starting
 * fragment from the intent extras and the local profile record. Login and registration each call
 * the server on a worker thread and hand the result back on the UI thread. On success, credentials
 * go into AccountManager and the result bundle is kept in mResultBundle. finish() then reports
 * that bundle, or a canceled error, to the AccountAuthenticatorResponse. The progress dialog,
 * handler and result bundle are shared by the login and registration paths.
 */
package com.drateren.account;

import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.drateren.bware.R;
import com.drateren.database.DatabaseHandler;
import com.drateren.database.UserProfile;
import com.drateren.gcm.GcmUtils;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import org.json.JSONObject;

import java.io.IOException;

public class AddAccountActivity extends AppCompatActivity {

    /**
     * Extra names read from the launching intent; the whole extras bundle is also handed to every
     * fragment as its arguments.
     */
    public static final String ARG_ACCOUNT_TYPE = "ACCOUNT_TYPE";
    public static final String ARG_ASK_CREDENTIALS = "ASK_CREDENTIALS";
    public static final String ARG_ACCOUNT_NAME = "ACCOUNT_NAME";
    public static final String ARG_AUTH_TYPE = "AUTH_TYPE";
    public static final String ARG_IS_ADDING_NEW_ACCOUNT = "IS_ADDING_ACCOUNT";
    /**
     * PARAM_USER_NAME and PARAM_FULL_NAME serve both as AccountManager user-data keys and as
     * result-bundle keys; PARAM_USER_PASS is not read here.
     */
    public static final String PARAM_USER_PASS = "USER_PASS";
    public static final String PARAM_USER_NAME = "USER_NAME";
    public static final String PARAM_FULL_NAME = "FULL_NAME";
    /**
     * The mere presence of this key in a result bundle marks an attempt as failed, even when its
     * value is null.
     */
    public static final String KEY_ERROR_MESSAGE = "ERR_MSG";

    private AccountManager mAccountManager;
    private String mAuthTokenType;
    private String mAccountType;
    private final String TAG = getClass().getSimpleName();
    /**
     * Receives failed login and registration results as messages with arg1 = 1 and the result
     * bundle as data.
     */
    private AccountMessageHandler handler;
    /**
     * Set in onCreate from the intent and set back to null once finish() has replied, so the
     * response is answered at most once.
     */
    private AccountAuthenticatorResponse mAccountAuthenticatorResponse = null;
    /**
     * Stays null until a login or registration succeeds; if it is still null at finish(), the
     * caller gets a canceled error.
     */
    private Bundle mResultBundle = null;

    /**
     * Set the result that is to be sent as the result of the request that caused this
     * Activity to be launched. If result is null or this method is never called then
     * the request will be canceled.
     * @param result this is returned as the result of the AbstractAccountAuthenticator request
     */
    public final void setAccountAuthenticatorResult(Bundle result) {
        mResultBundle = result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Present only when an authenticator started this activity; when it is absent, no result
        // is reported back.
        mAccountAuthenticatorResponse =
                getIntent().getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);

        if (mAccountAuthenticatorResponse != null) {
            // Tells AccountManager that the request is still being handled interactively, so it
            // keeps waiting for onResult or onError.
            mAccountAuthenticatorResponse.onRequestContinued();
        }

        setContentView(R.layout.activity_add_account);

        handler = new AccountMessageHandler(getBaseContext());

        mAccountType = getIntent().getStringExtra(ARG_ACCOUNT_TYPE);
        mAccountManager = AccountManager.get(getBaseContext());
        mAuthTokenType = getIntent().getStringExtra(ARG_AUTH_TYPE);

        // Callers that give no auth type get full access, which login then passes on to the
        // server.
        if (mAuthTokenType == null)
            mAuthTokenType = AccountGeneral.AUTHTOKEN_TYPE_FULL_ACCESS;

        Fragment fragment;
        // Fragment choice: an ask-credentials flag goes straight to sign-in. Otherwise profile
        // record 1 with confirmed "Yes" (any case, e.g. "yes") shows AlreadyLoggedFragment. A
        // missing profile or any other value (e.g. "No") shows AddAccountFragment.
        if (getIntent().getBooleanExtra(ARG_ASK_CREDENTIALS, false)) {
            fragment = new SignInFragment();

        } else {
            DatabaseHandler databaseHandler = new DatabaseHandler(getBaseContext());
            UserProfile userProfile = databaseHandler.getUserProfilesTable().getRecord(1);

            // Check if directly login is possible
            if ((userProfile != null) &&
                    ("Yes".equalsIgnoreCase(userProfile.getConfirmed()))) {
                fragment = new AlreadyLoggedFragment();
            } else {
                fragment = new AddAccountFragment();
            }
        }

        fragment.setArguments(getIntent().getExtras());

        // Added without a back stack entry, so Back from this first fragment leaves the activity.
        getSupportFragmentManager().beginTransaction().add(R.id.account_settings_container, fragment).commit();
    }

    @Override
    public void finish() {
        if (mAccountAuthenticatorResponse != null) {
            // send the result bundle back if set, otherwise send an error.
            if (mResultBundle != null) {
                mAccountAuthenticatorResponse.onResult(mResultBundle);
            } else {
                mAccountAuthenticatorResponse.onError(AccountManager.ERROR_CODE_CANCELED,
                        "canceled");
            }
            mAccountAuthenticatorResponse = null;
        }
        super.finish();
    }

    /**
     * Uses replace with addToBackStack, so Back returns to the fragment that was showing before.
     */
    public void onClickNewAccount(View view) {
        Fragment fragment = new SignUpFragment();
        fragment.setArguments(getIntent().getExtras());

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.replace(R.id.account_settings_container, fragment);
        fragmentTransaction.addToBackStack(null);

        fragmentTransaction.commit();
    }


    public void onClickUseExitingAccount(View view) {
        Fragment fragment = new SignInFragment();
        fragment.setArguments(getIntent().getExtras());

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.replace(R.id.account_settings_container, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    /**
     * The value 230 reaches only the caller's onActivityResult. Because no result bundle was set,
     * finish() also sends the authenticator a canceled error.
     */
    public void onClickLater(View view) {
        setResult(230);
        finish();
    }

    public void onSignUp(View view) {
        createAccount();
    }

    public void onSignIn(View view) {
        performLogin();
    }

    /**
     * Signs the user out locally. It marks profile record 1 as not confirmed, so the next launch
     * no longer shows AlreadyLoggedFragment. It also clears the stored name, token and password,
     * then shows the sign-in form without a back stack entry.
     */
    public void onLogoff(View view) {
        Account account = AccountUtils.getOrCreateAccount(getBaseContext());

        String authToken;
        {
            DatabaseHandler databaseHandler = new DatabaseHandler(getBaseContext());
            UserProfile userProfile = databaseHandler.getUserProfilesTable().getRecord(1);
            if (userProfile != null) {
                userProfile.setConfirmed("No");
                databaseHandler.getUserProfilesTable().updateRecord(userProfile);
            }

            mAccountManager.setUserData(account, PARAM_USER_NAME, null);
            // peekAuthToken reads only the cached token; invalidateAuthToken then drops that value
            // from the AccountManager cache.
            authToken = mAccountManager.peekAuthToken(account, AccountGeneral.AUTHTOKEN_TYPE_FULL_ACCESS);
            mAccountManager.invalidateAuthToken(AccountGeneral.ACCOUNT_TYPE, authToken);

            mAccountManager.setAuthToken(account, AccountGeneral.AUTHTOKEN_TYPE_FULL_ACCESS, "");
            mAccountManager.setPassword(account, null);

        }
        mAccountManager.setAuthToken(account, PARAM_USER_NAME, null);
        mAccountManager.setUserData(account, PARAM_USER_NAME, null);
        mAccountManager.setUserData(account, PARAM_FULL_NAME, null);
        mAccountManager.setPassword(account, null);

        // Move the user to the SignIn Fragment
        Fragment fragment = new SignInFragment();
        // The sign-in form fills itself from the user data and password that were just cleared, so
        // its fields show no stored values.
        fragment.setArguments(getIntent().getExtras());

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.replace(R.id.account_settings_container, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Shared by performLogin and createAccount; each call replaces it with a new dialog, and the
     * UI-thread callbacks dismiss whichever one is current.
     */
    ProgressDialog progress;

    /**
     * Reads the form on the UI thread and sends the login from a worker thread. The outcome is
     * built into a Bundle and posted back with runOnUiThread, where the dialog, handler,
     * AccountManager and finish() are used.
     */
    public void performLogin()
    {
        final String userName = ((TextView) findViewById(R.id.loginEmail)).getText().toString();
        final String userPass = ((TextView) findViewById(R.id.loginPassword)).getText().toString();
        final String accountType = getIntent().getStringExtra(ARG_ACCOUNT_TYPE);

        progress = new ProgressDialog(this);
        progress.setIndeterminate(true);
        progress.setCancelable(true);
        progress.show();
        progress.setMessage("Signing in ...");

        final Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "> Started authenticating");
                String authtoken = null;
                Bundle data = new Bundle();
                // May be null when the launching intent carries no account name; it is copied into
                // the result as-is.
                String accountName = getIntent().getStringExtra(ARG_ACCOUNT_NAME);
                try {
                    JSONObject jObj = AccountGeneral.sServerAuthenticate.login(getBaseContext(), userName, userPass, mAuthTokenType);
                    // success is compared as text, so a JSON string "true" or a boolean true read
                    // through getString both count as success.
                    if ("true".equals(jObj.getString("success"))) {
                        authtoken = jObj.getString("authenticationToken");
                        if (authtoken != null) {
                            data.putString(AccountManager.KEY_ACCOUNT_NAME, accountName);
                            data.putString(AccountManager.KEY_ACCOUNT_TYPE, accountType);
                            data.putString(AccountManager.KEY_AUTHTOKEN, authtoken);
                            data.putString(PARAM_USER_NAME, userName);
                            // On a successful login, the server's message field carries the user's
                            // full name.
                            data.putString(PARAM_FULL_NAME, jObj.getString("message"));
                        }
                    } else {
                        data.putString(KEY_ERROR_MESSAGE, jObj.getString("message"));
                    }
                } catch (Exception e) {
                    // Any failure, including network errors or a missing JSON key, lands here. A
                    // null exception message still counts as an error, because hasExtra checks
                    // only for the key.
                    data.putString(KEY_ERROR_MESSAGE, e.getMessage());
                }

                final Bundle finalData = data;

                runOnUiThread(new Runnable() {
                    public void run() {
                        Intent res = new Intent();
                        res.putExtras(finalData);

                        // Failure keeps the activity open so the user can retry; the handler
                        // receives a copy of the error bundle.
                        if (res.hasExtra(KEY_ERROR_MESSAGE)) {
                            progress.dismiss();
                            Message msg = handler.obtainMessage();
                            msg.arg1 = 1;
                            msg.setData(res.getExtras());
                            handler.sendMessage(msg);
                        } else {


                            String full_name = res.getStringExtra(PARAM_FULL_NAME);
                            // Success stores the typed user name, the returned name and the
                            // password on the single app account. Push registration starts, the
                            // bundle is kept for the authenticator reply, and finish() delivers
                            // it.
                            Account account = AccountUtils.getOrCreateAccount(getBaseContext());

                            mAccountManager.setUserData(account, PARAM_USER_NAME, userName);
                            mAccountManager.setUserData(account, PARAM_FULL_NAME, full_name);
                            mAccountManager.setPassword(account, userPass);
                            sendRegistrationId();

                            setAccountAuthenticatorResult(finalData);
                            setResult(Activity.RESULT_OK, res);

                            progress.dismiss();
                            finish();
                        }
                    }
                });
            }
        });

        progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Only sets the worker's interrupt flag; once the login call returns or throws,
                // the worker still posts its result to the UI thread.
                worker.interrupt();
            }
        });

        worker.start();
    }

    /**
     * Registers with the push service and sends the id to the server under the signed-in user.
     */
    private void sendRegistrationId() {
        // The thread keeps only the application context. A failed push registration is only logged
        // and does not affect the login result.
        final Context context = getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    GcmUtils.sendRegistrationIdToBackend(context, GoogleCloudMessaging.getInstance(context).register(GcmUtils.SENDER_ID));
                } catch (IOException e) {
                    Log.e(TAG, e.toString());
                }
            }
        }).start();
    }

    /**
     * Checks every field before returning, so all invalid fields show their error at once. For
     * example, an empty name plus mismatched passwords marks both fields and returns before any
     * dialog appears.
     */
    private void createAccount()
    {
        String full_name = ((TextView) findViewById(R.id.registerName)).getText().toString().trim();
        String email = ((TextView) findViewById(R.id.registerEmail)).getText().toString().trim();
        // Both passwords are trimmed before being compared, so "abc " and "abc" match.
        String password = ((TextView) findViewById(R.id.registerPassword)).getText().toString().trim();
        String password2 = ((TextView) findViewById(R.id.registerConfirmPassword)).getText().toString().trim();
        String registerRegistrationCode = ((TextView) findViewById(R.id.registerRegistrationCode)).getText().toString().trim();

        // Starts at 1 (valid); any failed check sets it to 0, and 0 stops the registration.
        int error = 1;

        if (full_name.length() == 0) {
            error = 0;
            ((TextView) findViewById(R.id.registerName)).setError("The name cannot be empty");
        }

        if (email.length() == 0) {
            error = 0;
            ((TextView) findViewById(R.id.registerEmail)).setError("The email cannot be empty");
        }

        if (password.length() == 0) {
            error = 0;
            ((TextView) findViewById(R.id.registerPassword)).setError("The password cannot be empty");
        }

        if (!password.equals(password2)) {
            error = 0;
            ((TextView) findViewById(R.id.registerConfirmPassword)).setError("The password don't match!");
        }

        if (registerRegistrationCode.length() == 0) {
            error = 0;
            ((TextView) findViewById(R.id.registerRegistrationCode)).setError("The registration code cannot be empty");
        }

        if (error == 0)
            return;

        progress = new ProgressDialog(this);
        progress.setIndeterminate(true);
        progress.setCancelable(true);
        progress.show();
        progress.setMessage("Registering ...");

        final String acName = full_name;
        final String acPassword = password;
        final String acMail = email;
        final String registrationCode = registerRegistrationCode;

        final Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "> Started registering ");
                String authtoken = null;
                Bundle data = new Bundle();
                try {
                    // Always asks for full access, regardless of the auth type passed in the
                    // intent.
                    JSONObject jObj = AccountGeneral.sServerAuthenticate.register(getApplicationContext(), acName, acMail, acPassword, registrationCode, AccountGeneral.AUTHTOKEN_TYPE_FULL_ACCESS);
                    if ("true".equals(jObj.getString("success"))) {
                        // The account name comes from AccountGeneral.ACCOUNT_NAME rather than from
                        // the intent, and the type from the type read in onCreate.
                        data.putString(AccountManager.KEY_ACCOUNT_NAME, AccountGeneral.ACCOUNT_NAME);
                        data.putString(AccountManager.KEY_ACCOUNT_TYPE, mAccountType);
                        // authtoken is never assigned in this method, so this stores null under
                        // the token key.
                        data.putString(AccountManager.KEY_AUTHTOKEN, authtoken);
                        data.putString(PARAM_FULL_NAME, acName);
                        data.putString(PARAM_USER_NAME, acMail);
                    } else {
                        data.putString(KEY_ERROR_MESSAGE, jObj.getString("message"));
                    }

                } catch (Exception e) {
                    data.putString(KEY_ERROR_MESSAGE, e.getMessage());
                }

                final Bundle finalData = data;

                runOnUiThread(new Runnable() {
                    public void run() {
                        Intent res = new Intent();
                        res.putExtras(finalData);

                        if (res.hasExtra(KEY_ERROR_MESSAGE)) {
                            progress.dismiss();
                            Message msg = handler.obtainMessage();
                            msg.arg1 = 1;
                            msg.setData(res.getExtras());
                            handler.sendMessage(msg);
                        } else {
                            // Reads back acName, so the stored full name is the trimmed name the
                            // user typed.
                            String full_name = res.getStringExtra(PARAM_FULL_NAME);

                            Account account = AccountUtils.getOrCreateAccount(getBaseContext());

                            mAccountManager.setUserData(account, PARAM_USER_NAME, acMail);
                            mAccountManager.setUserData(account, PARAM_FULL_NAME, full_name);
                            mAccountManager.setPassword(account, acPassword);

                            // Same handoff as login: the kept bundle is what finish() sends to the
                            // authenticator response.
                            setAccountAuthenticatorResult(finalData);
                            setResult(Activity.RESULT_OK, res);

                            progress.dismiss();
                            finish();
                        }
                    }
                });
            }
        });

        progress.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                worker.interrupt();
            }
        });
        worker.start();
    }

    /**
     * Prefills the login form with the user name and password stored on the app account.
     */
    public static class SignInFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.fragment_login, container, false);
            AccountManager accountManager = AccountManager.get(getActivity().getBaseContext());

            Account account = AccountUtils.getOrCreateAccount(getActivity().getBaseContext());
            String user = accountManager.getUserData(account, PARAM_USER_NAME);
            String password = accountManager.getPassword(account);

            ((TextView) v.findViewById(R.id.loginEmail)).setText(user);
            ((TextView) v.findViewById(R.id.loginPassword)).setText(password);
            return v;
        }
    }

    /**
     * Prefills both password fields with the same stored password, so an untouched form passes the
     * match check in createAccount.
     */
    public static class SignUpFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.fragment_register, container, false);
            AccountManager accountManager = AccountManager.get(getActivity().getBaseContext());

            Account account = AccountUtils.getOrCreateAccount(getActivity().getBaseContext());
            String user = accountManager.getUserData(account, PARAM_USER_NAME);
            String password = accountManager.getPassword(account);
            String name = accountManager.getUserData(account, PARAM_FULL_NAME);

            ((TextView) v.findViewById(R.id.registerName)).setText(name);
            ((TextView) v.findViewById(R.id.registerEmail)).setText(user);
            ((TextView) v.findViewById(R.id.registerPassword)).setText(password);
            ((TextView) v.findViewById(R.id.registerConfirmPassword)).setText(password);
            return v;
        }
    }

    /**
     * Inflates its layout only; nothing is read from the account.
     */
    public static class AddAccountFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.fragment_add_account, container, false);
            return v;
        }
    }

    /**
     * Shows the stored user name and full name, e.g. "Logged in as: u@x\n(Name)"; a missing value
     * prints as null.
     */
    public static class AlreadyLoggedFragment extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.fragment_already_logged, container, false);

            Account account = AccountUtils.getOrCreateAccount(getActivity().getBaseContext());
            AccountManager accountManager = AccountManager.get(getActivity().getBaseContext());
            String user = accountManager.getUserData(account, PARAM_USER_NAME);
            String name = accountManager.getUserData(account, PARAM_FULL_NAME);

            String text = String.format("Logged in as: %s\n(%s)", user, name);
            ((TextView) v.findViewById(R.id.tvAccountConfirmed)).setText(text);
            return v;
        }
    }

}
