/*
 * Tests the firmware upgrade screen against a local web service host, a simulated NFC monitor and
 * a simulated HM6 that updates over the air. Before each test the host starts, a user profile is
 * stored and Bluetooth permissions are granted; after each test the host stops. Tests reach the
 * screen either through device management, where a tap identifies the device, or through an intent
 * carrying build number, monitor id and Bluetooth address. Each step clicks a button and polls
 * until the activity's fwUpdateTask field is null, taken as the end of background work, before it
 * checks dialogs, toasts, visible buttons and files.
 */
package com.drateren.bware.fw;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.drateren.beeprotocol.MemoryMap;
import com.drateren.bware.MainActivity;
import com.drateren.bware.R;
import com.drateren.bware.management.DeviceManagementActivity;
import com.drateren.database.DatabaseHandler;
import com.drateren.database.UserProfile;
import com.drateren.host.NfcMonitorTag;
import com.drateren.host.ShadowGatt;
import com.drateren.host.ShadowNfcA;
import com.drateren.host.SimulatedHm6;
import com.drateren.host.SimulatedMonitor;
import com.drateren.host.WebServiceHost;
import com.drateren.utils.PermissionUtils;
import com.drateren.utils.StorageUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowNfcA.class, ShadowGatt.class})
public class FirmwareUpgradeActivityTest {
    // The image bytes are i * 7 truncated to a byte, a repeating pattern in which any lost or
    // shifted byte fails the array comparison.
    static final byte[] IMAGE = new byte[1000];
    static { for (int i = 0; i < IMAGE.length; i++) IMAGE[i] = (byte) (i * 7); }
    // Downloaded images and info files are written to this folder, and the tests check them there
    // by file name.
    final File folder = StorageUtils.getStoragePath(RuntimeEnvironment.getApplication(), "/BWARE/FWUPDATES");
    final SimulatedMonitor monitor = new SimulatedMonitor("20001234", 1);
    // The tag hands each NFC command to the simulated monitor, so register writes and the received
    // image can be read back from monitor.
    final NfcMonitorTag tag = new NfcMonitorTag(monitor::process);
    WebServiceHost host;
    ActivityController<FirmwareUpgradeActivity> controller;
    FirmwareUpgradeActivity fw;

