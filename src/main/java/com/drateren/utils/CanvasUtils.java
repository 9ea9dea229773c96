/*
 * Draws text and ovals by enlarging the paint and geometry, scaling the canvas down by the same
 * factor, then restoring both canvas and paint so callers see no lasting change.
 */
package com.drateren.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class CanvasUtils {

    public static void drawScaledText(Canvas canvas, String text, float x, float y, Paint textPaint, float scale) {
        float thickness = textPaint.getStrokeWidth();
        float sizeOfText = textPaint.getTextSize();
        // Normalizes text to size 10: with size 40 the factor is 0.25, text is drawn at size 10 at
        // x and y times 0.25, and the canvas scales by 4 times scale, so glyphs end up at 40 times
        // scale at x times scale.
        float factor = 10 / sizeOfText;
        textPaint.setStrokeWidth(thickness * factor);
        textPaint.setTextSize(sizeOfText * factor);
        canvas.save();
        canvas.scale(scale / factor, scale / factor);
        canvas.drawText(text, x * factor, y * factor, textPaint);
        canvas.restore();
        textPaint.setStrokeWidth(thickness);
        textPaint.setTextSize(sizeOfText);
    }

    public static void drawScaledText(Canvas canvas, String text, float x, float y, Paint textPaint) {
        drawScaledText(canvas, text, x, y, textPaint, 1);
    }

    public static void drawOval(Canvas canvas, RectF rect, Paint paint, float scale) {
        float thickness = paint.getStrokeWidth();
        // Same approach with a fixed factor of 100: the rectangle and stroke are multiplied by 100
        // and the canvas scaled by scale/100, so the oval lands at rect times scale.
        paint.setStrokeWidth(thickness * 100);
        canvas.save();
        RectF new_rect = new RectF();
        new_rect.left = rect.left * 100;
        new_rect.top = rect.top * 100;
        new_rect.right = rect.right * 100;
        new_rect.bottom = rect.bottom * 100;
        canvas.scale(scale / 100, scale / 100);
        canvas.drawOval(new_rect, paint);
        canvas.restore();
        paint.setStrokeWidth(thickness);
    }

    public static void drawOval(Canvas canvas, RectF rect, Paint paint) {
        drawOval(canvas, rect, paint, 1);
    }
}
