/*
 * Holds one logbook record: a timestamp, lists of action and status items, optional image and
 * audio file paths, a monitor id and comments. The whole object travels as JSON through Gson,
 * whether it is read from a stream or put into and taken out of a Parcel. Every field must
 * therefore stay serializable by Gson.
 */
package com.drateren.logbook;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

public class LogBookEntry implements Parcelable {
    /**
     * Milliseconds since the epoch. Calendar.getTimeInMillis gives the same value whatever time
     * zone the Calendar uses.
     */
    private Long entryDateTime; // in UTC
    private List<LogBookItem> actions;
    private List<LogBookItem> statuses;
    private String imageFile;
    private String audioFile;
    private String monitorId;
    private String comments;

    /**
     * Any timestamp present in the JSON is replaced with the current time, so the entry is stamped
     * when it is read, not when it was written.
     */
    public static LogBookEntry fromStream(InputStream inputStream) {
        LogBookEntry entry = new Gson().fromJson(new JsonReader(new InputStreamReader(inputStream)), LogBookEntry.class);
        entry.setEntryDateTime(Calendar.getInstance().getTimeInMillis());
        return entry;
    }

    /**
     * Starts with empty lists rather than null, so items can be added right away.
     */
    public LogBookEntry() {
        setEntryDateTime(Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTimeInMillis());
        setActions(new ArrayList<>());
        setStatuses(new ArrayList<>());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel holds a single JSON string. createFromParcel parses it back, so the timestamp
        // and every other field survive the round trip.
        String json = new Gson().toJson(this);
        dest.writeString(json);
    }

    public static final Parcelable.Creator<LogBookEntry> CREATOR =
            new Parcelable.Creator<LogBookEntry>() {
                public LogBookEntry createFromParcel(Parcel in) {
                    String str = in.readString();
                    return new Gson().fromJson(str, LogBookEntry.class);
                }

                public LogBookEntry[] newArray(int size) {
                    return new LogBookEntry[size];
                }
            };

    public Long getEntryDateTime() {
        return entryDateTime;
    }

    public void setEntryDateTime(Long entryDateTime) {
        this.entryDateTime = entryDateTime;
    }

    public List<LogBookItem> getActions() {
        return actions;
    }

    public void setActions(List<LogBookItem> actions) {
        this.actions = actions;
    }

    public List<LogBookItem> getStatuses() {
        return statuses;
    }

    public void setStatuses(List<LogBookItem> statuses) {
        this.statuses = statuses;
    }

    public String getImageFile() {
        return imageFile;
    }

    public void setImageFile(String imageFile) {
        this.imageFile = imageFile;
    }

    public String getAudioFile() {
        return audioFile;
    }

    public void setAudioFile(String audioFile) {
        this.audioFile = audioFile;
    }

    public String getMonitorId() {
        return monitorId;
    }

    public void setMonitorId(String monitorId) {
        this.monitorId = monitorId;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }
}
