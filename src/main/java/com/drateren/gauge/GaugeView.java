/*
 * Draws a dial whose arc and centre text follow a float value and a unit string set from outside.
 * Each setter stores its value and calls invalidate, so onDraw repaints from the fields.
 * Subclasses reuse the protected paint, the value and getValueText, and replace onDraw with their
 * own layout.
 */
package com.drateren.gauge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A dial: a 270 degree arc filled in proportion to the value (the scale grows by steps of 100
 * when the value passes it), with the value and unit written in the middle.
 */
public class GaugeView extends View {
    /**
     * Shared by every draw call of this view and its subclasses, so onDraw sets style, colour and
     * size again before each shape or text it draws.
     */
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected String mTextUnit = "";
    protected float mTargetValue;

    public GaugeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextUnit(String textUnit) {
        mTextUnit = textUnit;
        invalidate();
    }

    public void setTargetValue(float targetValue) {
        mTargetValue = targetValue;
        invalidate();
    }

    protected String getValueText() {
        return String.format("%.1f %s", mTargetValue, mTextUnit);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 12;
        // The square is inset by a full stroke width on each side so the thick arc stays inside
        // the view. The next line centres it along the longer side.
        RectF oval = new RectF(stroke, stroke, size - stroke, size - stroke);
        oval.offset((getWidth() - size) / 2, (getHeight() - size) / 2);
        // Rounds the value up to the next multiple of 100, never below 100. For example, 250 gives
        // 300 and the arc covers 250/300 of its sweep, and 300 gives 300, a full arc. Zero or
        // negative values keep the scale at 100 and clamp the fraction to 0.
        float scale = Math.max(100, (float) Math.ceil(mTargetValue / 100) * 100);
        float fraction = Math.max(0, Math.min(1, mTargetValue / scale));

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(Color.LTGRAY);
        // The grey track spans all 270 degrees from 135, the lower left, since Android angles run
        // clockwise from three o'clock. The coloured arc drawn next starts at the same angle and
        // covers part of it.
        canvas.drawArc(oval, 135, 270, false, mPaint);
        mPaint.setColor(Color.rgb(148, 174, 10));
        canvas.drawArc(oval, 135, 270 * fraction, false, mPaint);

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.BLACK);
        mPaint.setTextSize(size / 8);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // The y value is the text baseline, so the text sits just above the centre.
        canvas.drawText(getValueText(), getWidth() / 2f, getHeight() / 2f, mPaint);
    }
}
