// Stand-in for the GraphView 3.x API that this app calls, written for this project.
package com.jjoe64.graphview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/** A GraphView that joins the points of each series with straight lines, optionally marking each point. */
public class LineGraphView extends GraphView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean drawDataPoints;
    private float dataPointsRadius = 10f;

    /** The title is accepted for compatibility and not drawn. */
    public LineGraphView(Context context, String title) {
        super(context);
    }

    public void setDrawDataPoints(boolean drawDataPoints) {
        this.drawDataPoints = drawDataPoints;
        invalidate();
    }

    public void setDataPointsRadius(float dataPointsRadius) {
        this.dataPointsRadius = dataPointsRadius;
        invalidate();
    }

    @Override
    protected void drawSeries(Canvas canvas, GraphViewSeries series, float[] xs, float[] ys) {
        paint.setColor(series.style.color);
        paint.setStrokeWidth(series.style.thickness);
        paint.setStyle(Paint.Style.STROKE);
        for (int i = 1; i < xs.length; i++) {
            canvas.drawLine(xs[i - 1], ys[i - 1], xs[i], ys[i], paint);
        }
        if (drawDataPoints) {
            paint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < xs.length; i++) {
                canvas.drawCircle(xs[i], ys[i], dataPointsRadius, paint);
            }
        }
    }
}
