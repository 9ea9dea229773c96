/*
 * Drives the Android account flow end to end under Robolectric: AccountManager.addAccount reaches
 * the app's authenticator, whose intent opens AddAccountActivity, and the sign-in or sign-up form
 * there talks to a local WebServiceHost created before each test and stopped after it. The future
 * field is set by addAccount and read later, so a test that checks it must call addAccount first.
 * Results are checked in three places: the AccountManager (account name, password, cached token),
 * the user profile in the app database, and the users, tokens and push ids the server recorded.
 */
package com.drateren.account;

import static com.drateren.TestApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.drateren.bware.R;
import com.drateren.database.DatabaseHandler;
import com.drateren.database.UserProfile;
import com.drateren.gcm.GcmUtils;
import com.drateren.host.AccountManagerHost;
import com.drateren.host.WebServiceHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AccountManagerHost.class)
public class AccountTest {
    final Application app = RuntimeEnvironment.getApplication();
    final AccountManager am = AccountManager.get(app);
    WebServiceHost server;
    AccountManagerFuture<Bundle> future;

    @Before
    public void setUp() throws Exception {
        // A new server is created for each test and stopped in tearDown, so the maps the tests
        // inspect start from whatever server(app) sets up.
        server = server(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The system's "Add account": the authenticator's KEY_INTENT opens AddAccountActivity. */
    AddAccountActivity addAccount() throws Exception {
        // A plain activity serves as the caller so that AccountManager can launch the
        // authenticator's intent from it.
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        future = am.addAccount(AccountGeneral.ACCOUNT_TYPE, null, null, null, settings, null, null);
        // One-element holder: the polling lambda can only capture effectively final locals, so it
        // stores the started intent here for the return line.
        Intent[] next = new Intent[1];
        AccountManagerHost.idleUntil(() -> (next[0] = shadowOf(settings).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(AddAccountActivity.class, next[0]).setup().get();
    }

    void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    void signIn(AddAccountActivity add, String password) {
        // Choosing "Use existing account" and idling the main looper lets the posted UI work run
        // before the login fields are filled.
        click(add.getWindow().getDecorView(), "Use existing account");
        ShadowLooper.idleMainLooper();
        type(add, R.id.loginEmail, USER);
        type(add, R.id.loginPassword, password);
        add.findViewById(R.id.btnLogin).performClick();
    }

    @Test
    public void signInThroughTheAndroidAccount() throws Exception {
        signIn(addAccount(), PASSWORD);
        // idleUntil keeps running queued work until the future reports done, so getResult below
        // returns without blocking.
        AccountManagerHost.idleUntil(future::isDone);
        assertEquals(AccountGeneral.ACCOUNT_NAME, future.getResult().getString(AccountManager.KEY_ACCOUNT_NAME));
        assertEquals("Yes", new DatabaseHandler(app).getUserProfilesTable().getRecord(1).getConfirmed());
        // the push registration that follows a sign-in
        AccountManagerHost.idleUntil(() -> PreferenceManager.getDefaultSharedPreferences(app).contains(GcmUtils.PROPERTY_REG_ID));

        // The token is fetched through inBackground, off the test thread; it must be one the
        // server issued to USER and the same one AccountManager cached for full access.
        String token = inBackground(() -> AccountUtils.getAuthenticationToken(app, false));
        assertEquals(USER, server.tokens.get(token));
        assertEquals(token, am.peekAuthToken(AccountUtils.getAccount(), AccountGeneral.AUTHTOKEN_TYPE_FULL_ACCESS));
    }

    @Test
    public void signingInAsAnotherUserReplacesTheStoredUserName() throws Exception {
        // A profile for a different user exists before sign-in; afterwards record 1 must carry
        // USER, so the old user name is replaced rather than kept.
        new DatabaseHandler(app).getUserProfilesTable().addRecord(new UserProfile("Old Bee", "old@example.com", "old", "old@example.com"));
        signIn(addAccount(), PASSWORD);
        AccountManagerHost.idleUntil(future::isDone);
        assertEquals(USER, new DatabaseHandler(app).getUserProfilesTable().getRecord(1).getUserName());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        AddAccountActivity add = addAccount();
        signIn(add, "wrong");
        // A wrong password ends in a toast, not a result: the activity stays open, the future
        // stays pending and no password is stored.
        AccountManagerHost.idleUntil(() -> "Invalid user name or password".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
        assertFalse(future.isDone());
        assertNull(am.getPassword(AccountUtils.getAccount()));
    }

    @Test
    public void signUpRefusesAMismatchAndAnUnknownCode() throws Exception {
        AddAccountActivity add = addAccount();
        click(add.getWindow().getDecorView(), "New account");
        ShadowLooper.idleMainLooper();
        type(add, R.id.registerName, "Bob Hive");
        type(add, R.id.registerEmail, "bob@example.com");
        type(add, R.id.registerPassword, "pw1");
        type(add, R.id.registerConfirmPassword, "pw2");
        type(add, R.id.registerRegistrationCode, "C-999");
        click(add.getWindow().getDecorView(), "Sign up");
        // Mismatched passwords are refused locally: the error sits on the confirm field and the
        // server has received no request.
        assertEquals("The password don't match!", ((TextView) add.findViewById(R.id.registerConfirmPassword)).getError().toString());
        assertTrue(server.received.isEmpty());

        // The other fields keep their text between attempts, so each retry changes only the field
        // under test.
        type(add, R.id.registerConfirmPassword, "pw1");
        click(add.getWindow().getDecorView(), "Sign up");
        // With matching passwords but the unknown code "C-999", the server refuses and no user is
        // created.
        AccountManagerHost.idleUntil(() -> "Unknown registration code".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(server.users.containsKey("bob@example.com"));

        type(add, R.id.registerRegistrationCode, CODE);
        click(add.getWindow().getDecorView(), "Sign up");
        // With the valid CODE the same form completes, and pw1 ends up both on the server and as
        // the AccountManager password.
        AccountManagerHost.idleUntil(future::isDone);
        assertEquals(AccountGeneral.ACCOUNT_NAME, future.getResult().getString(AccountManager.KEY_ACCOUNT_NAME));
        assertEquals("pw1", server.users.get("bob@example.com").password);
        assertEquals("pw1", am.getPassword(AccountUtils.getAccount()));
    }

    @Test
    public void aSecondAccountIsRefused() throws Exception {
        // One account of this type already exists, so the new request is refused; getResult
        // rethrows that as AuthenticatorException carrying the authenticator's message, and the
        // count stays at one.
        AccountUtils.getOrCreateAccount(app);
        future = am.addAccount(AccountGeneral.ACCOUNT_TYPE, null, null, null, Robolectric.buildActivity(Activity.class).setup().get(), null, null);
        AccountManagerHost.idleUntil(future::isDone);
        try {
            future.getResult();
            fail();
        } catch (AuthenticatorException e) {
            assertEquals("Only one Drateren account is supported", e.getMessage());
        }
        assertEquals(1, am.getAccountsByType(AccountGeneral.ACCOUNT_TYPE).length);
    }

    @Test
    public void aTokenTheServerDoesNotKnowIsAnswered401AndInvalidated() throws Exception {
        signedIn(app);
        // "stale" is a token the server did not issue; the push-id upload using it must leave no
        // push id on the server, and the cached token, stored password and saved registration id
        // are all cleared.
        am.setAuthToken(AccountUtils.getAccount(), AccountGeneral.AUTHTOKEN_TYPE_FULL_ACCESS, "stale");
        inBackground(() -> { GcmUtils.sendRegistrationIdToBackend(app, "reg-1"); return null; });
        assertTrue(server.pushIds.isEmpty());
        assertNull(am.peekAuthToken(AccountUtils.getAccount(), AccountGeneral.AUTHTOKEN_TYPE_FULL_ACCESS));
        assertNull(am.getPassword(AccountUtils.getAccount()));
        assertNull(PreferenceManager.getDefaultSharedPreferences(app).getString(GcmUtils.PROPERTY_REG_ID, null));
    }
}
