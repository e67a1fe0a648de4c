// Stand-in for the GraphView 3.x API that this app calls, written for this project.
package com.jjoe64.graphview;

/** One line of a graph: its points, in drawing order, and the colour and thickness to draw it with. */
public class GraphViewSeries {
    final String description;
    final GraphViewSeriesStyle style;
    final GraphView.GraphViewData[] values;

    public GraphViewSeries(String description, GraphViewSeriesStyle style, GraphView.GraphViewData[] values) {
        this.description = description;
        this.style = style;
        this.values = values;
    }

    /** Line colour (ARGB) and thickness in pixels. */
    public static class GraphViewSeriesStyle {
        final int color;
        final int thickness;

        public GraphViewSeriesStyle(int color, int thickness) {
            this.color = color;
            this.thickness = thickness;
        }
    }
}
