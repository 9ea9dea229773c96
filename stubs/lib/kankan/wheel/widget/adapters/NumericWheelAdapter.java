// Stand-in for the android-wheel library (kankan.wheel): the numbers min..max as wheel items.
package kankan.wheel.widget.adapters;

import android.content.Context;

public class NumericWheelAdapter {
    private final int minValue;
    private final int maxValue;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    /**
     * Any index gives text here; android-wheel gives null outside 0..count-1.
     */
    public String getItemText(int index) {
        return String.valueOf(minValue + index);
    }
}
