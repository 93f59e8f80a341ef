// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: a plain renderer
// with only the members the app's mood statistics screen calls. This file: turns an axis value into its label.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {

    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
