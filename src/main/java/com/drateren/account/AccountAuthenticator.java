/*
 * Plugs the app's single account type into Android's AccountManager: addAccount refuses a second
 * account and otherwise hands back a sign-in screen, while getAuthToken serves a cached token,
 * silently logs in again with stored credentials, or falls back to that same screen. Both screens
 * are AddAccountActivity launched through a KEY_INTENT bundle that carries the caller's response
 * object, so the activity can report the result back.
 */
package com.drateren.account;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONObject;

public class AccountAuthenticator extends AbstractAccountAuthenticator {
	/**
	 * Log tag shared by every log line in this class.
	 */
	private String TAG = "BWARE"; 
	private final Context mContext;

	// Shows a toast when a second account is attempted
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only arg1 == 1, the value addAccount sends, produces the toast; any other message is
			// ignored.
			if (msg.arg1 == 1) {
				Toast.makeText(mContext, "Only one Drateren account is supported",
						Toast.LENGTH_LONG).show();
			}
		}
	};

	public AccountAuthenticator(Context context) {
		super(context);
		mContext = context;
	}

	@Override
	public Bundle addAccount(AccountAuthenticatorResponse response, String accountType,
			String authTokenType, String[] requiredFeatures, Bundle options) throws NetworkErrorException {

		Log.d(TAG, "> addAccount");
		
		// Only allows users to have one account of this type.
		final AccountManager mgr = AccountManager.get(mContext);
		// Checks for any existing account of the requested type, not only one with the fixed
		// account name.
		final Account[] accts = mgr.getAccountsByType(accountType);
		final int N = accts.length;
		// With one or more accounts present, the toast and the error bundle both report the
		// refusal: the toast to the user, the bundle to the AccountManager caller.
		if (N > 0) {		
			Message msg = handler.obtainMessage();
			msg.arg1 = 1;
			handler.sendMessage(msg);
			
			Bundle errorBundle = new Bundle();
			errorBundle.putInt(AccountManager.KEY_ERROR_CODE, 123);
			errorBundle.putString(AccountManager.KEY_ERROR_MESSAGE, "Only one Drateren account is supported");
			return errorBundle;
		}
		    
		// No account yet: return an intent rather than a result, so AccountManager starts the
		// sign-in screen and the response extra lets that screen deliver the new account.
		final Intent intent = new Intent(mContext, AddAccountActivity.class);
		intent.putExtra(AddAccountActivity.ARG_ACCOUNT_TYPE, accountType);
		intent.putExtra(AddAccountActivity.ARG_AUTH_TYPE, authTokenType);
		intent.putExtra(AddAccountActivity.ARG_IS_ADDING_NEW_ACCOUNT, true);
		intent.putExtra(AddAccountActivity.ARG_ACCOUNT_NAME, AccountGeneral.ACCOUNT_NAME);
		intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);

		final Bundle bundle = new Bundle();
		bundle.putParcelable(AccountManager.KEY_INTENT, intent);
		return bundle;
	}

	@Override
	public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account,
			Bundle options) throws NetworkErrorException {
		return null;
	}

	@Override
	public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
		return null;
	}

	@Override
	public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account,
			String authTokenType, Bundle options) throws NetworkErrorException {
		
		Log.d(TAG, "> getAuthToken");
		Log.d(TAG, authTokenType);
		Log.d(TAG, account.name);		

		// Only the two known token types are served; any other type gets an error bundle that
		// carries a message but no error code.
		if (!authTokenType.equals(AccountGeneral.AUTHTOKEN_TYPE_READ_ONLY)
				&& !authTokenType.equals(AccountGeneral.AUTHTOKEN_TYPE_FULL_ACCESS)) {				
			final Bundle result = new Bundle();
			result.putString(AccountManager.KEY_ERROR_MESSAGE, "invalid authTokenType");
			return result;
		}

		Log.d(TAG, "> trying peekAuthToken");
		final AccountManager am = AccountManager.get(mContext);
		// A token cached by AccountManager for this account and type is returned directly, with no
		// server call.
		String authToken = am.peekAuthToken(account, authTokenType);
		
		Log.d(TAG, "> peekAuthToken returned - " + (TextUtils.isEmpty(authToken) ? "none" : "a token"));
		if (TextUtils.isEmpty(authToken)) {
			
			Log.d(TAG, "> try to get password");
			
			// Silent re-login needs both a stored username in user data and a stored password; if
			// either is null, the server step is skipped.
			final String username = am.getUserData(account, AddAccountActivity.PARAM_USER_NAME);			
			final String password = am.getPassword(account);			
			if (password != null && username != null) {				
				try {
					Log.d(TAG, "> re-authenticating with the existing password");					
					JSONObject results = AccountGeneral.sServerAuthenticate.login(
							mContext, 
							username, 
							password, 
							authTokenType);
					
					// Login succeeds only when the JSON "success" field is the string "true"; any
					// other value, or any exception, leaves authToken empty, and the code falls
					// through to the prompt below.
					if ("true".equals(results.getString("success"))) {
						authToken = results.getString("authenticationToken");
					}
				} 
				catch (Exception e) {
					Log.d(TAG, e.getMessage());
				}
			}			
			Log.d(TAG, "> password null");
		}

		if (!TextUtils.isEmpty(authToken)) {			
			Bundle result = new Bundle();
			result.putString(AccountManager.KEY_ACCOUNT_NAME, account.name);
			result.putString(AccountManager.KEY_ACCOUNT_TYPE, account.type);
			result.putString(AccountManager.KEY_AUTHTOKEN, authToken);			
			return result;
		}
		
		// Neither the cache nor a re-login gave a token, so the caller receives an intent that
		// reopens the sign-in screen in credential-asking mode for this same account.
		Log.d(TAG, "> re-prompt for credentials");
		final Intent intent = new Intent(mContext, AddAccountActivity.class);
		intent.putExtra(AddAccountActivity.ARG_ASK_CREDENTIALS, true);
		intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
		intent.putExtra(AddAccountActivity.ARG_ACCOUNT_TYPE, account.type);
		intent.putExtra(AddAccountActivity.ARG_AUTH_TYPE, authTokenType);
		intent.putExtra(AddAccountActivity.ARG_ACCOUNT_NAME, account.name);

		final Bundle bundle = new Bundle();
		bundle.putParcelable(AccountManager.KEY_INTENT, intent);
		return bundle;
	}

	@Override
	public String getAuthTokenLabel(String authTokenType) {
		
		if (AccountGeneral.AUTHTOKEN_TYPE_FULL_ACCESS.equals(authTokenType))
			return AccountGeneral.AUTHTOKEN_TYPE_FULL_ACCESS_LABEL;
		else if (AccountGeneral.AUTHTOKEN_TYPE_READ_ONLY.equals(authTokenType))
			return AccountGeneral.AUTHTOKEN_TYPE_READ_ONLY_LABEL;
		else {			
			// Unknown types get a generated label, e.g. "Sync" becomes "Sync (Label)".
			return authTokenType + " (Label)";
		}
	}

	@Override
	public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account,
			String authTokenType, Bundle options) throws NetworkErrorException {
		return null;
	}

	@Override
	public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account,
			String[] features) throws NetworkErrorException {
		// Reports false for every feature list, including an empty one.
		final Bundle result = new Bundle();
		result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
		return result;
	}
}
