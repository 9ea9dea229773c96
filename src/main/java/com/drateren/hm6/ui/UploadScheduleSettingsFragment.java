/*
 * Shows the 24 hours of a day as a multi-choice list and moves the ticked hours between local time
 * and the UTC hours kept in the activity-scoped schedule model. The read and write buttons only
 * call the model. The list is filled only by the observer on the model's cron data, so a read
 * shows up once the model posts a new cron. A second activity-scoped model drives the connection
 * LED.
 */
package com.drateren.hm6.ui;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.drateren.bware.databinding.FragmentUploadScheduleSettingsBinding;
import com.drateren.utils.converters.CronConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Upload schedule page of the HM6 settings: a grid of the 24 local hours. The device keeps the
 * hours in UTC, so they are shifted by the local offset on read and on write.
 */
public class UploadScheduleSettingsFragment extends Fragment {

    private FragmentUploadScheduleSettingsBinding binding;
    private Hm6UploadScheduleSettingsModel scheduleModel;

    public static UploadScheduleSettingsFragment newInstance() {
        return new UploadScheduleSettingsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentUploadScheduleSettingsBinding.inflate(inflater, container, false);
        // The model comes from the activity's scope, so other pages of the same activity share it.
        // It must be set here because onViewCreated, which runs after onCreateView, observes it.
        scheduleModel = new ViewModelProvider(requireActivity()).get(Hm6UploadScheduleSettingsModel.class);

        List<String> hours = new ArrayList<>();
        for (int h = 0; h < 24; h++) {
            // List position equals the hour, for example position 7 is "07:00". Both the write
            // loop and the observer rely on this. Locale.US keeps the digits ASCII whatever the
            // device language.
            hours.add(String.format(Locale.US, "%02d:00", h));
        }
        binding.scheduledHours.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        binding.scheduledHours.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_multiple_choice, hours));

        binding.btnReadSettings.setOnClickListener(v -> scheduleModel.readCalendar());
        binding.btnWriteSettings.setOnClickListener(v -> {
            SparseBooleanArray checked = binding.scheduledHours.getCheckedItemPositions();
            int offset = CronConverter.getHourOffsetBetweenLocalAndUtc();
            List<Integer> utcHours = new ArrayList<>();
            for (int h = 0; h < 24; h++) {
                // The local hour is shifted to UTC, and the +24 keeps the result non-negative
                // because Java's % keeps the sign of its operand. For example, with an offset of
                // 3, local hour 1 gives (1 - 3 + 24) % 24 = 22.
                if (checked.get(h)) utcHours.add((h - offset + 24) % 24);
            }
            scheduleModel.writeCalendar(utcHours);
        });
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        scheduleModel.getUploadScheduleFrequencyCron().observe(getViewLifecycleOwner(), cron -> {
            // Clearing first ensures that hours missing from the new cron do not stay ticked from
            // an earlier read.
            binding.scheduledHours.clearChoices();
            int offset = CronConverter.getHourOffsetBetweenLocalAndUtc();
            try {
                for (int h : CronConverter.extractHours(cron)) {
                    // This is the inverse of the write shift. For example, UTC hour 22 with an
                    // offset of 3 gives (22 + 3 + 24) % 24 = 1, the local row 01:00.
                    binding.scheduledHours.setItemChecked((h + offset + 24) % 24, true);
                }
            } catch (RuntimeException e) {
                // No cron or no hour list on the device: nothing is selected.
            }
            // The list rows are redrawn so their checkmarks match the choices just set.
            binding.scheduledHours.invalidateViews();
        });
        // Using the view lifecycle owner stops LED updates once this fragment's view is destroyed.
        new ViewModelProvider(requireActivity()).get(Hm6BluetoothConnectionModel.class).getState()
                .observe(getViewLifecycleOwner(), state -> WifiSettingsFragment.showConnection(binding.btConnectedStatusLED, state));
    }
}
