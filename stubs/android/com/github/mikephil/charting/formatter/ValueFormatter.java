/*
 * Stand-in for MPAndroidChart's value formatter base (com.github.mikephil.charting), which cannot
 * be fetched here: turns an axis value into the label drawn for it.
 */
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {

    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
