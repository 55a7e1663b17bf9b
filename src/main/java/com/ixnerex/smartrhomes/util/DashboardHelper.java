/*
 * Each public request method starts its own Thread, sends the credentials plus its fields through
 * NetworkService.post, hands a 200 body to a store step, and only then calls the handler's success
 * method through onMainThread. storeBillStatus and storeDatedConsumption are public and static
 * because NetworkService reuses them for its event-based versions of the same requests. So both
 * paths write the same shared state: Constants.billsMap, BillStatusReciever, DataHelper and
 * defaults_pref.
 */
package com.ixnerex.smartrhomes.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ixnerex.smartrhomes.application.App;
import com.ixnerex.smartrhomes.models.Bills;
import com.ixnerex.smartrhomes.services.NetworkService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

/**
 * The dashboard's requests to the water-meter server. Each runs on a new worker thread and
 * answers through the handler on the main thread: an error status calls errorGettingData /
 * errorGettingBillData with the server's body, and a server that cannot be reached calls
 * slowInternet.
 */
public class DashboardHelper {

    /**
     * Static holder; when several apartments' statuses are read, the last one written wins.
     */
    public static class BillStatusReciever {
        /**
         * online_bill of the last bill status read: 1 when the bill can be paid in the app.
         */
        public static int onlineBill;
    }

