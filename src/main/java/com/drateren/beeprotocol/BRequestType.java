/*
 * Names the kinds of device request, each with a description for display.
 */
package com.drateren.beeprotocol;

public enum BRequestType {
    CURRENT_DATA,
    PROFILE_DATA,
    ALARM_DATA,
    FULL_PROFILE_DATA,
    SYNC,
    READ_SETTINGS("Read settings"),
    WRITE_SETTINGS("Write settings"),
    EVENT_DATA,
    DIAGNOSTIC_DATA,
    READ_LIVE_DATA,
    SUSPEND_RECORDING,
    RESET_AT_THE_END("Restart"),
    COMM_STATS("Communication statistics"),
    TARE("Tare"),
    FACTORY_DEFAULT("Factory default");

    String description;

    /**
     * Without explicit text, the description is the constant's name, such as CURRENT_DATA.
     */
    BRequestType() {
       description = this.toString();
    }

    BRequestType(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
