/*
 * Stand-in for MPAndroidChart's x axis (com.github.mikephil.charting), which cannot be fetched
 * here. The stand-in chart draws no x-axis labels; the axis keeps its settings and its range.
 */
package com.github.mikephil.charting.components;

/**
 * No position or label settings, unlike MPAndroidChart's XAxis.
 */
public class XAxis extends AxisBase {
}
