/*
 * Offers three choices: register a new account, log in with an existing one, or decide later. Both
 * account screens are started with request code 220. When one returns and profile record 1 is
 * confirmed, or the user picks "later", this screen finishes with result code 230 for its caller.
 */
package com.drateren.bware;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.drateren.database.DatabaseHandler;
import com.drateren.database.UserProfile;

public class AskForAccountActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_for_account);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu resource is inflated here, so the options menu has no items of its own.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void onClickNewAccount(View view) {
        Intent intent = new Intent(this, RegisterNewAccountActivity.class);
        startActivityForResult(intent, 220);     // for After call backs.
    }

    public void onClickUseExitingAccount(View view) {
        Intent intent = new Intent(this, AccountSettingsActivity.class);
        startActivityForResult(intent, 220);     // for After call backs.
    }

    public void onClickLater(View view) {
        setResult(230);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DatabaseHandler db = new DatabaseHandler(getBaseContext());
        UserProfile up = db.getUserProfilesTable().getRecord(1);
        // The confirmed rule matches AccountSettingsActivity: the flag must equal "Yes", ignoring
        // case.
        Boolean isUserLoggedIn = ((up != null) && "Yes".equalsIgnoreCase(up.getConfirmed()));
        // The result code is not checked, only the stored flag. If the user backs out without
        // confirming, this screen stays open so they can choose again.
        if ((requestCode == 220) && isUserLoggedIn) {
            setResult(230);
            finish();
        }
    }
}
