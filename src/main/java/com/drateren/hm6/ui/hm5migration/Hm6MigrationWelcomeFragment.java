/*
 * Entry screen of the migration flow. It shows three introductory texts with the HMx words in
 * bold, Next leads to the old unit removal step, and Back finishes the host activity instead of
 * navigating.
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
import com.drateren.bware.databinding.FragmentHm6MigrationWelcomeBinding;
import com.drateren.hm6.ui.hm6calibration.Hm6CalibrationViewModel;
import com.drateren.utils.BoldWords;
import com.drateren.utils.TextViewUtils;

public class Hm6MigrationWelcomeFragment extends Fragment {

    private FragmentHm6MigrationWelcomeBinding binding;

    private Hm6CalibrationViewModel mViewModel;

     private String oldMonitorId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = FragmentHm6MigrationWelcomeBinding.inflate(inflater, container, false);

        // Fetched from the activity scope, so this is the same view model instance the host
        // activity observes.
        mViewModel = new ViewModelProvider(requireActivity()).get(Hm6CalibrationViewModel.class);

        getArguments();

        binding.bntNext.setOnClickListener(view -> NavHostFragment.findNavController(this).navigate(R.id.action_hm6MigrationWelcomeFragment_to_hm6MigrationHwUpgradeHM5Removal));
        // Finishing here ends the migration flow entirely, rather than popping the navigation back
        // stack.
        binding.btnBack.setOnClickListener(view -> requireActivity().finish());

        TextViewUtils.makeTextInBold(binding.tvText, BoldWords.HMx_WORDS);

        TextViewUtils.makeTextInBold(binding.tvText2, BoldWords.HMx_WORDS);

        TextViewUtils.makeTextInBold(binding.tvbottomText, BoldWords.HMx_WORDS);

        return binding.getRoot();
    }



}