    @Before
    public void serverAndAccount() throws Exception {
        host = WebServiceHost.startFor(RuntimeEnvironment.getApplication());
        new DatabaseHandler(RuntimeEnvironment.getApplication()).getUserProfilesTable().addRecord(new UserProfile("Ann", "ann", "secret", "ann@example.com"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PermissionUtils.BLUETOOTH_PERMISSIONS);
    }

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void anNfcMonitorIsUpdatedFromTheServerAndTheDownloadDeleted() throws Exception {
        host.addFirmware(3, 1, 1, 7, IMAGE);
        open(tag.intent(NfcAdapter.ACTION_NDEF_DISCOVERED));
        assertEquals("v1.6", text(R.id.fw_exiting_version));
        checkAndDownload();
        // The saved file name repeats the four addFirmware arguments, as in FW_3_1_1_7.bin.
        File image = new File(folder, "FW_3_1_1_7.bin");
        assertArrayEquals(IMAGE, java.nio.file.Files.readAllBytes(image.toPath()));

        // The update is armed by the click, the tag-discovered intent then supplies the device,
        // and the transfer is given up to 20 seconds.
        update(tag.intent(NfcAdapter.ACTION_TAG_DISCOVERED), 20);
        assertEquals("Image transferred. Image activation started...", message());
        // After the transfer the monitor's build register reads 0x107 and its stored image equals
        // the bytes the server sent.
        assertEquals(0x107, monitor.registers[MemoryMap.BUILD_NUMBER]);
        assertArrayEquals(IMAGE, monitor.image);

        fw.findViewById(R.id.fw_btn_delete_downloaded_firmware).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        await(() -> fw.fwUpdateTask == null, 10);
        assertFalse(image.exists());
        assertTrue(shown(R.id.fw_btn_download));
    }

    @Test
    public void anHm6FetchesTheImageOverTheAir() throws Exception {
        SimulatedHm6 hm6 = hm6();
        checkAndDownload();
        // The tap starts the update, but the HM6 fetches the image from the server itself; otaUrl
        // records the address it was given.
        update(hm6.tap(), 40);
        assertEquals("OTA transfer succeeded", message());
        assertEquals("1.3", hm6.firmware);
        assertTrue(hm6.otaUrl.startsWith("http://"));
    }

    @Test
    public void anOtaFailureCodeIsReported() throws Exception {
        SimulatedHm6 hm6 = hm6();
        checkAndDownload();
        // Changing the server's first byte after the download makes the image the HM6 fetches
        // differ from the checked one. The HM6 then reports a verification failure and keeps its
        // old version.
        host.firmware.get(0).image[0]++;
        update(hm6.tap(), 40);
        assertEquals("OTA image verification failure", message());
        assertEquals("1.2", hm6.firmware);
    }

    @Test
    public void noNewerVersionOnTheServerMeansNoUpdates() throws Exception {
        host.addFirmware(3, 1, 1, 5, IMAGE);
        host.addFirmware(3, 1, 1, 6, IMAGE);
        // With the device at build 0x106 and the server holding just the two entries above, the
        // check finds no newer firmware.
        start("20001234", 0x106, null);
        check();
        assertEquals("No new firmware", message());
        assertTrue(shown(R.id.fw_last_check_no_updates));
        assertFalse(shown(R.id.fw_btn_download));
    }

    @Test
    public void aDownloadWhoseMd5DiffersIsDeleted() throws Exception {
        host.addFirmware(3, 1, 1, 7, IMAGE);
        start("20001234", 0x106, null);
        check();
        // Changing the server image after the check makes the downloaded bytes disagree with the
        // checksum from the check, so the download is rejected and its file removed.
        host.firmware.get(0).image[0]++;
        fw.findViewById(R.id.fw_btn_download).performClick();
        await(() -> fw.fwUpdateTask == null, 10);
        assertEquals("Downloaded file is invalid and will be deleted", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(folder, "FW_3_1_1_7.bin").exists());
        assertTrue(shown(R.id.fw_btn_download));
        assertFalse(shown(R.id.fw_btn_update));
    }

    @Test
    public void firmwareInfoWithoutChecksumIsRefusedAtTheUpdate() throws Exception {
        SimulatedHm6 hm6 = new SimulatedHm6("24:0A:C4:00:00:42", "30000042");
        Intent[] taps = {tag.intent(NfcAdapter.ACTION_TAG_DISCOVERED), hm6.tap()};
        // The same case runs for type 3, the NFC monitor tapped as a tag, and type 4, the HM6
        // tapped with its own intent; taps are indexed by type - 3.
        for (int type = 3; type <= 4; type++) {
            host.addFirmware(type, 1, 1, 7, IMAGE);
            start(type == 3 ? "20001234" : "30000042", 0x106, type == 3 ? null : hm6.address);
            checkAndDownload();
            // Replaces the downloaded info file with JSON that has no checksum, which the update
            // step must refuse.
            try (FileWriter writer = new FileWriter(new File(folder, "FW_" + type + "_1.fwinfo"))) {
                writer.write("{\"major\":1,\"minor\":7,\"type\":" + type + "}");
            }
            update(taps[type - 3], 10);
            assertEquals("Downloaded file is invalid and will be deleted", message());
            assertEquals("Info is invalid and will be deleted", ShadowToast.getTextOfLatestToast());
        }
        // The NFC monitor's build register is unchanged, so nothing was written to it.
        assertEquals(0x106, monitor.registers[MemoryMap.BUILD_NUMBER]);
    }

    // Registers the simulated HM6, serves a type 4 image and reaches the screen through device
    // management. The second tap, sent as a new intent, lets the screen identify the device, and
    // the method then waits for its task to end.
    SimulatedHm6 hm6() throws Exception {
        SimulatedHm6 hm6 = new SimulatedHm6("24:0A:C4:00:00:42", "30000042");
        hm6.register();
        host.addFirmware(4, 1, 1, 3, IMAGE);
        open(hm6.tap());
        controller.newIntent(hm6.tap());
        await(() -> fw.fwUpdateTask == null, 10);
        return hm6;
    }

    /** Device management: the tap identifies the device, its firmware action opens the screen. */
    void open(Intent tap) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_device_management);
        ActivityController<DeviceManagementActivity> management = Robolectric.buildActivity(DeviceManagementActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        management.newIntent(tap);
        RecyclerView grid = management.get().findViewById(R.id.recyclerView);
        // The grid fills only after the tap is processed, so it is measured and laid out inside
        // the poll to turn new items into child views.
        await(() -> {
            grid.measure(0, 0);
            grid.layout(0, 0, 1000, 2000);
            return grid.getChildCount() > 0;
        }, 10);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            // Clicking the Firmware upgrade item starts the upgrade screen for a result, and that
            // intent builds the controller below.
            if ("Firmware upgrade".contentEquals(((TextView) item.findViewById(R.id.tvActionName)).getText())) item.performClick();
        }
        Intent next = shadowOf(management.get()).getNextStartedActivityForResult().intent;
        controller = Robolectric.buildActivity(FirmwareUpgradeActivity.class, next).setup();
        fw = controller.get();
    }

    /** The screen as device management starts it. */
    void start(String id, int build, String address) {
        // Mirrors the intent device management sends; NFC monitors get a null Bluetooth address.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FirmwareUpgradeActivity.class).putExtra(FirmwareUpgradeActivity.BUILD_NUMBER, build)
                .putExtra(FirmwareUpgradeActivity.MONITOR_ID, id).putExtra(FirmwareUpgradeActivity.BLUETOOTH_ADDRESS, address);
        controller = Robolectric.buildActivity(FirmwareUpgradeActivity.class, intent).setup();
        fw = controller.get();
    }

    void check() throws Exception {
        fw.findViewById(R.id.fw_btn_check_now).performClick();
        await(() -> fw.fwUpdateTask == null, 10);
    }

    void checkAndDownload() throws Exception {
        check();
        assertTrue(shown(R.id.fw_btn_download));
        fw.findViewById(R.id.fw_btn_download).performClick();
        await(() -> fw.fwUpdateTask == null, 10);
        assertTrue(shown(R.id.fw_btn_update));
    }

    void update(Intent tap, int seconds) throws Exception {
        fw.findViewById(R.id.fw_btn_update).performClick();
        // The click comes before the tap, so the screen is already waiting for a device when the
        // tap intent arrives.
        controller.newIntent(tap);
        await(() -> fw.fwUpdateTask == null, seconds);
    }

    boolean shown(int id) {
        return fw.findViewById(id).getVisibility() == View.VISIBLE;
    }

    String text(int id) {
        return ((TextView) fw.findViewById(id)).getText().toString();
    }

    static String message() {
        // Reads the message of the most recent dialog; this fails if no dialog has been shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    // Polls until done holds or the deadline passes. Each round sleeps 10 ms and runs main-looper
    // tasks due within the next 10 ms. On timeout it returns without error, leaving the next
    // assertion to fail.
    static void await(BooleanSupplier done, int seconds) throws InterruptedException {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
    }
}
