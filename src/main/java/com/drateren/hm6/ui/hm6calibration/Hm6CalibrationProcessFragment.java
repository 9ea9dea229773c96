/*
 * Runs the live calibration step against the reference weight. On creation it requests calibration
 * and starts a 20-second failure timer. Each weight scale factor received resets the discard count
 * and asks for readings. After two discarded readings, the next reading is compared with the
 * reference. A close enough reading marks success and cancels the timer; otherwise a
 * proportionally corrected scale factor is requested and the loop repeats until the retries run
 * out.
 */
package com.drateren.hm6.ui.hm6calibration;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.PreferenceManager;

import com.drateren.bware.R;
import com.drateren.bware.databinding.FragmentHm6CalibrationProcessBinding;
import com.drateren.utils.BoldWords;
import com.drateren.utils.TextViewUtils;
import com.drateren.utils.converters.UnitConverter;

import java.util.Timer;
import java.util.TimerTask;

public class Hm6CalibrationProcessFragment extends Fragment {

    public static Hm6CalibrationProcessFragment newInstance() {
        return new Hm6CalibrationProcessFragment();
    }
    private FragmentHm6CalibrationProcessBinding binding;
    /**
     * Built with UnitConverter.FromUnit and multiplied by 1000. This puts it on the same scale as
     * incoming readings, which showCurrentWeight divides by 1000 before calling ToUnit.
     */
    private Double referenceWeightInGrams;
    private String weightUnit;
    /**
     * Scale-factor receipts left before calibration is declared failed; set to 5 each time the
     * view is created.
     */
    private int retries;
    private Hm6CalibrationViewModel mViewModel;
    private Timer mTimer;
    /**
     * Guards the three callbacks, so values that arrive while observers are being registered,
     * before onCreateView sets this, are ignored.
     */
    private boolean initialized = false;
    /**
     * Last scale factor reported through onWeightScaleReceived; it is the base for the
     * proportional correction.
     */
    private Integer mWeightScale;
    private final Observer<Integer> onWeightReadingReceivedObserver = weight -> Hm6CalibrationProcessFragment.this.onWeightReadingReceived(weight);
    private final Observer<Integer> onWeightScaleReceivedObserver = weightScale -> Hm6CalibrationProcessFragment.this.onWeightScaleReceived(weightScale);
    private final Observer<Boolean> onCalibrationFailedObserver = value -> Hm6CalibrationProcessFragment.this.onCalibrationFailed();

    /**
     * Readings to throw away after each scale factor. The decrement is post-fix: the readings seen
     * while it is 2 and 1 each request another measurement, and the one seen at 0 is compared.
     */
    private int readingsBeforeCalibration = 2;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = FragmentHm6CalibrationProcessBinding.inflate(inflater, container, false);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        weightUnit = prefs.getString("weight_unit", "kg");
        retries = 5;

        TextViewUtils.makeTextInBold(binding.textView21, BoldWords.HMx_WORDS);
        TextViewUtils.makeTextInBold(binding.textView22, BoldWords.HMx_WORDS);
        TextViewUtils.makeTextInBold(binding.textView23, BoldWords.HMx_WORDS);

        mViewModel = new ViewModelProvider(requireActivity()).get(Hm6CalibrationViewModel.class);

        referenceWeightInGrams = UnitConverter.FromUnit(mViewModel.getReferenceWeight(), weightUnit) * 1000;

        binding.btnRestart.setOnClickListener(v -> NavHostFragment.findNavController(Hm6CalibrationProcessFragment.this)
                .navigate(R.id.action_hm6CalibrationInProgressFragment_to_hm6CalibrationTareingPreparationFragment));

        binding.btnNext.setOnClickListener(v-> NavHostFragment.findNavController(Hm6CalibrationProcessFragment.this)
                .navigate(R.id.action_hm6CalibrationInProgressFragment_to_hm6CalibrationFinishedFragment));

        binding.tvMonitorSerialNumber.setText(mViewModel.getMonitorId());

        String result = String.format("%.2f", UnitConverter.ToUnit(referenceWeightInGrams/1000, weightUnit));
        binding.tvReferenceWeight.setText(result);

        binding.weightGauge.setTextUnit(weightUnit);
        binding.weightGauge.setTargetValue(0);

        // The observers are registered against the activity, so they outlive this view unless
        // onDestroyView removes them.
        mViewModel.onCalibrationFailed().observe(requireActivity(), onCalibrationFailedObserver);
        mViewModel.onWeightReadingReceived().observe(requireActivity(), onWeightReadingReceivedObserver);
        mViewModel.onWeightScaleReceived().observe(requireActivity(), onWeightScaleReceivedObserver);

        initialized = true;

