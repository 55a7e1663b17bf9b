/*
 * Stand-in for MPAndroidChart's bar data set interface (com.github.mikephil.charting), which
 * cannot be fetched here: what the chart reads of a data set to draw its bars.
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet {

    int getEntryCount();

    BarEntry getEntryForIndex(int index);

    /**
     * Colour of the bar at this index.
     */
    int getColor(int index);
}
