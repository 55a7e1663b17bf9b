/*
 * Holds constants shared across the app.
 */
package com.ixnerex.smartrhomes.component;

public class AppConstants {
    /**
     * The app's version, sent with crash reports.
     */
    public static final String APPVERSION = "1.0";
}
