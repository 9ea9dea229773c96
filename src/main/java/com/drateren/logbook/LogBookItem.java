package com.drateren.logbook;

/**
 * One action or status of a logbook entry, with the user's check mark; sent to the server as part
 * of the entry's JSON.
 */
public class LogBookItem {
    private String text;
    private String description;
    /**
     * Starts unchecked; text and description are fixed after construction, only the check mark
     * changes.
     */
    private boolean checked;

    public LogBookItem(String text, String description) {
        this.text = text;
        this.description = description;
    }

    public String getText() {
        return text;
    }

    public String getDescription() {
        return description;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
