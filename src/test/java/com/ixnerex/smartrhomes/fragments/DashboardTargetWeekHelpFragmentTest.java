/*
 * Checks the week-target tutorial step by placing DashboardTargetWeekHelpFragment into
 * MainActivity's fragment container, with the stub meter server from WaterMeterServerRule behind
 * it, and then reading the step's views, chart data, tooltip popups and dialogs. Each test calls
 * openStep first. Expected values are recomputed from the server's fixture (daily litres of meters
 * 11 and 12, apartment 101's bill) instead of being written in, apart from the 4200 weekly target.
 * A tooltip is always taken as the application's latest PopupWindow, so every click helper idles
 * the main looper before the next tooltip is read.
 */
package com.ixnerex.smartrhomes.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.ixnerex.smartrhomes.R;
import com.ixnerex.smartrhomes.WaterMeterServerRule;
import com.ixnerex.smartrhomes.activities.MainActivity;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.Locale;

/**
 * The week-target step of the dashboard tutorial, opened in MainActivity as the tour opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardTargetWeekHelpFragmentTest {

    /**
     * Starts the stub server and the signed-in app for each test; server() gives the fixture data
     * that the expected values are built from.
     */
    @Rule
    public WaterMeterServerRule server = new WaterMeterServerRule();

    /**
     * The meters whose litres the screen adds together; the expected weekly totals loop over
     * exactly these two.
     */
    private static final int[] METERS = {11, 12};

    /**
     * commitNow attaches the fragment synchronously, and the idle then runs the work it posted,
     * such as filling the views and showing the first tooltip, so callers can read the screen at
     * once.
     */
    private MainActivity openStep() throws Exception {
        MainActivity activity = server.startApp();
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragmentview, new DashboardTargetWeekHelpFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Casts without checking, so an id that is not a TextView fails with a ClassCastException
     * rather than an assertion message.
     */
    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * As the dials show litres: whole litres above 1000, else one decimal.
     */
    private static String shown(double litres) {
        // The test is strictly greater and the cast truncates: 1234.7 gives "1234", 1000.0 gives
        // "1000.0", 12.34 gives "12.3". String.format uses the default locale, so a locale with a
        // decimal comma would give "12,3".
        return litres > 1000 ? String.valueOf((int) litres) : String.format("%.1f", litres);
    }

    /**
     * Fails instead of returning a dismissed popup, because the latest popup can be one that an
     * earlier click already closed.
     */
    private static View tooltip() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    private static String tooltipText() {
        return ((TextView) tooltip().findViewById(R.id.tv_text)).getText().toString();
    }

    /**
     * Idling after the click lets the listener's posted work, such as showing the next popup or
     * swapping the fragment, finish before the caller looks.
     */
    private static void click(View view, int id) {
        view.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsThisWeeksUseAgainstTheWeeklyTargetWithTheBillAndAlerts() throws Exception {
        MainActivity activity = openStep();
        // Weeks run Sunday to Saturday. previousOrSame keeps today when today is a Sunday; on a
        // Wednesday it goes back three days.
        LocalDate sunday = server.server().today().with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY));
        // Each week's litres over both meters, this week first, summed as the screen sums them.
        float[] weeks = new float[5];
        // Index 0 is the current week and index 4 is four weeks back. Each day is added as a float
        // in this order so that the chart values below can be compared with a delta of 0.
        for (int k = 0; k < 5; k++) {
            for (int meter : METERS) {
                for (int day = 0; day < 7; day++) {
                    weeks[k] += (float) server.server().dailyLitres(meter, sunday.minusWeeks(k).plusDays(day));
                }
            }
        }
        Spinner period = activity.findViewById(R.id.dashboardpicker);
        assertEquals("This week", period.getSelectedItem());
        // In this step the period picker is locked on the week view.
        assertFalse(period.isEnabled());
        assertEquals("Total", text(activity, R.id.totaltag));
        assertEquals(shown(weeks[0]), text(activity, R.id.home_big_text));
        // 4200 is the weekly target. It is also the limit line and the threshold for bar colours
        // below.
        assertEquals("4200", text(activity, R.id.small_text));
        DateTimeFormatter dayMonth = DateTimeFormatter.ofPattern("dd MMM", Locale.ENGLISH);
        int[] labels = {R.id.week_target_1, R.id.week_target_2, R.id.week_target_3, R.id.week_target_4, R.id.week_target_5};
        // Label i covers the week that starts 5 - i Sundays back. For i = 0 that is five weeks
        // back, shown as "dd MMM\n- dd MMM" through the Saturday six days later, and week_target_5
        // is last week.
        for (int i = 0; i < 5; i++) {
            LocalDate start = sunday.minusWeeks(5 - i);
            assertEquals(start.format(dayMonth) + "\n- " + start.plusDays(6).format(dayMonth), text(activity, labels[i]));
        }

        // Six bars, oldest first after an empty one, green at or under the weekly target and red over it.
        BarChart chart = activity.findViewById(R.id.chart1);
        BarData data = chart.getData();
        // Takes the last data set, since the chart data can hold more than one.
        IBarDataSet bars = data.getDataSets().get(data.getDataSetCount() - 1);
        assertEquals(6, bars.getEntryCount());
        assertEquals(0f, bars.getEntryForIndex(0).getY(), 0f);
        int below = ContextCompat.getColor(activity, R.color.below_target);
        int above = ContextCompat.getColor(activity, R.color.above_target);
        for (int k = 0; k < 5; k++) {
            // Bar 5 - k holds week k, so the current week is bar 5 and four weeks back is bar 1. A
            // total of exactly 4200 counts as below target; only a total strictly over it is red.
            assertEquals(weeks[k], bars.getEntryForIndex(5 - k).getY(), 0f);
            assertEquals(weeks[k] > 4200 ? above : below, bars.getColor(5 - k));
        }
        LimitLine target = chart.getAxisLeft().getLimitLines().get(0);
        assertEquals(1, chart.getAxisLeft().getLimitLines().size());
        assertEquals(4200f, target.getLimit(), 0f);
        assertEquals("4200", target.getLabel());
        // The axis top is 1000 above the target for this fixture.
        assertEquals(5200f, chart.getAxisLeft().getAxisMaximum(), 0f);

        JSONObject bill = server.server().apartment(101).getJSONObject("bill");
        // The amount is rounded up to a whole number, so 1240.2 would show as "1241".
        assertEquals(String.valueOf((int) Math.ceil(bill.getDouble("amount"))), text(activity, R.id.billamounttext));
        assertEquals("Due date", text(activity, R.id.billstatus));
        // The due date is today plus due_in_days, formatted with English month names, for example
        // "05 Mar 2025" style.
        assertEquals(server.server().today().plusDays(bill.getInt("due_in_days")).format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH)),
                text(activity, R.id.billdate));
        // ALM-1201 is the one active alarm, on meter 12.
        assertEquals("Bathroom", text(activity, R.id.alertText));
    }

    /**
     * Prev is INVISIBLE, not GONE, on the first tooltip, so it keeps its place in the layout. Next
     * on the third tooltip leaves the step.
     */
    @Test
    public void walksThreeTooltipsBackAndForthThenOpensTheMonthTarget() throws Exception {
        MainActivity activity = openStep();
        assertEquals(activity.getString(R.string.start_week_tip), tooltipText());
        assertEquals(View.INVISIBLE, tooltip().findViewById(R.id.btn_prev).getVisibility());
        click(tooltip(), R.id.btn_next);
        assertEquals(activity.getString(R.string.next_week_target_tip_1), tooltipText());
        assertPrevInNextsFont();
        click(tooltip(), R.id.btn_prev);
        assertEquals(activity.getString(R.string.start_week_tip), tooltipText());
        click(tooltip(), R.id.btn_next);
        click(tooltip(), R.id.btn_next);
        assertEquals(activity.getString(R.string.next_week_target_tip_2), tooltipText());
        assertPrevInNextsFont();
        click(tooltip(), R.id.btn_prev);
        assertEquals(activity.getString(R.string.next_week_target_tip_1), tooltipText());
        click(tooltip(), R.id.btn_next);
        // Kept before the final Next, because afterwards the latest popup is the month step's
        // tooltip and not this one.
        PopupWindow last = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(tooltip(), R.id.btn_next);

        assertFalse(last.isShowing());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragmentview) instanceof DashboardTargetMonthHelpFragment);
    }

    /**
     * assertSame requires the very same Typeface instance, not just an equal style.
     */
    private void assertPrevInNextsFont() {
        assertSame(((Button) tooltip().findViewById(R.id.btn_next)).getTypeface(), ((Button) tooltip().findViewById(R.id.btn_prev)).getTypeface());
    }

    @Test
    public void closeAsksToQuitTheDemoAndYesGoesHome() throws Exception {
        MainActivity activity = openStep();
        click(tooltip(), R.id.closebutton);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Would you like to quit from demo mode?", ((TextView) dialog.findViewById(R.id.label)).getText().toString());
        // change_btn dismisses the dialog and keeps the tour on this step. The click goes through
        // the decor view because the helper takes a View.
        click(dialog.getWindow().getDecorView(), R.id.change_btn);
        assertFalse(dialog.isShowing());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragmentview) instanceof DashboardTargetWeekHelpFragment);

        // From the second step, Yes leaves the demo for the home dashboard (note 3).
        click(tooltip(), R.id.btn_next);
        PopupWindow second = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(tooltip(), R.id.closebutton);
        // ok_btn is the Yes choice that leaves the demo.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.ok_btn);
        assertFalse(second.isShowing());
        Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentview);
        assertTrue(home instanceof DashboardFragment);
        assertEquals(3, home.getArguments().getInt("note"));
    }

    @Test
    public void menuOpensTheDrawerAndTheHiddenRowsFollowTheClock() throws Exception {
        MainActivity activity = openStep();
        activity.findViewById(R.id.homebutton).performClick();
        assertTrue(WaterMeterServerRule.drawerSlidesOpen(activity));

        // The hour strip (hidden behind the chart in target mode): hours up to now white, later ones grey.
        int hour = LocalTime.now().getHour();
        int white = ContextCompat.getColor(activity, R.color.white);
        int grey = ContextCompat.getColor(activity, R.color.greytext);
        for (int h = 0; h < 24; h++) {
            // The ids hourtime1 to hourtime24 stand for hours 0 to 23, found by name at run time.
            int id = activity.getResources().getIdentifier("hourtime" + (h + 1), "id", activity.getPackageName());
            assertEquals("hour " + h, h <= hour ? white : grey, ((TextView) activity.findViewById(id)).getCurrentTextColor());
        }
        // The week's day row: days after today grey.
        int today = server.server().today().getDayOfWeek().getValue() % 7;
        for (int d = 0; d < 7; d++) {
            int id = activity.getResources().getIdentifier("topweektext" + (d + 1), "id", activity.getPackageName());
            assertEquals("day " + d, d <= today ? white : grey, ((TextView) activity.findViewById(id)).getCurrentTextColor());
        }

        // Sunday picked on the touch bar (as the bar reports it) shows that day's litres of both
        // meters in the small dial.
        DashboardTargetWeekHelpFragment step = (DashboardTargetWeekHelpFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentview);
        // Calls the fragment's handler directly, with the arguments the touch bar passes, and
        // skips a real touch.
        step.barTouched(1, 0);
        LocalDate sunday = server.server().today().with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY));
        // The two meters' Sunday litres are added as doubles and then formatted like the dials, so
        // a sum over 1000 shows truncated.
        assertEquals(shown(server.server().dailyLitres(11, sunday) + server.server().dailyLitres(12, sunday)), text(activity, R.id.small_text));
    }
}
