package com.ixnerex.smartrhomes.models;

/**
 * An alarm raised on a meter; named in DashboardHandlerInterface.loadData.
 */
public class Alert {
}