    /**
     * Reads the apartment's bill status: stores it (Constants.billsMap, BillStatusReciever and the
     * apartment's bill in DataHelper), then calls loadBillData(blockApp, onlineBill).
     */
    public static void getCurrentBillStatus(final String mobile, final String password, final int apartmentId, final String authToken,
                                            final DashboardHandlerInterface handler, String fcmToken) {
        // The caller returns at once and hears back later on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> fields = NetworkService.credentials(mobile, password);
                fields.put("apartment_id", apartmentId);
                // final so the Runnables below can capture it; it is assigned once, inside the
                // try.
                final NetworkService.Response response;
                try {
                    response = NetworkService.post("api/bill", fields, authToken);
                } catch (IOException e) {
                    // Unreachable server: slowInternet, then return so no second callback follows.
                    slowInternet(handler, e);
                    return;
                }
                if (response.status == 200) {
                    try {
                        // This method takes no Context, so the store step gets the application
                        // context from App.
                        final Bills bills = storeBillStatus(App.getAppInstance(), apartmentId, new JSONObject(response.body));
                        onMainThread(new Runnable() {
                            @Override
                            public void run() {
                                // Runs after storing, so billsMap and DataHelper already hold the
                                // new status when the handler reads them.
                                handler.loadBillData(bills.block_app, bills.getOnline_bill());
                            }
                        });
                        return;
                    } catch (JSONException e) {
                        // An unreadable answer is reported like an error status.
                    }
                }
                // Reached for a non-200 status and for a 200 body that fails to parse; it reports
                // through errorGettingBillData, not errorGettingData.
                onMainThread(new Runnable() {
                    @Override
                    public void run() {
                        handler.errorGettingBillData(response.body, response.status, response.url, mobile, authToken);
                    }
                });
            }
        }).start();
    }

    /**
     * Reads the apartment's consumption of a date ("yyyy-MM-dd"), stores the per-meter hours in
     * defaults_pref "datehourlydata", then calls dataReceived with each hour's litres summed over
     * the meters.
     */
    public static void getConsumptionOfDate(final String password, final String mobile, final int apartmentId, final String authToken,
                                            String fcmToken, final String date, final DashboardHandlerInterface handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // credentials still takes (mobile, password), although this method's own
                // parameters list the password first.
                Map<String, Object> fields = NetworkService.credentials(mobile, password);
                fields.put("apartment_id", apartmentId);
                fields.put("date", date);
                final NetworkService.Response response;
                try {
                    response = NetworkService.post("api/consumption", fields, authToken);
                } catch (IOException e) {
                    slowInternet(handler, e);
                    return;
                }
                if (response.status == 200) {
                    try {
                        // Written to defaults_pref before the handler runs, so dataReceived can
                        // read datehourlydata at once.
                        final ArrayList<Double> hourly = storeDatedConsumption(App.getAppInstance(),
                                new JSONObject(response.body).getJSONArray("meters"));
                        onMainThread(new Runnable() {
                            @Override
                            public void run() {
                                handler.dataReceived(hourly);
                            }
                        });
                        return;
                    } catch (JSONException e) {
                        // An unreadable answer is reported like an error status.
                    }
                }
                // Non-200 statuses and unparsable bodies both go to errorGettingData with the raw
                // body and status.
                reportError(handler, response, mobile, authToken);
            }
        }).start();
    }

    /**
     * Reads everything the server holds for the user's apartments (apartments with bill and
     * target, meters, daily and hourly readings, slabs, alarms), stores it through DataHelper,
     * then calls loadData(true).
     */
    public static void PreloadDashboardData(final String mobile, final String password, final String authToken,
                                            final DashboardHandlerInterface handler, String fcmToken, String mode, final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final NetworkService.Response response;
                try {
                    // Sends only the credentials, with no apartment_id, so the answer covers every
                    // apartment of the user.
                    response = NetworkService.post("api/dashboard", NetworkService.credentials(mobile, password), authToken);
                } catch (IOException e) {
                    slowInternet(handler, e);
                    return;
                }
                if (response.status == 200) {
                    try {
                        // Stores on this worker thread with the caller's context. A JSONException
                        // rolls back the whole transaction and falls through to reportError.
                        new DataHelper(context).storeApartments(new JSONObject(response.body).getJSONArray("apartments"));
                        onMainThread(new Runnable() {
                            @Override
                            public void run() {
                                // Always true; failures are reported through errorGettingData or
                                // slowInternet instead.
                                handler.loadData(true);
                            }
                        });
                        return;
                    } catch (JSONException e) {
                        // An unreadable answer is reported like an error status.
                    }
                }
                reportError(handler, response, mobile, authToken);
            }
        }).start();
    }

    /**
     * Keeps a bill status answer ({"status_code", "message", "online_bill", "block_app", "amount",
     * "date", "paid"}): as the apartment's entry in Constants.billsMap, in
     * BillStatusReciever.onlineBill and as the stored apartment's bill.
     */
    public static Bills storeBillStatus(Context context, int apartmentId, JSONObject status) throws JSONException {
        // These four keys are read first, so if one is missing the call throws before anything is
        // kept.
        Bills bills = new Bills(status.getInt("status_code"), status.getString("message"), status.getInt("online_bill"),
                status.getBoolean("block_app"));
        // Keyed by the apartment id given by the caller, not one taken from the answer.
        Constants.billsMap.put(apartmentId, bills);
        BillStatusReciever.onlineBill = bills.getOnline_bill();
        // A missing amount, date or paid throws here, after billsMap and onlineBill were already
        // set.
        new DataHelper(context).updateBill(apartmentId, status.getDouble("amount"), status.getString("date"), status.getString("paid"));
        return bills;
    }

    /**
     * Stores a date's per-meter hours, [{"id": meterId, "_hourly_consumption_for_date": [24
     * litres]}], in defaults_pref "datehourlydata" and returns each hour's litres summed over the
     * meters.
     */
    public static ArrayList<Double> storeDatedConsumption(Context context, JSONArray meters) throws JSONException {
        // commit() writes synchronously, so the raw array is saved before summing starts and stays
        // saved even if summing throws.
        context.getSharedPreferences("defaults_pref", Context.MODE_PRIVATE).edit()
                .putString("datehourlydata", meters.toString()).commit();
        // 24 slots for hours 0 to 23; a meter with fewer entries adds nothing to the later hours.
        double[] hours = new double[24];
        for (int m = 0; m < meters.length(); m++) {
            JSONArray litres = meters.getJSONObject(m).getJSONArray("_hourly_consumption_for_date");
            for (int h = 0; h < litres.length(); h++) {
                // Example: two meters whose hour 0 holds 3.5 and 1.5 litres give hourly[0] = 5.0.
                hours[h] += litres.getDouble(h);
            }
        }
        // Boxed into the ArrayList<Double> that dataReceived and DatedConsumption take.
        ArrayList<Double> hourly = new ArrayList<>();
        for (double litres : hours) {
            hourly.add(litres);
        }
        return hourly;
    }

    /**
     * Sends the request's body, status and URL, plus the caller's mobile and token, to
     * errorGettingData on the main thread.
     */
    private static void reportError(final DashboardHandlerInterface handler, final NetworkService.Response response, final String mobile,
                                    final String authToken) {
        onMainThread(new Runnable() {
            @Override
            public void run() {
                handler.errorGettingData(response.body, response.status, response.url, mobile, authToken);
            }
        });
    }

    /**
     * Only the exception's text reaches the handler.
     */
    private static void slowInternet(final DashboardHandlerInterface handler, final IOException e) {
        onMainThread(new Runnable() {
            @Override
            public void run() {
                handler.slowInternet(e.toString());
            }
        });
    }

    /**
     * A new main-looper Handler per call; runnables run in the order they were posted.
     */
    private static void onMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
