/*
 * Runs one NFC session with a monitor device on a background thread and reports progress and
 * results to registered listeners. doInBackground builds or reuses a request, connects to the tag,
 * and checks the chip type. It then runs the requested steps on a BReader in a fixed order: live
 * data, tare, profile download, clock sync, factory reset, settings, profile decoding and a final
 * reset. Progress goes out through publishProgress as plain strings for log messages or as the
 * shared OperationProgressStatus. After a successful profile read, onPostExecute hands that status
 * to a WriteMonitorDataTask instead of finishing.
 */
package com.drateren.bware.tasks;

import android.content.Context;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.Tag;
import android.nfc.TagLostException;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.ralvelor.nfc.listeners.ReadSRAMListener;
import com.ralvelor.nfc.reader.I2C_Enabled_Commands;
import com.ralvelor.nfc.reader.Ntag_Get_Version;
import com.drateren.beeprotocol.BDeviceCommunicationRequest;
import com.drateren.beeprotocol.BDeviceCommunicationResponse;
import com.drateren.beeprotocol.BReadCurrentRequest;
import com.drateren.beeprotocol.BReadCurrentResponse;
import com.drateren.beeprotocol.BReadProfileResponse;
import com.drateren.beeprotocol.BReader;
import com.drateren.beeprotocol.BRequestStatus;
import com.drateren.beeprotocol.BRequestType;
import com.drateren.beeprotocol.BSettingRecord;
import com.drateren.beeprotocol.BSettingsRequest;
import com.drateren.beeprotocol.DeviceSerialNumber;
import com.drateren.beeprotocol.IReaderProgress;
import com.drateren.beeprotocol.MemoryMap;
import com.drateren.beeprotocol.NfcLiveRecord;
import com.drateren.bware.R;
import com.drateren.bware.nfc.NfcBDataDecoder;
import com.drateren.bware.nfc.NfcUtils;
import com.drateren.database.DatabaseHandler;
import com.drateren.database.Hive;
import com.drateren.modbus.io.ModbusNfcTransport;
import com.drateren.modbus.procimg.Register;
import com.drateren.modbus.procimg.SimpleRegister;
import com.drateren.utils.DateTimeUtils;
import com.drateren.utils.HiveType;
import com.drateren.utils.NFCRawDataToNDEF;

import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumSet;
import java.util.TimeZone;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The status passed to execute is filled in place and returned. Its request's per-type statuses
 * record which steps succeeded.
 */
