/*
 * Combines the account-received and account-sent callbacks, so one listener handles both
 * directions.
 */
package com.drateren.hm6.ble.callback.account;

public interface Hm6AccountSettingsCallback extends Hm6AccountReceivedCallback, Hm6AccountSentCallback {
}
