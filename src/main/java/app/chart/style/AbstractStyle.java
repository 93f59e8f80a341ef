/*
 * Abstract base whose only constructor is protected and passes null to the superclass constructor.
 */
package app.chart.style;

import app.chart.style.c;

public abstract class AbstractStyle extends c {

    protected AbstractStyle() {
        super(null);
    }
}
