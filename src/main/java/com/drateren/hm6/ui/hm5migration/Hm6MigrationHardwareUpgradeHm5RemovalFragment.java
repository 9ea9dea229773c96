/*
 * Shows the hardware step for removing the old unit. Next moves to the HM6 installation step of
 * the navigation graph, and Back hands control to the host activity's back handling. Five
 * instruction texts get the shared HMx word set in bold, and the two note views get their literal
 * labels in bold.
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
import com.drateren.bware.databinding.FragmentHm6MigrationHardwareUpgradeHm5RemovalBinding;
import com.drateren.utils.BoldWords;
import com.drateren.utils.TextViewUtils;

public class Hm6MigrationHardwareUpgradeHm5RemovalFragment extends Fragment {

    private FragmentHm6MigrationHardwareUpgradeHm5RemovalBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated with attachToParent false because the fragment manager adds the returned root
        // view itself.
        binding = FragmentHm6MigrationHardwareUpgradeHm5RemovalBinding.inflate(inflater, container, false);

        binding.bntNext.setOnClickListener(view -> NavHostFragment.findNavController(this).navigate(R.id.action_hm6MigrationHwUpgradeHM5Removal_to_hm6MigrationHardwareUpgradeHm6Installation));
        binding.btnBack.setOnClickListener(view -> requireActivity().onBackPressed());

        TextViewUtils.makeTextInBold(binding.textView9, BoldWords.HMx_WORDS);

        TextViewUtils.makeTextInBold(binding.textView11, BoldWords.HMx_WORDS);

        TextViewUtils.makeTextInBold(binding.textView12, BoldWords.HMx_WORDS);

        TextViewUtils.makeTextInBold(binding.textView13, BoldWords.HMx_WORDS);

        TextViewUtils.makeTextInBold(binding.textView14, BoldWords.HMx_WORDS);

        // Only the given label text is passed here, rather than the shared word set.
        TextViewUtils.makeTextInBold(binding.tvNote1, "Important Note 1:");

        TextViewUtils.makeTextInBold(binding.tvNote2, "Important Note 2:");

        return binding.getRoot();

    }

}
