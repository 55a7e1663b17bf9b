/*
 * Tests of the date dashboard that the home dashboard's picker opens, each run against a new
 * server and app started by the rule and @Before. Expected figures come from the server's hourly
 * litres for meters 11 and 12, which the screen names Kitchen and Bathroom; their sum for each
 * hour is the Total. The helpers run in order: openDateDashboard, then pickDay or showBillState,
 * then assertFigures reading texts inside the current fragment's view. The main looper stays
 * paused, so every helper idles it, and the waits poll until the worker threads' answers have
 * landed.
 */
package com.ixnerex.smartrhomes.fragments;

import static com.ixnerex.smartrhomes.WaterMeterServerRule.idleMainLooperUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.ixnerex.smartrhomes.R;
import com.ixnerex.smartrhomes.WaterMeterServerRule;
import com.ixnerex.smartrhomes.activities.MainActivity;
import com.ixnerex.smartrhomes.util.Constants;
import com.ixnerex.smartrhomes.util.DataHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DashboardDateSelectFragmentTest {

    @Rule
    public WaterMeterServerRule server = new WaterMeterServerRule();

    private MainActivity activity;

    @Before
    public void startApp() throws Exception {
        activity = server.startApp();
    }

    @After
    public void forgetBills() {
        // Constants.billsMap is static and outlives the test, so a bill stored here would
        // otherwise show in the next test's app.
        Constants.billsMap.clear();
    }

    @Test
    public void openingTheDateDashboardShowsTodaysFigures() throws Exception {
        openDateDashboard();
        // Both meters' 24 hours of today added up and given one decimal, as the screen shows the
        // total.
        String total = String.format("%.1f", sum(hours(server.server().today(), 11, 12)));
        idleMainLooperUntil(() -> text(R.id.home_big_text).equals(total) && !DashboardDateSelectFragment.loader.isShown());
    }

    @Test
    public void aDayPickedInTheCalendarShowsItsFiguresForTheTotalAndEachMeter() throws Exception {
        openDateDashboard();
        LocalDate day = server.server().today().minusDays(3);
        pickDay(day);
        assertEquals(day.format(DateTimeFormatter.ofPattern("d MMM yyyy", Locale.ENGLISH)), text(R.id.date_picker_text_view));
        assertFalse(DashboardDateSelectFragment.loader.isShown());
        // The hour first shown is the day's last, 23.
        assertFigures("Total", hours(day, 11, 12), 23);
        // Each click of the next arrow steps from Total to Kitchen (meter 11) to Bathroom (meter
        // 12), keeping hour 23 selected.
        view(R.id.nextmeter).performClick();
        assertFigures("Kitchen", hours(day, 11), 23);
        view(R.id.nextmeter).performClick();
        assertFigures("Bathroom", hours(day, 12), 23);
    }

    @Test
    public void draggingTheHourBarShowsThatHoursFigure() throws Exception {
        openDateDashboard();
        LocalDate day = server.server().today().minusDays(1);
        pickDay(day);
        View bar = view(R.id.touch_bar);
        // The x value is the middle of the third of 24 equal slots, which picks hour 2. On a
        // 480-pixel bar, x is 50, which falls in slot 50/20 = 2.
        touch(bar, MotionEvent.ACTION_DOWN, (2.5f * bar.getWidth()) / 24, 5);
        assertFigures("Total", hours(day, 11, 12), 2);
        touch(bar, MotionEvent.ACTION_MOVE, (8.5f * bar.getWidth()) / 24, 5);
        assertFigures("Total", hours(day, 11, 12), 8);
        touch(bar, MotionEvent.ACTION_UP, (8.5f * bar.getWidth()) / 24, 5);
        assertFigures("Total", hours(day, 11, 12), 8);
    }

    @Test
    public void swipesAndArrowsStepBetweenMetersAndStopAtTheTotal() throws Exception {
        openDateDashboard();
        // Before the first figures the back arrow still shows; at the Total it must not step on.
        view(R.id.prevmeter).performClick();
        assertEquals("Total", text(R.id.totaltag));
        LocalDate day = server.server().today().minusDays(2);
        pickDay(day);
        View holder = view(R.id.main_animation_holder);
        // Right to left, from x 250 to 50, steps on to the next meter.
        swipe(holder, 250, 50);
        assertFigures("Kitchen", hours(day, 11), 23);
        swipe(holder, 250, 50);
        // At Bathroom, the last meter, a further swipe leaves it in place.
        swipe(holder, 250, 50);
        assertFigures("Bathroom", hours(day, 12), 23);
        swipe(holder, 50, 250);
        assertFigures("Kitchen", hours(day, 11), 23);
        view(R.id.prevmeter).performClick();
        assertFigures("Total", hours(day, 11, 12), 23);
        // At the Total a backward swipe does nothing, just like the back arrow.
        swipe(holder, 50, 250);
        assertFigures("Total", hours(day, 11, 12), 23);
    }

    @Test
    public void aDayOutsideTheAllowedRangeAsksForAnotherDate() throws Exception {
        openDateDashboard();
        // The calendar reaches back to the first day of the previous month.
        LocalDate earliest = LocalDate.now().minusMonths(1).withDayOfMonth(1);
        // The day before the earliest allowed one, which is the last day of the month two months
        // back.
        pickDay(earliest.minusDays(1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String label = ((TextView) dialog.findViewById(R.id.label)).getText().toString();
        assertTrue(label, label.startsWith("Please select a date between \n01st "
                + earliest.format(DateTimeFormatter.ofPattern("MMM yyyy", Locale.US)) + " and "));
        // Only the message and the "Try again" button remain of the PIN dialog.
        assertEquals(View.GONE, dialog.findViewById(R.id.forgot_pin_button).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.forgot_pin_btn).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.try_again_btn).getVisibility());
        TextView confirm = dialog.findViewById(R.id.confirm_btn);
        assertEquals("Try again", confirm.getText().toString());
        confirm.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theBillCardShowsEachBillStateAndExplainsADisabledBill() throws Exception {
        openDateDashboard();
        // The first load shows the data set's due bill: 1241 rupees, due 12 days after the
        // server's today.
        assertEquals("Due date", text(R.id.billstatus));
        assertEquals("1241", text(R.id.billamounttext));
        assertEquals(server.server().today().plusDays(12).format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH)),
                text(R.id.billdate));
        assertEquals("\u20b9", text(R.id.billrupeetext));

        showBillState("Yes");
        assertEquals("Paid", text(R.id.billstatus));
        assertEquals("Paid", text(R.id.pay));
        assertEquals(View.GONE, view(R.id.bill_disable_icon).getVisibility());

        // "no bill" replaces the amount with text and hides only the date, which keeps its space
        // (INVISIBLE, not GONE).
        showBillState("no bill");
        assertEquals("No Bill", text(R.id.billamounttext));
        assertEquals(View.INVISIBLE, view(R.id.billdate).getVisibility());

        // "NA" disables the bill: the amount is hidden, the icon is shown, and tapping the card
        // explains why in an AlertDialog.
        showBillState("NA");
        assertEquals(View.INVISIBLE, view(R.id.billamounttext).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.bill_disable_icon).getVisibility());
        view(R.id.bill_container).performClick();
        AlertDialog info = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        assertEquals("This has been disabled by your \n Facility Manager",
                ((TextView) info.findViewById(android.R.id.message)).getText().toString());

        // A due bill that can't be paid in the app: the pay label reads "Paid" in grey.
        server.server().apartment(101).getJSONObject("bill").put("online_bill", 0);
        showBillState("Due");
        assertEquals("Paid", text(R.id.pay));
        assertEquals(0xFF939598, ((TextView) view(R.id.pay)).getCurrentTextColor());
    }

    @Test
    public void theSpanPickerLeadsBackToTheHomeDashboard() throws Exception {
        DashboardDateSelectFragment dateDashboard = (DashboardDateSelectFragment) openDateDashboard();
        ((Spinner) view(R.id.dashboardpickertoolbar)).setSelection(1);
        idle();
        assertTrue(current() instanceof DashboardFragment);
        assertEquals("This week's total", text(R.id.totaltag));
        // The date dashboard's loads, started 3 s after it opened, must not fail once it is left.
        List<Throwable> uncaught = new CopyOnWriteArrayList<>();
        // Exceptions on the date dashboard's worker threads would not fail the test by themselves,
        // so they are collected here; the previous handler is restored in finally.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
        try {
            // Four seconds of looper time pass the 3 s delay, so the delayed loads start even
            // though the fragment is gone.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            for (Thread load : new Thread[]{dateDashboard.localDbThread, dateDashboard.hourlyThread, dateDashboard.dashboardThread}) {
                // Each load gets up to 10 s; a thread that was never started is not alive, so its
                // join returns at once.
                load.join(10000);
            }
            idle();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertEquals("[]", uncaught.toString());
    }

    @Test
    public void aBillThatBlocksTheAppShowsTheBlockScreen() throws Exception {
        // Set before opening, so the very first load already receives the blocking bill.
        server.server().apartment(101).getJSONObject("bill").put("block_app", true);
        openDateDashboard();
        // Looked up through the activity, because view() searches only the current fragment's
        // view.
        idleMainLooperUntil(() -> activity.findViewById(R.id.block_screen).getVisibility() == View.VISIBLE);
    }

    @Test
    public void offlineTheDateDashboardSaysSo() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the shadow connectivity manager report no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        openDateDashboard();
        assertEquals("No Internet connection!", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Picks "Select date" on the home dashboard and lets its first load of today land.
     */
    private Fragment openDateDashboard() throws Exception {
        ((Spinner) view(R.id.dashboardpicker)).setSelection(3);
        idle();
        // The date dashboard's first load writes "datehourlydata", so its presence ends the wait;
        // the wait fails after 10 s.
        idleMainLooperUntil(() -> activity.getSharedPreferences("defaults_pref", Context.MODE_PRIVATE).contains("datehourlydata"));
        return current();
    }

    /**
     * Opens the calendar and taps the day, as the calendar reports it to its listener; waits for a
     * valid day's figures.
     */
    private void pickDay(LocalDate day) throws Exception {
        view(R.id.date_picker_button).performClick();
        // Reaches the calendar's private controller and listener by field name; getField fails if
        // the library renames them.
        Object controller = ReflectionHelpers.getField(view(R.id.compactcalendar_view), "compactCalendarController");
        CompactCalendarView.CompactCalendarViewListener listener = ReflectionHelpers.getField(controller, "listener");
        // The day's start in the system zone, so the fragment sees the same calendar day the test
        // picked.
        listener.onDayClick(Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant()));
        idle();
        // A showing dialog means the day was out of range and no figures will come; an earlier
        // dialog that is already dismissed does not count.
        if (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()) {
            String total = String.format("%.1f", sum(hours(day, 11, 12)));
            idleMainLooperUntil(() -> text(R.id.home_big_text).equals(total));
        }
    }

    /**
     * The bill state as the server answers it next: the date dashboard opened again stores it and
     * shows it on its reload 3 s later.
     */
    private void showBillState(String paid) throws Exception {
        // Changes the bill in the server's data, which the server's next answer carries.
        server.server().apartment(101).getJSONObject("bill").put("paid", paid);
        view(R.id.bighisclick).performClick();
        idle();
        // Waits for the database, not the screen, because the new state is stored first and drawn
        // only on the reload.
        idleMainLooperUntil(() -> new DataHelper(activity).getApartment(101).getBillPaid().equals(paid));
        // Advances looper time by 3 s, which runs the delayed reload that shows the stored state.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }

    private void assertFigures(String meter, double[] hours, int hour) {
        assertEquals(meter, text(R.id.totaltag));
        assertEquals(String.format("%.1f", sum(hours)), text(R.id.home_big_text));
        assertEquals(String.format("%.1f", hours[hour]), text(R.id.small_text));
    }

    /**
     * Adds the meters hour by hour: with 2.0 litres from meter 11 and 0.5 from meter 12 at hour 3,
     * the result's [3] is 2.5.
     */
    private double[] hours(LocalDate day, int... meterIds) throws Exception {
        double[] hours = new double[24];
        for (int meterId : meterIds) {
            for (int hour = 0; hour < 24; hour++) {
                hours[hour] += server.server().hourlyLitres(meterId, day, hour);
            }
        }
        return hours;
    }

    private static double sum(double[] hours) {
        double total = 0;
        for (double litres : hours) {
            total += litres;
        }
        return total;
    }

    private static void touch(View view, int action, float x, float y) {
        // Down time and event time are the same instant; the event is dispatched on the test
        // thread, and anything it posts runs in idle().
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
        idle();
    }

    private static void swipe(View view, float fromX, float toX) {
        long down = SystemClock.uptimeMillis();
        // Down at fromX, a move halfway 20 ms later, and up at toX at 40 ms; for example 250, 150,
        // 50 is a 200-pixel swipe to the left.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, 3, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 3, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 40, MotionEvent.ACTION_UP, toX, 3, 0));
        idle();
    }

    private Fragment current() {
        // The fragment now in the activity's container; it changes whenever a picker switches
        // dashboards.
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentview);
    }

    private View view(int id) {
        return current().getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
