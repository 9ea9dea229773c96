/*
 * Shows the warning screen that comes before tare preparation, bolding the words Tareing,
 * Calibrating and Caution in three warning lines. Next navigates to tare preparation, and Back
 * defers to the activity's back handling.
 */
package com.drateren.hm6.ui.hm6calibration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.drateren.bware.R;
import com.drateren.bware.databinding.FragmentHm6CalibrationWarningBinding;
import com.drateren.utils.TextViewUtils;

public class Hm6CalibrationWarning extends Fragment {

    private FragmentHm6CalibrationWarningBinding binding;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        binding = FragmentHm6CalibrationWarningBinding.inflate(inflater, container, false);

        // Navigates straight to tare preparation without touching the view model, which this
        // screen never obtains.
        binding.btnNext.setOnClickListener(v ->{
            NavHostFragment.findNavController(Hm6CalibrationWarning.this)
                    .navigate(R.id.action_hm6CalibrationWarning_to_hm6CalibrationTareingPreparationFragment);
        });

        binding.btnBack.setOnClickListener(v -> requireActivity().onBackPressed());

        // Unlike the other screens, these calls pass literal words instead of BoldWords.HMx_WORDS.
        TextViewUtils.makeTextInBold(binding.tvWarning2Tareing, "Tareing");
        TextViewUtils.makeTextInBold(binding.tvWarning3Calibration, "Calibrating");
        TextViewUtils.makeTextInBold(binding.tvWarning5Caution, "Caution");


        return binding.getRoot();
    }
}
