// Stand-in for the GraphView 3.x library (com.jjoe64.graphview): label counts and text size of a graph.
package com.jjoe64.graphview;

public class GraphViewStyle {
    private int numHorizontalLabels;
    private int numVerticalLabels;
    private float textSize = 24;

    /** 0 = the default count. */
    public void setNumHorizontalLabels(int numHorizontalLabels) {
        this.numHorizontalLabels = numHorizontalLabels;
    }

    public int getNumHorizontalLabels() {
        return numHorizontalLabels;
    }

    /** 0 = the default count. */
    public void setNumVerticalLabels(int numVerticalLabels) {
        this.numVerticalLabels = numVerticalLabels;
    }

    public int getNumVerticalLabels() {
        return numVerticalLabels;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public float getTextSize() {
        return textSize;
    }
}
