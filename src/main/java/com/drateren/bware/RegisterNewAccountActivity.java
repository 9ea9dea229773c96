/*
 * Lets a user register an account: the form is prefilled from stored profile record 1, the
 * register click validates every field and, only when all pass, starts RegisterTask. The task
 * shows a progress spinner, posts a JSON body to the RegisterByPhone endpoint on the host saved in
 * preferences, and on a success reply inserts or updates profile record 1. The raw reply string
 * passes from doInBackground to onPostExecute, which parses it again and shows its message in an
 * alert; confirming a successful result closes the activity.
 */
package com.drateren.bware;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.drateren.database.DatabaseHandler;
import com.drateren.database.UserProfile;
import com.drateren.network.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterNewAccountActivity extends AppCompatActivity {
    EditText inputFullName;
    EditText inputEmail;
    EditText inputPassword;
    EditText inputConfirmPassword;
    EditText inputRegistrationCode;
    Button btnRegister;
    Button btnLinkToLogin;
    /**
     * Created in RegisterTask.onPreExecute and dismissed in its onPostExecute, so both callbacks
     * of the running task share this field.
     */
    ProgressDialog progress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_new_account_activity);

        inputFullName = (EditText) findViewById(R.id.registerName);
        inputEmail = (EditText) findViewById(R.id.registerEmail);
        inputPassword = (EditText) findViewById(R.id.registerPassword);
        inputConfirmPassword = (EditText) findViewById(R.id.registerConfirmPassword);
        inputRegistrationCode = (EditText) findViewById(R.id.registerRegistrationCode);

        btnRegister = (Button) findViewById(R.id.btnRegister);
        btnLinkToLogin = (Button) findViewById(R.id.btnLinkToLoginScreen);

        DatabaseHandler db = new DatabaseHandler(RegisterNewAccountActivity.this);
        // Only record 1 is read, so the form is prefilled from that single stored profile; the
        // registration code is never prefilled, and with no record every field starts empty.
        UserProfile up = db.getUserProfilesTable().getRecord(1);
        if(up != null) {
            inputFullName.setText(up.getName());
            inputPassword.setText(up.getPassword());
            inputConfirmPassword.setText(up.getPassword());
            inputEmail.setText(up.getEmail());
        }

        // Register Button Click event

        btnRegister.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                String fullname = inputFullName.getText().toString();
                String email = inputEmail.getText().toString();
                String password = inputPassword.getText().toString();
                String confirmPassword = inputConfirmPassword.getText().toString();
                String registrationCode = inputRegistrationCode.getText().toString();

                // Every check runs even after one fails, so a single click marks all bad fields at
                // once; for example an empty name and mismatched passwords flag both fields.
                boolean dataIsOk = true;
                if(fullname.length() == 0 ){
                    inputFullName.setError("The name cannot be empty");
                    dataIsOk = false;
                }

                if(email.length() == 0 ){
                    inputEmail.setError("The email cannot be empty");
                    dataIsOk = false;
                }

                if(password.length() == 0 ){
                    inputPassword.setError("The password cannot be empty");
                    dataIsOk = false;
                }

                // An empty password with an empty confirmation passes this check, but the length
                // check above has already flagged it.
                if(!password.equals(confirmPassword) ){
                    inputConfirmPassword.setError("The password don't match!");
                    dataIsOk = false;
                }

                if(registrationCode.length() == 0 ){
                    inputRegistrationCode.setError("The registration code cannot be empty");
                    dataIsOk = false;
                }


                if( dataIsOk ) {
                    // The argument order must match the indexes read in doInBackground: 0 user
                    // name, 1 password, 2 email, 3 full name, 4 code. The email is passed as both
                    // the user name and the email.
                    new RegisterTask().execute(email, password, email, fullname, registrationCode);
                }
            }
        });

        // Link to Login Screen
        btnLinkToLogin.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                finish();
            }
        });
    }


    /**
     * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker thread;
     * the result is the raw reply string, or null when any exception was caught.
     */
    class RegisterTask extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread
         * Show Progress Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progress = new ProgressDialog(RegisterNewAccountActivity.this);
            progress.setIndeterminate(true);
            progress.show();
        }

        /**
         * Sends the registration request and stores the user profile on success
         */
        protected String doInBackground(final String... args) {

            try {
                String userName = args[0];
                String password = args[1];
                String email = args[2];
                String fullName = args[3];
                String registerCode = args[4];

                DatabaseHandler db = new DatabaseHandler(getBaseContext());

                SharedPreferences mSharedPreference = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                // Only the host is stored; the scheme and path are added next, so a stored value
                // that already carries a scheme would yield a doubled prefix.
                String serverURL = mSharedPreference.getString("pref_serverUrl", "api.apiary.example");
                String strURL = "https://" + serverURL + "/Account/RegisterByPhone";

                // JSONObject.quote wraps each value in quotes and escapes it, so names or
                // passwords containing quotes or backslashes still form valid JSON. The password
                // fills both Password and ConfirmPassword, and the registration code goes under
                // CollectorSerialNumber.
                String strJSONObject = String.format("{ UserName : %s, Password:%s, ConfirmPassword : %s, CollectorSerialNumber : %s, FullName : %s}",
                        JSONObject.quote(userName), JSONObject.quote(password), JSONObject.quote(password),
                        JSONObject.quote(registerCode), JSONObject.quote(fullName));

                // The reply must be a JSON object; anything else makes the constructor below
                // throw, which ends in the catch and a null result.
                String response = NetworkUtils.sendJson(RegisterNewAccountActivity.this, userName, strURL, strJSONObject, false, false);

                JSONObject jObj = new JSONObject(response);
                // Only a success value equal to the string "true" counts as success; a missing
                // success key throws and ends in the catch, so nothing is stored.
                if("true".equals(jObj.getString("success"))) {
                    UserProfile up = db.getUserProfilesTable().getRecord(1);

                    // A first registration inserts the profile, and later ones overwrite the
                    // fields of record 1 in place.
                    if(up == null) {
                        up = new UserProfile(fullName, userName, password, email);

                        // Inserting Row
                        db.getUserProfilesTable().addRecord(up);
                    } else {
                        up.setEmail(email);
                        up.setName(fullName);
                        up.setPassword(password);
                        up.setUserName(userName);
                        db.getUserProfilesTable().updateRecord(up);
                    }
                }

                Log.d("Response", response);

                return response;
            } catch( final Exception e ) {
                Log.i("BWARE", e.toString());
                // Toasts must be shown on the UI thread, so the message is posted there; the
                // method then falls through and returns null.
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG ).show();
                    }
                });
            }
            return null;
        }

        /**
         * After completing background task
         **/
        protected void onPostExecute(String response) {
            // Dismissed before parsing so the spinner closes even when the reply is null or
            // malformed.
            progress.dismiss();

            // check json success tag
            try {
                // A null response from a failed request makes this throw; the catch only logs it,
                // so the user sees just the toast from doInBackground.
                final JSONObject jObj = new JSONObject(response);


                Log.d("onPostExecute", response);
                Log.d("onPostExecute", jObj.getString("message"));

                String success = "true".equals(jObj.getString("success"))?"Registration Succeeded":"Registration Failed";
                AlertDialog alertDialog = new AlertDialog.Builder(RegisterNewAccountActivity.this).create();
                alertDialog.setTitle("B-WARE - " + success);
                alertDialog.setMessage(jObj.getString("message"));
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    // Reads success again from the captured object, so only a
                                    // successful registration closes the screen; after a failure
                                    // the form stays open for editing.
                                    if ("true".equals(jObj.getString("success")) )
                                        finish();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                return;
                            }
                        });

                alertDialog.setIcon(R.drawable.icon);
                alertDialog.show();
            } catch( final Exception e ) {
                Log.i("BWARE", e.toString());
            }
        }
    }
}
