// Stand-in for the NumberPickerPreference library (com.michaelnovakjr): an int preference picked with a NumberPicker in a dialog, kept within 1 to 365 (no wrapping).
package com.michaelnovakjr;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.NumberPicker;

/**
 * The range is fixed at 1 to 365, and attrs only go on to DialogPreference; the library reads its
 * range from XML attributes.
 */
public class NumberPickerPreference extends DialogPreference {
    private NumberPicker mPicker;

    public NumberPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View onCreateDialogView() {
        mPicker = new NumberPicker(getContext());
        mPicker.setMinValue(1);
        mPicker.setMaxValue(365);
        mPicker.setWrapSelectorWheel(false);
        mPicker.setValue(getPersistedInt(1));
        return mPicker;
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        if (positiveResult) {
            int value = mPicker.getValue();
            if (callChangeListener(value)) persistInt(value);
        }
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getInt(index, 1);
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        if (!restorePersistedValue && defaultValue != null) persistInt((Integer) defaultValue);
    }
}
