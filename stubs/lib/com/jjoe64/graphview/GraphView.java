// Stand-in for the GraphView 3.x library (com.jjoe64.graphview): a line graph of its series with axis labels.
package com.jjoe64.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws its series as lines itself, while GraphView 3.x's GraphView is abstract, with
 * LineGraphView and BarGraphView drawing. This stub has no scrolling, zoom or legend, so series
 * descriptions are never drawn, and setViewPager ignores its argument.
 */
public class GraphView extends View {
    public static class GraphViewData {
        public final double valueX;
        public final double valueY;

        public GraphViewData(double valueX, double valueY) {
            this.valueX = valueX;
            this.valueY = valueY;
        }
    }

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String title;
    private final List<GraphViewSeries> series = new ArrayList<>();
    private final GraphViewStyle graphViewStyle = new GraphViewStyle();
    private String[] verticalLabels;
    private boolean drawDataLabels;
    private boolean drawDataPoints;
    private CustomLabelFormatter customLabelFormatter;
    private boolean manualYAxis;
    private double manualMaxY, manualMinY;

    public GraphView(Context context, String title) {
        super(context);
        this.title = title;
    }

    public void addSeries(GraphViewSeries s) {
        series.add(s);
        invalidate();
    }

    public List<GraphViewSeries> getSeries() {
        return series;
    }

    public GraphViewStyle getGraphViewStyle() {
        return graphViewStyle;
    }

    /** null = labels computed from the Y range. */
    public void setVerticalLabels(String[] verticalLabels) {
        this.verticalLabels = verticalLabels;
        invalidate();
    }

    public void setDrawDataLabels(boolean drawDataLabels) {
        this.drawDataLabels = drawDataLabels;
        invalidate();
    }

    public void setDrawDataPoints(boolean drawDataPoints) {
        this.drawDataPoints = drawDataPoints;
        invalidate();
    }

    public void setCustomLabelFormatter(CustomLabelFormatter customLabelFormatter) {
        this.customLabelFormatter = customLabelFormatter;
        invalidate();
    }

    public void setManualYAxisBounds(double max, double min) {
        manualYAxis = true;
        manualMaxY = max;
        manualMinY = min;
        invalidate();
    }

    public void redrawAll() {
        invalidate();
    }

    /** The graph does not scroll, so the pager keeps all its swipes. */
    public void setViewPager(ViewPager viewPager) {
    }

    /** [minX, maxX, minY, maxY] of the data (the Y pair replaced by manual bounds), never empty. */
    private double[] getBounds() {
        double[] b = {Double.MAX_VALUE, -Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE};
        for (GraphViewSeries s : series) {
            for (GraphViewData d : s.getValues()) {
                b[0] = Math.min(b[0], d.valueX);
                b[1] = Math.max(b[1], d.valueX);
                b[2] = Math.min(b[2], d.valueY);
                b[3] = Math.max(b[3], d.valueY);
            }
        }
        if (b[0] > b[1]) { b[0] = 0; b[1] = 1; b[2] = 0; b[3] = 1; }
        if (manualYAxis) { b[2] = manualMinY; b[3] = manualMaxY; }
        if (b[1] == b[0]) b[1] = b[0] + 1;
        if (b[3] == b[2]) { b[2] -= 1; b[3] += 1; }
        return b;
    }

    private String formatLabel(double value, boolean isValueX) {
        String label = customLabelFormatter != null ? customLabelFormatter.formatLabel(value, isValueX) : null;
        return label != null ? label : String.format("%.1f", value);
    }

    /** Draws behind the lines, e.g. bands; plot is the data area. */
    protected void drawBackground(Canvas canvas, RectF plot, double minY, double maxY) {
    }

    protected float toY(RectF plot, double y, double minY, double maxY) {
        return (float) (plot.bottom - (y - minY) / (maxY - minY) * plot.height());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float textSize = graphViewStyle.getTextSize();
        paint.setTextSize(textSize);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.LEFT);
        if (title != null) canvas.drawText(title, textSize, textSize * 1.2f, paint);

        RectF plot = new RectF(textSize * 4, textSize * 2, getWidth() - textSize, getHeight() - textSize * 2);
        double[] b = getBounds();
        drawBackground(canvas, plot, b[2], b[3]);

        paint.setColor(Color.DKGRAY);
        paint.setStrokeWidth(1);
        int numVertical = verticalLabels != null ? verticalLabels.length
                : graphViewStyle.getNumVerticalLabels() > 0 ? graphViewStyle.getNumVerticalLabels() : 5;
        for (int i = 0; i < numVertical; i++) {
            double value = numVertical == 1 ? b[3] : b[3] - i * (b[3] - b[2]) / (numVertical - 1);
            float y = toY(plot, value, b[2], b[3]);
            canvas.drawLine(plot.left, y, plot.right, y, paint);
            canvas.drawText(verticalLabels != null ? verticalLabels[i] : formatLabel(value, false), 0, y + textSize / 3, paint);
        }
        int numHorizontal = graphViewStyle.getNumHorizontalLabels() > 0 ? graphViewStyle.getNumHorizontalLabels() : 4;
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < numHorizontal; i++) {
            double value = numHorizontal == 1 ? b[0] : b[0] + i * (b[1] - b[0]) / (numHorizontal - 1);
            float x = (float) (plot.left + (value - b[0]) / (b[1] - b[0]) * plot.width());
            canvas.drawText(formatLabel(value, true), x, getHeight() - textSize / 2, paint);
        }

        for (int si = 0; si < series.size(); si++) {
            GraphViewSeries s = series.get(si);
            Path path = new Path();
            GraphViewData[] values = s.getValues();
            for (int i = 0; i < values.length; i++) {
                float x = (float) (plot.left + (values[i].valueX - b[0]) / (b[1] - b[0]) * plot.width());
                float y = toY(plot, values[i].valueY, b[2], b[3]);
                if (i == 0) path.moveTo(x, y);
                else path.lineTo(x, y);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(s.getStyle().color);
                if (drawDataPoints) canvas.drawCircle(x, y, s.getStyle().thickness * 1.5f, paint);
                if (drawDataLabels) {
                    String label = customLabelFormatter != null
                            ? customLabelFormatter.formatDataLabel(si, values[i].valueX, values[i].valueY)
                            : String.format("%.1f", values[i].valueY);
                    canvas.drawText(label, x, y - textSize / 2, paint);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(s.getStyle().thickness);
            canvas.drawPath(path, paint);
        }
    }
}
