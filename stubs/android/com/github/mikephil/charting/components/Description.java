/*
 * Stand-in for MPAndroidChart's chart description text (com.github.mikephil.charting), which
 * cannot be fetched here. The app only switches it off; the stand-in chart never draws one.
 */
package com.github.mikephil.charting.components;

/**
 * Holds no text, unlike MPAndroidChart's Description.
 */
public class Description extends ComponentBase {
}
