/*
 * Zeros the scale before calibration. On creation it requests a tare, and once the tare is
 * reported it asks for weight readings. Each reading is shown on the gauge in the preferred unit,
 * and requests continue until a reading drops below 20, after which Continue is enabled two
 * seconds later. Observers are registered against the activity and removed in onDestroyView.
 */
package com.drateren.hm6.ui.hm6calibration;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.PreferenceManager;

import com.drateren.bware.R;
import com.drateren.bware.databinding.FragmentHm6CalibrationTareBinding;
import com.drateren.utils.BoldWords;
import com.drateren.utils.TextViewUtils;
import com.drateren.utils.converters.UnitConverter;

import java.util.Timer;
import java.util.TimerTask;

public class Hm6CalibrationTareFragment extends Fragment {

    private FragmentHm6CalibrationTareBinding binding;
    private String weightUnit;
    private Hm6CalibrationViewModel mViewModel;
    /**
     * Readings are divided by 1000.0 as floating point: 15 becomes 0.015 and passes the 0.02
     * check, while 35 becomes 0.035 and triggers another measurement request.
     */
    private final Observer<Integer> onWeightReadingReceivedObserver = grams -> {
        double weightInKg = grams/1000.0;
        double weightInUnit = UnitConverter.ToUnit(weightInKg,weightUnit);

        binding.weightGauge.setTargetValue((float)weightInUnit);
        if(weightInKg < 0.02) {
            // Each passing reading starts its own Timer; the delayed task runs off the UI thread,
            // so enabling the button is posted with runOnUiThread.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // requireActivity throws IllegalStateException if the fragment is detached by
                    // the time the delay ends; the catch discards it.
                    try {
                        requireActivity().runOnUiThread(() -> binding.btnContinue.setEnabled(true));
                    } catch (Exception ex ){
                        //Do nothing.
                    }
                }
            }, 2000);
        } else {
            mViewModel.onWeightMeasurementRequested().setValue(true);
        }
    };

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = FragmentHm6CalibrationTareBinding.inflate(inflater, container, false);
        binding.btnContinue.setOnClickListener(v -> NavHostFragment.findNavController(Hm6CalibrationTareFragment.this)
                .navigate(R.id.action_hm6CalibrationTareFragment_to_hm6MigrationReferenceWeightFragment));
        binding.btnBack.setOnClickListener(v -> requireActivity().onBackPressed());

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        weightUnit = prefs.getString("weight_unit", "kg");

        binding.weightGauge.setTextUnit(weightUnit);
        binding.weightGauge.setTargetValue(0);

        TextViewUtils.makeTextInBold(binding.textView10, BoldWords.HMx_WORDS);

        mViewModel = new ViewModelProvider(requireActivity()).get(Hm6CalibrationViewModel.class);
        binding.tvMonitorId.setText(mViewModel.getMonitorId());
        // The tare-performed event triggers the first measurement request, which feeds the reading
        // observer.
        mViewModel.onTarePerformed().observe(requireActivity(), value -> mViewModel.onWeightMeasurementRequested().setValue(true));
        mViewModel.onWeightReadingReceived().observe(requireActivity(), onWeightReadingReceivedObserver);
        // Sent last, so both observers are registered before any reply.
        mViewModel.onTareRequested().setValue(true);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView(){
        super.onDestroyView();
        mViewModel.onWeightReadingReceived().removeObserver(onWeightReadingReceivedObserver);
        // With the activity as owner these observers are not removed along with the view; this
        // call also drops any other activity-owned observers on the event.
        mViewModel.onWeightReadingReceived().removeObservers(requireActivity());
        mViewModel.onTarePerformed().removeObservers(requireActivity());
    }
}
