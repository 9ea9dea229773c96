/*
 * Collects the reference weight the user types, in the weight unit taken from the default shared
 * preferences ("kg" when unset), and stores it in the activity-scoped view model before moving on.
 * If the text does not parse as a float, Continue shows a long toast and stays on this screen. The
 * value is stored as typed, without conversion; the calibration process screen converts it later
 * using the same preference.
 */
package com.drateren.hm6.ui.hm6calibration;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.fragment.NavHostFragment;
import androidx.preference.PreferenceManager;

import com.drateren.bware.R;
import com.drateren.bware.databinding.FragmentHm6CalibrationSetReferenceWeightBinding;
import com.drateren.utils.BoldWords;
import com.drateren.utils.TextViewUtils;

public class Hm6CalibrationSetReferenceWeightFragment extends Fragment {

    public static Hm6CalibrationSetReferenceWeightFragment newInstance() {
        return new Hm6CalibrationSetReferenceWeightFragment();
    }
    private FragmentHm6CalibrationSetReferenceWeightBinding binding;
    private String weightUnit;
    private Hm6CalibrationViewModel mViewModel;

    private String monitorId;
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        binding =
                FragmentHm6CalibrationSetReferenceWeightBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * Only checks that the text parses: empty or non-numeric text makes parseFloat throw and
     * returns false, while "2.5" returns true.
     */
    private boolean validateInput(){
        try {
            String referenceWeight = binding.etReferenceWeight.getText().toString();
            Float.parseFloat(referenceWeight);
        } catch (Exception ex){
            return false;
        }
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mViewModel = new ViewModelProvider(requireActivity()).get(Hm6CalibrationViewModel.class);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(requireContext());
        weightUnit = prefs.getString("weight_unit", "kg");

        // The unit is shown next to the field so the number is typed in the same unit the process
        // screen later converts from.
        binding.tvWeightUnit.setText(weightUnit);

        binding.btnContinue.setOnClickListener(v -> {
            float referenceWeightValue;
            if(!validateInput()) {
                Toast.makeText(requireContext(),"Reference weight was not set.",Toast.LENGTH_LONG).show();
                return;
            } else {
                // Parsed a second time, now that validation has shown it parses.
                referenceWeightValue = Float.parseFloat(binding.etReferenceWeight.getText().toString());
            }
                mViewModel.setReferenceWeight(referenceWeightValue);
                NavHostFragment.findNavController(Hm6CalibrationSetReferenceWeightFragment.this)
                        .navigate(R.id.action_hm6CalibrationSetReferenceWeightFragment_to_hm6CalibrationPutWeightFragment);
        });

        binding.btnBack.setOnClickListener(v -> requireActivity().onBackPressed());
        TextViewUtils.makeTextInBold(binding.textView20, BoldWords.HMx_WORDS);
        TextViewUtils.makeTextInBold(binding.tvInstructionsNotHaveAnyWeigh, BoldWords.HMx_WORDS);

    }

}
