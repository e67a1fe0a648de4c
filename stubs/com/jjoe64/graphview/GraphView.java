// Stand-in for the GraphView 3.x API that this app calls, written for this project.
package com.jjoe64.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A view that scales the points of all its series to their common X and Y range, lets a subclass
 * draw each series, and writes the axis labels (Y on the left, X along the bottom).
 */
public abstract class GraphView extends View {
    private final List<GraphViewSeries> series = new ArrayList<>();
    private final GraphViewStyle style = new GraphViewStyle();
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CustomLabelFormatter labelFormatter;

    /** One point of a series. */
    public static class GraphViewData {
        private final double x;
        private final double y;

        public GraphViewData(double x, double y) {
            this.x = x;
            this.y = y;
        }

        public double getX() {
            return x;
        }

        public double getY() {
            return y;
        }
    }

    protected GraphView(Context context) {
        super(context);
        labelPaint.setColor(0xff333333);
    }

    public void addSeries(GraphViewSeries s) {
        series.add(s);
        invalidate();
    }

    public void setCustomLabelFormatter(CustomLabelFormatter formatter) {
        labelFormatter = formatter;
        invalidate();
    }

    public GraphViewStyle getGraphViewStyle() {
        return style;
    }

    /** Draws one series whose points are already converted to pixel coordinates. */
    protected abstract void drawSeries(Canvas canvas, GraphViewSeries s, float[] xs, float[] ys);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Take all the space the parent offers; fall back to a default when it offers no limit.
        int fallback = (int) (200 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                        ? fallback : MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                        ? fallback : MeasureSpec.getSize(heightMeasureSpec));
    }

    private String label(double value, boolean isValueX) {
        String text = labelFormatter != null ? labelFormatter.formatLabel(value, isValueX) : null;
        return text != null ? text : String.valueOf(value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Range over all finite points of all series; an empty graph or a zero span gets a span of 1.
        double minX = Double.POSITIVE_INFINITY, maxX = Double.NEGATIVE_INFINITY;
        double minY = Double.POSITIVE_INFINITY, maxY = Double.NEGATIVE_INFINITY;
        for (GraphViewSeries s : series) {
            for (GraphViewData d : s.values) {
                if (Double.isNaN(d.getX() + d.getY()) || Double.isInfinite(d.getX() + d.getY())) {
                    continue; // skip NaN and infinite points when finding the range
                }
                minX = Math.min(minX, d.getX());
                maxX = Math.max(maxX, d.getX());
                minY = Math.min(minY, d.getY());
                maxY = Math.max(maxY, d.getY());
            }
        }
        if (minX > maxX) {
            minX = minY = 0;
        }
        if (!(maxX > minX)) {
            maxX = minX + 1;
        }
        if (!(maxY > minY)) {
            maxY = minY + 1;
        }

        labelPaint.setTextSize(style.textSize);
        int numV = Math.max(style.numVerticalLabels, 2);
        int numH = Math.max(style.numHorizontalLabels, 2);
        String[] vLabels = new String[numV];
        float labelWidth = 0;
        for (int i = 0; i < numV; i++) {
            vLabels[i] = label(maxY - (maxY - minY) * i / (numV - 1), false);
            labelWidth = Math.max(labelWidth, labelPaint.measureText(vLabels[i]));
        }

        // Plot area, leaving room for the labels and for half of a label at each edge.
        float textSize = style.textSize;
        float pad = textSize / 2;
        float left = labelWidth + pad;
        float top = pad;
        float bottom = getHeight() - textSize * 2;
        float right = getWidth() - Math.max(pad, labelPaint.measureText(label(maxX, true)) / 2);
        float plotW = Math.max(right - left, 1);
        float plotH = Math.max(bottom - top, 1);

        labelPaint.setTextAlign(Paint.Align.RIGHT);
        for (int i = 0; i < numV; i++) {
            float y = top + plotH * i / (numV - 1);
            canvas.drawText(vLabels[i], left - pad / 2, y + textSize / 3, labelPaint);
        }
        labelPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < numH; i++) {
            float x = left + plotW * i / (numH - 1);
            canvas.drawText(label(minX + (maxX - minX) * i / (numH - 1), true), x, getHeight() - pad / 2, labelPaint);
        }

        for (GraphViewSeries s : series) {
            int n = s.values.length;
            float[] xs = new float[n];
            float[] ys = new float[n];
            for (int i = 0; i < n; i++) {
                GraphViewData d = s.values[i];
                xs[i] = left + (float) ((d.getX() - minX) / (maxX - minX) * plotW);
                ys[i] = bottom - (float) ((d.getY() - minY) / (maxY - minY) * plotH);
            }
            drawSeries(canvas, s, xs, ys);
        }
    }
}
