/*
 * Immutable result of a dated consumption request. On success the list comes from
 * DashboardHelper.storeDatedConsumption, so it always has 24 entries.
 */
package com.ixnerex.smartrhomes.models;

import java.util.List;

/**
 * EventBus event: one date's consumption of an apartment, posted by
 * NetworkService.fetchDatedConsumption after the per-meter figures are stored in defaults_pref
 * "datehourlydata".
 */
public class DatedConsumption {
    /**
     * 200 when the figures were read; otherwise the HTTP status, or 0 when the server could not be
     * reached.
     */
    private int status_code;
    /**
     * Litres of each hour 0 to 23, summed over the apartment's meters. Empty on failure.
     */
    private List<Double> hourlyconsumption;

    /**
     * Failures are built with a new empty list, never null.
     */
    public DatedConsumption(int status_code, List<Double> hourlyconsumption) {
        this.status_code = status_code;
        this.hourlyconsumption = hourlyconsumption;
    }

    public int getStatus_code() {
        return status_code;
    }

    public List<Double> getHourlyconsumption() {
        return hourlyconsumption;
    }
}
