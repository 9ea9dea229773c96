/*
 * Walks the HM6 calibration wizard with a simulated device from Hm6Bench, clicking buttons and
 * reading the navigation destination to see where the flow stands. One test goes through every
 * screen and checks the tare, the stored scale value and the logout at the end. The others jump
 * straight to the calibration step with a chosen device sensitivity and check the success and
 * give-up outcomes. JUnit creates a new instance per test, so each test gets a fresh bench.
 */
package com.drateren.hm6.ui.hm5migration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.drateren.bware.R;
import com.drateren.hm6.Hm6Bench;
import com.drateren.hm6.ui.hm6calibration.Hm6CalibrationViewModel;
import com.drateren.host.ShadowGatt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGatt.class)
public class Hm6MigrationActivityTest {
    final Hm6Bench bench = new Hm6Bench();

    ActivityController<Hm6MigrationActivity> open() {
        return Robolectric.buildActivity(Hm6MigrationActivity.class, bench.choose(R.id.action_hm6_calibration)).setup();
    }

    static void click(Hm6MigrationActivity activity, int button) {
        activity.findViewById(button).performClick();
        // Each click is followed by a short idle so the resulting navigation or device exchange
        // has run before the next step.
        Hm6Bench.idle(100);
    }

    static boolean enabled(Hm6MigrationActivity activity, int button) {
        View view = activity.findViewById(button);
        // A view that is not on screen yet counts as disabled, so await can poll before its
        // fragment appears.
        return view != null && view.isEnabled();
    }

    static int screen(Hm6MigrationActivity activity) {
        return Navigation.findNavController(activity, R.id.navigationHost).getCurrentDestination().getId();
    }

    @Test
    public void wizardFromStartToFinishedLeavesTheDeviceCalibrated() throws Exception {
        bench.hm6.load = 300;
        ActivityController<Hm6MigrationActivity> controller = open();
        Hm6MigrationActivity activity = controller.get();
        // Three Next clicks pass the opening screens and land on the calibration warning.
        click(activity, R.id.bntNext);
        click(activity, R.id.bntNext);
        click(activity, R.id.bntNext);
        assertEquals(R.id.hm6CalibrationWarning, screen(activity));
        click(activity, R.id.btnNext);
        click(activity, R.id.bntConnect);
        // The tap delivered after Connect starts the session with the device. btnContinue becomes
        // enabled once the tare is taken, which records the 300 loaded earlier.
        controller.newIntent(bench.hm6.tap());
        Hm6Bench.await(() -> enabled(activity, R.id.btnContinue));
        assertEquals(300, bench.hm6.tareLoad);
        click(activity, R.id.btnContinue);
        ((EditText) activity.findViewById(R.id.etReferenceWeight)).setText("2.5");
        click(activity, R.id.btnContinue);
        // 2.5 is entered as the reference weight, and 2500 is added on top of the tared load
        // before calibration starts.
        bench.hm6.load += 2500;
        click(activity, R.id.btnContinue);
        assertEquals(R.id.hm6CalibrationInProgressFragment, screen(activity));
        Hm6Bench.await(() -> enabled(activity, R.id.btnNext));
        assertEquals(1820, bench.hm6.weightScale);
        assertEquals(2500, bench.hm6.weight());
        // The finished run leaves the device logged out, unlike the give-up case, where it stays
        // logged in.
        assertFalse(bench.hm6.loggedIn);
        click(activity, R.id.btnNext);
        assertEquals(R.id.hm6CalibrationFinishedFragment, screen(activity));
        click(activity, R.id.btnFinish);
        assertTrue(activity.isFinishing());
    }

    /** Connected and logged in, 2.5 kg on the tared scale, straight into the calibration step. */
    Hm6MigrationActivity calibrate(int sensitivity) throws Exception {
        bench.hm6.sensitivity = sensitivity;
        bench.hm6.load = 2500;
        ActivityController<Hm6MigrationActivity> controller = open();
        Hm6MigrationActivity activity = controller.get();
        controller.newIntent(bench.hm6.tap());
        Hm6Bench.idle(1000);
        // Setting the reference weight in the view model and navigating directly skips the
        // wizard's earlier screens. btnRestart becoming enabled marks the end of the run, whether
        // it succeeded or not.
        new ViewModelProvider(activity).get(Hm6CalibrationViewModel.class).setReferenceWeight(2.5f);
        Navigation.findNavController(activity, R.id.navigationHost).navigate(R.id.hm6CalibrationInProgressFragment);
        Hm6Bench.await(() -> enabled(activity, R.id.btnRestart));
        return activity;
    }

    @Test
    public void readingWithin20gIsAcceptedAsItIs() throws Exception {
        Hm6MigrationActivity activity = calibrate(1758);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivSuccess).getVisibility());
        // With sensitivity 1758 the stored scale stays at 1750, the same value the give-up case
        // leaves.
        assertEquals(1750, bench.hm6.weightScale);
    }

    @Test
    public void calibrationGivesUpAfterFiveScaleReplies() throws Exception {
        Hm6MigrationActivity activity = calibrate(6000);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivFailed).getVisibility());
        assertFalse(activity.findViewById(R.id.btnNext).isEnabled());
        assertEquals(1750, bench.hm6.weightScale);
        assertTrue(bench.hm6.loggedIn);
    }
}
