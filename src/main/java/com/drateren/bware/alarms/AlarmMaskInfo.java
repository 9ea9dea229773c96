/*
 * Describes one configurable alarm: a display name, the alarm bit(s) it owns, and two masks
 * recording whether the alarm and its notification are on. The masks are kept within those bits.
 */
package com.drateren.bware.alarms;

public class AlarmMaskInfo {
    String name;
    int mask;
    /**
     * Holds only bits that are also in mask, as long as the setters and constructors below are
     * used.
     */
    int enabledMask;
    int notificationMask;

    /**
     * Creates an alarm entry with alarm and notification both disabled.
     * @param name display name of the alarm
     * @param mask alarm bit(s) this entry controls
     */
    public AlarmMaskInfo(String name, int mask) {
        this.name = name;
        this.mask = mask;
        this.enabledMask = 0;
        this.notificationMask = 0;
    }

    public AlarmMaskInfo(String name, int mask, int enabledMask, int notificationMask) {
        this.name = name;
        this.mask = mask;
        // Example: with mask 0x6 and enabledMask 0xF, the stored value is 0x6.
        this.enabledMask = enabledMask & mask; // Set only allowable bits
        this.notificationMask = notificationMask & mask;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getMask() {
        return mask;
    }

    /**
     * The two state masks are not clipped again here, so they can keep bits outside the new mask.
     */
    public void setMask(int mask) {
        this.mask = mask;
    }

    public int getEnabledMask() {
        return enabledMask;
    }

    public void setEnabledMask(int enabledMask) {
        this.enabledMask = enabledMask & this.mask; // Set only allowable bits
    }

    public int getNotificationMask() {
        return notificationMask;
    }

    public void setNotificationMask(int notificationMask) {
        this.notificationMask = notificationMask & this.mask; // Set only allowable bits;
    }

    public void setEnabled(Boolean isChecked) {
        // Switches all bits of mask together and leaves bits outside the mask untouched.
        if( isChecked == true) {
            this.enabledMask |= this.mask;
        } else {
            this.enabledMask &= ~this.mask;
        }
    }

    public boolean isEnabled() {
        // True if any owned bit is set. For example, mask 0x3 with enabledMask 0x1 counts as
        // enabled.
        return (this.enabledMask & this.mask) != 0;
    }

    public void enableNotification(Boolean isChecked) {
        if( isChecked == true) {
            this.notificationMask |= this.mask;
        } else {
            this.notificationMask &= ~this.mask;
        }
    }

    public boolean isNotificationEnabled() {
        return (this.notificationMask & this.mask) != 0;
    }
}
