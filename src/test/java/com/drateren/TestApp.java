/*
 * Sets up state for Robolectric tests of the app and drives its screens. A WebServiceHost is
 * seeded with one user and a registration code, and the same credentials go into the account
 * manager and the database, so the app starts as signed in. The waiting helpers keep the main
 * looper running while background or UI work finishes. Clicks find buttons by their visible text.
 */
package com.drateren;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.drateren.account.AccountUtils;
import com.drateren.account.AddAccountActivity;
import com.drateren.adapters.ItemsBaseAdapter;
import com.drateren.bware.MainActivity;
import com.drateren.bware.R;
import com.drateren.bware.tasks.OperationProgressStatus;
import com.drateren.database.DatabaseHandler;
import com.drateren.database.Hive;
import com.drateren.database.UserProfile;
import com.drateren.host.AccountManagerHost;
import com.drateren.host.WebServiceHost;
import com.drateren.utils.HiveType;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;

/** Test side: the web service with one user, the state a sign-in leaves, waits and clicks. */
public class TestApp {
    /**
     * Shared by server() and signedIn(), so the signed-in state matches the server's account.
     */
    public static final String USER = "ann@example.com", PASSWORD = "secret", NAME = "Ann Bee", CODE = "C-100";

    public static WebServiceHost server(Context context) throws Exception {
        WebServiceHost server = WebServiceHost.startFor(context);
        server.addUser(USER, PASSWORD, NAME);
        server.registrationCodes.add(CODE);
        return server;
    }

    public static void signedIn(Context context) {
        AccountManager am = AccountManager.get(context);
        Account account = AccountUtils.getOrCreateAccount(context);
        am.setUserData(account, AddAccountActivity.PARAM_USER_NAME, USER);
        am.setUserData(account, AddAccountActivity.PARAM_FULL_NAME, NAME);
        am.setPassword(account, PASSWORD);
        UserProfile profile = new UserProfile(NAME, USER, PASSWORD, USER);
        profile.setConfirmed("Yes");
        new DatabaseHandler(context).getUserProfilesTable().addRecord(profile);
    }

    public static <T> T inBackground(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<>(call);
        new Thread(task).start();
        // The callable runs on its own thread while this thread waits in idleUntil for it to
        // finish; get() then returns its result or rethrows its failure wrapped in
        // ExecutionException.
        AccountManagerHost.idleUntil(task::isDone);
        return task.get();
    }

    /** A Bluetooth monitor's hive in the database; the main screen then lists it first on the Monitors tab. */
    public static MainActivity monitorListed(String serial, String address) {
        Hive hive = new Hive();
        hive.setHiveId(serial);
        hive.setScaleId(serial);
        hive.setType(HiveType.MONITOR.getCode());
        hive.setMacAddress(address);
        // The hive is stored before the activity is built, so the list loaded during setup already
        // contains it.
        new DatabaseHandler(RuntimeEnvironment.getApplication()).getHivesTable().addRecord(hive);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    public static OperationProgressStatus firstMonitorRow(MainActivity main) {
        // Row 0 of the lvAllReadMonitors adapter, where monitorListed's hive appears.
        return ((ItemsBaseAdapter) ((RecyclerView) main.findViewById(R.id.lvAllReadMonitors)).getAdapter()).getItem(0);
    }

    /** Runs the main looper until done, for 20 s at the most. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Sleeps 10 ms between passes so other threads can post work; if done never holds, it
        // returns quietly after 20 s and the caller must check done itself.
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(10))
            ShadowLooper.idleMainLooper();
    }

    public static void click(View root, String text) {
        // find returns null when no button matches, and this call then throws
        // NullPointerException.
        find(root, text).performClick();
    }

    static View find(View view, String text) {
        // contentEquals lets a styled CharSequence match a plain string; only Buttons match, and
        // the search is depth first, returning the first hit.
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
