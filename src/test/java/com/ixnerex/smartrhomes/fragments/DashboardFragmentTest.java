/*
 * Robolectric tests drive the dashboard home screen of MainActivity against the rule's water meter
 * server, comparing each shown total with litres summed from the server's daily readings of meters
 * 11 and 12. Each test starts from the activity the rule opens, then picks spinner positions,
 * clicks the drawer or calls the refresh listener directly. The main looper is idled after each
 * action so posted work has run before assertions. The helpers always look up whichever fragment
 * currently fills fragmentview.
 */
package com.ixnerex.smartrhomes.fragments;

import static com.ixnerex.smartrhomes.WaterMeterServerRule.idleMainLooperUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixnerex.smartrhomes.R;
import com.ixnerex.smartrhomes.WaterMeterServerRule;
import com.ixnerex.smartrhomes.activities.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;

@RunWith(RobolectricTestRunner.class)
public class DashboardFragmentTest {

    /**
     * JUnit requires rule fields to be public; the tests read the server's today and daily litres
     * through it.
     */
    @Rule
    public WaterMeterServerRule server = new WaterMeterServerRule();

    private MainActivity activity;

    @Before
    public void startApp() throws Exception {
        activity = server.startApp();
    }

    @Test
    public void homeShowsTheTotalOfEachSpanAndSelectDateOpensTheDateDashboard() throws Exception {
        LocalDate today = server.server().today();
        assertTotal("Today's total", litres(today, today));
        // Home has no bill or alerts of its own to show.
        assertFalse(current().getView().findViewById(R.id.bill_container).isShown());
        assertFalse(current().getView().findViewById(R.id.alert_view).isShown());
        pickSpan(1);
        // Weeks start on Sunday: a Wednesday the 10th maps back to Sunday the 7th, so the span is
        // the 7th to the 13th.
        LocalDate sunday = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY));
        assertTotal("This week's total", litres(sunday, sunday.plusDays(6)));
        pickSpan(2);
        // The month runs from day 1 to lengthOfMonth, so a leap-year February ends on the 29th.
        assertTotal("This month's total", litres(today.withDayOfMonth(1), today.withDayOfMonth(today.lengthOfMonth())));
        pickSpan(3);
        assertTrue(current() instanceof DashboardDateSelectFragment);
        // Choosing position 3 also saves it under spanSelected in defaults_pref.
        assertEquals(3, activity.getSharedPreferences("defaults_pref", Context.MODE_PRIVATE).getInt("spanSelected", -1));
    }

    @Test
    public void theDrawersDashboardEntryLeadsHome() throws Exception {
        // Leaves home first, so the drawer click has a different screen to return from.
        pickSpan(3);
        activity.findViewById(R.id.nav_dashboard).performClick();
        idle();
        assertTrue(current() instanceof DashboardFragment);
        LocalDate today = server.server().today();
        assertTotal("Today's total", litres(today, today));
    }

    @Test
    public void aPullToRefreshReloadsHomeAndStopsTheSpinner() throws Exception {
        SwipeRefreshLayout layout = activity.findViewById(R.id.refresh_layout);
        // Setting the spinner on beforehand means the wait below can only end once the reload has
        // turned it off.
        layout.setRefreshing(true);
        pullToRefresh(layout);
        idleMainLooperUntil(() -> !layout.isRefreshing());
        LocalDate today = server.server().today();
        assertTotal("Today's total", litres(today, today));
    }

    @Test
    public void aRefreshTheServerRefusesForTheDeviceTokenSignsTheUserOut() throws Exception {
        // Stores a token the server refuses; the test then waits for the activity to finish and
        // checks that the stored token key is gone.
        activity.getSharedPreferences("login_details", Context.MODE_PRIVATE).edit().putString("authToken", "token-revoked").commit();
        pullToRefresh(activity.findViewById(R.id.refresh_layout));
        idleMainLooperUntil(() -> activity.isFinishing());
        assertFalse(activity.getSharedPreferences("login_details", Context.MODE_PRIVATE).contains("authToken"));
    }

    private void assertTotal(String tag, double litres) {
        assertEquals(tag, text(R.id.totaltag));
        // Totals over 1000 litres are shown without their decimals.
        assertEquals(litres, Double.parseDouble(text(R.id.home_big_text)), litres > 1000 ? 1 : 0.05);
    }

    private double litres(LocalDate from, LocalDate to) throws Exception {
        double litres = 0;
        // Both ends are inclusive, so from equal to to sums exactly one day.
        for (LocalDate day = from; !day.isAfter(to); day = day.plusDays(1)) {
            litres += server.server().dailyLitres(11, day) + server.server().dailyLitres(12, day);
        }
        return litres;
    }

    private void pickSpan(int position) {
        ((Spinner) current().getView().findViewById(R.id.dashboardpicker)).setSelection(position);
        idle();
    }

    /**
     * A pull on the home screen: the refresh layout calls its listener once its spinner is in place.
     */
    private static void pullToRefresh(SwipeRefreshLayout layout) {
        // Reads the layout's private mListener by reflection and calls it directly, without
        // simulating a drag gesture.
        SwipeRefreshLayout.OnRefreshListener listener = ReflectionHelpers.getField(layout, "mListener");
        listener.onRefresh();
        idle();
    }

    private Fragment current() {
        // Looked up on every call because navigation replaces the fragment during a test.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentview);
    }

    private String text(int id) {
        return ((TextView) current().getView().findViewById(id)).getText().toString();
    }

    private static void idle() {
        // Runs every task already posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
