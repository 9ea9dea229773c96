/*
 * Fragment for any pager position other than the first two. It inflates a fixed settings layout
 * and keeps its section number in its arguments.
 */
package com.drateren.hm6.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.drateren.bware.R;

/**
 * A placeholder fragment containing a simple view.
 */
public class PlaceholderFragment extends Fragment {

    private static final String ARG_SECTION_NUMBER = "section_number";

    private Hm6WifiSettingsModel pageViewModel;

    /**
     * The index is stored in the fragment's arguments Bundle, so it survives when the framework
     * recreates the fragment.
     */
    public static PlaceholderFragment newInstance(int index) {
        PlaceholderFragment fragment = new PlaceholderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_SECTION_NUMBER, index);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so it is a separate instance from the Hm6WifiSettingsModel the
        // activity obtains.
        pageViewModel = new ViewModelProvider(this).get(Hm6WifiSettingsModel.class);
        if (getArguments() != null) {
            getArguments().getInt(ARG_SECTION_NUMBER);
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false because the container adds the returned view itself.
        View root = inflater.inflate(R.layout.fragment_hm6_settings, container, false);
        final TextView textView = root.findViewById(R.id.section_label);
        return root;
    }
}
