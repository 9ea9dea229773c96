package com.drateren.bware.tasks;

/**
 * The server's answer to an upload call, read with Gson.
 */
public class UploadServerResponse {
    /**
     * Gson fills these by field name, so renaming them changes the expected JSON keys.
     */
    boolean success;
    String message;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
