/*
 * Stand-in for MPAndroidChart's bar data set (com.github.mikephil.charting), which cannot be
 * fetched here: a list of bars and the colours the bars are drawn in (in turn).
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

public class BarDataSet implements IBarDataSet {

    private List<BarEntry> entries;
    private List<Integer> colors = new ArrayList<>();
    private boolean drawValues = true;
    private boolean highlightEnabled = true;

    /**
     * The label is dropped here; MPAndroidChart keeps it for getLabel and the legend.
     */
    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries;
        colors.add(Color.rgb(140, 234, 255));
    }

    @Override
    public int getEntryCount() {
        return entries.size();
    }

    @Override
    public BarEntry getEntryForIndex(int index) {
        return entries.get(index);
    }

    public void setColors(int... colors) {
        this.colors = new ArrayList<>();
        for (int color : colors) {
            this.colors.add(color);
        }
    }

    @Override
    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    /**
     * The stand-in chart never writes values above the bars.
     */
    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    /**
     * The stand-in chart never highlights a touched bar.
     */
    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }
}
