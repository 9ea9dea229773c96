/*
 * Draws the battery from its own width and height on each onDraw, scaling stroke, terminal and
 * text to the view size; setLevel stores the percentage and invalidates, so the next draw uses it.
 */
package com.drateren.gauge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A battery outline filled to the level in percent (red at 20 % and below) with the level written
 * inside.
 */
public class BatteryView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mLevel;

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLevel(int level) {
        mLevel = level;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Sizes scale with the view: e.g. 120 by 48 px gives stroke 3, nub 10 and body 110; the
        // stroke is never below 2.
        float w = getWidth(), h = getHeight(), stroke = Math.max(2, h / 16), nub = w / 12;
        float body = w - nub;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mLevel > 20 ? Color.rgb(76, 175, 80) : Color.RED);
        // The level is clamped to 0..100 for the fill only; at level 150 the bar is full while the
        // text still reads 150 %.
        canvas.drawRect(stroke, stroke, stroke + (body - 2 * stroke) * Math.max(0, Math.min(100, mLevel)) / 100f, h - stroke, mPaint);
        mPaint.setColor(Color.DKGRAY);
        canvas.drawRect(body, h / 3, w, h * 2 / 3, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        canvas.drawRect(stroke / 2, stroke / 2, body - stroke / 2, h - stroke / 2, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.BLACK);
        mPaint.setTextSize(h / 2);
        mPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(mLevel + " %", body / 2, h / 2 + h / 6, mPaint);
    }
}
