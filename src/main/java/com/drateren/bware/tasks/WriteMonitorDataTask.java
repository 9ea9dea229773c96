/*
 * Stores one device reading in the local SQLite database on a background thread and reports
 * progress to registered listeners on the UI thread. doInBackground picks a writer by the
 * response's runtime type: day-structured profile readings (plus any extra readings attached to
 * them), sensor readings, or HM6 readings. Each writer finds or creates the Hive row for the scale
 * id, inserts interval rows (and, for profiles, alarm rows) inside one SQLite transaction, then
 * records the newest interval time on the Hive. Progress travels through publishProgress either as
 * a String log message or as the shared OperationProgressStatus, which onProgressUpdate routes to
 * listeners; onPostExecute or onCancelled then hands the final status over. Listeners added after
 * execute() miss the callbacks already delivered.
 */
package com.drateren.bware.tasks;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.drateren.beeprotocol.BDeviceCommunicationResponse;
import com.drateren.beeprotocol.BEventRecord;
import com.drateren.beeprotocol.BReadProfileResponse;
import com.drateren.beeprotocol.DayHeader;
import com.drateren.beeprotocol.DayRecord;
import com.drateren.beeprotocol.ParameterValue;
import com.drateren.bware.R;
import com.drateren.bware.monitors.BReadHM6Response;
import com.drateren.bware.monitors.HM6Record;
import com.drateren.bware.sensors.BReadSensorResponse;
import com.drateren.bware.sensors.SensorRecord;
import com.drateren.database.DatabaseHandler;
import com.drateren.database.Hive;
import com.drateren.database.HiveAlarmData;
import com.drateren.database.HiveProfileData;
import com.drateren.database.HiveSetting;
import com.drateren.utils.DateTimeUtils;
import com.drateren.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * AsyncTask whose single input is the status carrying the response, whose progress values are
 * either a String or that same status object, and whose result is the input status after the
 * writers have mutated it.
 */
