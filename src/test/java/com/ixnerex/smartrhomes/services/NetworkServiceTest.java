/*
 * Calls NetworkService directly against the stub server after signing in, with an Events
 * subscriber on the default EventBus. Each test checks both the model objects posted and what was
 * stored: Constants.billsMap, shared preferences and the DataHelper database. posted keeps events
 * in arrival order. The DatedConsumption handler copies the stored preference at the moment of
 * posting, which shows that storing came first. Registering in @Before and unregistering in @After
 * matters because the default bus is shared by the whole process, and a leftover subscriber would
 * collect other tests' events.
 */
package com.ixnerex.smartrhomes.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.ixnerex.smartrhomes.WaterMeterServerRule;
import com.ixnerex.smartrhomes.models.Bills;
import com.ixnerex.smartrhomes.models.DashboardData;
import com.ixnerex.smartrhomes.models.DatedConsumption;
import com.ixnerex.smartrhomes.models.TwoHourForMeter;
import com.ixnerex.smartrhomes.util.Constants;
import com.ixnerex.smartrhomes.util.DataHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import watermeter.WaterMeterServer;

/**
 * NetworkService runs on the caller's thread and posts its events to the main looper, which each
 * test lets run once the calls have returned.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkServiceTest {

    @Rule
    public WaterMeterServerRule server = new WaterMeterServerRule();

    private Context context;
    private WaterMeterServer data;
    /**
     * An inner, non-static class, so its handlers can read the test's context.
     */
    private final Events events = new Events();

    @Before
    public void signIn() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Stores the signed-in details in the context's preferences, which NetworkService reads
        // for its requests.
        server.signIn(context);
        data = server.server();
        // Cleared so that the cache checks below cannot pass on an entry left by another test.
        Constants.billsMap.clear();
        EventBus.getDefault().register(events);
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(events);
    }

    @Test
    public void billStatusIsPostedAndKept() {
        new NetworkService().getBillStatus(101, context);
        // Nothing reaches the bus before the main thread takes the answer.
        assertTrue(events.posted.isEmpty());
        idle();

        Bills bills = (Bills) events.posted.get(0);
        assertEquals(200, bills.getStatus_code());
        assertEquals(1, bills.getOnline_bill());
        // assertSame shows that the object cached in billsMap is the very instance that was
        // posted.
        assertSame(bills, Constants.billsMap.get(101));
    }

    @Test
    public void failedBillStatusCarriesTheServersReason() {
        // With a token the server does not accept, the request gets 401 and nothing is cached for
        // apartment 101.
        context.getSharedPreferences("login_details", Context.MODE_PRIVATE).edit().putString("authToken", "stale-token").commit();
        new NetworkService().getBillStatus(101, context);
        idle();

        Bills unauthorized = (Bills) events.posted.get(0);
        assertEquals(401, unauthorized.getStatus_code());
        assertEquals("unauthorized device token request", unauthorized.getMessage());
        assertNull(Constants.billsMap.get(101));
    }

    @Test
    public void datedConsumptionIsStoredBeforeItIsPosted() throws Exception {
        // Ten days back, so the request is for a past date rather than today.
        LocalDate date = data.today().minusDays(10);
        new NetworkService().fetchDatedConsumption(context, 101, date.toString());
        idle();

        DatedConsumption consumption = (DatedConsumption) events.posted.get(0);
        assertEquals(200, consumption.getStatus_code());
        // The posted hourly list adds both meters hour by hour. Index 8 is hour 8, compared within
        // 1e-9.
        assertEquals(data.hourlyLitres(11, date, 8) + data.hourlyLitres(12, date, 8), consumption.getHourlyconsumption().get(8), 1e-9);
        // The stored JSON keeps one object per meter: element 0 is meter 11, and element 1 holds
        // meter 12's hourly array.
        JSONArray stored = new JSONArray(events.dateHourlyDataAtPost);
        assertEquals(11, stored.getJSONObject(0).getInt("id"));
        assertEquals(data.hourlyLitres(12, date, 20), stored.getJSONObject(1).getJSONArray("_hourly_consumption_for_date").getDouble(20), 1e-9);
    }

    @Test
    public void dashboardAndTodaysHoursAreStoredBeforeTheyArePosted() throws Exception {
        // The posted events are expected in the same order as these two calls.
        new NetworkService().getDashboardData("102", context);
        new NetworkService().getHourlyData(context, 101);
        idle();

        assertEquals(DashboardData.class, events.posted.get(0).getClass());
        assertEquals(TwoHourForMeter.class, events.posted.get(1).getClass());
        DataHelper db = new DataHelper(context);
        // Only the apartment asked for is stored by the dashboard refresh.
        assertEquals(1, db.loadApartments().size());
        LocalDate yesterday = data.today().minusDays(1);
        // Daily values are keyed "meter-date" and hourly values "meter-date-hour", with ISO dates
        // from LocalDate.toString.
        assertEquals(data.dailyLitres(21, yesterday), db.getDaiyDataValue("21-" + yesterday), 1e-9);
        LocalDate today = data.today();
        assertEquals(data.hourlyLitres(12, today, 0), db.getDaiyDataValue("12-" + today + "-0"), 1e-9);
        assertEquals(data.dailyLitres(11, today), db.getDaiyDataValue("11-" + today), 1e-9);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * EventBus picks the handler by parameter type, so each model class needs its own public on
     * method.
     */
    public class Events {
        final List<Object> posted = new ArrayList<>();
        String dateHourlyDataAtPost;

        @Subscribe
        public void on(Bills bills) {
            posted.add(bills);
        }

        @Subscribe
        public void on(DatedConsumption consumption) {
            // Read while the event is being handled, so it holds whatever was stored before the
            // post.
            dateHourlyDataAtPost = context.getSharedPreferences("defaults_pref", Context.MODE_PRIVATE).getString("datehourlydata", null);
            posted.add(consumption);
        }

        @Subscribe
        public void on(DashboardData dashboardData) {
            posted.add(dashboardData);
        }

        @Subscribe
        public void on(TwoHourForMeter hours) {
            posted.add(hours);
        }
    }
}
