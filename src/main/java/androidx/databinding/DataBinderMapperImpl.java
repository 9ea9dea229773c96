/*
 * Creates the binding object for an inflated view from its layout id. Only the single-view lookup
 * is implemented; the other overrides answer null or 0.
 */
package androidx.databinding;

import android.view.View;

import com.drateren.bware.R;
import com.drateren.bware.databinding.FragmentUploadScheduleSettingsBindingImpl;
import com.drateren.bware.databinding.WifiSettingsFragmentBindingImpl;

/**
 * Maps the app's two data-binding layouts to their bindings for DataBindingUtil.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.wifi_settings_fragment) {
            return new WifiSettingsFragmentBindingImpl(component, view);
        }
        if (layoutId == R.layout.fragment_upload_schedule_settings) {
            return new FragmentUploadScheduleSettingsBindingImpl(component, view);
        }
        // Null for any layout id other than the two above.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No layout is mapped for multiple root views.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