public class WriteMonitorDataTask
        extends AsyncTask<OperationProgressStatus, Object, OperationProgressStatus> {

    /**
     * Used to open a DatabaseHandler per write, to show toasts and to resolve the diagnostics
     * storage folder.
     */
    Context mContext;
    /**
     * Every listener receives every callback, in the order it was added; there is no way to remove
     * one.
     */
    ArrayList<TaskProgressListener> mListeners = new ArrayList<TaskProgressListener>();
    /**
     * Short date style in the default locale, used only for the dates shown in progress text.
     */
    static DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);
    public WriteMonitorDataTask(Context context)
    {
        mContext = context;
    }
    /**
     * Adds to the listener list rather than replacing, so calling it twice with the same listener
     * makes it receive each callback twice.
     */
    public void setOnProgressListener(TaskProgressListener listener)
    {
        mListeners.add(listener);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }


    /**
     * Runs on the worker thread; only progress[0] is read, so the caller must pass one status
     * whose response is already set.
     */
    @Override
    protected OperationProgressStatus doInBackground(OperationProgressStatus... progress) {
        OperationProgressStatus status = progress[0];

        BDeviceCommunicationResponse response = status.getResponse();

        // Types are tested in this order; a response matching none of them is returned unchanged,
        // with no hive set on the status.
        if (response instanceof BReadProfileResponse) {
            BReadProfileResponse rsp = (BReadProfileResponse) response;
            status.setProgressText("Start writing data");
            // Stores this task on the status before any writer runs, so whatever holds the status
            // can reach the running task.
            status.setCurrentTask(this);
            // The extra readings are written only when the main write returned true; after a
            // cancel or an exception they are skipped.
            if (writeResponse(status, rsp)) {
                List<BDeviceCommunicationResponse> multiple = rsp.getMultipleReadings();
                if (multiple!=null) {
                    for (BDeviceCommunicationResponse m : multiple) {
                        // Each extra reading gets its own fresh status, which is never returned;
                        // listeners see it only through onTaskProgress calls made while it is
                        // written.
                        OperationProgressStatus mstatus = new OperationProgressStatus();
                        mstatus.setMonitorId(m.getScaleId());
                        mstatus.setAction(OperationProgressStatus.IN_PROGRESS_READ);
                        mstatus.setMonitorId(m.getScaleId());
                        mstatus.setCollectorId(m.getCollectorId());
                        // writeResponse casts to BReadProfileResponse, so an extra reading of
                        // another type throws there, is caught, returns false and stops the
                        // remaining readings.
                        if (!writeResponse(mstatus, m))
                            break;
                    }
                }

            }
        }
        else
        if (response instanceof BReadSensorResponse) {
            BReadSensorResponse rsp = (BReadSensorResponse) response;
            status.setProgressText("Start writing sensor data");
            status.setCurrentTask(this);
            // The return value is ignored; the outcome reaches the caller only through the action,
            // text and image set on status.
            writeSensorResponse(status, rsp);
        }

        else
        if (response instanceof BReadHM6Response) {
            BReadHM6Response rsp = (BReadHM6Response) response;
            status.setProgressText("Start writing HM6 data");
            status.setCurrentTask(this);
            writeHM6Response(status, rsp);
        }

        // The same object that came in, mutated in place; AsyncTask passes it to onPostExecute or,
        // if cancelled, to onCancelled.
        return status;
    }

    /**
     * Returns true after a full write and also for a null response (flagged ERROR_GENERIC), and
     * false on cancel or on any exception.
     */
    private boolean writeSensorResponse(OperationProgressStatus status, BReadSensorResponse response) {
        // always true: records are inserted, the update branch is never taken
        Boolean insertRecords = true;
        // A null response writes nothing and does not open the database.
        if (response == null) {
            status.setAction(OperationProgressStatus.ERROR_GENERIC);
            return true;
        }

        try {
            status.setAction(OperationProgressStatus.IN_PROGRESS_WRITE);
            publishProgress(String.format("Start writing %s data", response.getScaleId()));
            // A new handler per call; the profile table and the hive table are both reached
            // through it.
            DatabaseHandler db = new DatabaseHandler(mContext);

            Hive monitor = null;
            Boolean isNew = false;
            String lastRead = null;
            // The hive is looked up by its HiveId column using the scale id; when none exists a
            // new one is built with id, name and scale id all equal to the scale id, and isNew
            // later selects add instead of update.
            monitor = db.getHivesTable().getRecordByColumn("HiveId", response.getScaleId());
            if (monitor == null) {
                monitor = new Hive();
                monitor.setHiveId(response.getScaleId());
                monitor.setName(response.getScaleId());
                monitor.setScaleId(response.getScaleId());
                isNew = true;
            }
            else
            {
                // Seeding lastRead with the stored value means it ends as the later of the stored
                // time and the newest incoming record.
                lastRead = monitor.getLastReadInterval();
            }

            monitor.setType(status.getHiveType().getCode());
            // The status name replaces the default name set above, for new and existing hives
            // alike.
            monitor.setName(status.getName());
            // Stored on the status so onCancelled can read the scale id from it later.
            status.setHive(monitor);

            // A missing collector id keeps whatever collector the stored hive already had.
            if (response.getCollectorId() != null)
                monitor.setCollectorId(response.getCollectorId());
            monitor.setBuildNumber(response.getBuildNumber());
            // MAC address and serial number are copied only when the request knows the device
            // address; otherwise the stored values stay.
            if (response.getRequest().getDeviceAddress() != null) {
                monitor.setMacAddress(response.getRequest().getDeviceAddress());
                monitor.setSerialNumber(response.getRequest().getDeviceSerialNumber());
            }
            List<SensorRecord> data;
            data = response.getProfileData();
            String dateString;
            // With no records the transaction is skipped entirely; an existing hive is still
            // updated below because lastRead came from the database.
            if (data != null) {
                status.setImage(R.drawable.ic_databaseadd);
                status.setProgressMaxValue(data.size());
                status.setProgressValue(0);
                publishProgress(status);
                SQLiteDatabase database = db.getWritableDatabase();

                // All rows go into one transaction, which is committed only when the loop
                // completes without a cancel.
                database.beginTransaction();
                try {

                int index = 0;
                for (SensorRecord interval : data) {
                    // Cancelling does not break the loop: each remaining record re-publishes the
                    // cancel state and is skipped, and the transaction is later left unmarked so
                    // endTransaction rolls it back.
                    if (isCancelled())
                    {
                        status.setProgressMaxValue(0);
                        status.setProgressValue(0);
                        status.setImage(R.drawable.ic_error);
                        publishProgress(status);
                        publishProgress(String.format("Canceling %s", monitor.getScaleId()));
                        status.setAction(OperationProgressStatus.CANCELED_WRITE);
                        status.setProgressText(String.format("Error writing data for %s ", response.getScaleId()));
                        continue;
                    }

                    dateString = DateTimeUtils.ISO8601DateFormat.format(interval.getDateTime().getTime());
                    // The newest time is chosen by text comparison, so the result is chronological
                    // only if the ISO8601 format sorts correctly as a string.
                    if (lastRead==null || lastRead.compareTo(dateString)<0)
                        lastRead=dateString;
                    Boolean changes = false;
                    HiveProfileData interv = new HiveProfileData();
                    interv.setScaleId(response.getScaleId());
                    interv.setDateTime(dateString);
                    // Sensor records carry only temperature and humidity, so weight, status and
                    // battery are filled with fixed values.
                    interv.setWeight(0);
                    interv.setTemperature(interval.getTemperature());
                    interv.setBattery(100);
                    interv.setHumidity(interval.getHumidity());
                    interv.setStatus(0);

                    if (insertRecords) {
                        db.getHiveProfilesTable().addRecordTransactional(interv, database);
                        Log.i("BWARE", String.format("Add new interval %s, T=%f H=%f", interv.getDateTime(),
                                interv.getTemperature(), interv.getHumidity()));
                    } else {
                        db.getHiveProfilesTable().updateRecordTransactional(interv, database);
                        Log.i("BWARE", String.format("Update interval %s, T=%f H=%f", interv.getDateTime(),
                                interv.getTemperature(), interv.getHumidity()));
                    }
                    // Last interval is set only for the row whose time equals the newest time; if
                    // the stored lastRead is later than every incoming row it is never set, and
                    // with duplicate times the later row wins.
                    if (lastRead.equals(interv.getDateTime()))
                        status.setLastInterval(interv);
                    // Progress is reported for every hundredth record; with 250 records it fires
                    // at index 0, 100 and 200, showing "(1 of 250)", "(101 of 250)" and "(201 of
                    // 250)".
                    if (index%100==0) {
                        publishProgress(String.format("Writing interval %d %s ", index, interval.getDateTime().getTime().toString()));
                        status.setProgressText(String.format("Writing interval %s (%d of %d)", df.format(interval.getDateTime().getTime()), index+1, data.size()));
                        publishProgress(status);
                        // The value is updated after the first publish, but both publishes pass
                        // the same object, and the UI thread may read it only after later changes,
                        // so listeners can see either value.
                        status.setProgressValue(index);
                        publishProgress(status);
                    }
                    index++;
                }
                // Marking success only when not cancelled makes the finally block commit all rows
                // or none.
                if (!isCancelled())
                    database.setTransactionSuccessful();
                } finally {
                    // Runs even when a row insert throws, rolling back everything written so far
                    // before the outer catch handles the exception.
                    database.endTransaction();
                }

            }


            // Builds a 14-digit UTC stamp of year, month, day, hour, minute and second; Calendar
            // months count from zero, hence the +1.
            Calendar cd = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            dateString = String.format("%04d%02d%02d%02d%02d%02d", cd.get(Calendar.YEAR), cd.get(Calendar.MONTH) + 1,
                    cd.get(Calendar.DAY_OF_MONTH), cd.get(Calendar.HOUR_OF_DAY), cd.get(Calendar.MINUTE), cd.get(Calendar.SECOND));

            // A cancel reaching this point returns before the hive row is written, so neither
            // lastRead nor the hive changes are stored.
            if (isCancelled())
            {
                return  false;
            }


            // A new hive that received no records has no lastRead and is therefore never stored
            // here.
            if (lastRead!=null) {
                // Sensor data has no alarms, so the pending alarm count is cleared whenever the
                // hive is saved.
                monitor.setNewAlarms(0);

                monitor.setLastReadInterval(lastRead);

                if (isNew) {
                    db.getHivesTable().addRecord(monitor);
                } else {
                    db.getHivesTable().updateRecord(monitor);
                }
            }

            status.setAction(OperationProgressStatus.SUCCESS_WRITE_FINISHED);
            publishProgress(String.format("Done writing data for %s ", response.getScaleId()));
            status.setProgressMaxValue(0);
            status.setProgressValue(0);
            status.setImage(R.drawable.ic_ok);
            // The finished hive is flagged as selected on the status for the listeners.
            status.setIsSelected(1);
            publishProgress(status);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            publishProgress(String.format("Error writing data for %s ", response.getDeviceId()), "ERROR");
            status.setImage(R.drawable.ic_error);
            status.setProgressText(String.format("Error writing data for %s ", response.getDeviceId()));
            publishProgress(status);
        }
        return false;
    }


    /**
     * Same contract and flow as writeSensorResponse, but it also stores the Wi-Fi MAC setting and
     * takes weight instead of humidity from each record.
     */
    private boolean writeHM6Response(OperationProgressStatus status, BReadHM6Response response) {
        // always true: records are inserted, the update branch is never taken
        Boolean insertRecords = true;
        if (response == null) {
            status.setAction(OperationProgressStatus.ERROR_GENERIC);
            return true;
        }

        try {
            status.setAction(OperationProgressStatus.IN_PROGRESS_WRITE);
            publishProgress(String.format("Start writing %s data", response.getScaleId()));
            DatabaseHandler db = new DatabaseHandler(mContext);

            Hive hive = null;
            Boolean isNew = false;
            String lastRead = null;
            hive = db.getHivesTable().getRecordByColumn("HiveId", response.getScaleId());
            if (hive == null) {
                hive = new Hive();
                hive.setHiveId(response.getScaleId());
                hive.setName(response.getScaleId());
                hive.setScaleId(response.getScaleId());
                isNew = true;
            }
            else
            {
                lastRead = hive.getLastReadInterval();
            }

            hive.setType(status.getHiveType().getCode());
            hive.setName(status.getName());
            status.setHive(hive);

            if (response.getCollectorId() != null)
                hive.setCollectorId(response.getCollectorId());
            hive.setBuildNumber(response.getBuildNumber());
            if (response.getRequest().getDeviceAddress() != null) {
                hive.setMacAddress(response.getRequest().getDeviceAddress());
                hive.setSerialNumber(response.getRequest().getDeviceSerialNumber());
            }

            // The setting is found by scale id plus name and inserted or updated directly, outside
            // the profile transaction, so a later cancel or failure does not undo it.
            HiveSetting hs = db.getHiveSettingsTable()
                    .getRecordByColumn(new String[] {"ScaleId","Name"}, new String[] {hive.getScaleId(), "WIFI_MAC_ADDRESS"});
            if (hs == null)
            {
                hs = new HiveSetting();
                // For a newly created hive the HiveId equals the scale id, so the new row matches
                // the lookup above on the next run.
                hs.setScaleId(hive.getHiveId());
                hs.setName("WIFI_MAC_ADDRESS");
                // Unlike writeResponse, the value from the status is written here without a null
                // check.
                hs.setValue(status.getWifiMacAddress());
                db.getHiveSettingsTable().addRecord(hs);
            }
            else
            {
                hs.setName("WIFI_MAC_ADDRESS");
                hs.setValue(status.getWifiMacAddress());
                db.getHiveSettingsTable().updateRecord(hs);
            }

            List<HM6Record> data;
            data = response.getProfileData();
            String dateString;
            if (data != null) {
                status.setImage(R.drawable.ic_databaseadd);
                status.setProgressMaxValue(data.size());
                status.setProgressValue(0);
                publishProgress(status);
                SQLiteDatabase database = db.getWritableDatabase();

                // All rows go into one transaction, which is committed only when the loop
                // completes without a cancel.
                database.beginTransaction();
                try {

                int index = 0;
                for (HM6Record interval : data) {
                    // Same cancel handling as the sensor writer: remaining records are skipped one
                    // by one and the transaction is rolled back.
                    if (isCancelled())
                    {
                        status.setProgressMaxValue(0);
                        status.setProgressValue(0);
                        status.setImage(R.drawable.ic_error);
                        publishProgress(status);
                        publishProgress(String.format("Canceling %s", hive.getScaleId()));
                        status.setAction(OperationProgressStatus.CANCELED_WRITE);
                        status.setProgressText(String.format("Error writing data for %s ", response.getScaleId()));
                        continue;
                    }

                    dateString = DateTimeUtils.ISO8601DateFormat.format(interval.getDateTime().getTime());
                    if (lastRead == null || lastRead.compareTo(dateString) < 0)
                        lastRead = dateString;
                    Boolean changes = false;
                    HiveProfileData interv = new HiveProfileData();
                    interv.setScaleId(response.getScaleId());
                    interv.setDateTime(dateString);
                    // HM6 records carry weight and temperature but no humidity, so the logged H
                    // value is always 0.
                    interv.setHumidity(0);
                    interv.setTemperature(interval.getTemperature());
                    interv.setBattery(100);
                    interv.setWeight(interval.getWeight());
                    interv.setStatus(0);

                    if (insertRecords) {
                        db.getHiveProfilesTable().addRecordTransactional(interv, database);
                        Log.i("BWARE", String.format("Add new interval %s, T=%f H=%f", interv.getDateTime(),
                                interv.getTemperature(), interv.getHumidity()));
                    } else {
                        db.getHiveProfilesTable().updateRecordTransactional(interv, database);
                        Log.i("BWARE", String.format("Update interval %s, T=%f H=%f", interv.getDateTime(),
                                interv.getTemperature(), interv.getHumidity()));
                    }

                    // Same rule as the sensor writer: only the row matching the newest time
                    // becomes the last interval.
                    if (lastRead.equals(interv.getDateTime()))
                        status.setLastInterval(interv);

                    // Progress text and value are refreshed every hundredth record, starting at
                    // index 0.
                    if (index % 100 == 0) {
                        publishProgress(String.format("Writing interval %d %s ", index, interval.getDateTime().getTime().toString()));
                        status.setProgressText(String.format("Writing interval %s (%d of %d)", df.format(interval.getDateTime().getTime()), index + 1, data.size()));
                        publishProgress(status);
                        status.setProgressValue(index);
                        publishProgress(status);
                    }
                    index++;
                }

                // Commits only a complete, uncancelled pass; otherwise the finally block rolls
                // back.
                if (!isCancelled())
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }

            }


            Calendar cd = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            dateString = String.format("%04d%02d%02d%02d%02d%02d", cd.get(Calendar.YEAR), cd.get(Calendar.MONTH) + 1,
                    cd.get(Calendar.DAY_OF_MONTH), cd.get(Calendar.HOUR_OF_DAY), cd.get(Calendar.MINUTE), cd.get(Calendar.SECOND));

            // A cancel returns false before the hive row is saved, though the Wi-Fi setting
            // written earlier stays.
            if (isCancelled())
            {
                return false;
            }


            // As with sensors, a new hive with no records is not stored.
            if (lastRead != null) {
                hive.setNewAlarms(0);

                hive.setLastReadInterval(lastRead);

                if (isNew) {
                    db.getHivesTable().addRecord(hive);
                } else {
                    db.getHivesTable().updateRecord(hive);
                }
            }

            status.setAction(OperationProgressStatus.SUCCESS_WRITE_FINISHED);
            publishProgress(String.format("Done writing data for %s ", response.getScaleId()));
            status.setProgressMaxValue(0);
            status.setProgressValue(0);
            status.setImage(R.drawable.ic_ok);
            status.setIsSelected(1);
            publishProgress(status);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            publishProgress(String.format("Error writing data for %s ", response.getDeviceId()), "ERROR");
            status.setImage(R.drawable.ic_error);
            status.setProgressText(String.format("Error writing data for %s ", response.getDeviceId()));
            publishProgress(status);
        }
        return false;
    }

    /**
     * Writes day-structured readings; the response must be a BReadProfileResponse, because the
     * profile, event and parameter lists are read through casts and a mismatch ends in the catch
     * with false.
     */
    private boolean writeResponse(OperationProgressStatus status, BDeviceCommunicationResponse response) {
        // always true: records are inserted, the update branches are never taken
        Boolean insertRecords = true;
        if (response == null) {
            status.setAction(OperationProgressStatus.ERROR_GENERIC);
            return true;
        }

        try {
            status.setAction(OperationProgressStatus.IN_PROGRESS_WRITE);
            publishProgress(String.format("Start writing %s data", response.getScaleId()));
            DatabaseHandler db = new DatabaseHandler(mContext);

            Hive monitor = null;
            Boolean isNew = false;
            String lastRead = null;
            monitor = db.getHivesTable().getRecordByColumn("HiveId", response.getScaleId());
            if (monitor == null) {
                monitor = new Hive();
                monitor.setHiveId(response.getScaleId());
                monitor.setName(response.getScaleId());
                monitor.setScaleId(response.getScaleId());
                isNew = true;
            }
            else
            {
                lastRead = monitor.getLastReadInterval();
            }

            // Unlike the other two writers, the name is not taken from the status, so a new hive
            // keeps its scale id as name and an existing one keeps its stored name.
            monitor.setType(status.getHiveType().getCode());
            status.setHive(monitor);

            if (response.getCollectorId() != null)
                monitor.setCollectorId(response.getCollectorId());
            monitor.setBuildNumber(response.getBuildNumber());
            // Only the main reading updates MAC and serial; extra readings, which come with a
            // fresh status, leave them untouched.
            if (response.isMainResponse() && response.getRequest().getDeviceAddress() != null) {
                monitor.setMacAddress(response.getRequest().getDeviceAddress());
                monitor.setSerialNumber(response.getRequest().getDeviceSerialNumber());
            }

            // The Wi-Fi MAC setting is stored only for the main reading and only when one is
            // known, outside the transaction.
            if (response.isMainResponse() && status.getWifiMacAddress() != null)
            {
            HiveSetting hs = db.getHiveSettingsTable()
                    .getRecordByColumn(new String[] {"ScaleId","Name"}, new String[] {monitor.getScaleId(), "WIFI_MAC_ADDRESS"});
            if (hs == null)
            {
                hs = new HiveSetting();
                hs.setScaleId(monitor.getHiveId());
                hs.setName("WIFI_MAC_ADDRESS");
                hs.setValue(status.getWifiMacAddress());
                db.getHiveSettingsTable().addRecord(hs);
            }
            else
            {
                hs.setName("WIFI_MAC_ADDRESS");
                hs.setValue(status.getWifiMacAddress());
                db.getHiveSettingsTable().updateRecord(hs);
            }
            }

            List<DayRecord> data;
            data = ((BReadProfileResponse)response).getProfileData();
           String dateString;
            // Counts alarm rows inserted across all days; it is stored on the hive only after the
            // whole write succeeds.
            int addedAlarms = 0;
            if (data != null) {
                status.setImage(R.drawable.ic_databaseadd);
                // The bar covers every interval slot of every day; for example 3 days with 96
                // slots each give a maximum of 288.
                status.setProgressMaxValue(data.size() * DayHeader.INTERVALS_PER_DAY);
                status.setProgressValue(0);
                publishProgress(status);
                SQLiteDatabase database = db.getWritableDatabase();

                // All alarm and interval rows go into one transaction, which is committed only
                // when every day is processed without a cancel.
                database.beginTransaction();
                try {
                int iday = 0;
                for (DayRecord day : data) {
                    // A cancel seen here skips each remaining day in turn; the unmarked
                    // transaction then rolls back every alarm and interval row.
                    if (isCancelled())
                    {
                        status.setProgressMaxValue(0);
                        status.setProgressValue(0);
                        status.setImage(R.drawable.ic_error);
                        publishProgress(status);
                        publishProgress(String.format("Canceling %s", monitor.getScaleId()));
                        status.setAction(OperationProgressStatus.CANCELED_WRITE);
                        status.setProgressText(String.format("Error writing data for %s ", response.getScaleId()));
                        continue;
                    }
                    publishProgress(String.format("Writing day %d %s ", iday, day.DayHeader.DayDate.toString()));
                    status.setProgressText(String.format("Writing day %s (%d of %d)", df.format(day.DayHeader.DayDate.toDate().getTime()), iday+1, data.size()));
                    publishProgress(status);

                    // 12 alarm slots per day
                    for (int ia = 0; ia < DayHeader.ALARMS_PER_DAY; ia++) {
                        // Breaking here also ends the interval loop at its first check, and the
                        // next day then takes the cancel branch.
                        if (isCancelled())
                            break;
                        // Only slots whose status byte is 0 are written; any other status skips
                        // the slot.
                        if (day.DayHeader.AlarmsStatus[ia] == 0) {
                            Calendar cd = day.DayHeader.DayDate.toDate();
                            // The stored year is an offset from 2000 and the stored month is
                            // 1-based, so a Month of 1 becomes Calendar month 0; the time of day
                            // comes from the alarm itself.
                            cd.set(day.DayHeader.DayDate.Year+2000, day.DayHeader.DayDate.Month-1, day.DayHeader.DayDate.Day,
                                    day.Alarms[ia].AlarmTime.Hour, day.Alarms[ia].AlarmTime.Minute, day.Alarms[ia].AlarmTime.Second);
                            dateString = DateTimeUtils.ISO8601DateFormat.format(cd.getTime());
                            Log.i("BWARE", String.format("Alarm Date Time %s, %s [%d] [%d, %d,%d] [%d, %d,%d]", cd.getTime().toString(), dateString, ia,
                                    day.DayHeader.DayDate.Year, day.DayHeader.DayDate.Month, day.DayHeader.DayDate.Day,
                                    day.Alarms[ia].AlarmTime.Hour, day.Alarms[ia].AlarmTime.Minute, day.Alarms[ia].AlarmTime.Second  ));

                            Boolean changes = false;

                            HiveAlarmData hiveAlarm = new HiveAlarmData();
                            hiveAlarm.setScaleId(response.getScaleId());
                            hiveAlarm.setDateTime(dateString);
                            hiveAlarm.setWeight(day.Alarms[ia].AlarmRecord.Weight);
                            hiveAlarm.setTemperature(day.Alarms[ia].AlarmRecord.Temperature);
                            hiveAlarm.setBattery(day.Alarms[ia].AlarmRecord.Battery);
                            hiveAlarm.setHumidity(day.Alarms[ia].AlarmRecord.Humidity);
                            hiveAlarm.setStatus(day.Alarms[ia].AlarmRecord.Status);
                            if (insertRecords) {
                                // Incremented only on insert, so the count reflects rows added in
                                // this pass.
                                addedAlarms++;
                                db.getHiveAlarmsTable().addRecordTransactional(hiveAlarm, database);
                                Log.i("BWARE", String.format("Add new alarm %s, W:%.2f, T%.2f", hiveAlarm.getDateTime(),
                                        hiveAlarm.getWeight(), hiveAlarm.getTemperature()));
                            } else {
                                db.getHiveAlarmsTable().updateRecordTransactional(hiveAlarm, database);
                                Log.i("BWARE", String.format("Update alarm %s, W:%.2f, T%.2f", hiveAlarm.getDateTime(),
                                        hiveAlarm.getWeight(), hiveAlarm.getTemperature()));
                            }
                        }
                    }


                    // 96 intervals of 15 minutes per day
                    for (int ia = 0; ia < DayHeader.INTERVALS_PER_DAY; ia++) {
                        if (isCancelled())
                            break;

                        // Same rule as alarms: a nonzero interval status skips the slot, though
                        // progress still advances below.
                        if (day.DayHeader.IntervalsStatus[ia] == 0) {
                            Calendar cd = day.DayHeader.DayDate.toDate();
                            // A fresh Calendar per slot keeps offsets from piling up; slot 37
                            // gives 37 × 15 = 555 minutes, which is 9 h 15 min after the time
                            // toDate returns.
                            cd.add(Calendar.MINUTE, ia * 15);
                            dateString = DateTimeUtils.ISO8601DateFormat.format(cd.getTime());
                            Log.i("BWARE", String.format("Reading Date Time %s, %s [%d] [%d, %d,%d]", cd.getTime().toString(), dateString, ia,
                                    day.DayHeader.DayDate.Year, day.DayHeader.DayDate.Month, day.DayHeader.DayDate.Day));
                            // Only interval times, not alarm times, feed lastRead, compared as
                            // text as in the other writers.
                            if (lastRead==null || lastRead.compareTo(dateString)<0)
                                lastRead=dateString;
                            Boolean changes = false;
                            HiveProfileData interv = new HiveProfileData();
                            interv.setScaleId(response.getScaleId());
                            interv.setDateTime(dateString);
                            interv.setWeight(day.Intervals[ia].Weight);
                            interv.setTemperature(day.Intervals[ia].Temperature);
                            interv.setBattery(day.Intervals[ia].Battery);
                            interv.setHumidity(day.Intervals[ia].Humidity);
                            interv.setStatus(day.Intervals[ia].Status);

                            if (insertRecords) {
                                db.getHiveProfilesTable().addRecordTransactional(interv, database);
                                Log.i("BWARE", String.format("Add new interval %s, W:%.2f, T%.2f", interv.getDateTime(),
                                        interv.getWeight(), interv.getTemperature()));
                            } else {
                                    db.getHiveProfilesTable().updateRecordTransactional(interv, database);
                                Log.i("BWARE", String.format("Update  interval %s, W:%.2f, T%.2f", interv.getDateTime(),
                                        interv.getWeight(), interv.getTemperature()));
                            }
                            // Marks the row at the newest time as the last interval; if the stored
                            // lastRead is later than every slot, none is marked.
                            if (lastRead.equals(interv.getDateTime()))
                                 status.setLastInterval(interv);
                        }
                        // Reported for every slot, skipped or not; with 96 slots, day index 2 and
                        // slot 10 give 2 × 96 + 10 = 202, and the last slot reaches one less than
                        // the maximum.
                        status.setProgressValue(iday * DayHeader.INTERVALS_PER_DAY + ia);
                        publishProgress(status);
                    }
                    iday++;

                }


                // Commits alarms and intervals together only after a full, uncancelled pass.
                if (!isCancelled())
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }

            }

            status.setProgressText(String.format("Writing events and parameters"));
            publishProgress(status);

            // One stamp is shared by both diagnostic files, so the events and parameters from one
            // call carry the same name part.
            Calendar cd = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            dateString = String.format("%04d%02d%02d%02d%02d%02d", cd.get(Calendar.YEAR), cd.get(Calendar.MONTH) + 1,
                    cd.get(Calendar.DAY_OF_MONTH), cd.get(Calendar.HOUR_OF_DAY), cd.get(Calendar.MINUTE), cd.get(Calendar.SECOND));

            // These files are written before the cancel check below, so a cancelled write still
            // produces them.
            List<BEventRecord> events = ((BReadProfileResponse)response).getEventsData();
            if (events != null) {
                try {
                    // An existing file with the same name is overwritten, which happens when the
                    // same scale is written twice within one second.
                    File path = StorageUtils.getStoragePath(mContext, "/BWARE/DIAG");
                    path.mkdirs();
                   String  fileName = String.format("EVENTS_%s_%s.evt", dateString, response.getScaleId());
                    File file = new File(path, fileName);
                    file.createNewFile();
                    FileOutputStream stream = new FileOutputStream(file);
                    Gson gson = new GsonBuilder().setPrettyPrinting().create();
                    OutputStreamWriter writer = new OutputStreamWriter(stream);
                    gson.toJson(events, writer);
                    writer.close();
                    stream.close();
                } catch (IOException e) {
                    Log.e("BWARE", "File write failed: " + e.toString());
                }

            }

            List<ParameterValue> deviceParams = ((BReadProfileResponse)response).getParameterValues();
            if (deviceParams != null) {
                try {
                    File path = StorageUtils.getStoragePath(mContext, "/BWARE/DIAG");
                    path.mkdirs();
                    String  fileName = String.format("PARAMS_%s_%s.par", dateString, response.getScaleId());
                    File file = new File(path, fileName);
                    file.createNewFile();
                    FileOutputStream stream = new FileOutputStream(file);
                    Gson gson = new GsonBuilder().setPrettyPrinting().create();
                    OutputStreamWriter writer = new OutputStreamWriter(stream);
                    gson.toJson(deviceParams, writer);
                    writer.close();
                    stream.close();
                } catch (IOException e) {
                    Log.e("BWARE", "File write failed: " + e.toString());
                }

            }

            // Returning here skips saving the hive, but the diagnostic files already written stay.
            if (isCancelled())
            {
                return  false;
            }


            // The alarm count and the newest interval time are updated only when some interval
            // time is known.
            if (lastRead!=null) {
                monitor.setNewAlarms(addedAlarms);

                monitor.setLastReadInterval(lastRead);


            }
                // Unlike the other writers, the hive is added or updated even without any
                // interval, so a new hive is always stored on success.
                if (isNew) {
                    db.getHivesTable().addRecord(monitor);
                } else {
                    db.getHivesTable().updateRecord(monitor);
                }

            status.setAction(OperationProgressStatus.SUCCESS_WRITE_FINISHED);
            publishProgress(String.format("Done writing data for %s ", response.getScaleId()));
            status.setProgressMaxValue(0);
            status.setProgressValue(0);
            status.setImage(R.drawable.ic_ok);
            status.setIsSelected(1);
            publishProgress(status);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            publishProgress(String.format("Error writing data for %s ", response.getDeviceId()), "ERROR");
            status.setImage(R.drawable.ic_error);
            status.setProgressText(String.format("Error writing data for %s ", response.getDeviceId()));
            publishProgress(status);
        }
        return false;
    }



    /**
     * Runs on the UI thread for each publishProgress call and accepts two shapes: a String log
     * message, optionally followed by a second String that requests a toast, or an
     * OperationProgressStatus.
     */
    @Override
    protected void onProgressUpdate(Object... progress) {
        if (progress.length > 0) {
            Object data = progress[0];
            if (data instanceof String) {
                // The toast shows the first String; the second one only has to be present and be a
                // String, and its text is not used.
                if (progress.length > 1)
                    if (progress[1] instanceof String)
                        Toast.makeText(mContext, (String) progress[0], Toast.LENGTH_LONG).show();
                // Every String message reaches all listeners as a log line, whether or not a toast
                // was shown.
                String msg = (String) progress[0];
                for (TaskProgressListener listener : mListeners) {
                    listener.onLogMessage(msg);
                }
            }
            // The status object is shared with the worker thread, so a listener reads whatever
            // values it holds at delivery time.
            if (progress[0] instanceof OperationProgressStatus) {
                for (TaskProgressListener listener : mListeners) {
                    listener.onTaskProgress((OperationProgressStatus)progress[0]);
                }
            }
        }
    }

    /**
     * AsyncTask calls this only when the task was not cancelled; a cancelled task goes to
     * onCancelled instead.
     */
    @Override
    protected void onPostExecute(OperationProgressStatus result) {

        for (TaskProgressListener listener : mListeners) {
            listener.onTaskFinished(result);
        }

    }

    /**
     * Receives the status that doInBackground returned and reads the scale id from the hive a
     * writer stored on it, then marks the status as a cancelled write.
     */
    @Override
    protected void onCancelled(OperationProgressStatus result) {
        result.setProgressMaxValue(0);
        result.setProgressValue(0);
        result.setImage(R.drawable.ic_error);
        result.setAction(OperationProgressStatus.CANCELED_WRITE);
        result.setProgressText(String.format("Error writing data for %s ", result.getHive().getScaleId()));


        // Each listener first gets the cancel log line and then the cancelled status.
        for (TaskProgressListener listener : mListeners) {
            listener.onLogMessage(String.format("Canceling %s", result.getHive().getScaleId()));
            listener.onTaskCancelled(result);
        }
    }


}
