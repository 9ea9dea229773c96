// Stand-in for the GraphView 3.x library (com.jjoe64.graphview): a line graph with bands below the low and above the high threshold.
package com.jjoe64.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

public class ThresholdsGraphView extends GraphView {
    private int minimumThreshold;
    private int maximumThreshold;
    private int minimumThresholdBackgroundColor = Color.BLUE;
    private int maximumThresholdBackgroundColor = Color.RED;

    public ThresholdsGraphView(Context context, String title) {
        super(context, title);
    }

    public void setMinimumThreshold(int minimumThreshold) {
        this.minimumThreshold = minimumThreshold;
        invalidate();
    }

    public void setMaximumThreshold(int maximumThreshold) {
        this.maximumThreshold = maximumThreshold;
        invalidate();
    }

    public void setMinimumThresholdBackgroundColor(int color) {
        minimumThresholdBackgroundColor = color;
        invalidate();
    }

    public void setMaximumThresholdBackgroundColor(int color) {
        maximumThresholdBackgroundColor = color;
        invalidate();
    }

    @Override
    protected void drawBackground(Canvas canvas, RectF plot, double minY, double maxY) {
        float low = Math.max(plot.top, Math.min(plot.bottom, toY(plot, minimumThreshold, minY, maxY)));
        float high = Math.max(plot.top, Math.min(plot.bottom, toY(plot, maximumThreshold, minY, maxY)));
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(minimumThresholdBackgroundColor);
        paint.setAlpha(80);
        canvas.drawRect(plot.left, low, plot.right, plot.bottom, paint);
        paint.setColor(maximumThresholdBackgroundColor);
        paint.setAlpha(80);
        canvas.drawRect(plot.left, plot.top, plot.right, high, paint);
    }
}
