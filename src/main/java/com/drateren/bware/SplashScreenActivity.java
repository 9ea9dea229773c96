/*
 * Launch screen that configures logging, sets the pref_JustStarted flag, shows the app version and
 * then opens MainActivity after a short delay. Below Android 12 it first needs write access to
 * external storage: if already granted it proceeds, otherwise it requests it, showing an
 * explanatory dialog first when the system suggests a rationale. onRequestPermissionsResult
 * handles the answer: a grant schedules a restart of this activity and ends the process, while a
 * refusal shows a message and closes the screen. MainActivity is reached only through
 * loadApplication.
 */
package com.drateren.bware;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.drateren.logging.ConfigureLog4J;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SplashScreenActivity extends Activity {

    /**
     * Request code echoed back to onRequestPermissionsResult to identify this storage request;
     * results carrying any other code are ignored.
     */
    private static final int REQUEST_PERMISSIONS = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        //Load Settings
        try
        {
            //Start logging at the application load
            ConfigureLog4J.configureLogging(this);
            // commit writes synchronously, so the flag is saved before startup continues; it is
            // set to true on every launch of this activity.
            SharedPreferences mySharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = mySharedPreferences.edit();
            editor.putBoolean("pref_JustStarted", true);
            editor.commit();

            // Display version name
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            TextView tvVersionNumber = findViewById(R.id.tvVersionNumber);
            tvVersionNumber.setText("v" + versionName);

            Logger log = LoggerFactory.getLogger(SplashScreenActivity.class);
            log.info("Application version v" + versionName);
        } catch( PackageManager.NameNotFoundException e) {
            // If the version lookup fails, the version label and its log line are skipped, but
            // startup continues.
            e.printStackTrace();
        }

        // Check permissions only for Android version < 12
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S)
        {
            // check if any required permission hasn't been granted yet
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {

                // Check if we should show more information :
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                    // Display UI and wait for user interraction
                    new AlertDialog.Builder(this).setMessage(getResources().getString(R.string.permission_storage))
                            .setPositiveButton(R.string.allow, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    ActivityCompat.requestPermissions(SplashScreenActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSIONS);
                                }
                            })
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // The result of this request arrives in
                                    // onRequestPermissionsResult, which either restarts or closes
                                    // the app.
                                    ActivityCompat.requestPermissions(SplashScreenActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSIONS);
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Cancelling runs the OnCancelListener below, which shows the
                                    // failure message and closes the splash without loading the
                                    // app.
                                    dialog.cancel();
                                }
                            })
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    Toast.makeText(SplashScreenActivity.this, getResources().getString(R.string.permission_storage_failure), Toast.LENGTH_LONG).show();
                                    finish();
                                }
                            })
                            .show();
                } else {
                    // First time we call checkSelfPermission,
                    // request the permission
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_PERMISSIONS);
                }
                // Wait for user action
            }
            else {
                // All good ! =)
                loadApplication();
            }
        } else {
            loadApplication();
        }
    }

    /**
     * Callback receiving the user response
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        switch (requestCode) {
            // One permission was requested, so exactly one result is expected; an empty array, as
            // on a cancelled request, is treated as a refusal.
            case REQUEST_PERMISSIONS: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length == 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Restart application
                    PendingIntent restartIntent = PendingIntent.getActivity(this, 0, getIntent(), PendingIntent.FLAG_CANCEL_CURRENT);
                    // The pending intent reuses the intent that launched this activity; the alarm
                    // fires 500 ms from now, after System.exit has ended the process, so the app
                    // restarts with the permission granted.
                    AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                    mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 500, restartIntent);
                    System.exit(0);
                } else {
                    // permission denied, boo!
                    Toast.makeText(this, getResources().getString(R.string.permission_storage_failure), Toast.LENGTH_LONG).show();
                    finish();
                }
            }
            return;
        }
    }

    /**
     * Handler binds to the calling thread's looper, which is the main thread when called from
     * onCreate, so the intent starts on the UI thread 1500 ms later. finish removes the splash, so
     * Back does not return to it.
     */
    private void loadApplication()
    {
        // All good, start main activity after a short timeout
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SplashScreenActivity.this, MainActivity.class);
                startActivity(intent);
                // close this activity
                finish();
            }
        }, 1500);
    }
}
