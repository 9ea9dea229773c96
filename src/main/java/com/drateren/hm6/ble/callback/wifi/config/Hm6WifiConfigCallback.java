package com.drateren.hm6.ble.callback.wifi.config;

/**
 * Combined callback for sending the Wi-Fi configuration (SSID and password) and for write failures.
 */
public interface Hm6WifiConfigCallback extends Hm6WifiPasswordConfigSendCallback, Hm6WifiSsidConfigSendCallback, Hm6WifiWriteConfigFailedCallback {

}
