/*
 * Reuses GaugeView's value, unit, paint and text, but draws a vertical bar filled from its bottom
 * in proportion to where the value lies between -30 and 100, with the text underneath.
 */
package com.drateren.gauge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * A vertical bar over the scale -30..100 (temperature or humidity) with the value and unit below.
 */
public class ThermometerView extends GaugeView {
    private static final float MIN = -30, MAX = 100;

    public ThermometerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float textSize = Math.min(getWidth(), getHeight()) / 8;
        // The bar stops one and a half text heights above the bottom to leave room for the text
        // line.
        float barWidth = getWidth() / 4f, left = (getWidth() - barWidth) / 2, bottom = getHeight() - textSize * 1.5f;
        // For example, 35 gives (35 + 30) / 130 = 0.5, half the bar. Values below -30 or above 100
        // clamp to an empty or full bar.
        float fraction = Math.max(0, Math.min(1, (mTargetValue - MIN) / (MAX - MIN)));

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawRect(left, 0, left + barWidth, bottom, mPaint);
        mPaint.setColor(Color.rgb(255, 136, 9));
        canvas.drawRect(left, bottom - bottom * fraction, left + barWidth, bottom, mPaint);

        mPaint.setColor(Color.BLACK);
        mPaint.setTextSize(textSize);
        mPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(getValueText(), getWidth() / 2f, getHeight() - textSize / 4, mPaint);
    }
}
