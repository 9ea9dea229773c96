/*
 * Builds the Wi-Fi settings screen from view binding and wires its buttons to calls on the shared
 * Wi-Fi model. Its observers follow that model's LiveData, so data reaches the screen only through
 * observed values. A write first packs the typed SSID, the password and the kept security into a
 * WifiNetworkInfo, then asks the model to write. Either network button opens a dialog listing
 * scanned networks and requests a rescan. Results come back through the observed network list,
 * which refills the list the adapter was built on and hides the dialog's loading panel.
 */
package com.drateren.hm6.ui;

import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.drateren.bware.R;
import com.drateren.bware.databinding.WifiNetworksFragmentBinding;
import com.drateren.bware.databinding.WifiSettingsFragmentBinding;
import com.drateren.gauge.LEDView;
import com.drateren.hm6.wifi.WifiNetworkInfo;
import com.drateren.hm6.wifi.WifiNetworksAdapter;
import com.drateren.hm6.wifi.WifiSecurity;
import com.drateren.hm6.wifi.WifiStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Wi-Fi page of the HM6 and gateway settings. It talks to the hosting activity only through the
 * activity-scoped Hm6WifiSettingsModel and shows the link state of Hm6BluetoothConnectionModel.
 */
public class WifiSettingsFragment extends Fragment {

    private WifiSettingsFragmentBinding binding;
    private Hm6WifiSettingsModel wifiModel;
    private Hm6BluetoothConnectionModel connectionModel;
    /**
     * Cleared and refilled in place by the network observer, which then notifies the adapter.
     */
    private final List<WifiNetworkInfo> networks = new ArrayList<>();
    private WifiNetworksAdapter networksAdapter;
    /**
     * Set on each open of the dialog and kept afterwards. Both fields are null until the first
     * open, which is why the observers check them.
     */
    private WifiNetworksFragmentBinding networksBinding;
    private AlertDialog networksDialog;
    /**
     * Security for the next write. It starts as WPA2_PSK and changes only when a network is picked
     * from the list, so an SSID typed by hand is written with the last picked security.
     */
    private WifiSecurity security = WifiSecurity.WPA2_PSK;

    public static WifiSettingsFragment newInstance() {
        return new WifiSettingsFragment();
    }

    /**
     * Maps the link state to the LED: on when connected, blinking while connecting, and off for
     * anything else, null included.
     */
    static void showConnection(LEDView led, Hm6BluetoothConnectionModel.State state) {
        if (state == Hm6BluetoothConnectionModel.State.CONNECTED) {
            led.setOn();
        } else if (state == Hm6BluetoothConnectionModel.State.CONNECTING) {
            led.setBlink();
        } else {
            led.setOff();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = WifiSettingsFragmentBinding.inflate(inflater, container, false);
        // Both models are scoped to the activity, so this fragment gets the same instances as the
        // activity and any other fragment asking there.
        wifiModel = new ViewModelProvider(requireActivity()).get(Hm6WifiSettingsModel.class);
        connectionModel = new ViewModelProvider(requireActivity()).get(Hm6BluetoothConnectionModel.class);
        networksAdapter = new WifiNetworksAdapter(requireActivity(), R.layout.wifi_network_info_item, R.layout.wifi_network_info_item, networks);

        binding.btnNetworkSelection.setOnClickListener(v -> showNetworks());
        binding.btnRescanWifiNetworks.setOnClickListener(v -> showNetworks());
        binding.btnReadSettings.setOnClickListener(v -> wifiModel.readWifiSettings());
        // Reads the fields at click time, so edits made after a read or a pick are what gets
        // written. The model receives the network before the write is requested.
        binding.btnWriteSettings.setOnClickListener(v -> {
            wifiModel.setSelectedNetwork(new WifiNetworkInfo(binding.txtWiFiSSID.getText().toString(),
                    binding.txtWiFiPassword.getText().toString(), security));
            wifiModel.writeWifiSettings();
        });
        binding.chkbWiFiShowPassword.setOnCheckedChangeListener((v, checked) ->
                binding.txtWiFiPassword.setTransformationMethod(checked ? null : PasswordTransformationMethod.getInstance()));
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Observers tied to the view lifecycle stop with the view and do not pile up if the view
        // is recreated while the fragment lives on.
        LifecycleOwner owner = getViewLifecycleOwner();
        // Each SSID from the model also replaces whatever was typed in the editable field.
        wifiModel.getWifiSSid().observe(owner, ssid -> {
            binding.tvConnectionSSID.setText(ssid);
            binding.txtWiFiSSID.setText(ssid);
        });
        wifiModel.getWifiPassword().observe(owner, password -> binding.txtWiFiPassword.setText(password));
        wifiModel.getWifiStatusDescription().observe(owner, description -> binding.tvConnectionStatus2.setText(description));
        // CONNECTED and OK show the ok icon and FAILED the error icon. Every other status, null
        // included, shows the reading icon.
        wifiModel.getWifiStatus().observe(owner, status -> binding.imageViewStatus.setImageResource(
                status == WifiStatus.CONNECTED || status == WifiStatus.OK ? R.drawable.ic_ok
                        : status == WifiStatus.FAILED ? R.drawable.ic_error : R.drawable.ic_reading));
        wifiModel.getWifiNetworks().observe(owner, list -> {
            networks.clear();
            networks.addAll(list);
            networksAdapter.notifyDataSetChanged();
            if (networksBinding != null) {
                networksBinding.loadingPanel.setVisibility(View.GONE);
            }
        });
        // A true value closes the list dialog if one was ever opened. False is ignored.
        wifiModel.getClosePopup().observe(owner, close -> {
            if (close && networksDialog != null) {
                networksDialog.dismiss();
            }
        });
        connectionModel.getState().observe(owner, state -> showConnection(binding.btConnectedStatusLED, state));
    }

    /**
     * Opens the list of scanned networks and asks the activity for a new scan; picking one fills
     * the SSID and keeps its security for the next write.
     */
    private void showNetworks() {
        // A fresh binding and dialog are made on each open, and the fields keep only the latest.
        // The observers and the item click use those.
        networksBinding = WifiNetworksFragmentBinding.inflate(getLayoutInflater());
        networksBinding.list.setAdapter(networksAdapter);
        // A pick fills only the SSID field and leaves the password as it was.
        networksBinding.list.setOnItemClickListener((parent, v, position, id) -> {
            WifiNetworkInfo network = networksAdapter.getInfoAt(position);
            binding.txtWiFiSSID.setText(network.getSSID());
            security = network.getSecurity();
            networksDialog.dismiss();
        });
        networksDialog = new AlertDialog.Builder(requireContext()).setView(networksBinding.getRoot()).show();
        networksBinding.actionCancel.setOnClickListener(v -> networksDialog.dismiss());
        // Requested after the dialog and its binding exist, so the network observer can hide this
        // dialog's loading panel when results arrive.
        wifiModel.rescanNetworks();
    }
}