public class NfcReadMonitorDataTask extends AsyncTask<OperationProgressStatus, Object, OperationProgressStatus> {
    static DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);
    private static final Logger logger = LoggerFactory.getLogger(NfcReadMonitorDataTask.class);
    /**
     * Listeners are added from the caller and iterated on the UI thread in onProgressUpdate,
     * onPostExecute and onCancelled.
     */
    ArrayList<TaskProgressListener> mListeners = new ArrayList<>();
    Context mContext;
    Tag mTag;
    /**
     * Holds the same object as the local status in doInBackground, so the BReader and SRAM
     * callbacks can update it from inner classes.
     */
    OperationProgressStatus currentProgress;


    public NfcReadMonitorDataTask(Context context, Tag tag) {
        mContext = context;
        mTag = tag;
    }

    /**
     * A null listener is ignored. The same listener can be added more than once and will then be
     * called once per entry.
     */
    public void setOnProgressListener(TaskProgressListener listener) {
        if (listener != null)
            mListeners.add(listener);
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }


    @Override
    protected OperationProgressStatus doInBackground(OperationProgressStatus... statuses) {
        // execute must be given at least one argument, which may be null; with no arguments this
        // index throws before the try block.
        OperationProgressStatus status = statuses[0];
        logger.info("doInBackground");
        if (status == null) {
            status = new OperationProgressStatus();
        }
        this.currentProgress = status;
        I2C_Enabled_Commands i2CEnabledCommands = null;

        try {
            BDeviceCommunicationRequest request = status.getRequest();

            // Without a caller-supplied request, a default read is built: current and profile
            // data, plus a clock sync unless the preference is set to false. The preference
            // defaults to true.
            if (request == null) {
                request = new BReadCurrentRequest(null, null);

                // read current data from device
                boolean synchronizeDeviceTime = PreferenceManager.getDefaultSharedPreferences(this.mContext).getBoolean("pref_syncTimeAtEachReading", true);
                if (synchronizeDeviceTime)
                    request.setRequestType(EnumSet.of(BRequestType.CURRENT_DATA, BRequestType.PROFILE_DATA, BRequestType.SYNC));
                else
                    request.setRequestType(EnumSet.of(BRequestType.CURRENT_DATA, BRequestType.PROFILE_DATA));

                status.setRequest(request);

            }
            status.setCurrentTask(this);
            status.setImage(R.drawable.ic_reading);
            status.setCurrentTask(this);
            status.setImage(R.drawable.ic_reading);

            // With a known monitor id the whole status object is published, so listeners can show
            // it against that monitor. Otherwise only a text message goes out.
            if (status.getMonitorId() != null) {
                status.setAction(OperationProgressStatus.IN_PROGRESS_WAITING_BLUETOOTH_CONNECTION);
                status.setCurrentTask(this);

                status.setProgressText(this.mContext.getString(R.string.initiate_connection));

                request.setDeviceSerialNumber(status.getMonitorId());
                publishProgress(status);
            } else {
                status.setProgressText(this.mContext.getString(R.string.connect_to_nfc_device));
                publishProgress(this.mContext.getString(R.string.connect_to_nfc_device));
            }

            BDeviceCommunicationResponse response;
            // Only live-data and tare requests get a BReadCurrentResponse. The casts in those two
            // blocks below depend on this choice.
            if (request.getRequestType().contains(BRequestType.READ_LIVE_DATA) || request.getRequestType().contains(BRequestType.TARE)) {
                response = new BReadCurrentResponse();
            } else {
                if (request.getRequestType().contains(BRequestType.PROFILE_DATA))
                    response = new BReadProfileResponse();
                else
                    response = new BReadProfileResponse();
            }
            response.setMainResponse(true);
            response.setRequest(request);

            status.setResponse(response);

            // The connection opened here is closed in the finally block on every path, including
            // the early return for an unknown chip.
            i2CEnabledCommands = I2C_Enabled_Commands.get(mTag);
            i2CEnabledCommands.connect();
            Ntag_Get_Version.Prod product = i2CEnabledCommands.getProduct();
            // An unrecognised chip ends the task with a null result. onPostExecute then passes
            // null to each listener's onTaskFinished.
            if (product.equals(Ntag_Get_Version.Prod.Unknown)) {

                status.setProgressMaxValue(100);
                status.setProgressValue(0);
                status.setImage(R.drawable.ic_error);
                status.setResponse(null);
                status.setProgressText("Unsupported device.");
                status.setAction(OperationProgressStatus.ERROR_READING);
                if (status.getMonitorId() != null)
                    publishProgress(status);
                else
                    publishProgress(String.format("Unsupported device."));
                return null;

            } else {
                boolean isNFCBWare = product.equals(Ntag_Get_Version.Prod.NTAG_I2C_1k_Plus) || product.equals(Ntag_Get_Version.Prod.NTAG_I2C_2k_Plus);

                publishProgress(String.format("Reading NFC device ... "));

                status.setAction(OperationProgressStatus.IN_PROGRESS_READ);
                if (status.getMonitorId() != null) {
                    publishProgress(status);
                }

                // The reader's callbacks run on this background thread. They reach the UI only
                // through publishProgress, and they stop long reads by polling isCancelled.
                BReader bReader = new BReader(i2CEnabledCommands, new IReaderProgress() {


                    @Override
                    public void onReadDay(String type, Date day, int progress, int maxProgress) {

                    }

                    @Override
                    public void onProgress(String msg) {
                        // The message is published twice: once as a log string and once through
                        // the shared status so that its text is shown.
                        currentProgress.setProgressText(msg);
                        publishProgress(msg);
                        publishProgress(currentProgress);

                    }

                    @Override
                    public void onProgress(String status, int value, int max, String msg) {
                        publishProgress(msg);

                        // Only messages that carry a value and a maximum move the progress bar.
                        if (currentProgress != null) {
                            logger.info(String.format("Progress received %s, %d, %d", msg, value, max));
                            currentProgress.setProgressMaxValue(max);
                            currentProgress.setProgressValue(value);
                            publishProgress(currentProgress);
                        }
                    }

                    @Override
                    public Boolean isCancelRequested() {
                        return isCancelled();
                    }

                });

                DatabaseHandler sqlHandler = new DatabaseHandler(mContext);

                // This is the fixed UTC start used for profile reads when the hive has no stored
                // last read interval or that value cannot be parsed.
                Calendar readFrom = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                readFrom.set(Calendar.YEAR, 2017);
                readFrom.set(Calendar.MONTH, 1);
                readFrom.set(Calendar.DAY_OF_YEAR, 1);
                readFrom.set(Calendar.HOUR, 0);
                readFrom.set(Calendar.MINUTE, 0);
                readFrom.set(Calendar.SECOND, 0);


                // The serial read from the device replaces any monitor id the caller set. Later
                // the hive lookup and listeners use this identifier.
                DeviceSerialNumber serialNumber = bReader.readDeviceId();
                response.setBuildNumber(bReader.readBuildNumber());

                response.setScaleId(serialNumber.toStringIdentifier());
                this.currentProgress.setMonitorId(serialNumber.toStringIdentifier());
                this.currentProgress.setHiveType(HiveType.NFC_MONITOR);

                Calendar utcNow = Calendar.getInstance(TimeZone.getTimeZone("UTC"));

                // The hive is matched on its HiveId column against the device identifier. A
                // missing hive leaves fromReading null, so the default start date stays.
                Hive hive = sqlHandler.getHivesTable().getRecordByColumn("HiveId", this.currentProgress.getMonitorId());
                // if the hive has a last read interval, use this date time as oldest reading.
                String fromReading = null;
                if (hive != null)
                    fromReading = hive.getLastReadInterval();


                if (request.getRequestType().contains(BRequestType.PROFILE_DATA)) {
                    // If the stored value cannot be parsed, the default readFrom is kept.
                    if (fromReading != null)
                        try {
                            Date date = DateTimeUtils.ISO8601DateFormat.parse(fromReading);
                            readFrom.setTime(date);
                        } catch (Exception ignored) {
                        }
                }


                // Both timestamps come from the phone's UTC clock taken before any reading, not
                // from the device clock.
                if (request.getRequestType().contains(BRequestType.READ_LIVE_DATA)) {
                    NfcLiveRecord result = bReader.getNfcLiveData();
                    BReadCurrentResponse currentResponse = (BReadCurrentResponse) response;
                    currentResponse.setWeight(result.Weight);
                    currentResponse.setTemperature(result.Temperature);
                    currentResponse.setDeviceDateTime(DateTimeUtils.ISO8601DateFormat.format(utcNow.getTime()));
                    currentResponse.setReadingDateTime(DateTimeUtils.ISO8601DateFormat.format(utcNow.getTime()));

                    this.currentProgress.setResponse(currentResponse);
                    request.setRequestStatus(BRequestType.READ_LIVE_DATA, BRequestStatus.SUCCESS);
                    publishProgress(currentProgress);
                }

                if (request.getRequestType().contains(BRequestType.TARE)) {

                    // A failed tare is recorded, but the weight is still read and published
                    // afterwards.
                    if (bReader.tareScale()) {
                        request.setRequestStatus(BRequestType.TARE, BRequestStatus.SUCCESS);
                    } else
                        request.setRequestStatus(BRequestType.TARE, BRequestStatus.FAILURE);

                    // read the current weight after a short delay
                    Thread.sleep(400);

                    // The 400 ms pause above gives the scale time before the new weight is taken,
                    // so the value reflects the tare.
                    NfcLiveRecord result = bReader.getNfcLiveData();
                    BReadCurrentResponse currentResponse = (BReadCurrentResponse) response;
                    currentResponse.setWeight(result.Weight);
                    currentResponse.setTemperature(result.Temperature);
                    currentResponse.setDeviceDateTime(DateTimeUtils.ISO8601DateFormat.format(utcNow.getTime()));
                    currentResponse.setReadingDateTime(DateTimeUtils.ISO8601DateFormat.format(utcNow.getTime()));

                    this.currentProgress.setResponse(currentResponse);

                    publishProgress(this.currentProgress);
                }


                NdefMessage ndefMessage = null;
                // The start date is only moved to the hive's last interval for PROFILE_DATA. A
                // FULL_PROFILE_DATA request therefore reads from the default start.
                if (request.getRequestType().contains(BRequestType.PROFILE_DATA)|| request.getRequestType().contains(BRequestType.FULL_PROFILE_DATA)) {

                    try {
                        // If setting the start fails, the exception is dropped and the raw read
                        // goes ahead with whatever start the device holds.
                        bReader.startReadFrom(readFrom);
                    } catch (Exception ignored) {
                    }

                    int tProfileLength = bReader.startReadRawProfile();

                    int PageSize=64;
                    // number of 64 byte blocks needed for the whole profile
                    int blocksToRead=(tProfileLength+PageSize-1)/PageSize;
                    // Fields are used here because the anonymous listener cannot assign local
                    // variables. address is reset to 0 so that each read starts its count at zero.
                    address=0;
                    profileLength=tProfileLength;

                    // start the reading process
                    byte[] result = i2CEnabledCommands.readSRAM(blocksToRead, I2C_Enabled_Commands.R_W_Methods.Polling_Mode, 1000, new ReadSRAMListener() {

                        @Override
                        public void onReadSRAM() {

                            address+=64;

                            logger.info(String.format("Read profile %d, %d",address,profileLength));
                            currentProgress.setProgressText("Reading profile data");
                            currentProgress.setProgressMaxValue(profileLength);
                            currentProgress.setProgressValue(address);
                            currentProgress.setAction(OperationProgressStatus.IN_PROGRESS_READ);
                            publishProgress(currentProgress);
                        }
                    });

                    logger.info("load profile: "+ModbusNfcTransport.bytesToHex(result));
                    // Raw data of three bytes or fewer is not converted. ndefMessage stays null,
                    // and that later marks the profile read as a failure.
                    if (result != null && result.length>3)
                        ndefMessage = NFCRawDataToNDEF.ConvertToNDEFMessage(result);

                    if (status.getMonitorId() != null)
                        publishProgress(status);

                    // The bar is cleared once the download ends, so later steps don't show a stale
                    // profile percentage.
                    status.setProgressMaxValue(0);
                    status.setProgressValue(0);
                    logger.info("Read NDEF done.");
                }

                // The device clock is read on every run. Without a sync, its value becomes the
                // reading time reported in the response.
                Calendar deviceCalendar = bReader.getDateTime();
                /// check the time and synchronize it if required.

                if (request.getRequestType().contains(BRequestType.SYNC)) {
                    // Example: a device clock 12 s ahead gives a diff of 12000 > 10000, so the
                    // phone's UTC time is written and used from here on. Within 10 s, nothing is
                    // written and SYNC gets no status.
                    long diff = Math.abs(deviceCalendar.getTimeInMillis() - utcNow.getTimeInMillis());
                    // if the difference between device time and current time is more than 10 seconds
                    if (diff > 10000) {
                        bReader.setDateTime(utcNow);
                        deviceCalendar = utcNow;
                        request.setRequestStatus(BRequestType.SYNC, BRequestStatus.SUCCESS);
                    }
                }

                String readDateTime = DateTimeUtils.ISO8601DateFormat.format(deviceCalendar.getTime());
                response.setReadingDateTime(readDateTime);
                response.setDeviceDateTime(readDateTime);

                // The status is set to SUCCESS after the write call returns; its return value is
                // not inspected.
                if (request.getRequestType().contains(BRequestType.FACTORY_DEFAULT)) {
                    status.setProgressText("Reset to factory default.");

                    bReader.writeMultipleRegisters(MemoryMap.RESET_TO_FACTORY_DEFAULT, new Register[]{new SimpleRegister((byte) 0, (byte) 0)});
                    request.setRequestStatus(BRequestType.FACTORY_DEFAULT, BRequestStatus.SUCCESS);
                    publishProgress(status);
                }

                // The request's WRITE_SETTINGS or READ_SETTINGS status is first set to SUCCESS.
                // Each record that fails then downgrades it to FAILURE, so one bad record marks
                // the whole request.
                if(request instanceof BSettingsRequest) {
                    if (request.getRequestType().contains(BRequestType.WRITE_SETTINGS)) {
                        request.setRequestStatus(BRequestType.WRITE_SETTINGS, BRequestStatus.SUCCESS);
                    } else if (request.getRequestType().contains(BRequestType.READ_SETTINGS)) {
                        request.setRequestStatus(BRequestType.READ_SETTINGS, BRequestStatus.SUCCESS);
                    }
                    BSettingsRequest writeSettingsRequest = (BSettingsRequest) request;

                    // Each record supplies its own address and register count. A write uses its
                    // registers as they stand, and a read replaces them with the values from the
                    // device.
                    for (BSettingRecord record : writeSettingsRequest.getSettings().values()) {
                        if (request.getRequestType().contains(BRequestType.WRITE_SETTINGS)) {

                            logger.info(String.format("Write to address %d, %d Registers", record.Address, record.Registers.length));
                            publishProgress(String.format("Write %s", record.Name));
                            if (!bReader.writeMultipleRegisters(record.Address, record.Registers)) {
                                request.setRequestStatus(BRequestType.WRITE_SETTINGS, BRequestStatus.FAILURE);
                            }
                        }

                        if (request.getRequestType().contains(BRequestType.READ_SETTINGS)) {
                            publishProgress(String.format("Read %s", record.Name));

                            logger.info(String.format("Read %s  from address %d, %d Registers", record.Name, record.Address, record.Registers.length));

                            // A null read result leaves the record's Registers null as well as
                            // flagging FAILURE.
                            record.Registers = bReader.readMultipleRegisters(record.Address, record.Registers.length);
                            if (record.Registers == null) {
                                request.setRequestStatus(BRequestType.READ_SETTINGS, BRequestStatus.FAILURE);
                            }
                        }
                    }
                }
                // This stays false when profile data was not requested or when no NDEF message was
                // produced.
                boolean success = false;

                // The tag is released before the slower decoding, unless a reset still has to be
                // sent over the connection.
                if (request.getRequestType().contains(BRequestType.PROFILE_DATA)) {
                    // Unless a reset follows, the connection is closed before the records are
                    // decoded. The finally block closes it again.
                    if (!request.getRequestType().contains(BRequestType.RESET_AT_THE_END))
                        i2CEnabledCommands.close();
                    // Each record's payload is decoded into the shared status. success takes the
                    // result of the last record only, so an earlier failing record can still end
                    // in SUCCESS.
                    if (ndefMessage != null) {
                        for (int i = 0; i < ndefMessage.getRecords().length; i++) {
                            NdefRecord record = ndefMessage.getRecords()[i];
                            NfcBDataDecoder dataDecoder = new NfcBDataDecoder();
                            success = dataDecoder.decode(record.getPayload(), status);

                        }
                    }

                    // A failed decode sets the error state, but the code below still runs. Unless
                    // the task was cancelled, the action is then replaced with
                    // SUCCESS_READ_FINISHED.
                    if (!success) {
                        request.setRequestStatus(BRequestType.PROFILE_DATA, BRequestStatus.FAILURE);
                        status.setProgressMaxValue(100);
                        status.setProgressValue(0);
                        status.setImage(R.drawable.ic_error);
                        status.setResponse(null);
                        status.setProgressText("Data cannot be read from device.");
                        status.setAction(OperationProgressStatus.ERROR_READING);
                        if (status.getMonitorId() != null)
                            publishProgress(status);
                        else
                            publishProgress(String.format("Data cannot be read from device."));
                    } else request.setRequestStatus(BRequestType.PROFILE_DATA, BRequestStatus.SUCCESS);
                }

                // RESET_AT_THE_END is marked SUCCESS before the write, and any exception from the
                // write is dropped. The reset is therefore always reported as done.
                try {
                    if (request.getRequestType().contains(BRequestType.RESET_AT_THE_END)) {
                        publishProgress("Performing device reset...");
                        request.setRequestStatus(BRequestType.RESET_AT_THE_END, BRequestStatus.SUCCESS);
                        // an exception thrown by the reset is ignored
                        bReader.writeMultipleRegisters(MemoryMap.RESET, new SimpleRegister[]{new SimpleRegister((byte) 0, (byte) 0)});
                    }
                } catch (Exception ignored) {
                }


                // Once cancelled, AsyncTask delivers the returned status to onCancelled rather
                // than onPostExecute, so the cancelled state set here is what listeners see.
                if (!isCancelled()) {
                    status.setImage(R.drawable.ic_ok);
                    status.setResponse(response);
                    status.setAction(OperationProgressStatus.SUCCESS_READ_FINISHED);
                } else {
                    status.setResponse(null);
                    status.setImage(R.drawable.ic_error);
                    status.setAction(OperationProgressStatus.CANCELED_READ);
                    status.setProgressText(String.format("Reading canceled  "));
                }

                // The done sound plays on both the finished and the cancelled outcomes.
                publishProgress(status);
                NfcUtils.playNfcDoneSound(mContext);
            }
        } catch (TagLostException e0) {
            status.setProgressMaxValue(100);
            status.setProgressValue(0);
            status.setImage(R.drawable.ic_error);
            status.setResponse(null);
            status.setProgressText("Error :\n" + e0.getMessage());
            status.setAction(OperationProgressStatus.ERROR_READING);
            publishProgress("Error :\n" + e0.getMessage());
            publishProgress(status);

        } catch (IOException e1) {
            status.setProgressMaxValue(100);
            status.setProgressValue(0);
            status.setImage(R.drawable.ic_error);
            status.setResponse(null);
            status.setProgressText("Error :\n" + status.getProgressText());
            status.setAction(OperationProgressStatus.ERROR_READING);
            publishProgress("IOException:" + e1.toString());
            publishProgress(status);

        } catch (Exception e2) {
            status.setProgressMaxValue(100);
            status.setProgressValue(0);
            status.setImage(R.drawable.ic_error);
            status.setResponse(null);
            status.setProgressText("Error :\n" + status.getProgressText());
            status.setAction(OperationProgressStatus.ERROR_READING);
            publishProgress(status);
            publishProgress("IOException:" + e2.toString());
        } finally {
            // Runs after the earlier close in the profile branch as well, so the connection can be
            // closed twice.
            if (i2CEnabledCommands != null) {
                try {
                    i2CEnabledCommands.close();
                    logger.info(String.format("Nfc connection closed."));
                } catch (IOException e) {
                    e.printStackTrace();

                }
            }
        }

        // After a caught exception the status comes back with ERROR_READING. onPostExecute then
        // skips the write step and reports it as finished.
        return status;
    }


    // Forwards log messages and progress updates to the listeners on the UI thread.
    @Override
    protected void onProgressUpdate(Object... progress) {
        // A String argument becomes a log message for every listener. A toast appears only when a
        // second String argument is also passed. A status argument is sent to onTaskProgress.
        if (progress.length > 0) {
            if (progress[0] instanceof String) {
                if (progress.length > 1 && progress[1] instanceof String)
                    Toast.makeText(mContext, (String) progress[0], Toast.LENGTH_LONG).show();

                String msg = (String) progress[0];
                logger.info("Progress : " + msg);
                for (TaskProgressListener dataListener : mListeners) {
                    dataListener.onLogMessage(msg);
                }
            }

            if (progress[0] instanceof OperationProgressStatus) {
                OperationProgressStatus progressStatus = (OperationProgressStatus) progress[0];
                for (TaskProgressListener dataListener : mListeners) {
                    dataListener.onTaskProgress(progressStatus);
                }
            }

        }
    }

    // Starts writing the read profile data, otherwise reports the finished task to the listeners.
    @Override
    protected void onPostExecute(OperationProgressStatus result) {
        // perform write of the data
        if (result != null) {
            // Only a finished profile read goes on to the write task. The listeners are attached
            // to the write task, and none of them gets onTaskFinished from this task.
            if (result.getAction() == OperationProgressStatus.SUCCESS_READ_FINISHED) {
                if (result.getRequest().getRequestType().contains(BRequestType.PROFILE_DATA)|| result.getRequest().getRequestType().contains(BRequestType.FULL_PROFILE_DATA)) {
                    WriteMonitorDataTask writeMonitorDataTask = new WriteMonitorDataTask(mContext);

                    for (TaskProgressListener listener : mListeners) {
                        writeMonitorDataTask.setOnProgressListener(listener);
                    }
                    writeMonitorDataTask.execute(result);
                    return;
                }

            }
        }
        // Reached for null results, errors and non-profile requests. Each listener gets the result
        // as it is, which may be null.
        for (TaskProgressListener listener : mListeners) {
            listener.onTaskFinished(result);
        }
    }

    @Override
    protected void onCancelled(OperationProgressStatus progressStatus) {
        // With a null status, as after the unknown-chip return, cancellation produces no callbacks
        // at all.
        if (progressStatus == null)
            return;
        progressStatus.setProgressMaxValue(0);
        progressStatus.setProgressValue(0);
        progressStatus.setImage(R.drawable.ic_error);
        progressStatus.setAction(OperationProgressStatus.CANCELED_READ);
        // The text uses the monitor id read from the device when the run got that far. Otherwise
        // it is the caller's id, which may be null.
        progressStatus.setProgressText(String.format("Read canceled for %s ", progressStatus.getMonitorId()));
        for (TaskProgressListener listener : mListeners) {
            listener.onLogMessage(String.format("%s read canceled", progressStatus.getMonitorId()));
            listener.onTaskCancelled(progressStatus);
        }
    }


    /**
     * profileLength and address are written only by the profile read in doInBackground and read by
     * its SRAM listener on the same thread.
     */
    private int profileLength;
    private int address;
}
