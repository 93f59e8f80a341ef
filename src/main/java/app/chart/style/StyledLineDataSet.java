/*
 * Line-chart data set that hands its label and values to the superclass and keeps its drawing
 * options in public mutable fields, which the constructor fills with defaults.
 */
package app.chart.style;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.data.LineDataSet$Mode;

import java.util.ArrayList;

import app.chart.style.d_2;
import s1.h;

public final class StyledLineDataSet extends d_2 {

    public boolean drawValues = true;

    public boolean drawCircles = true;

    public float smoothness = 0.5f;

    public DashPathEffect dashPathEffect = null;

    public int color;

    public int fillAlpha;

    public float lineWidth;

    public boolean drawFilled;

    public LineDataSet$Mode mode;

    public ArrayList<Integer> colors;

    public int fillColor;

    public float circleRadius;

    public float circleHoleRadius;

    public float cubicIntensity;

    public final o0.a_2 formatter;

    public final boolean drawCircleHole;

    public boolean highlightEnabled;

    /**
     * Creates a new data set with the given label and values.
     *
     * @param label
     * @param values
     */
    public StyledLineDataSet(String label, ArrayList values) {
        super(label, values);

        // Runs after super(), so the 0.5 field initializer has already been applied; the stored
        // smoothness is whatever h.c returns for 0.5.
        smoothness = h.c(smoothness);

        // Default line color, the same RGB value that is later put into colors, so the line color
        // and the colors list start out matching.
        color = Color.rgb(140, 234, 255);
        fillAlpha = 85;
        lineWidth = 2.5f;
        drawFilled = false;
        mode = LineDataSet$Mode.LINEAR;
        // Set to null here and then replaced by a fresh one-element list below, so after
        // construction colors holds one entry unless a caller reassigns it.
        colors = null;
        fillColor = Color.WHITE;
        circleRadius = 8.0f;
        circleHoleRadius = 4.0f;
        cubicIntensity = 0.2f;
        formatter = new o0.a_2();
        drawCircleHole = true;
        highlightEnabled = true;

        // create a new list and add the default color
        colors = new ArrayList<>();
        colors.clear();
        colors.add(Color.rgb(140, 234, 255));
    }

}
