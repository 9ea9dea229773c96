package com.drateren.beeprotocol;

import static org.junit.Assert.assertEquals;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;

import com.drateren.host.BluetoothMonitors;
import com.drateren.host.SimulatedMonitor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {BluetoothMonitors.ShadowDevice.class, BluetoothMonitors.ShadowAdapter.class})
public class BReaderTest {
    static final String ADDRESS = "00:11:22:33:44:55";
    static final UUID SPP = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    boolean cancel;

    final IReaderProgress progress = new IReaderProgress() {
        public void onProgress(String message, int value, int max, String text) {}
        public void onReadDay(String day, Date date, int position, int max) {}
        public Boolean isCancelRequested() { return cancel; }
        public void onProgress(String text) {}
    };

    BReader connect(SimulatedMonitor monitor) throws Exception {
        BluetoothMonitors.register(ADDRESS, "SB0123", monitor);
        BluetoothSocket socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS).createInsecureRfcommSocketToServiceRecord(SPP);
        socket.connect();
        return new BReader(socket, progress);
    }

    @Test
    public void readsTheMonitorsRegistersOverTheSocket() throws Exception {
        BReader reader = connect(new SimulatedMonitor("00000123", 3));
        assertEquals("00000123", reader.readDeviceId().toStringIdentifier());
        assertEquals(100.0, reader.readScaleFactor(), 0);
        Calendar from = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        from.add(Calendar.DATE, -5);
        List<DayRecord> days = reader.readProfile(reader.readDeviceId(), from, Calendar.getInstance(TimeZone.getTimeZone("UTC")));
        assertEquals(3, days.size());
        assertEquals(40.0, days.get(0).Intervals[0].Weight, 0.001);
    }
}
