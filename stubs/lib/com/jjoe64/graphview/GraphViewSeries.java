// Stand-in for the GraphView 3.x library (com.jjoe64.graphview): one titled line of points.
package com.jjoe64.graphview;

/**
 * Data is fixed at construction here; GraphView 3.x's series can also change it through appendData
 * and resetData.
 */
public class GraphViewSeries {
    public static class GraphViewSeriesStyle {
        public final int color;
        public final int thickness;

        public GraphViewSeriesStyle(int color, int thickness) {
            this.color = color;
            this.thickness = thickness;
        }
    }

    private final String description;
    private final GraphViewSeriesStyle style;
    private final GraphView.GraphViewData[] values;

    public GraphViewSeries(String description, GraphViewSeriesStyle style, GraphView.GraphViewData[] values) {
        this.description = description;
        this.style = style;
        this.values = values;
    }

    public String getDescription() {
        return description;
    }

    public GraphViewSeriesStyle getStyle() {
        return style;
    }

    public GraphView.GraphViewData[] getValues() {
        return values;
    }
}
