/*
 * Final screen of the migration flow, whose Finish button ends the host activity.
 */
package com.drateren.hm6.ui.hm5migration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.drateren.bware.databinding.FragmentHm6MigrationProcessFinishedBinding;

public class Hm6MigrationProcessFinishedFragment extends Fragment {

    private FragmentHm6MigrationProcessFinishedBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = FragmentHm6MigrationProcessFinishedBinding.inflate(inflater, container, false);

        // Finishing the activity closes the whole flow at once instead of popping this screen, so
        // the graph's back stack is discarded with it.
        binding.btnFinish.setOnClickListener(view -> requireActivity().finish());

        return binding.getRoot();
    }

}
