/*
 * Gets auth tokens for the app's single fixed account, creating that account on demand. The
 * account is first set up through AccountManager and then asked for a full-access token, either
 * with an Activity that can show the sign-in screen or with a notification when no token is
 * available.
 */
package com.drateren.account;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.drateren.sync.SyncUtils;

import java.io.IOException;

public class AccountUtils {

	public static Account getAccount() {
		// Every call builds a new Account with the same fixed name and type, so all callers refer
		// to one account.
		return new Account(AccountGeneral.ACCOUNT_NAME, AccountGeneral.ACCOUNT_TYPE);
	}

	public static Account getOrCreateAccount(Context context) {	

		Account account = AccountUtils.getAccount();
		AccountManager manager = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);
		// addAccountExplicitly returns false when the account already exists, so sync settings are
		// applied only the first time.
		final boolean created = manager.addAccountExplicitly(account, null, null);

		if(created)	{
			SyncUtils.SetSyncSettings(account, context);
		} 

		return account;
	}

	public static String getNewAuthenticationToken(Context context, String staleAuthenticationToken, Boolean notifyAuthFailure)
			throws OperationCanceledException,
			IOException, AuthenticatorException {

		AccountManager accountManager = AccountManager.get(context);

		Account account = AccountUtils.getOrCreateAccount(context);

		// Clears the stale token, the cached full-access token and the stored password before
		// asking again; with all three gone, the authenticator cannot reuse a token or log in
		// silently, so the user is asked for credentials.
		accountManager.invalidateAuthToken(AccountGeneral.ACCOUNT_TYPE, staleAuthenticationToken);
		accountManager.setAuthToken(account, AccountGeneral.AUTHTOKEN_TYPE_FULL_ACCESS, "");
		accountManager.setPassword(account, null);

		return getAuthenticationToken(context, notifyAuthFailure);
	}

	public static String getAuthenticationToken(Context context, Boolean notifyAuthFailure) throws OperationCanceledException,
			IOException, AuthenticatorException {

		AccountManager accountManager = AccountManager.get(context);

		Bundle bundle; 

		// getResult blocks, so calls must stay off the main thread. When notifyAuthFailure is
		// true, context must be an Activity, which starts the sign-in intent itself. When false, a
		// notification is posted instead and the bundle holds an intent, not a token, so this
		// returns null.
		if (notifyAuthFailure) {
			bundle = accountManager.getAuthToken(AccountUtils.getOrCreateAccount(context), AccountGeneral.AUTHTOKEN_TYPE_FULL_ACCESS, null, (Activity) context, null, null).getResult();
		}
		else {
			bundle = accountManager.getAuthToken(AccountUtils.getOrCreateAccount(context), AccountGeneral.AUTHTOKEN_TYPE_FULL_ACCESS, null, true, null, null).getResult();
		}

		return bundle.getString(AccountManager.KEY_AUTHTOKEN);
	}
}
