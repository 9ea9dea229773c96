/*
 * ViewModel that carries upload-schedule requests from the UI to the activity, and the cron read
 * from the device back to the UI. The Void LiveData act as events: posting null notifies observers
 * without carrying data.
 */
package com.drateren.hm6.ui;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

public class Hm6UploadScheduleSettingsModel extends ViewModel {
    private MutableLiveData<Void> readCalendarLiveData = new MutableLiveData<>();
    /**
     * Holds the selected UTC hours; the activity turns them into a cron and ignores an empty list.
     */
    private MutableLiveData<List<Integer>> writeCalendarLiveData = new MutableLiveData<>();
    /**
     * Latest cron reported by the device, posted by the activity's read callback.
     */
    private MutableLiveData<String> uploadScheduleFrequencyCronData = new MutableLiveData<>();
    private MutableLiveData<Void> emptyCalendarError = new MutableLiveData<>();


    public LiveData<Void> getEmptyCalendarError() { return emptyCalendarError; }
    public LiveData<Void> getReadCalendar() { return readCalendarLiveData; }
    public LiveData<List<Integer>> getWriteCalendar() { return writeCalendarLiveData; }
    public LiveData<String> getUploadScheduleFrequencyCron() { return uploadScheduleFrequencyCronData; }

    public void setEmptyCalendarError() {
        emptyCalendarError.postValue(null);
    }

    public void readCalendar() {
        readCalendarLiveData.postValue(null);
    }

    public void setUploadScheduleFrequencyCron(final String cron) {
        uploadScheduleFrequencyCronData.postValue(cron);
    }

    /**
     * postValue delivers on the main thread; if it is called twice before delivery, observers see
     * only the last list.
     */
    public void writeCalendar(List<Integer> hours) {
        writeCalendarLiveData.postValue(hours);
    }
}
