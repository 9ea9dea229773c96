/*
 * Shows the old and new monitor ids before the hardware steps start, with Next leading to the
 * removal step and Back handing off to the host activity. The ids come from the calibration view
 * model scoped to the activity, so they are whatever the activity-side flow stored there.
 */
package com.drateren.hm6.ui.hm5migration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import com.drateren.bware.R;
import com.drateren.bware.databinding.FragmentHm6MigrationVerificationBinding;
import com.drateren.hm6.ui.hm6calibration.Hm6CalibrationViewModel;
import com.drateren.utils.BoldWords;
import com.drateren.utils.TextViewUtils;

public class Hm6MigrationVerificationFragment extends Fragment {

    private FragmentHm6MigrationVerificationBinding binding;

    private String oldMonitorId= "", newMonitorId="";
    private Hm6CalibrationViewModel mViewModel;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = FragmentHm6MigrationVerificationBinding.inflate(inflater, container, false);

        binding.bntNext.setOnClickListener(view -> NavHostFragment.findNavController(this).navigate(R.id.action_hm6MigrationVerificationFragment_to_hm6MigrationHwUpgradeHM5Removal));
        binding.btnBack.setOnClickListener(view -> requireActivity().onBackPressed());

        // Four texts get the shared HMx word set in bold.
        TextViewUtils.makeTextInBold(binding.tvPreparationList, BoldWords.HMx_WORDS);

        TextViewUtils.makeTextInBold(binding.tvMigrationInformation, BoldWords.HMx_WORDS);

        TextViewUtils.makeTextInBold(binding.tvMigrationInformation2, BoldWords.HMx_WORDS);

        TextViewUtils.makeTextInBold(binding.tvMigrateTo, BoldWords.HMx_WORDS);

        return binding.getRoot();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Scoping to requireActivity() returns the same instance the host activity created, so
        // values set there are visible here; this runs after onCreateView, so binding is already
        // set.
        mViewModel = new ViewModelProvider(requireActivity()).get(Hm6CalibrationViewModel.class);

        binding.tvOldMonitorId.setText(mViewModel.getOldMonitorId());

        binding.tvNewMonitorId.setText(mViewModel.getMonitorId());

    }
}
