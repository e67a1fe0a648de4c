// Stand-in for the GraphView 3.x API that this app calls, written for this project.
package com.jjoe64.graphview;

/** Turns an axis value into the text of its label. */
public interface CustomLabelFormatter {
    String formatLabel(double value, boolean isValueX);
}
