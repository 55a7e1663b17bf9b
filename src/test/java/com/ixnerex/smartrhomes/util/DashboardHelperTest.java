package com.ixnerex.smartrhomes.util;

import static com.ixnerex.smartrhomes.WaterMeterServerRule.idleMainLooperUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ixnerex.smartrhomes.WaterMeterServerRule;
import com.ixnerex.smartrhomes.models.Alert;
import com.ixnerex.smartrhomes.models.Apartment;
import com.ixnerex.smartrhomes.models.Bills;
import com.ixnerex.smartrhomes.models.DailyData;
import com.ixnerex.smartrhomes.models.DashDataDates;
import com.ixnerex.smartrhomes.models.DashboardData;
import com.ixnerex.smartrhomes.models.Meter;
import com.ixnerex.smartrhomes.models.Slabs;
import com.ixnerex.smartrhomes.models.TwoHourForMeter;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import watermeter.WaterMeterServer;

@RunWith(RobolectricTestRunner.class)
public class DashboardHelperTest {

    /**
     * The server's body for a token it does not know; the error test expects it to reach the
     * callbacks unchanged as the error text.
     */
    private static final String UNAUTHORIZED = "{\"reason\":\"unauthorized device token request\"}";

    @Rule
    public WaterMeterServerRule server = new WaterMeterServerRule();

    private Context context;
    /**
     * The server's own model: it computes the expected litres, and a test can change an
     * apartment's bill on it before a call.
     */
    private WaterMeterServer data;
    /**
     * Read back from what signIn stored, so every request is made as the signed-in user.
     */
    private String mobile, password, token;
    /**
     * JUnit 4 builds a new test instance for each test method, so each test starts with an empty
     * handler.
     */
    private final RecordingHandler handler = new RecordingHandler();

