/*
 * Shows Handler messages whose arg1 is 1 as short toasts, using the error message string stored in
 * the message's data bundle under AddAccountActivity.KEY_ERROR_MESSAGE.
 */
package com.drateren.account;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

public class AccountMessageHandler extends Handler {
	Context context;


	public AccountMessageHandler(Context context) {				
		this.context = context;		
	}

	@Override
	public void handleMessage(Message msg) {		
		if (msg.arg1 == 1) {
			Bundle extras = msg.getData();
			if (extras != null) {
				Toast.makeText(context, extras.getString(AddAccountActivity.KEY_ERROR_MESSAGE) , Toast.LENGTH_SHORT).show();
			}
		}
	}
}
