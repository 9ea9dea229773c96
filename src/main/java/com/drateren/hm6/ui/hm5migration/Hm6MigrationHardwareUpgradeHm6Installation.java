/*
 * Shows the HM6 installation step: Next leads to the calibration warning destination, and Back
 * defers to the host activity's back handling. Three instruction texts have the shared HMx word
 * set made bold before the root view is returned.
 */
package com.drateren.hm6.ui.hm5migration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.drateren.bware.R;
import com.drateren.bware.databinding.FragmentHm6MigrationHardwareUpgradeHm6InstallationBinding;
import com.drateren.utils.BoldWords;
import com.drateren.utils.TextViewUtils;

public class Hm6MigrationHardwareUpgradeHm6Installation extends Fragment {

    private FragmentHm6MigrationHardwareUpgradeHm6InstallationBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The binding is kept in a field and stays set after the view is destroyed.
        binding = FragmentHm6MigrationHardwareUpgradeHm6InstallationBinding.inflate(inflater, container, false);

        // Navigation goes through the host fragment's controller, so this action id must exist in
        // the activity's migration graph.
        binding.bntNext.setOnClickListener(view -> NavHostFragment.findNavController(this).navigate(R.id.action_hm6MigrationHardwareUpgradeHm6Installation_to_hm6CalibrationWarning));
        binding.btnBack.setOnClickListener(view -> requireActivity().onBackPressed());

        TextViewUtils.makeTextInBold(binding.textView15, BoldWords.HMx_WORDS);

        TextViewUtils.makeTextInBold(binding.textView16, BoldWords.HMx_WORDS);

        TextViewUtils.makeTextInBold(binding.textView17, BoldWords.HMx_WORDS);

        return binding.getRoot();

    }

}
