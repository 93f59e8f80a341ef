// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: a plain renderer
// with only the members the app's mood statistics screen calls. This file: one point of a line, (x, y).
package com.github.mikephil.charting.data;

public class Entry {

    private final float x;
    private final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
