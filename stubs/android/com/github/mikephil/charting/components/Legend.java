/*
 * Stand-in for MPAndroidChart's legend (com.github.mikephil.charting), which cannot be fetched
 * here. The app only switches it off; the stand-in chart never draws one.
 */
package com.github.mikephil.charting.components;

/**
 * Has none of MPAndroidChart's entry or layout settings.
 */
public class Legend extends ComponentBase {
}
