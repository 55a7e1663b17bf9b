package com.ixnerex.smartrhomes.models;

/**
 * A day's readings of a meter; named in DashboardHandlerInterface.loadData.
 */
public class DailyData {
}
