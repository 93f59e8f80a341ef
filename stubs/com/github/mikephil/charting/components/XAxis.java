// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: a plain renderer
// with only the members the app's mood statistics screen calls. This file: the horizontal axis's labels.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class XAxis {

    private ValueFormatter valueFormatter;

    public void setValueFormatter(ValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    /** The formatter set, or null: the chart then writes whole x values as numbers. */
    public ValueFormatter getValueFormatter() {
        return valueFormatter;
    }
}
