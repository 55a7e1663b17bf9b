/*
 * Turns y-axis values into short text labels for the target charts.
 */
package com.ixnerex.smartrhomes.component;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Labels of the target charts' y axis: whole litres, thousands shortened to "k" (2500 -> "2.5k")
 * so the labels stay narrow. It is given the chart's values and the daily target; the labels
 * depend on neither.
 */
public class YAxisLabelsFormatter extends ValueFormatter {

    public YAxisLabelsFormatter(Float[] values, int target) {
    }

    @Override
    public String getFormattedValue(float value) {
        if (Math.abs(value) >= 1000) {
            // 2549 becomes round(25.49)/10 = 2.5, giving "2.5k"; 3000 gives 3.0, printed as "3k".
            // 999.6 is under 1000, so it rounds to "1000".
            float thousands = Math.round(value / 100f) / 10f;
            if (thousands == (int) thousands) {
                return (int) thousands + "k";
            }
            return thousands + "k";
        }
        return String.valueOf(Math.round(value));
    }
}