        // Sent only after the observers and the flag are in place, so a reply arriving during this
        // call is already handled.
        mViewModel.onCalibrationRequested().setValue(true);
        // Unless a success cancels it first, this reports failure after 20 seconds; the task runs
        // on the timer thread, so the event is set through runOnUiThread.
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                requireActivity().runOnUiThread(() -> mViewModel.onCalibrationFailed().setValue(true));
            }
        }, 20000);

        return binding.getRoot();
    }

    private void showCurrentWeight(Integer weight) {
        double weightInKg = ((double)weight)/1000;
        double weightInUnit = UnitConverter.ToUnit(weightInKg,weightUnit);
        binding.weightGauge.setTargetValue((float)weightInUnit);
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        // Stops a pending 20-second failure so it cannot fire after the view is gone.
        mTimer.cancel();
        mTimer.purge();
        mViewModel.onCalibrationFailed().removeObserver(onCalibrationFailedObserver);
        mViewModel.onWeightScaleReceived().removeObserver(onWeightScaleReceivedObserver);
        mViewModel.onWeightReadingReceived().removeObserver(onWeightReadingReceivedObserver);
        // Removing by owner also drops any other observers these three events hold for the
        // activity, including ones other screens registered.
        mViewModel.onCalibrationFailed().removeObservers(requireActivity());
        mViewModel.onWeightScaleReceived().removeObservers(requireActivity());
        mViewModel.onWeightReadingReceived().removeObservers(requireActivity());
    }

    private void onWeightReadingReceived(Integer weight) {
        if(!initialized) {
            return;
        }
        Log.d("HM6CAL",String.format("Received weight in grams %d", weight));
        showCurrentWeight(weight);
        // The first two readings after a scale factor only refresh the gauge and ask for another
        // measurement.
        if(readingsBeforeCalibration-->0) {
            mViewModel.onWeightMeasurementRequested().setValue(true);
            return;
        }

        Log.d("HM6CAL",String.format("Compare %f ~ %d = %f", referenceWeightInGrams, weight, Math.abs(referenceWeightInGrams -weight)));
        // Tolerance is strictly under 20 in reading units: with reference 2000, reading 2015
        // differs by 15 and passes, while 2020 differs by exactly 20 and falls through to a new
        // scale.
        if(Math.abs(referenceWeightInGrams - weight) < 20) {
            binding.ivSuccess.setVisibility(View.VISIBLE);
            binding.ivFailed.setVisibility(View.GONE);
            mViewModel.onCalibrationPerformed().setValue(true);
            binding.btnNext.setEnabled(true);
            binding.btnRestart.setEnabled(true);
            // Cancelling here keeps the 20-second failure from overwriting the success state.
            mTimer.cancel();
            mTimer.purge();
            return;
        }

        // Scales the current factor by reading over reference: factor 1750, reading 2100 and
        // reference 2000 give 1750 * 2100 / 2000 = 1837.5, truncated to 1837.
        int newWeightScale = (int) (((double)(mWeightScale * weight)) / referenceWeightInGrams);
        Log.d("HM6CAL",String.format("WeightScale %d, New Weight Scale %d", mWeightScale, newWeightScale));
        // A result outside 1000 to 5000 inclusive is replaced by 1750; for example, reading 6000
        // against reference 1000 with factor 1750 gives 10500, so 1750 is sent.
        if(newWeightScale < 1000 || newWeightScale > 5000) {
            //Setting to default value
            newWeightScale = 1750;
        }
        // The next scale-factor receipt restarts the loop in onWeightScaleReceived.
        mViewModel.onNewWeightScaleRequested().setValue(newWeightScale);

    }
    private void onWeightScaleReceived(Integer weightScale) {
        if(!initialized) {
            return;
        }
        mWeightScale = weightScale;
        Log.d("HM6CAL",String.format("Current WeightScale %d", mWeightScale));
        // Pre-decrement from 5: the first four receipts ask for measurements, and the fifth leaves
        // 0 and reports failure.
        if(--retries<=0){
            Log.e("HM6CAL",String.format("Calibration failed %d", mWeightScale));
            mViewModel.onCalibrationFailed().setValue(true);
        } else {
            Log.d("HM6CAL",String.format("Require measurements"));
            mViewModel.onWeightMeasurementRequested().setValue(true);
        }
        // Resets the discard count after every receipt, the failing one included, so the next
        // round again skips two readings.
        readingsBeforeCalibration = 2;
    }

    /**
     * Shows the failed icon and enables Restart while leaving Next disabled; reached through the
     * timeout or by running out of retries.
     */
    private void onCalibrationFailed(){
        if(!initialized) {
            return;
        }
        binding.ivSuccess.setVisibility(View.GONE);
        binding.ivFailed.setVisibility(View.VISIBLE);
        binding.btnRestart.setEnabled(true);
    }
}
