/*
 * A small working replacement of the outside water-meter server the app talks to (its
 * apartments, meter readings, bills and crash reports), for the tests and the start example: the
 * real server can't be had here. Not part of the app; it compiles with the tests only.
 */
package watermeter;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Serves the data set of {@link #DATA_FILE} on 127.0.0.1 and computes every answer from it.
 *
 * Every request is a POST of a JSON object. All but api/crash carry the user's auth token in the
 * X-Auth-Token header and "mobile" and "password" in the body:
 * <ul>
 * <li>api/apartments: {"apartments": [{"id", "name"}]} of the user's apartments.</li>
 * <li>api/dashboard (optional "apartment_id"): {"apartments": [{"id", "name", "society",
 * "target", "currency_symbol", "currency_text", "unit_text", "bill": {"amount", "date", "paid"},
 * "slabs": [{"kl", "price"}], "meters": [{"id", "location", "has_valve", "daily": [{"date",
 * "litres"}], "hourly": [{"date", "hour", "litres"}], "alarms": [{"id", "active"}]}]}]}: every day
 * read, and the hours of the last preload_hourly_days days.</li>
 * <li>api/consumption ("apartment_id", "date" yyyy-MM-dd): {"date", "meters": [{"id",
 * "_hourly_consumption_for_date": [litres of hours 0 to 23]}]}.</li>
 * <li>api/bill ("apartment_id"): {"status_code": 200, "message", "online_bill", "block_app",
 * "amount", "date", "paid"}.</li>
 * <li>api/crash (any fields): kept in memory, see {@link #crashReports()}; {"received": true}.</li>
 * </ul>
 * Errors answer {"reason": ...}: 401 "unauthorized device token request" for an unknown auth
 * token, 403 for a wrong mobile number or password, 404 for an apartment not the user's or an
 * unknown path.
 *
 * Readings: meter m's hour h of a day is litres_per_hour(m) x hour_profile[h] x
 * weekday_factor[day of week, Monday first] x (1 + day_of_month_step x (day of month mod 5)),
 * rounded to 0.1 litre, for the last "days" days up to the hour the server loaded its data; 0
 * outside them. A day's reading is the sum of its hours.
 */
public class WaterMeterServer {

    /**
     * The data set, relative to the project directory (the working directory of the tests).
     */
    public static final String DATA_FILE = "stubs/server/water-meter-data.json";

    private final JSONObject data;
    private final LocalDate today;
    private final int currentHour;
    private final List<JSONObject> crashReports = Collections.synchronizedList(new ArrayList<JSONObject>());
    private HttpServer httpServer;

    /**
     * A server over the data, its readings placed relative to loadedAt.
     */
    public WaterMeterServer(JSONObject data, LocalDateTime loadedAt) {
        this.data = data;
        this.today = loadedAt.toLocalDate();
        this.currentHour = loadedAt.getHour();
    }

    /**
     * Loads DATA_FILE now and serves it on 127.0.0.1 at the port.
     */
    public static WaterMeterServer start(int port) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8);
        WaterMeterServer server;
        try {
            server = new WaterMeterServer(new JSONObject(text), LocalDateTime.now());
        } catch (JSONException e) {
            throw new IOException(DATA_FILE + ": " + e.getMessage(), e);
        }
        server.listen(port);
        return server;
    }

    private void listen(int port) throws IOException {
        httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        httpServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        httpServer.start();
    }

    public void stop() {
        httpServer.stop(0);
    }

    /**
     * The crash reports received, oldest first.
     */
    public List<JSONObject> crashReports() {
        synchronized (crashReports) {
            return new ArrayList<>(crashReports);
        }
    }

    /**
     * The first user of the data set ("mobile", "password", "auth_token", "apartments").
     */
    public JSONObject user() throws JSONException {
        return data.getJSONArray("users").getJSONObject(0);
    }

    /**
     * The apartment's live entry in the data set; a change shows in the next answers.
     */
    public JSONObject apartment(int apartmentId) throws JSONException {
        JSONArray apartments = data.getJSONArray("apartments");
        for (int i = 0; i < apartments.length(); i++) {
            if (apartments.getJSONObject(i).getInt("id") == apartmentId) {
                return apartments.getJSONObject(i);
            }
        }
        return null;
    }

    /**
     * The day the readings are placed relative to.
     */
    public LocalDate today() {
        return today;
    }

    public double hourlyLitres(int meterId, LocalDate date, int hour) throws JSONException {
        JSONObject readings = data.getJSONObject("readings");
        if (date.isAfter(today) || date.isBefore(today.minusDays(readings.getInt("days") - 1))
                || (date.equals(today) && hour > currentHour)) {
            return 0;
        }
        double litres = meter(meterId).getDouble("litres_per_hour")
                * readings.getJSONArray("hour_profile").getDouble(hour)
                * readings.getJSONArray("weekday_factor").getDouble(date.getDayOfWeek().getValue() - 1)
                * (1 + readings.getDouble("day_of_month_step") * (date.getDayOfMonth() % 5));
        return Math.round(litres * 10) / 10.0;
    }

    public double dailyLitres(int meterId, LocalDate date) throws JSONException {
        double litres = 0;
        for (int hour = 0; hour < 24; hour++) {
            litres += hourlyLitres(meterId, date, hour);
        }
        return litres;
    }

    private void answer(HttpExchange exchange) throws IOException {
        int status = 200;
        JSONObject reply;
        try {
            String path = exchange.getRequestURI().getPath();
            JSONObject request = new JSONObject(read(exchange.getRequestBody()));
            if (path.equals("/api/crash")) {
                crashReports.add(request);
                reply = new JSONObject().put("received", true);
            } else {
                JSONObject user = userOfToken(exchange.getRequestHeaders().getFirst("X-Auth-Token"));
                JSONObject apartment = request.has("apartment_id") ? apartmentOf(user, request.getInt("apartment_id")) : null;
                if (user == null) {
                    status = 401;
                    reply = reason("unauthorized device token request");
                } else if (!user.getString("mobile").equals(request.optString("mobile"))
                        || !user.getString("password").equals(request.optString("password"))) {
                    status = 403;
                    reply = reason("wrong mobile number or password");
                } else if (request.has("apartment_id") && apartment == null) {
                    status = 404;
                    reply = reason("no such apartment");
                } else if (path.equals("/api/apartments")) {
                    reply = apartments(user);
                } else if (path.equals("/api/dashboard")) {
                    reply = dashboard(user, apartment);
                } else if (path.equals("/api/consumption")) {
                    reply = consumption(apartment, LocalDate.parse(request.getString("date")));
                } else if (path.equals("/api/bill")) {
                    reply = bill(apartment);
                } else {
                    status = 404;
                    reply = reason("no such request " + path);
                }
            }
        } catch (JSONException | RuntimeException e) {
            status = 500;
            reply = reason(e.toString());
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private JSONObject apartments(JSONObject user) throws JSONException {
        JSONArray list = new JSONArray();
        JSONArray ids = user.getJSONArray("apartments");
        for (int i = 0; i < ids.length(); i++) {
            JSONObject apartment = apartment(ids.getInt(i));
            list.put(new JSONObject().put("id", apartment.getInt("id")).put("name", apartment.getString("name")));
        }
        return new JSONObject().put("apartments", list);
    }

    private JSONObject dashboard(JSONObject user, JSONObject only) throws JSONException {
        JSONArray list = new JSONArray();
        JSONArray ids = user.getJSONArray("apartments");
        for (int i = 0; i < ids.length(); i++) {
            JSONObject apartment = apartment(ids.getInt(i));
            if (only == null || only == apartment) {
                list.put(fullApartment(apartment));
            }
        }
        return new JSONObject().put("apartments", list);
    }

    private JSONObject fullApartment(JSONObject apartment) throws JSONException {
        JSONObject bill = apartment.getJSONObject("bill");
        JSONArray meters = new JSONArray();
        JSONArray dataMeters = apartment.getJSONArray("meters");
        JSONObject readings = data.getJSONObject("readings");
        for (int m = 0; m < dataMeters.length(); m++) {
            JSONObject meter = dataMeters.getJSONObject(m);
            int meterId = meter.getInt("id");
            JSONArray daily = new JSONArray();
            for (int back = readings.getInt("days") - 1; back >= 0; back--) {
                LocalDate date = today.minusDays(back);
                daily.put(new JSONObject().put("date", date.toString()).put("litres", dailyLitres(meterId, date)));
            }
            JSONArray hourly = new JSONArray();
            for (int back = readings.getInt("preload_hourly_days") - 1; back >= 0; back--) {
                LocalDate date = today.minusDays(back);
                int lastHour = back == 0 ? currentHour : 23;
                for (int hour = 0; hour <= lastHour; hour++) {
                    hourly.put(new JSONObject().put("date", date.toString()).put("hour", hour)
                            .put("litres", hourlyLitres(meterId, date, hour)));
                }
            }
            JSONArray alarms = new JSONArray();
            JSONArray dataAlarms = data.getJSONArray("alarms");
            for (int a = 0; a < dataAlarms.length(); a++) {
                if (dataAlarms.getJSONObject(a).getInt("meter_id") == meterId) {
                    alarms.put(new JSONObject().put("id", dataAlarms.getJSONObject(a).getString("id"))
                            .put("active", dataAlarms.getJSONObject(a).getBoolean("active")));
                }
            }
            meters.put(new JSONObject().put("id", meterId).put("location", meter.getString("location"))
                    .put("has_valve", meter.getInt("has_valve")).put("daily", daily).put("hourly", hourly).put("alarms", alarms));
        }
        return new JSONObject().put("id", apartment.getInt("id")).put("name", apartment.getString("name"))
                .put("society", apartment.getString("society")).put("target", apartment.getInt("daily_target_litres"))
                .put("currency_symbol", apartment.getString("currency_symbol"))
                .put("currency_text", apartment.getString("currency_text")).put("unit_text", apartment.getString("unit_text"))
                .put("bill", new JSONObject().put("amount", bill.getDouble("amount")).put("date", billDate(bill))
                        .put("paid", bill.getString("paid")))
                .put("slabs", apartment.getJSONArray("slabs")).put("meters", meters);
    }

    private JSONObject consumption(JSONObject apartment, LocalDate date) throws JSONException {
        JSONArray meters = new JSONArray();
        JSONArray dataMeters = apartment.getJSONArray("meters");
        for (int m = 0; m < dataMeters.length(); m++) {
            int meterId = dataMeters.getJSONObject(m).getInt("id");
            JSONArray hours = new JSONArray();
            for (int hour = 0; hour < 24; hour++) {
                hours.put(hourlyLitres(meterId, date, hour));
            }
            meters.put(new JSONObject().put("id", meterId).put("_hourly_consumption_for_date", hours));
        }
        return new JSONObject().put("date", date.toString()).put("meters", meters);
    }

    private JSONObject bill(JSONObject apartment) throws JSONException {
        JSONObject bill = apartment.getJSONObject("bill");
        return new JSONObject().put("status_code", 200).put("message", bill.getString("message"))
                .put("online_bill", bill.getInt("online_bill")).put("block_app", bill.getBoolean("block_app"))
                .put("amount", bill.getDouble("amount")).put("date", billDate(bill)).put("paid", bill.getString("paid"));
    }

    private String billDate(JSONObject bill) throws JSONException {
        return today.plusDays(bill.getInt("due_in_days")).toString();
    }

    private JSONObject userOfToken(String token) throws JSONException {
        JSONArray users = data.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            if (users.getJSONObject(i).getString("auth_token").equals(token)) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }

    private JSONObject apartmentOf(JSONObject user, int apartmentId) throws JSONException {
        if (user == null) {
            return null;
        }
        JSONArray ids = user.getJSONArray("apartments");
        for (int i = 0; i < ids.length(); i++) {
            if (ids.getInt(i) == apartmentId) {
                return apartment(apartmentId);
            }
        }
        return null;
    }

    private JSONObject meter(int meterId) throws JSONException {
        JSONArray apartments = data.getJSONArray("apartments");
        for (int i = 0; i < apartments.length(); i++) {
            JSONArray meters = apartments.getJSONObject(i).getJSONArray("meters");
            for (int m = 0; m < meters.length(); m++) {
                if (meters.getJSONObject(m).getInt("id") == meterId) {
                    return meters.getJSONObject(m);
                }
            }
        }
        throw new JSONException("no meter " + meterId);
    }

    private static JSONObject reason(String reason) {
        try {
            return new JSONObject().put("reason", reason);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }
}
