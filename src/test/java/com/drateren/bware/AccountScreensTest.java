/*
 * Walks the account screens reached from MainActivity's menu against a local WebServiceHost:
 * register a new user, log in as that user, then log off. Each screen is built from the intent its
 * parent started for a result, and results are fed back by hand with receiveResult, so the steps
 * must run in this order.
 */
package com.drateren.bware;

import static com.drateren.TestApp.CODE;
import static com.drateren.TestApp.server;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.drateren.database.DatabaseHandler;
import com.drateren.database.UserProfile;
import com.drateren.host.AccountManagerHost;
import com.drateren.host.WebServiceHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {
    final Application app = RuntimeEnvironment.getApplication();
    WebServiceHost server;

    @Before
    public void setUp() throws Exception {
        server = server(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the next activity started for a result, checks its class and builds it from that
        // intent.
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(type.getName(), next.intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, next.intent).setup().get();
    }

    AlertDialog alert() throws Exception {
        // Confirmation dialogs appear after background work, so queued work is run until an
        // AlertDialog is the latest dialog.
        AccountManagerHost.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void registerLogInAndLogOffFromTheMainMenu() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_account);
        AskForAccountActivity ask = next(main, AskForAccountActivity.class);

        ask.findViewById(R.id.btnNew).performClick();
        RegisterNewAccountActivity register = next(ask, RegisterNewAccountActivity.class);
        type(register, R.id.registerName, "Bob Hive");
        type(register, R.id.registerEmail, "bob@example.com");
        type(register, R.id.registerPassword, "pw1");
        type(register, R.id.registerConfirmPassword, "pw1");
        type(register, R.id.registerRegistrationCode, CODE);
        register.findViewById(R.id.btnRegister).performClick();
        // Confirming the dialog finishes the register screen; a cancelled result sent back to the
        // ask screen leaves it open.
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(register.isFinishing());
        assertEquals("pw1", server.users.get("bob@example.com").password);
        shadowOf(ask).receiveResult(register.getIntent(), Activity.RESULT_CANCELED, null);
        assertFalse(ask.isFinishing());

        ask.findViewById(R.id.btnExisting).performClick();
        AccountSettingsActivity settings = next(ask, AccountSettingsActivity.class);
        // The login form already holds the email just registered, and logging in without typing
        // stores a confirmed profile named Bob Hive.
        assertEquals("bob@example.com", ((TextView) settings.findViewById(R.id.loginEmail)).getText().toString());
        settings.findViewById(R.id.btnLogin).performClick();
        AccountManagerHost.idleUntil(settings::isFinishing);
        UserProfile profile = new DatabaseHandler(app).getUserProfilesTable().getRecord(1);
        assertEquals("Yes", profile.getConfirmed());
        assertEquals("Bob Hive", profile.getName());
        // Once logged in, a cancelled result from the settings screen makes the ask screen finish
        // with result code 230.
        shadowOf(ask).receiveResult(settings.getIntent(), Activity.RESULT_CANCELED, null);
        assertEquals(230, shadowOf(ask).getResultCode());
        assertTrue(ask.isFinishing());

        // With a confirmed account the menu opens the settings screen directly, where log off is
        // visible; confirming it sets the profile to "No" and shows the not-confirmed message.
        shadowOf(main).clickMenuItem(R.id.action_account);
        settings = next(main, AccountSettingsActivity.class);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.btnLogoff).getVisibility());
        settings.findViewById(R.id.btnLogoff).performClick();
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("No", new DatabaseHandler(app).getUserProfilesTable().getRecord(1).getConfirmed());
        assertEquals(app.getString(R.string.account_not_confirmed_message),
                ((TextView) settings.findViewById(R.id.tvAccountConfirmed)).getText().toString());
    }
}
