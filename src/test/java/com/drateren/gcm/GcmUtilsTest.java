/*
 * Signs in through the screen that a token request opens, then checks the push registration that
 * follows. The token request runs on its own thread while the test waits for it to start
 * AddAccountActivity. The test fills in that screen and taps login. It then waits for the token,
 * and for the push id to be both registered on the server and saved in preferences.
 */
package com.drateren.gcm;

import static com.drateren.TestApp.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.drateren.account.AccountUtils;
import com.drateren.account.AddAccountActivity;
import com.drateren.bware.MainActivity;
import com.drateren.bware.R;
import com.drateren.host.AccountManagerHost;
import com.drateren.host.WebServiceHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.FutureTask;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AccountManagerHost.class)
public class GcmUtilsTest {
    final Application app = RuntimeEnvironment.getApplication();
    WebServiceHost server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theSignInATokenRequestAsksForSendsThePushIdToTheServer() throws Exception {
        server = server(app);
        AccountUtils.getOrCreateAccount(app);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Running the token call on a separate thread leaves the test thread free to idle the
        // looper and drive the sign-in screen while the call waits.
        FutureTask<String> token = new FutureTask<>(() -> AccountUtils.getAuthenticationToken(main, true));
        new Thread(token).start();
        Intent[] next = new Intent[1];
        // The one-slot array lets the lambda keep the intent it polled, since a lambda cannot
        // assign a local variable.
        AccountManagerHost.idleUntil(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        AddAccountActivity add = Robolectric.buildActivity(AddAccountActivity.class, next[0]).setup().get();
        ((TextView) add.findViewById(R.id.loginEmail)).setText(USER);
        ((TextView) add.findViewById(R.id.loginPassword)).setText(PASSWORD);
        add.findViewById(R.id.btnLogin).performClick();
        AccountManagerHost.idleUntil(token::isDone);
        assertEquals(USER, server.tokens.get(token.get()));

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        AccountManagerHost.idleUntil(() -> server.pushIds.containsKey(USER) && prefs.contains(GcmUtils.PROPERTY_REG_ID));
        // The id saved locally must match the one the server received for this user; 2214 is the
        // app version stored alongside it.
        assertEquals(server.pushIds.get(USER), prefs.getString(GcmUtils.PROPERTY_REG_ID, null));
        assertEquals(2214, prefs.getInt("appVersion", 0));
        assertEquals("GCM", server.received("/api/Mobile/RegisterGcm").get(0).json.get("ServiceName").getAsString());
    }
}
