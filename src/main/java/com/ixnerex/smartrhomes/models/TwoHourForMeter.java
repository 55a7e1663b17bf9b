package com.ixnerex.smartrhomes.models;

/**
 * EventBus event: NetworkService.getHourlyData has finished refreshing today's hourly readings.
 */
public class TwoHourForMeter {
}
