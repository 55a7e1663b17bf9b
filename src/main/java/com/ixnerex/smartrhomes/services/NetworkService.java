/*
 * Each public instance method builds the signed-in fields from LoginHandler, adds its own fields
 * and calls post. A 200 body goes to DashboardHelper or DataHelper to be stored. IOException and
 * JSONException are caught and become a status 0 event or a log line, and each method ends with a
 * single deliver call. post and credentials are static and shared with DashboardHelper and
 * CrashHelper, which send the same requests but answer through callbacks instead of events.
 */
package com.ixnerex.smartrhomes.services;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ixnerex.smartrhomes.R;
import com.ixnerex.smartrhomes.application.App;
import com.ixnerex.smartrhomes.models.Bills;
import com.ixnerex.smartrhomes.models.DashboardData;
import com.ixnerex.smartrhomes.models.DatedConsumption;
import com.ixnerex.smartrhomes.models.TwoHourForMeter;
import com.ixnerex.smartrhomes.util.DashboardHelper;
import com.ixnerex.smartrhomes.util.DataHelper;
import com.ixnerex.smartrhomes.util.LoginHandler;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Requests to the water-meter server for the signed-in user (credentials from "login_details"),
 * answered as EventBus events. Each method blocks: call it on a worker thread. The events are
 * posted on the main thread, as a network library hands back its answers, so a screen that asks in
 * onCreateView has subscribed in onStart by the time its answer arrives.
 *
 * Every request is a POST of a JSON object to the base URL of R.string.server_base_url plus a
 * path, with the user's auth token, where one is given, in the X-Auth-Token header.
 */
public class NetworkService {

    /**
     * A server answer: the HTTP status, the body and the URL requested.
     */
    public static class Response {
        /**
         * Set only when the request got an answer; a post that throws returns no Response at all.
         */
        public int status;
        /**
         * Never null once post returns: it is the empty string when there was no stream to read.
         */
        public String body;
        /**
         * The base URL plus path, kept so error callbacks can report what was requested.
         */
        public String url;
    }

    /**
     * Posts the bill status of the apartment as Bills: on success it is also the apartment's entry
     * in Constants.billsMap and its bill is updated in DataHelper; on failure status_code is the
     * HTTP status (0 when the server could not be reached) and the message says why.
     */
    public void getBillStatus(int apartmentId, Context context) {
        // Assigned in every branch, so exactly one Bills reaches deliver.
        Bills bills;
        try {
            Map<String, Object> fields = signedIn(context);
            fields.put("apartment_id", apartmentId);
            Response response = post("api/bill", fields, authToken(context));
            if (response.status == 200) {
                // A 200 body that is not the expected JSON throws JSONException and ends as a
                // status 0 Bills carrying the parser's message.
                bills = DashboardHelper.storeBillStatus(context, apartmentId, new JSONObject(response.body));
            } else {
                // A failure Bills carries the server's reason, or the raw body when there is none,
                // and is not put in billsMap.
                bills = new Bills(response.status, reasonOf(response.body), 0, false);
            }
        } catch (IOException | JSONException e) {
            // Status 0 covers both an unreachable server and an unreadable 200 body. If
            // e.getMessage() is null, the text ends in "null".
            bills = new Bills(0, "Could not get the bill status: " + e.getMessage(), 0, false);
        }
        deliver(bills);
    }

    /**
     * Posts the apartment's consumption of a date ("yyyy-MM-dd") as DatedConsumption, after the
     * per-meter hours are stored in defaults_pref "datehourlydata".
     */
    public void fetchDatedConsumption(Context context, int apartmentId, String date) {
        DatedConsumption consumption;
        try {
            // Shares the api/consumption request with getHourlyData; the two differ only in what
            // they do with the 200 body.
            Response response = postConsumption(context, apartmentId, date);
            if (response.status == 200) {
                consumption = new DatedConsumption(200,
                        DashboardHelper.storeDatedConsumption(context, new JSONObject(response.body).getJSONArray("meters")));
            } else {
                // A fresh empty list, so subscribers get no null on failure.
                consumption = new DatedConsumption(response.status, new ArrayList<Double>());
            }
        } catch (IOException | JSONException e) {
            consumption = new DatedConsumption(0, new ArrayList<Double>());
        }
        deliver(consumption);
    }

    /**
     * Stores today's hourly readings of the apartment's meters (and their day totals) in
     * DataHelper, then posts TwoHourForMeter, also when the request failed.
     */
    public void getHourlyData(Context context, int apartmentId) {
        // Formatted with the device's clock and default time zone. The fixed locale keeps the text
        // in the same yyyy-MM-dd form the stored keys use, whatever the device language.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
        try {
            Response response = postConsumption(context, apartmentId, today);
            if (response.status == 200) {
                // Overwrites today's hours and day total for each meter, so repeated calls keep
                // the latest figures.
                new DataHelper(context).storeHourlyOfDate(today, new JSONObject(response.body).getJSONArray("meters"));
            } else {
                Log.d("NetworkService", "hourly data: " + response.status + " " + response.body);
            }
        } catch (IOException | JSONException e) {
            Log.d("NetworkService", "hourly data", e);
        }
        // Posted only after storing, so a subscriber that reads DataHelper on receipt sees the new
        // rows. After a failure it sees the old ones.
        deliver(new TwoHourForMeter());
    }

