/*
 * Robolectric tests put DashboardTargetMonthHelpFragment into MainActivity's fragmentview and
 * check it against the rule's server. They cover the month chart and dials, the month tabs in
 * litres or cost, the bill and alert area, the tooltip walk and its exits, the once-a-day preload,
 * and the hour and day strips. Most tests open the step, wait until the bill-status loader hides,
 * and then read views. Expected values are rebuilt from the server's daily litres for meters 11
 * and 12, so they follow whatever data the server holds.
 */
package com.ixnerex.smartrhomes.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.ixnerex.smartrhomes.R;
import com.ixnerex.smartrhomes.WaterMeterServerRule;
import com.ixnerex.smartrhomes.activities.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.Locale;

/**
 * The month-target step of the dashboard tutorial, opened in MainActivity as the week-target step
 * opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardTargetMonthHelpFragmentTest {

    /**
     * Tests change apartment 101's data through this rule before or between openings of the step.
     */
    @Rule
    public WaterMeterServerRule server = new WaterMeterServerRule();

    private static MainActivity openStep(MainActivity activity) {
        // commitNow attaches the fragment synchronously so its views exist, and idling then runs
        // the work it posted, such as requests and tooltips.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragmentview, new DashboardTargetMonthHelpFragment()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the same activity so the call can wrap startApp directly.
        return activity;
    }

    /**
     * Waits for the step's bill-status request, which shows the loader until its answer.
     */
    private static void awaitBillStatus(MainActivity activity) throws InterruptedException {
        // The loader is visible while the request is pending, so waiting for it to leave VISIBLE
        // means the answer has been handled.
        WaterMeterServerRule.idleMainLooperUntil(() -> activity.findViewById(R.id.dashboard_loader).getVisibility() != View.VISIBLE);
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * As the dials show litres: whole litres above 1000, else one decimal.
     */
    private static String shown(double litres) {
        // For example, 1234.7 gives "1234" and 845.26 gives "845.3"; %.1f uses the default
        // locale's decimal separator.
        return litres > 1000 ? String.valueOf((int) litres) : String.format("%.1f", litres);
    }

    /**
     * The month's litres of the meter, day by day.
     */
    private double litres(int meter, LocalDate firstOfMonth) throws Exception {
        double sum = 0;
        // Stops when the month changes, so February 1st of a leap year sums 29 days; a later start
        // day would sum only to the month's end.
        for (LocalDate day = firstOfMonth; day.getMonth() == firstOfMonth.getMonth(); day = day.plusDays(1)) {
            sum += server.server().dailyLitres(meter, day);
        }
        return sum;
    }

    private static View tooltip() {
        // Asserts the latest popup is still showing, so a test fails as soon as a step closes its
        // tooltip unexpectedly.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    private static String tooltipText() {
        return ((TextView) tooltip().findViewById(R.id.tv_text)).getText().toString();
    }

    private static void click(View view, int id) {
        // Idles after the click so whatever the click handler posted has run before the next
        // assertion.
        view.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsThisMonthsUseAgainstTheMonthTargetWithTheBillAndAlerts() throws Exception {
        // Setting paid to "NA" is what produces the disabled-bill icon and message asserted below.
        server.server().apartment(101).getJSONObject("bill").put("paid", "NA");
        MainActivity activity = openStep(server.startApp());
        awaitBillStatus(activity);
        LocalDate thisMonth = server.server().today().withDayOfMonth(1);
        // The expected target is 600 litres a day times the month's length, so a 30-day month
        // gives 18000.
        int monthTarget = 600 * thisMonth.lengthOfMonth();
        // The last three months' litres over both meters, oldest first.
        float[] months = new float[3];
        for (int i = 0; i < 3; i++) {
            // minusMonths(2 - i) puts two months back at index 0 and this month at index 2.
            months[i] = (float) (litres(11, thisMonth.minusMonths(2 - i)) + litres(12, thisMonth.minusMonths(2 - i)));
        }
        Spinner period = activity.findViewById(R.id.dashboardpicker);
        assertEquals("This month", period.getSelectedItem());
        // During this step the span is fixed on This month and the user cannot change it.
        assertFalse(period.isEnabled());
        assertEquals("Total", text(activity, R.id.totaltag));
        assertEquals(shown(months[2]), text(activity, R.id.home_big_text));
        assertEquals(String.valueOf(monthTarget), text(activity, R.id.small_text));
        DateTimeFormatter month = DateTimeFormatter.ofPattern("MMM", Locale.ENGLISH);
        assertEquals(thisMonth.minusMonths(2).format(month), text(activity, R.id.month_target_1));
        assertEquals(thisMonth.minusMonths(1).format(month), text(activity, R.id.month_target_2));
        assertEquals(thisMonth.format(month), text(activity, R.id.month_target_3));

        // An empty bar, then the three months, green at or under the month target and red over it.
        BarChart chart = activity.findViewById(R.id.chart1);
        BarData data = chart.getData();
        // The bars are read from the last data set of the chart data.
        IBarDataSet bars = data.getDataSets().get(data.getDataSetCount() - 1);
        assertEquals(4, bars.getEntryCount());
        // Index 0 is an empty leading bar, so the three months sit at indexes 1 to 3.
        assertEquals(0f, bars.getEntryForIndex(0).getY(), 0f);
        for (int i = 0; i < 3; i++) {
            assertEquals(months[i], bars.getEntryForIndex(i + 1).getY(), 0f);
            // Only use strictly over the target is red; use equal to the target stays green.
            assertEquals(ContextCompat.getColor(activity, months[i] > monthTarget ? R.color.above_target : R.color.below_target), bars.getColor(i + 1));
        }
        LimitLine target = chart.getAxisLeft().getLimitLines().get(0);
        assertEquals(1, chart.getAxisLeft().getLimitLines().size());
        assertEquals(monthTarget, target.getLimit(), 0f);
        assertEquals(String.valueOf(monthTarget), target.getLabel());
        // The axis top is the target plus 1500, so a target of 18000 gives 19500.
        assertEquals(monthTarget + 1500, chart.getAxisLeft().getAxisMaximum(), 0f);

        // A bill the facility manager disabled: no amount, and a tap says so.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.billamounttext).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bill_disable_icon).getVisibility());
        activity.findViewById(R.id.bill_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog is an androidx AlertDialog whose message view is the platform message
        // id.
        AlertDialog info = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("This has been disabled by your \n Facility Manager", ((TextView) info.findViewById(android.R.id.message)).getText().toString());
        // ALM-1201 is the one active alarm, on meter 12.
        assertEquals("Bathroom", text(activity, R.id.alertText));
    }

    @Test
    public void monthTabsShowEachMonthsLitresOrItsCostFromTheSlabs() throws Exception {
        MainActivity activity = openStep(server.startApp());
        awaitBillStatus(activity);
        LocalDate thisMonth = server.server().today().withDayOfMonth(1);
        double current = litres(11, thisMonth) + litres(12, thisMonth);
        double first = litres(11, thisMonth.minusMonths(2)) + litres(12, thisMonth.minusMonths(2));
        String firstName = thisMonth.minusMonths(2).format(DateTimeFormatter.ofPattern("MMM", Locale.ENGLISH));
        assertEquals(firstName, text(activity, R.id.month1));
        // The click goes through the window's decor view, which finds month1 anywhere in the
        // activity.
        click(activity.getWindow().getDecorView(), R.id.month1);
        assertEquals(firstName, text(activity, R.id.currentselectedmonthdisplayview));
        assertEquals(shown(first), text(activity, R.id.small_text));
        // Picking a tab changes only the small dial; the big dial keeps this month's litres.
        assertEquals(shown(current), text(activity, R.id.home_big_text));

        // With currency chosen, the tab shows the month's cost: 10 a kilolitre for the first 10 kl,
        // 20 for the next 10, 40 beyond (apartment 101's slabs).
        activity.getSharedPreferences("defaults_pref", Context.MODE_PRIVATE).edit().putBoolean("currencySelected", true).commit();
        openStep(activity);
        awaitBillStatus(activity);
        double kl = (litres(11, thisMonth.minusMonths(1)) + litres(12, thisMonth.minusMonths(1))) / 1000;
        // Worked example for 25 kl: 10 × 10 + 10 × 20 + 5 × 40 = 500.
        double cost = Math.min(kl, 10) * 10 + Math.min(Math.max(kl - 10, 0), 10) * 20 + Math.max(kl - 20, 0) * 40;
        click(activity.getWindow().getDecorView(), R.id.month2);
        // Costs above 1000 show as whole units; smaller costs show two decimals.
        assertEquals(cost > 1000 ? String.valueOf((int) cost) : String.format("%.2f", cost), text(activity, R.id.small_text));
    }

    @Test
    public void walksThreeTooltipsBackAndForthThenOpensTheDateSelectStep() throws Exception {
        MainActivity activity = openStep(server.startApp());
        awaitBillStatus(activity);
        // The first tooltip hides its Prev button, so the walk cannot go back past it.
        assertEquals(activity.getString(R.string.start_month_tip), tooltipText());
        assertEquals(View.INVISIBLE, tooltip().findViewById(R.id.btn_prev).getVisibility());
        click(tooltip(), R.id.btn_next);
        assertEquals(activity.getString(R.string.next_month_target_tip_1), tooltipText());
        click(tooltip(), R.id.btn_prev);
        assertEquals(activity.getString(R.string.start_month_tip), tooltipText());
        click(tooltip(), R.id.btn_next);
        click(tooltip(), R.id.btn_next);
        // The third tooltip reuses the week step's second tip text.
        assertEquals(activity.getString(R.string.next_week_target_tip_2), tooltipText());
        click(tooltip(), R.id.btn_prev);
        assertEquals(activity.getString(R.string.next_month_target_tip_1), tooltipText());
        click(tooltip(), R.id.btn_next);
        // The last popup is kept so it can be checked after the final Next closes it.
        PopupWindow last = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(tooltip(), R.id.btn_next);

        assertFalse(last.isShowing());
        Fragment next = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentview);
        assertTrue(next instanceof DashboardDateSelectHelpFragment);
        // The date-select step receives 11 under the note argument.
        assertEquals(11, next.getArguments().getInt("note"));
    }

    @Test
    public void closeOnTheFirstTooltipAndYesGoesHome() throws Exception {
        MainActivity activity = openStep(server.startApp());
        awaitBillStatus(activity);
        PopupWindow first = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Close on a tooltip does not leave at once; it first asks for confirmation in a dialog.
        click(tooltip(), R.id.closebutton);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Would you like to quit from demo mode?", ((TextView) dialog.findViewById(R.id.label)).getText().toString());
        click(dialog.getWindow().getDecorView(), R.id.ok_btn);
        assertFalse(first.isShowing());
        Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentview);
        assertTrue(home instanceof DashboardFragment);
        // Confirming the quit lands on the dashboard with 4 under note.
        assertEquals(4, home.getArguments().getInt("note"));
    }

    @Test
    public void leftAtOnceItsBillStatusComesLateAndTheAppRunsOn() throws Exception {
        MainActivity activity = server.startApp();
        // There is no idle after the commit, so the bill-status answer is still pending when the
        // drawer replaces the step.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragmentview, new DashboardTargetMonthHelpFragment()).commitNow();
        // Dashboard picked in the drawer as soon as the step opened, before its bill-status request's answer.
        activity.findViewById(R.id.homebutton).performClick();
        activity.findViewById(R.id.nav_dashboard).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragmentview) instanceof DashboardFragment);
        // The wait uses the fragment's static loader field because the fragment has already left;
        // it passes once the late answer is handled without stopping the app.
        WaterMeterServerRule.idleMainLooperUntil(() -> DashboardTargetMonthHelpFragment.loader.getVisibility() != View.VISIBLE);
    }

    @Test
    public void preloadsTheServersDataOnTheFirstOpeningOfADay() throws Exception {
        MainActivity activity = server.startApp();
        LocalDate today = server.server().today();
        int days = today.lengthOfMonth();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activity);
        // Never opened before: today is only noted, without a preload (its loader).
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragmentview, new DashboardTargetMonthHelpFragment()).commitNow();
        assertEquals(View.GONE, activity.findViewById(R.id.dashboard_loader).getVisibility());
        // The date is stored as epoch milliseconds and is compared in the system zone.
        assertEquals(today, Instant.ofEpochMilli(preferences.getLong("date", 0)).atZone(ZoneId.systemDefault()).toLocalDate());
        shadowOf(Looper.getMainLooper()).idle();
        awaitBillStatus(activity);

        // Last opened yesterday: everything is loaded again, and the chart's target follows the server's new one.
        preferences.edit().putLong("date", today.minusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()).commit();
        server.server().apartment(101).put("daily_target_litres", 700);
        openStep(activity);
        BarChart chart = activity.findViewById(R.id.chart1);
        WaterMeterServerRule.idleMainLooperUntil(() -> chart.getAxisLeft().getLimitLines().get(0).getLimit() == 700 * days);
        awaitBillStatus(activity);
        assertEquals(today, Instant.ofEpochMilli(preferences.getLong("date", 0)).atZone(ZoneId.systemDefault()).toLocalDate());

        // Opened again the same day: no preload, the stored target stays.
        server.server().apartment(101).put("daily_target_litres", 800);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragmentview, new DashboardTargetMonthHelpFragment()).commitNow();
        assertEquals(View.GONE, activity.findViewById(R.id.dashboard_loader).getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        awaitBillStatus(activity);
        assertEquals(700f * days, ((BarChart) activity.findViewById(R.id.chart1)).getAxisLeft().getLimitLines().get(0).getLimit(), 0f);
    }

    @Test
    public void menuOpensTheDrawerAndTheHiddenRowsFollowTheClockInTheDefaultLocale() throws Exception {
        MainActivity activity = server.startApp();
        // The default locale is saved here and restored in finally, so later tests still run in
        // English.
        Locale english = Locale.getDefault();
        Locale.setDefault(Locale.FRANCE);
        try {
            openStep(activity);
            awaitBillStatus(activity);
            // The seven days' labels under the day chart (drawn while the step starts on "Today"),
            // in the device's language.
            SimpleDateFormat dayMonth = new SimpleDateFormat("dd MMM");
            int[] dayLabels = {R.id.day_target_1, R.id.day_target_2, R.id.day_target_3, R.id.day_target_4, R.id.day_target_5,
                    R.id.day_target_6, R.id.day_target_7};
            for (int i = 0; i < 7; i++) {
                // Label i is today minus (6 - i): the first label is six days ago and the seventh
                // is today.
                Date day = Date.from(server.server().today().minusDays(6 - i).atStartOfDay(ZoneId.systemDefault()).toInstant());
                assertEquals(dayMonth.format(day), text(activity, dayLabels[i]));
            }
        } finally {
            Locale.setDefault(english);
        }

        activity.findViewById(R.id.homebutton).performClick();
        assertTrue(WaterMeterServerRule.drawerSlidesOpen(activity));

        // The hour strip (hidden behind the chart in target mode): hours up to now white, later
        // ones grey; today's day in the regular font.
        int hour = LocalTime.now().getHour();
        int white = ContextCompat.getColor(activity, R.color.white);
        int grey = ContextCompat.getColor(activity, R.color.greytext);
        for (int h = 0; h < 24; h++) {
            int id = activity.getResources().getIdentifier("hourtime" + (h + 1), "id", activity.getPackageName());
            // At 14:30, hours 0 to 14 are white and 15 to 23 grey; the ids run hourtime1 to
            // hourtime24.
            assertEquals("hour " + h, h <= hour ? white : grey, ((TextView) activity.findViewById(id)).getCurrentTextColor());
        }
        // getValue gives Monday 1 to Sunday 7, and % 7 turns Sunday into 0, so topweektext1 is
        // Sunday and a Wednesday gives index 3.
        int today = server.server().today().getDayOfWeek().getValue() % 7;
        for (int d = 0; d < 7; d++) {
            TextView day = activity.findViewById(activity.getResources().getIdentifier("topweektext" + (d + 1), "id", activity.getPackageName()));
            assertEquals("day " + d, d <= today ? white : grey, day.getCurrentTextColor());
            // Only today's label uses the regular font; every other day uses the light font.
            assertEquals("day " + d, d == today ? "fonts/roboto_regular.ttf" : "fonts/roboto_light.ttf",
                    shadowOf(day.getTypeface()).getFontDescription().getFamilyName());
        }
    }
}
