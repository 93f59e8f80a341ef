// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: a plain renderer
// with only the members the app's mood statistics screen calls. This file: a View that draws each data set of
// its LineData as a polyline with a dot at each point (and the y value above it), over a y axis from 0 to the
// largest value and x labels from the x axis's formatter; with no points it writes its no-data text.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Draws each data set of its LineData as a polyline with dots and value labels, scaled into the
 * padded view, reading the data from setData and the labels from getXAxis on every onDraw. The
 * library's chart is a ViewGroup with a legend, a description, a right axis, and touch and zoom;
 * this stub is a plain View with none of them.
 */
public class LineChart extends View {

    private LineData data;
    private final XAxis xAxis = new XAxis();
    private String noDataText = "No chart data available.";

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        this(context, null);
    }

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        dotPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(dp(11));
        axisPaint.setColor(Color.LTGRAY);
        axisPaint.setStrokeWidth(dp(1));
    }

    /** Sets what to draw; call invalidate() to redraw, as with the library. */
    public void setData(LineData data) {
        this.data = data;
    }

    public LineData getData() {
        return data;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public void setNoDataText(String text) {
        this.noDataText = text;
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private String xLabel(float x) {
        ValueFormatter formatter = xAxis.getValueFormatter();
        if (formatter != null) {
            return formatter.getFormattedValue(x);
        }
        return String.valueOf(Math.round(x));
    }

    private static String valueText(float value) {
        return value == Math.rint(value) ? String.valueOf(Math.round(value)) : String.valueOf(value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getEntryCount() == 0) {
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }

        float minX = Float.MAX_VALUE;
        float maxX = -Float.MAX_VALUE;
        float maxY = 0f;
        for (LineDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry entry = set.getEntryForIndex(i);
                minX = Math.min(minX, entry.getX());
                maxX = Math.max(maxX, entry.getX());
                maxY = Math.max(maxY, entry.getY());
            }
        }
        // The y scale here always runs from 0 to the largest y, or to 1 when no y is positive, so
        // negative values are drawn below the bottom line. The library instead fits its axis range
        // to the data's minimum and maximum.
        if (maxY <= 0f) {
            maxY = 1f;
        }

        float left = getPaddingLeft() + dp(28);
        float right = getWidth() - getPaddingRight() - dp(16);
        float top = getPaddingTop() + dp(20);
        float bottom = getHeight() - getPaddingBottom() - dp(24);
        float width = Math.max(1f, right - left);
        float height = Math.max(1f, bottom - top);
        float spanX = maxX - minX;

        // The y axis: a line at 0 and one at the largest value, each with its number on the left.
        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawLine(left, bottom, right, bottom, axisPaint);
        canvas.drawLine(left, top, right, top, axisPaint);
        canvas.drawText("0", left - dp(6), bottom + dp(4), textPaint);
        canvas.drawText(valueText(maxY), left - dp(6), top + dp(4), textPaint);

        // X labels at whole x values, skipping some where they would overlap.
        textPaint.setTextAlign(Paint.Align.CENTER);
        int first = (int) Math.ceil(minX);
        int last = (int) Math.floor(maxX);
        float labelWidth = 0f;
        for (int x = first; x <= last; x++) {
            labelWidth = Math.max(labelWidth, textPaint.measureText(xLabel(x)));
        }
        float unit = spanX == 0f ? width : width / spanX;
        int step = Math.max(1, (int) Math.ceil((labelWidth + dp(8)) / unit));
        for (int x = first; x <= last; x += step) {
            float px = spanX == 0f ? left + width / 2f : left + (x - minX) / spanX * width;
            canvas.drawText(xLabel(x), px, bottom + dp(16), textPaint);
        }

        for (LineDataSet set : data.getDataSets()) {
            int count = set.getEntryCount();
            if (count == 0) {
                continue;
            }
            Path path = new Path();
            float[] xs = new float[count];
            float[] ys = new float[count];
            for (int i = 0; i < count; i++) {
                Entry entry = set.getEntryForIndex(i);
                xs[i] = spanX == 0f ? left + width / 2f : left + (entry.getX() - minX) / spanX * width;
                ys[i] = bottom - entry.getY() / maxY * height;
                if (i == 0) {
                    path.moveTo(xs[i], ys[i]);
                } else {
                    path.lineTo(xs[i], ys[i]);
                }
            }
            linePaint.setColor(set.getColor());
            linePaint.setStrokeWidth(dp(set.getLineWidth()));
            canvas.drawPath(path, linePaint);

            dotPaint.setColor(set.getCircleColor());
            for (int i = 0; i < count; i++) {
                if (set.getCircleRadius() > 0f) {
                    canvas.drawCircle(xs[i], ys[i], dp(set.getCircleRadius()), dotPaint);
                }
                if (set.isDrawValuesEnabled()) {
                    canvas.drawText(valueText(set.getEntryForIndex(i).getY()), xs[i],
                            ys[i] - dp(set.getCircleRadius()) - dp(4), textPaint);
                }
            }
        }
    }
}
