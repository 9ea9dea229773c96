/*
 * Maps the gateway's numeric Wi-Fi, server and send status codes 0 to 18 to named constants with
 * readable descriptions, and fromInt converts a raw code back to its constant.
 */
package com.drateren.bware.gateway

enum class B000XGatewayWifiStatusCode(val code: Int, val description: String) {
    /**
     * Codes 1 to 18 are consecutive and unique, so the linear scan in fromInt can match at most
     * one entry.
     */
    START_SEND_DATA(1, "Start send data"),
    WIFI_POWER_SUCCESS(2, "WiFi Powered Successfully"),
    WIFI_POWER_FAILED(3, "WiFi Power Failed"),
    WIFI_INIT_SUCCESS(4, "WiFi initialized successfully"),
    WIFI_INIT_FAILED(5, "WiFi initialize failed"),
    WIFI_CONNECT_SUCCESS(6, "Gateway connected successfully"),
    WIFI_CONNECT_FAILED(7, "Gateway connect failed"),
    SERVER_CONNECT_SUCCESS(8, "Server connected successfully"),
    SERVER_CONNECT_FAILED(9, "Server connect failed"),

    DATA_SEND_SUCCESS(10, "Send data to server successfully"),
    DATA_SEND_FAILED(11, "Send data to server failed"),

    GET_WIFI_LIST_SUCCESS(12, "Scan WIFI list successfully"),
    GET_WIFI_LIST_FAILED(13, "Scan WIFI list failed"),

    GATEWAY_BUSY(14, "Gateway is busy now"),
    GATEWAY_NOT_READY(15, "Gateway NOT Ready"),
    GATEWAY_SENDING_DATA_NOW(16, "Gateway is sending data now"),
    GATEWAY_SENDING_DATA_INVALID(17, "Gateway send data invalid"),
    RESERVED(18, "Reserved"),
    /**
     * Code 0 belongs only to this entry, so fromInt(0) returns UNDEFINED through the loop; for
     * example, fromInt(9) gives SERVER_CONNECT_FAILED.
     */
    UNDEFINED(0, "Unknown status"),

    ;
    companion object {
        /**
         * Scans in declaration order and returns the first entry with a matching code; any
         * unlisted code yields UNDEFINED.
         */
        fun fromInt(type: Int) : B000XGatewayWifiStatusCode {
            for( t in B000XGatewayWifiStatusCode.values()) {
                if( t.code == type) return t
            }
            return UNDEFINED
        }
    }

}
