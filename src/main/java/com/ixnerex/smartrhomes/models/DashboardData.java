/*
 * Result holder whose arrays start empty, except monthdatalitres, which starts as three zeros, so
 * the instance NetworkService posts as a bare signal carries no readings.
 * DataHelper.getDashboardData replaces every array and total.
 */
package com.ixnerex.smartrhomes.models;

/**
 * Litres read by DataHelper.getDashboardData for the keys of a DashDataDates. Also posted on
 * EventBus by NetworkService.getDashboardData once its request is done, also when it failed.
 */
public class DashboardData {
    /**
     * hourlySlots[i] is the hour (0 to 23) of hourlydatalitres[i], one entry per key of
     * hourlydatadates in its order; likewise hourlySlotsYday for hourlydatayesterdaydates.
     */
    public int[] hourlySlots = new int[0];
    public double[] hourlydatalitres = new double[0];
    public int[] hourlySlotsYday = new int[0];
    public double[] hourlydatalitresyesterday = new double[0];
    /**
     * Plain sums, in litres, of hourlydatalitres and hourlydatalitresyesterday; 0 when no keys
     * were given.
     */
    public double hourlytotal;
    public double hourlytotalyesterday;
    /**
     * hourlytotal priced with the tariff slabs of the meter's apartment.
     */
    public double hourlycurrencytotal;
    /**
     * One entry per key of weekldatalitresdates / weekldatalitrespastdates, in their order.
     */
    public double[] weekldatalitres = new double[0];
    public double[] weekldatalitrespast = new double[0];
    public double weeklytotal;
    public double weeklypasttotal;
    /**
     * The sums of monthdatalitresdates1, 2 and 3.
     */
    public double[] monthdatalitres = new double[3];
    /**
     * The sum of the three months.
     */
    public double monthlytotal;
}
