/*
 * Lets the user enter an email and password, saves them in user profile record 1, and confirms the
 * account by posting them to the server on a background task. When the server answers with
 * success, the profile is marked confirmed with "Yes" and takes the server's message as its name.
 * setControlsState reads record 1 to prefill the fields and, through showControls, shows either
 * the login form or only the log-off button. Logging off only resets the confirmed flag and shows
 * the form again, so the stored credentials stay.
 */
package com.drateren.bware;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputEditText;
import com.drateren.database.DatabaseHandler;
import com.drateren.database.UserProfile;
import com.drateren.network.NetworkUtils;

import org.json.JSONObject;

public class AccountSettingsActivity extends AppCompatActivity {

    // UI references.
    TextInputEditText inputEmail;
    EditText inputPassword;
    Button btnLogin, btnLogoff;
    Button btnLinkToRegister;
    ProgressDialog progress;


    private UserLoginTask mAuthTask = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_settings_activity);

        // UI References
        inputEmail = (TextInputEditText) findViewById(R.id.loginEmail);
        inputPassword = (EditText) findViewById(R.id.loginPassword);
        btnLogin = (Button)findViewById(R.id.btnLogin);
        btnLinkToRegister = (Button) findViewById(R.id.btnLinkToRegisterScreen);
        btnLogoff = (Button) findViewById(R.id.btnLogoff);

        // This must run after the views are looked up, because it sets their text and visibility.
        setControlsState();

        btnLogin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String email = inputEmail.getText().toString();
                String password = inputPassword.getText().toString();
                DatabaseHandler db = new DatabaseHandler(getBaseContext());
                // Only record 1 is read or written in this code, so it acts as the single stored
                // profile.
                UserProfile up = db.getUserProfilesTable().getRecord(1);
                if (up == null) {
                    // The email is passed for every argument except the password; the name is
                    // later replaced by the server's message on a successful login.
                    up = new UserProfile(email, email, password, email);
                    db.getUserProfilesTable().addRecord(up);
                } else {
                    up.setEmail(email);
                    up.setPassword(password);
                    up.setUserName(email);
                    db.getUserProfilesTable().updateRecord(up);
                }
                // The profile is saved before the task starts because doInBackground rereads
                // record 1 rather than taking the typed values.
                new UserLoginTask().execute();
            }
        });

        btnLogoff.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                final AlertDialog dialog = new AlertDialog.Builder(AccountSettingsActivity.this).create();
                dialog.setMessage(getString(R.string.ask_logoff));
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.logoff), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DatabaseHandler db = new DatabaseHandler(getBaseContext());
                        UserProfile up = db.getUserProfilesTable().getRecord(1);
                        if (up != null) {
                            // Only the confirmed flag changes, so the email and password are still
                            // prefilled the next time setControlsState runs.
                            up.setConfirmed(getString(R.string.no));
                            db.getUserProfilesTable().updateRecord(up);
                        }
                        TextView tv = (TextView) findViewById(R.id.tvAccountConfirmed);
                        tv.setText(String.format(getString(R.string.account_not_confirmed_message)));
                        // Passing false shows the login form and hides the log-off button.
                        showControls(false);
                    }
                });
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                dialog.show();
            }
        });

        btnLinkToRegister.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Switching to Register screen
                Intent i = new Intent(getApplicationContext(), RegisterNewAccountActivity.class);
                // onActivityResult in this class is empty, so whatever comes back from request 230
                // is ignored.
                startActivityForResult(i, 230);
            }
        });
    }

    /**
     * The login form is shown by default. Only a record whose confirmed flag equals "Yes",
     * ignoring case, switches to the logged-in view. With no record, the fields stay empty. The
     * status text is left as it was when the account is not confirmed.
     */
    private void setControlsState() {
        DatabaseHandler db = new DatabaseHandler(getBaseContext());
        UserProfile up = db.getUserProfilesTable().getRecord(1);
        showControls(false);
        if (up != null) {
            inputEmail.setText(up.getUserName());
            inputPassword.setText(up.getPassword());
            if (up.getConfirmed() != null && up.getConfirmed().equalsIgnoreCase("Yes")) {
                TextView tv = (TextView) findViewById(R.id.tvAccountConfirmed);
                tv.setText(String.format("Logged in as: %s\n(%s)", up.getName(), up.getUserName()));
                showControls(true);
            } else {
                showControls(false);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Passing true hides the form fields, their labels and the login and register buttons, and
     * shows log-off. Passing false does the reverse.
     */
    void showControls(Boolean hide) {
        int state = (hide ? View.GONE : View.VISIBLE);
        inputEmail.setVisibility(state);
        inputPassword.setVisibility(state);
        btnLogin.setVisibility(state);
        btnLinkToRegister.setVisibility(state);
        // Log-off visibility is the inverse of the form's visibility, so exactly one of the two is
        // on screen.
        state = (!hide ? View.GONE : View.VISIBLE);
        btnLogoff.setVisibility(state);
        state = (hide ? View.GONE : View.VISIBLE);
        findViewById(R.id.tvEmail).setVisibility(state);
        findViewById(R.id.tvPassword).setVisibility(!hide ? View.VISIBLE : View.GONE);
    }

    /**
     * Represents an asynchronous login/registration task used to authenticate
     * the user.
     */
    public class UserLoginTask extends AsyncTask<Void, Void, String> {


        protected void onPreExecute() {
            super.onPreExecute();
            progress = new ProgressDialog(AccountSettingsActivity.this);
            progress.setIndeterminate(true);
            progress.show();
            progress.setMessage("Please wait...");
        }

        @Override
        protected String doInBackground(Void... params) {

            try {
                DatabaseHandler db = new DatabaseHandler(getBaseContext());
                // The host comes from the "pref_serverUrl" preference, with a default value, and
                // is always called over https.
                String serverUrl = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("pref_serverUrl", "cloud.server.example");
                UserProfile up = db.getUserProfilesTable().getRecord(1);
                String url = "https://" + serverUrl + "/Account/LoginByPhone";
                // JSONObject.quote wraps each value in double quotes and escapes it. For example,
                // a username of a"b is sent as "a\"b". The keys are left unquoted.
                String postBody = String.format("{ UserName : %s, Password:%s, RememberMe : '%s'}", JSONObject.quote(up.getUserName()), JSONObject.quote(up.getPassword()), "false");
                String result = com.drateren.network.NetworkUtils.sendJson(AccountSettingsActivity.this, up.getUserName(), url, postBody, false, false);
                JSONObject jsonObj = new JSONObject(result);
                // success is read with getString and compared to "true", so any other value leaves
                // the profile unconfirmed while still returning the raw response.
                if ("true".equals(jsonObj.getString("success"))) {
                    up.setConfirmed("Yes");
                    up.setName(jsonObj.getString("message"));
                    db.getUserProfilesTable().updateRecord(up);
                }
                return result;
            } catch (Exception e) {
                // Any failure here, such as a network error, an unparsable response, a missing key
                // or no stored profile, becomes a failure object so that onPostExecute can show
                // the message.
                return "{success:false, message:'" + e.toString() + "'}";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog is closed before parsing, so it is closed even if the parse throws.
            progress.dismiss();
            try {
                JSONObject jsonObj = new JSONObject(result);
                Log.d("onPostExecute", result);
                Log.d("onPostExecute", jsonObj.getString("message"));
                if ("true".equals(jsonObj.getString("success"))) {
                    Toast.makeText(AccountSettingsActivity.this, "Account Confirmed", Toast.LENGTH_LONG).show();
                    TextView tv = (TextView) findViewById(R.id.tvAccountConfirmed);
                    tv.setText("Account confirmed");
                    // The controls are refreshed from the now-confirmed record just before
                    // finish() closes the screen. The caller's onActivityResult then sees record 1
                    // as confirmed.
                    setControlsState();
                    finish();
                    return;
                } else {
                    TextView tv = (TextView) findViewById(R.id.tvAccountConfirmed);
                    tv.setText("Account was not confirmed.");
                    Toast.makeText(AccountSettingsActivity.this, jsonObj.getString("message"), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                Toast.makeText(AccountSettingsActivity.this, e.toString(), Toast.LENGTH_LONG).show();
            }
            // On failure the controls are rebuilt from the stored record, which is still
            // unconfirmed, so the form stays visible for another try.
            setControlsState();
            progress.dismiss();
        }

        @Override
        protected void onCancelled() {
            // Cancelling only clears the task field and closes the dialog; the stored profile is
            // left unchanged.
            mAuthTask = null;
            progress.dismiss();
        }
    }


}
