/*
 * Stand-in for MPAndroidChart's bar entry (com.github.mikephil.charting), which cannot be fetched
 * here: one bar, its place on the x axis and its value.
 */
package com.github.mikephil.charting.data;

public class BarEntry {

    private float x;
    private float y;

    public BarEntry(float x, float y) {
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
