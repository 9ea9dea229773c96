/*
 * Connects to the device before taring. Connect sends a connection request, shows the progress bar
 * and hides the failure icon. A connected event hides both and navigates to the tare screen, while
 * a disconnected event hides the progress bar and shows the failure icon.
 */
package com.drateren.hm6.ui.hm6calibration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;

import com.drateren.bware.R;
import com.drateren.bware.databinding.FragmentHm6CalibrationTareingPreparationBinding;
import com.drateren.utils.BoldWords;
import com.drateren.utils.TextViewUtils;

public class Hm6CalibrationTareingPreparationFragment extends Fragment {

    private FragmentHm6CalibrationTareingPreparationBinding binding;

    private Hm6CalibrationViewModel mViewModel;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding = FragmentHm6CalibrationTareingPreparationBinding.inflate(inflater, container, false);
        // The listener reads mViewModel at click time, by which point the assignment below has
        // run.
        binding.bntConnect.setOnClickListener(v -> {
            mViewModel.onDeviceConnectionRequest().setValue(true);
            binding.progressBar.setVisibility(View.VISIBLE);
            binding.ivFailed.setVisibility(View.GONE);
        });
        binding.btnBack.setOnClickListener(v -> requireActivity().onBackPressed());

        mViewModel = new ViewModelProvider(requireActivity()).get(Hm6CalibrationViewModel.class);
        // Observers are tied to this view's lifecycle, so they are removed when the view is
        // destroyed.
        mViewModel.onDeviceConnected().observe(getViewLifecycleOwner(), value -> {
            binding.progressBar.setVisibility(View.GONE);
            binding.ivFailed.setVisibility(View.GONE);
            NavHostFragment.findNavController(Hm6CalibrationTareingPreparationFragment.this)
                    .navigate(R.id.action_hm6CalibrationTareingPreparationFragment_to_hm6CalibrationTareFragment);
        });

        // A disconnect leaves the user on this screen, so Connect can be pressed again.
        mViewModel.onDeviceDisconnected().observe(getViewLifecycleOwner(), value -> {
            binding.progressBar.setVisibility(View.GONE);
            binding.ivFailed.setVisibility(View.VISIBLE);
        });

        TextViewUtils.makeTextInBold(binding.textView19, BoldWords.HMx_WORDS);
        return binding.getRoot();
    }
}
