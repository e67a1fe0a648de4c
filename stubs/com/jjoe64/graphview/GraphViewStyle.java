// Stand-in for the GraphView 3.x API that this app calls, written for this project.
package com.jjoe64.graphview;

/** Label settings of a GraphView: text size and how many labels each axis shows. */
public class GraphViewStyle {
    float textSize = 30f;
    int numVerticalLabels = 5;
    int numHorizontalLabels = 5;

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setNumVerticalLabels(int numVerticalLabels) {
        this.numVerticalLabels = numVerticalLabels;
    }

    public void setNumHorizontalLabels(int numHorizontalLabels) {
        this.numHorizontalLabels = numHorizontalLabels;
    }
}