    /**
     * Stores everything the server holds for the apartment in DataHelper, replacing what was
     * stored for it, then posts DashboardData, also when the request failed.
     */
    public void getDashboardData(String apartmentId, Context context) {
        try {
            Map<String, Object> fields = signedIn(context);
            // The id arrives as a String and is sent as a JSON number.
            fields.put("apartment_id", Integer.parseInt(apartmentId));
            Response response = post("api/dashboard", fields, authToken(context));
            if (response.status == 200) {
                // storeApartments replaces every listed apartment in one transaction; a
                // JSONException rolls it all back and is only logged here.
                new DataHelper(context).storeApartments(new JSONObject(response.body).getJSONArray("apartments"));
            } else {
                Log.d("NetworkService", "dashboard data: " + response.status + " " + response.body);
            }
        } catch (IOException | JSONException e) {
            Log.d("NetworkService", "dashboard data", e);
        }
        // An empty DashboardData that serves only as a signal; readings must then be read with
        // DataHelper.getDashboardData.
        deliver(new DashboardData());
    }

    /**
     * The request fields that identify the user: "mobile" and "password".
     */
    public static Map<String, Object> credentials(String mobile, String password) {
        // A new mutable map on every call, so callers can add apartment_id or date without
        // affecting other requests.
        Map<String, Object> fields = new HashMap<>();
        fields.put("mobile", mobile);
        fields.put("password", password);
        return fields;
    }

    /**
     * Posts the fields as a JSON object to the server's path and reads the answer, whatever its
     * status. Throws IOException when the server cannot be reached.
     */
    public static Response post(String path, Map<String, Object> fields, String authToken) throws IOException {
        Response response = new Response();
        // The resources come from App.getAppInstance(), so post needs no Context parameter.
        response.url = App.getAppInstance().getString(R.string.server_base_url) + path;
        HttpURLConnection connection = (HttpURLConnection) new URL(response.url).openConnection();
        try {
            // 15 s to connect and 30 s per read; a timeout surfaces as an IOException.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestMethod("POST");
            // setDoOutput(true) must come before getOutputStream, and writing to that stream is
            // what makes the request a POST with a body.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            if (authToken != null) {
                connection.setRequestProperty("X-Auth-Token", authToken);
            }
            OutputStream out = connection.getOutputStream();
            // JSONObject built from the map keeps value types, so apartment_id is sent as a number
            // and mobile as a string.
            out.write(new JSONObject(fields).toString().getBytes("UTF-8"));
            out.close();
            response.status = connection.getResponseCode();
            // HttpURLConnection throws on getInputStream for statuses of 400 and above, so those
            // bodies are read from getErrorStream, which can be null.
            response.body = read(response.status < 400 ? connection.getInputStream() : connection.getErrorStream());
        } finally {
            // In finally, so the connection is released even when writing or reading throws.
            connection.disconnect();
        }
        return response;
    }

    /**
     * A new main-looper Handler per call; the main queue runs posts in order, so events from one
     * thread arrive in the order they were delivered.
     */
    private static void deliver(Object event) {
        new Handler(Looper.getMainLooper()).post(() -> EventBus.getDefault().post(event));
    }

    /**
     * The body is mobile, password, apartment_id and date, the same fields
     * DashboardHelper.getConsumptionOfDate sends.
     */
    private static Response postConsumption(Context context, int apartmentId, String date) throws IOException {
        Map<String, Object> fields = signedIn(context);
        fields.put("apartment_id", apartmentId);
        fields.put("date", date);
        return post("api/consumption", fields, authToken(context));
    }

    /**
     * user[0] is sent as the mobile and user[1] as the password, so getUserMobile must return them
     * in that order.
     */
    private static Map<String, Object> signedIn(Context context) {
        String[] user = LoginHandler.getUserMobile(context);
        return credentials(user[0], user[1]);
    }

    /**
     * Null when no token is stored; post then sends no X-Auth-Token header.
     */
    private static String authToken(Context context) {
        return context.getSharedPreferences("login_details", Context.MODE_PRIVATE).getString("authToken", null);
    }

    /**
     * The "reason" of an error body, or the body itself when it has none.
     */
    private static String reasonOf(String body) {
        // A body that is not JSON, or that has no "reason", throws here and is returned as it is,
        // possibly empty.
        try {
            return new JSONObject(body).getString("reason");
        } catch (JSONException e) {
            return body;
        }
    }

    /**
     * Collects every byte before decoding, so a UTF-8 character split across two 8192-byte reads
     * still decodes intact.
     */
    private static String read(InputStream in) throws IOException {
        if (in == null) {
            // Covers a null error stream, keeping Response.body non-null.
            return "";
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }
}
