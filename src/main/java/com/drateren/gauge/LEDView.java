package com.drateren.gauge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round LED: off, on, blinking or blinking fast. The colour is a code 0 blue, 1 red, 2 yellow,
 * 3 green, or any other value taken as a colour itself (e.g. Color.GREEN).
 */
public class LEDView extends View {
    private static final int[] COLORS = {Color.BLUE, Color.RED, Color.YELLOW, Color.GREEN};
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mLedColor = 0;
    private boolean mOn;
    /** Blink half-period in ms; 0 = steady. */
    private int mBlinkPeriod;

    public LEDView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getLedColor() {
        return mLedColor;
    }

    public void setLedColor(int ledColor) {
        mLedColor = ledColor;
        invalidate();
    }

    public void setOn() {
        setState(true, 0);
    }

    public void setOff() {
        setState(false, 0);
    }

    public void setBlink() {
        setState(true, 500);
    }

    public void setFastBlink() {
        setState(true, 150);
    }

    private void setState(boolean on, int blinkPeriod) {
        mOn = on;
        mBlinkPeriod = blinkPeriod;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Lit when on and either steady or in an even phase: uptime divided by the period counts
        // half-periods, so at 500 ms it is lit for 0–499, dark for 500–999, and so on.
        boolean lit = mOn && (mBlinkPeriod == 0 || (SystemClock.uptimeMillis() / mBlinkPeriod) % 2 == 0);
        // Codes 0..3 index COLORS; any other value is drawn as the colour itself, which covers
        // opaque ARGB values because they are negative ints.
        int color = mLedColor >= 0 && mLedColor < COLORS.length ? COLORS[mLedColor] : mLedColor;
        mPaint.setColor(lit ? color : Color.DKGRAY);
        // setColor above restores full alpha on every draw, so this dimming never stacks.
        if (!isEnabled()) mPaint.setAlpha(80);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, mPaint);
        // A blinking LED redraws itself at each phase change for as long as it is drawn.
        if (mOn && mBlinkPeriod > 0) postInvalidateDelayed(mBlinkPeriod);
    }
}
