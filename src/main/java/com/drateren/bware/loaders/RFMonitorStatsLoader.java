package com.drateren.bware.loaders;

import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.util.Log;

import androidx.loader.content.AsyncTaskLoader;

import com.drateren.beeprotocol.AssociationRecord;
import com.drateren.beeprotocol.BRFMonitorStats;
import com.drateren.beeprotocol.BReader;
import com.drateren.beeprotocol.DeviceSerialNumber;
import com.drateren.beeprotocol.IBReader;
import com.drateren.beeprotocol.IReaderProgress;
import com.drateren.modbus.ModbusException;
import com.drateren.utils.BluetoothConnection;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Loads RF monitor statistics over Bluetooth for every device associated with the one at the given
 * MAC address. A failed connection or read yields an empty list rather than null or an exception.
 */
public class RFMonitorStatsLoader extends AsyncTaskLoader<List<BRFMonitorStats>> {
    String mMacAddress;

    List<BRFMonitorStats> mStatistics;

    public RFMonitorStatsLoader(Context context, String deviceMacAddress) {
        super(context);
        mMacAddress = deviceMacAddress;
    }

    /****************************************************/
    /** (1) A task that performs the asynchronous load **/
    /****************************************************/

    @Override
    public List<BRFMonitorStats> loadInBackground() {
        // Ask the connected device to read the RF statistics of each of its
        // associated devices.
        Context context = this.getContext();
        BluetoothSocket socket = null;
        List<BRFMonitorStats> result = new ArrayList<BRFMonitorStats>();
        try {
            socket = BluetoothConnection.connectoToDevice(mMacAddress);
            // Get the device connected

            Log.d("BWARE", String.format("Connection successful."));
            IBReader reader = new BReader(socket, new IReaderProgress() {
                @Override
                public Boolean isCancelRequested() {
                    return isLoadInBackgroundCanceled();
                }

                @Override
                public void onProgress(String Message) {
                    Log.d("BWARE", Message);
                }

                @Override
                public void onReadDay(String operationName, Date day, int readItems, int totalItems) {
                }

                @Override
                public void onProgress(String message, int value, int maxValue, String detailedMessage) {
                    Log.d("BWARE", String.format("Progress received %s, %d, %d", detailedMessage, value, maxValue));
                }

            });

            Calendar dateTime = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            Log.d("BWARE", "Setting date time ...");

            DeviceSerialNumber deviceSerialNumber = null;
            deviceSerialNumber = reader.readDeviceId();
            Log.d("BWARE", "Device identified " + deviceSerialNumber.toStringIdentifier());

            // Only devices whose identifier starts with "1" are asked for associations; any other
            // device returns an empty list.
            if(deviceSerialNumber.toStringIdentifier().startsWith("1")) {
                // Any failure here, including one partway through the loop, is swallowed, and the
                // statistics gathered before it are still returned.
                try {
                    List<AssociationRecord> associationList = reader.readAssociationList();
                    // A null or empty association list leaves the result empty.
                    if (associationList != null && associationList.size() != 0) {
                        // Read the info
                        for (AssociationRecord record : associationList) {
                            BRFMonitorStats iStatistics = reader.readRfMonitorStats(record.DeviceSerialNumber);
                            // Devices that return no statistics are skipped, so the list can be
                            // shorter than the association list.
                            if(iStatistics != null) {
                                result.add(iStatistics);
                            }
                        }
                    }
                }catch(Exception ex) {

                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (ModbusException e) {
            e.printStackTrace();
        } finally {
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /********************************************************/
    /** (2) Deliver the results to the registered listener **/
    /********************************************************/

    @Override
    public void deliverResult(List<BRFMonitorStats> data) {
        // Execution still falls through after the release below, so the reset data is stored in
        // mStatistics all the same.
        if (isReset()) {
            // The Loader has been reset; ignore the result and invalidate the data.
            if (data != null) {
                onReleaseResources(data);
            }
        }

        // Hold a reference to the old data so it doesn't get garbage collected.
        // We must protect it until the new data has been delivered.
        List<BRFMonitorStats> oldStatistics = mStatistics;
        mStatistics = data;

        // A stopped loader keeps the data cached without delivering it; onStartLoading hands it
        // over later.
        if (isStarted()) {
            // If the Loader is in a started state, deliver the results to the
            // client. The superclass method does this for us.
            super.deliverResult(data);
        }

        // Invalidate the old data as we don't need it any more.
        if (oldStatistics != null) {
            onReleaseResources(oldStatistics);
        }
    }

    /*********************************************************/
    /** (3) Implement the Loader's state-dependent behavior **/
    /*********************************************************/

    @Override
    protected void onStartLoading() {
        // A cached list, even an empty one, is delivered at once and does not trigger a reload
        // unless the content has changed.
        if (mStatistics != null) {
            // Deliver any previously loaded data immediately.
            deliverResult(mStatistics);
        }

        if (takeContentChanged() || mStatistics == null) {
            // A call to onContentChanged() on the Loader causes the next call
            // to takeContentChanged() to return true. If this is ever the case
            // (or if the current data is null), we force a new load.
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        // The Loader has been put in a stopped state, so we should attempt to
        // cancel the current load (if there is one).
        cancelLoad();
    }

    @Override
    public void onCanceled(List<BRFMonitorStats> data) {
        super.onCanceled(data);

        // The load has been canceled, so we should release the resources
        // associated with 'data'.
        onReleaseResources(data);
    }

    /**
     * Stopping first cancels any load still running, so it cannot deliver after the cache has been
     * cleared.
     */
    @Override
    protected void onReset() {
        super.onReset();

        // Ensure the loader has been stopped.
        onStopLoading();

        // At this point we can release the resources associated with 'mStatistics'.
        if (mStatistics != null) {
            onReleaseResources(mStatistics);
            mStatistics = null;
        }
    }

    protected void onReleaseResources(List<BRFMonitorStats> data) {
        // For a simple List<> there is nothing to do. For something like a Cursor, we
        // would close it in this method. All resources associated with the Loader
        // should be released here.
    }
}
