// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: a plain renderer
// with only the members the app's mood statistics screen calls. This file: labels x = 0, 1, 2, ... from a list.
package com.github.mikephil.charting.formatter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class IndexAxisValueFormatter extends ValueFormatter {

    private final List<String> values;

    public IndexAxisValueFormatter(Collection<String> values) {
        this.values = new ArrayList<>(values);
    }

    /** The label at the value's whole-number index, or "" outside the list. */
    @Override
    public String getFormattedValue(float value) {
        int index = Math.round(value);
        if (index < 0 || index >= values.size()) {
            return "";
        }
        return values.get(index);
    }
}
