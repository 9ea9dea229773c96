// Stand-in for the android-wheel library (kankan.wheel): a vertical wheel of items; a tap above or below the middle steps it.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import kankan.wheel.widget.adapters.NumericWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A tap steps the wheel by one item and three rows show, while android-wheel's WheelView scrolls
 * by drag and fling. Out-of-range indices are clamped here, where that library ignores them unless
 * cyclic. setViewAdapter takes only a NumericWheelAdapter.
 */
public class WheelView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private NumericWheelAdapter viewAdapter;
    private int currentItem;
    private int rangeStart = 0;
    private int rangeEnd = Integer.MAX_VALUE;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setViewAdapter(NumericWheelAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Moves to the item, kept within the range and the adapter's items, and tells the listeners. */
    public void setCurrentItem(int index) {
        int last = Math.min(rangeEnd - 1, viewAdapter == null ? Integer.MAX_VALUE : viewAdapter.getItemsCount() - 1);
        index = Math.max(rangeStart, Math.min(last, index));
        if (index == currentItem) return;
        int old = currentItem;
        currentItem = index;
        invalidate();
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    /** Only items start..end-1 can be chosen; with clampCurrent the current item is moved inside. */
    public void setRange(int start, int end, boolean clampCurrent) {
        rangeStart = start;
        rangeEnd = end;
        if (clampCurrent) setCurrentItem(currentItem);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            setCurrentItem(currentItem + (event.getY() < getHeight() / 2f ? -1 : 1));
            performClick();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (viewAdapter == null) return;
        float rowHeight = getHeight() / 3f;
        paint.setTextSize(rowHeight * 0.6f);
        for (int row = -1; row <= 1; row++) {
            int item = currentItem + row;
            if (item < 0 || item >= viewAdapter.getItemsCount()) continue;
            paint.setColor(row == 0 ? Color.BLACK : Color.GRAY);
            canvas.drawText(viewAdapter.getItemText(item), getWidth() / 2f, rowHeight * (row + 1) + rowHeight * 0.75f, paint);
        }
    }
}
