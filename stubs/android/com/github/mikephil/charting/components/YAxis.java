/*
 * Stand-in for MPAndroidChart's y axis (com.github.mikephil.charting), which cannot be fetched
 * here. The stand-in chart draws the left one's labels (through its formatter) and limit lines.
 */
package com.github.mikephil.charting.components;

/**
 * No top or bottom spacing; MPAndroidChart's YAxis adds 10% on each side by default.
 */
public class YAxis extends AxisBase {
}
