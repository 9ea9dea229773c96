// Stand-in for the GraphView 3.x library (com.jjoe64.graphview): formats axis and data labels.
package com.jjoe64.graphview;

public interface CustomLabelFormatter {
    String formatLabel(double value, boolean isValueX);

    String formatDataLabel(int seriesIndex, double valueX, double valueY);
}
