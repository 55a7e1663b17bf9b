/*
 * Callback contract for a screen that uses DashboardHelper. Each of its three requests ends in
 * exactly one call: loadBillData, dataReceived or loadData(true) on success, errorGettingBillData
 * or errorGettingData with the raw body and status, or slowInternet with the IOException's
 * toString(). Every call arrives after the answer was already stored, so an implementation can
 * read Constants.billsMap, DataHelper or defaults_pref straight away.
 */
package com.ixnerex.smartrhomes.util;

import android.content.Context;

import com.ixnerex.smartrhomes.models.Alert;
import com.ixnerex.smartrhomes.models.Apartment;
import com.ixnerex.smartrhomes.models.Bills;
import com.ixnerex.smartrhomes.models.DailyData;
import com.ixnerex.smartrhomes.models.Meter;
import com.ixnerex.smartrhomes.models.Slabs;
import com.ixnerex.smartrhomes.models.TwoHourForMeter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Answers of DashboardHelper's server requests. DashboardHelper calls them on the main thread.
 */
public interface DashboardHandlerInterface {

    Context getInstance();

    /**
     * The server could not be reached.
     */
    void slowInternet(String error);

    /**
     * Bill status read: blockApp true when the app must be blocked; onlineBill 1 when the bill
     * can be paid in the app.
     */
    void loadBillData(Boolean blockApp, Integer onlineBill);

    /**
     * Takes the same Bills type that NetworkService posts and Constants.billsMap holds.
     */
    void BillsReceived(Bills bills);

    void BillsNotReceived();

    /**
     * A date's consumption, litres of each hour 0 to 23 summed over the apartment's meters. The
     * per-meter figures are in defaults_pref "datehourlydata" by then.
     */
    void dataReceived(ArrayList<Double> hourlyConsumptions);

    /**
     * A request failed: the server's body, the HTTP status, the request URL, the user's mobile
     * number and the auth token sent.
     */
    void errorGettingData(String error, int statusCode, String reqUrl, String msin, String token);

    /**
     * Same arguments as errorGettingData. DashboardHelper uses it only for the bill request,
     * including a 200 answer it could not parse.
     */
    void errorGettingBillData(String error, int statusCode, String reqUrl, String msin, String token);

    /**
     * The preload has stored the server's data through DataHelper.
     */
    void loadData(boolean apartmentsRetrieved);

    void updateDailyConsumption(Double consumption, Double previousConsumption, HashMap<Integer, ArrayList<Double>> meterConsumption);

    void loadData(List<Apartment> apartmentList, List<DailyData> dailyData, List<Slabs> slabs, List<TwoHourForMeter> twoHourData,
                  List<Meter> meterList, List<Alert> alerts);
}
