/*
 * Shows the screen where the user places the reference weight: it bolds the instruction words,
 * fills in the monitor ID from the activity-scoped Hm6CalibrationViewModel, and offers Continue
 * and Back.
 */
package com.drateren.hm6.ui.hm6calibration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import com.drateren.bware.R;
import com.drateren.bware.databinding.FragmentHm6CalibrationPutWeightBinding;
import com.drateren.utils.BoldWords;
import com.drateren.utils.TextViewUtils;

public class Hm6CalibrationPutWeightFragment extends Fragment {

    private FragmentHm6CalibrationPutWeightBinding binding;
    private Hm6CalibrationViewModel mViewModel;


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {

        binding = FragmentHm6CalibrationPutWeightBinding.inflate(inflater, container, false);

        TextViewUtils.makeTextInBold(binding.textView10, BoldWords.HMx_WORDS);


        return binding.getRoot();

    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Obtained from the activity, so the monitor ID is the one shared with the other
        // calibration screens; done in onViewCreated, after the binding exists.
        mViewModel = new ViewModelProvider(requireActivity()).get(Hm6CalibrationViewModel.class);

        binding.tvMonitorId.setText(mViewModel.getMonitorId());

        // Continue only navigates; it sets no view-model event.
        binding.btnContinue.setOnClickListener(v -> NavHostFragment.findNavController(Hm6CalibrationPutWeightFragment.this)
                .navigate(R.id.action_hm6CalibrationPutWeightFragment_to_hm6CalibrationInProgressFragment));


        binding.btnBack.setOnClickListener(v -> requireActivity().onBackPressed());
    }

}