    @Before
    public void signIn() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server.signIn(context);
        data = server.server();
        // Index 0 holds the mobile number and index 1 the password, as the two assignments below
        // take them.
        String[] user = LoginHandler.getUserMobile(context);
        mobile = user[0];
        password = user[1];
        // If signIn stored no "authToken" in "login_details", this is null.
        token = context.getSharedPreferences("login_details", Context.MODE_PRIVATE).getString("authToken", null);
        Constants.billsMap.clear();
        DashboardHelper.BillStatusReciever.onlineBill = 0;
    }

    @Test
    public void preloadStoresWhatTheServerComputed() throws Exception {
        preload();

        DataHelper db = new DataHelper(context);
        LocalDate today = data.today(), yesterday = today.minusDays(1);
        assertEquals(data.dailyLitres(11, yesterday), db.getDaiyDataValue("11-" + yesterday), 1e-9);
        assertEquals(data.hourlyLitres(12, yesterday, 7), db.getDaiyDataValue("12-" + yesterday + "-7"), 1e-9);
        // A day before the server's readings is not stored and counts as 0.
        assertEquals(0, db.getDaiyDataValue("11-" + today.minusDays(200)), 0);

        // Last month and today's hours over both meters, summed as the month screen sums them.
        LocalDate lastMonth = today.minusMonths(1).withDayOfMonth(1);
        // Each of these is summed over both meters of apartment 101.
        double monthLitres = 0, expectedMonth = 0;
        double[] hourLitres = new double[24], expectedHours = new double[24];
        for (Meter meter : db.getMeterForApartment(101)) {
            DashDataDates dates = new DashDataDates();
            // Walks every day of last month and stops when the month changes; a 30-day month adds
            // 30 keys of the form "<meterId>-<ISO date>".
            for (LocalDate day = lastMonth; day.getMonth() == lastMonth.getMonth(); day = day.plusDays(1)) {
                dates.monthdatalitresdates1.add(meter.getId() + "-" + day);
                expectedMonth += data.dailyLitres(meter.getId(), day);
            }
            for (int hour = 0; hour < 24; hour++) {
                // Hourly keys add the hour, e.g. "12-<today>-7" for 07:00 on meter 12.
                dates.hourlydatadates.add(meter.getId() + "-" + today + "-" + hour);
                expectedHours[hour] += data.hourlyLitres(meter.getId(), today, hour);
            }
            // Each meter is queried on its own and the results are summed here, which mirrors how
            // the month screen adds up the meters.
            DashboardData dashboardData = db.getDashboardData(dates, 2);
            monthLitres += dashboardData.monthdatalitres[0];
            // hourlySlots[i] gives the hour that hourlydatalitres[i] belongs to, so each value is
            // added into its hour rather than by position.
            for (int i = 0; i < dashboardData.hourlySlots.length; i++) {
                hourLitres[dashboardData.hourlySlots[i]] += dashboardData.hourlydatalitres[i];
            }
        }
        // Without this guard the next check would pass trivially if both sides were 0.
        assertTrue(expectedMonth > 0);
        assertEquals(expectedMonth, monthLitres, 1e-6);
        // The strings are compared with no tolerance; this works only because both arrays add the
        // meters in the same order, giving the same double rounding.
        assertEquals(Arrays.toString(expectedHours), Arrays.toString(hourLitres));

        // These values come from the server's fixtures: apartment 101 has target 600 and a "Due"
        // bill dated 12 days ahead, and only meter 12 has an active alarm.
        Apartment apartment = db.getApartment(101);
        assertEquals(600, apartment.getApartment_target());
        assertEquals("Due", apartment.getBillPaid());
        assertEquals(today.plusDays(12).toString(), apartment.getBillDate());
        assertEquals(2, db.getMeterForApartment(101).size());
        assertEquals(1, db.getMeterForApartment(102).size());
        assertEquals(3, db.getSlabs(101).size());
        assertEquals(Collections.singletonList("ALM-1201"), db.getActiveAlarmIdsforMeter(12));
        assertTrue(db.getActiveAlarmIdsforMeter(11).isEmpty());
        // After preload, apartment 102 counts as already stored.
        assertTrue(db.CheckIsDataAlreadyInDBorNot(102));
    }

    @Test
    public void consumptionOfADateForTwoMeters() throws Exception {
        LocalDate date = data.today().minusDays(3);
        // In this call the password comes before the mobile number, the reverse of
        // getCurrentBillStatus.
        DashboardHelper.getConsumptionOfDate(password, mobile, 101, token, null, date.toString(), handler);
        // dataReceived sets hourly, so a non-null value means the answer has arrived.
        idleMainLooperUntil(() -> handler.hourly != null);

        // The helper keeps the raw per-meter answer under "datehourlydata". The "" default makes
        // the JSONArray constructor throw, so the test fails if nothing was stored.
        JSONArray stored = new JSONArray(context.getSharedPreferences("defaults_pref", Context.MODE_PRIVATE).getString("datehourlydata", ""));
        assertEquals(2, stored.length());
        for (int m = 0; m < stored.length(); m++) {
            JSONObject meter = stored.getJSONObject(m);
            JSONArray hours = meter.getJSONArray("_hourly_consumption_for_date");
            assertEquals(24, hours.length());
            for (int hour = 0; hour < 24; hour++) {
                assertEquals(data.hourlyLitres(meter.getInt("id"), date, hour), hours.getDouble(hour), 1e-9);
            }
        }
        assertEquals(24, handler.hourly.size());
        // The handler gets a single 24-value list in which each hour is meter 11 plus meter 12.
        for (int hour = 0; hour < 24; hour++) {
            assertEquals(data.hourlyLitres(11, date, hour) + data.hourlyLitres(12, date, hour), handler.hourly.get(hour), 1e-9);
        }
    }

    @Test
    public void billStatusIsKeptAndUpdatesTheStoredBill() throws Exception {
        preload();
        // Run after preload, where the stored bill is still "Due", so the checks below show that
        // the stored bill was overwritten by the new answer.
        data.apartment(101).getJSONObject("bill").put("paid", "Yes").put("amount", 0).put("block_app", true);

        DashboardHelper.getCurrentBillStatus(mobile, password, 101, token, handler, null);
        // loadBillData sets blockApp, so waiting on it waits for the bill answer.
        idleMainLooperUntil(() -> handler.blockApp != null);

        assertEquals(Boolean.TRUE, handler.blockApp);
        assertEquals(Integer.valueOf(1), handler.onlineBill);
        // The helper also writes onlineBill into the static field; signIn resets that field to 0
        // so this check sees the new value.
        assertEquals(1, DashboardHelper.BillStatusReciever.onlineBill);
        assertTrue(Constants.billsMap.get(101).block_app);
        Apartment apartment = new DataHelper(context).getApartment(101);
        assertEquals("Yes", apartment.getBillPaid());
        assertEquals(0, apartment.getBillAmount(), 0);
    }

    @Test
    public void unknownTokenReachesTheErrorCallbacksWithTheReason() throws Exception {
        // Each call waits for exactly one more error before the next starts, so the errors list
        // holds bill, consumption and dashboard in that order.
        DashboardHelper.getCurrentBillStatus(mobile, password, 101, "stale-token", handler, null);
        idleMainLooperUntil(() -> handler.errors.size() == 1);
        DashboardHelper.getConsumptionOfDate(password, mobile, 101, "stale-token", null, data.today().toString(), handler);
        idleMainLooperUntil(() -> handler.errors.size() == 2);
        DashboardHelper.PreloadDashboardData(mobile, password, "stale-token", handler, null, "init", context);
        idleMainLooperUntil(() -> handler.errors.size() == 3);

        // Format: the callback's prefix, the server body, the status, the request URL, the mobile
        // number and the token that was sent.
        assertEquals("bill " + UNAUTHORIZED + " 401 http://127.0.0.1:18080/api/bill " + mobile + " stale-token", handler.errors.get(0));
        assertEquals("data " + UNAUTHORIZED + " 401 http://127.0.0.1:18080/api/consumption " + mobile + " stale-token", handler.errors.get(1));
        // A failed preload reports through errorGettingData rather than errorGettingBillData, and
        // stores no apartments.
        assertEquals("data " + UNAUTHORIZED + " 401 http://127.0.0.1:18080/api/dashboard " + mobile + " stale-token", handler.errors.get(2));
        assertTrue(new DataHelper(context).loadApartments().isEmpty());
    }

    private void preload() throws InterruptedException {
        // Waits for loadData(true); a report of false leaves loaded false, so the wait does not
        // end on it.
        DashboardHelper.PreloadDashboardData(mobile, password, token, handler, null, "init", context);
        idleMainLooperUntil(() -> handler.loaded);
    }

    /**
     * Records the answers DashboardHelper gives.
     */
    static class RecordingHandler implements DashboardHandlerInterface {
        /**
         * Set by loadData(boolean), so it becomes true only when apartments were retrieved.
         */
        boolean loaded;
        /**
         * blockApp, onlineBill and hourly stay null until their callback runs; the tests use that
         * null as "no answer yet".
         */
        Boolean blockApp;
        Integer onlineBill;
        ArrayList<Double> hourly;
        /**
         * Kept in arrival order, and each entry is prefixed "data", "bill" or "slow" to tell which
         * callback produced it.
         */
        final List<String> errors = new ArrayList<>();

        @Override
        public Context getInstance() {
            // The same Robolectric application that the test reads preferences and the database
            // from.
            return RuntimeEnvironment.getApplication();
        }

        @Override
        public void slowInternet(String error) {
            errors.add("slow " + error);
        }

        @Override
        public void loadBillData(Boolean blockApp, Integer onlineBill) {
            this.blockApp = blockApp;
            this.onlineBill = onlineBill;
        }

        /**
         * The callbacks with empty bodies are answers these tests do not check.
         */
        @Override
        public void BillsReceived(Bills bills) {
        }

        @Override
        public void BillsNotReceived() {
        }

        @Override
        public void dataReceived(ArrayList<Double> hourlyConsumptions) {
            hourly = hourlyConsumptions;
        }

        @Override
        public void errorGettingData(String error, int statusCode, String reqUrl, String msin, String token) {
            errors.add("data " + error + " " + statusCode + " " + reqUrl + " " + msin + " " + token);
        }

        @Override
        public void errorGettingBillData(String error, int statusCode, String reqUrl, String msin, String token) {
            errors.add("bill " + error + " " + statusCode + " " + reqUrl + " " + msin + " " + token);
        }

        @Override
        public void loadData(boolean apartmentsRetrieved) {
            loaded = apartmentsRetrieved;
        }

        @Override
        public void updateDailyConsumption(Double consumption, Double previousConsumption, HashMap<Integer, ArrayList<Double>> meterConsumption) {
        }

        @Override
        public void loadData(List<Apartment> apartmentList, List<DailyData> dailyData, List<Slabs> slabs, List<TwoHourForMeter> twoHourData,
                             List<Meter> meterList, List<Alert> alerts) {
        }
    }
}
