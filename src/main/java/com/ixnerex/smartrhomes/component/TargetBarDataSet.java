/*
 * Lets MPAndroidChart colour each bar by its own value rather than by a fixed list.
 */
package com.ixnerex.smartrhomes.component;

import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

/**
 * Bars coloured by their value against a target: colors[0] for a bar at or under the target,
 * colors[1] for a bar over it. values holds the bars' values in entry order.
 */
public class TargetBarDataSet extends BarDataSet {

    private Float[] values;
    private int target;
    private int[] colors;

    public TargetBarDataSet(List<BarEntry> entries, Float[] values, String label, int target, int[] colors) {
        super(entries, label);
        this.values = values;
        this.target = target;
        this.colors = colors;
    }

    @Override
    public int getColor(int index) {
        // With target 500, a value of 500 gets colors[0] and 501 gets colors[1]; values needs an
        // element for every entry index.
        return values[index] > target ? colors[1] : colors[0];
    }
}
