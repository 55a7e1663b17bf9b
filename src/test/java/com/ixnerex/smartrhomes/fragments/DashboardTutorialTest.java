/*
 * Runs the whole dashboard tour from the drawer's tutorial entry through the four help screens
 * listed in TOUR. It checks each step's screen and tooltip, the quit and finish dialogs, what
 * pausing and resuming does, crash reports after failed requests, and the month screen's totals.
 * All tests share the activity field set by server.startApp. Every click is followed by idle,
 * which moves the main looper clock 100 ms ahead so that tooltips shown after a delay appear. As
 * in the step tests, the current tooltip is the application's latest PopupWindow.
 */
package com.ixnerex.smartrhomes.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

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

import java.time.Duration;
import java.time.LocalDate;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DashboardTutorialTest {

    @Rule
    public WaterMeterServerRule server = new WaterMeterServerRule();

    /**
     * Assigned at the start of each test and read by every helper, so a helper used before
     * startApp would fail with a NullPointerException.
     */
    private MainActivity activity;

    /** The screen of each of the tour's tooltip steps, in order. */
    private static final Class<?>[] TOUR = {
            DashboardMonthHelpFragment.class, DashboardMonthHelpFragment.class, DashboardMonthHelpFragment.class,
            DashboardTargetWeekHelpFragment.class, DashboardTargetWeekHelpFragment.class, DashboardTargetWeekHelpFragment.class,
            DashboardTargetMonthHelpFragment.class, DashboardTargetMonthHelpFragment.class, DashboardTargetMonthHelpFragment.class,
            DashboardDateSelectHelpFragment.class, DashboardDateSelectHelpFragment.class,
            DashboardDateSelectHelpFragment.class, DashboardDateSelectHelpFragment.class};

    /**
     * Runs the tour twice in the same activity: the first run ends with Yes, the second with
     * Cancel.
     */
    @Test
    public void tourRunsFromTheDrawerEntryThroughEveryStepToTheFinishDialog() throws Exception {
        activity = server.startApp();
        runTourToFinishDialog(true);
        click(finishDialog(), R.id.ok_btn);
        // Yes: the drawer opens for the other tutorials (it slides in as frames are drawn); no
        // tooltip is left.
        assertTrue(WaterMeterServerRule.drawerSlidesOpen(activity));
        assertFalse(tooltipPopup().isShowing());

        runTourToFinishDialog(false);
        // refreshLayout is static on MainActivity. Pull-to-refresh stays off while the tour's
        // finish dialog is up.
        assertFalse(MainActivity.refreshLayout.isEnabled());
        click(finishDialog(), R.id.change_btn);
        // Cancel: back home, where pull-to-refresh works again.
        assertEquals(3, home().getArguments().getInt("note"));
        assertTrue(MainActivity.refreshLayout.isEnabled());
        assertFalse(tooltipPopup().isShowing());
    }

    /**
     * From the drawer entry, Next through every step; on the first run, Prev once on a middle step,
     * and on the date step that points at the hour strip, touch its first hour.
     */
    private void runTourToFinishDialog(boolean firstRun) throws Exception {
        // The drawer entry always starts the tour at TOUR[0], including on the second run.
        activity.findViewById(R.id.nav_tutorial).performClick();
        idle();
        CharSequence shown = null;
        for (int step = 0; step < TOUR.length; step++) {
            // Comparing Class objects with assertSame needs the exact class, so a subclass would
            // fail.
            assertSame("step " + step, TOUR[step], screen().getClass());
            // The user reads on once the screen has loaded.
            View screen = screen().getView();
            WaterMeterServerRule.idleMainLooperUntil(() -> screen.findViewById(R.id.dashboard_loader).getVisibility() != View.VISIBLE);
            CharSequence text = ((TextView) tooltip().findViewById(R.id.tv_text)).getText();
            // On step 0 the previous text is null, so the check only has force from step 1 onward.
            assertNotEquals("step " + step + " shows a new tooltip", shown, text);
            shown = text;
            if (screen() instanceof DashboardDateSelectHelpFragment) {
                Button next = tooltip().findViewById(R.id.btn_next);
                assertSame("Prev's font at step " + step, next.getTypeface(), ((Button) tooltip().findViewById(R.id.btn_prev)).getTypeface());
            }
            // Prev on step 1 goes back to step 0's text, and Next returns, so the loop index still
            // matches TOUR afterwards.
            if (firstRun && step == 1) {
                click(tooltip(), R.id.btn_prev);
                assertEquals(DashboardMonthHelpFragment.class, screen().getClass());
                assertEquals(activity.getString(R.string.start_month_tip), ((TextView) tooltip().findViewById(R.id.tv_text)).getText().toString());
                click(tooltip(), R.id.btn_next);
            }
            // Only the last step, index 12, is the date step that points at the hour strip.
            if (firstRun && step == TOUR.length - 1) {
                touchFirstHourOfTheHourStrip();
            }
            // On the last step, Next opens the finish dialog instead of another tooltip.
            click(tooltip(), R.id.btn_next);
        }
    }

    /**
     * The hour strip picks the hour whose litres the small figure shows.
     */
    private void touchFirstHourOfTheHourStrip() throws Exception {
        View screen = screen().getView();
        View strip = screen.findViewById(R.id.touch_bar);
        // obtain takes downTime, eventTime, action, x, y and metaState. A down and up at (1, 1),
        // next to the strip's left edge, picks hour 0.
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
        LocalDate today = server.server().today();
        // Hour 0 of today for both meters. This figure always gets one decimal, with no
        // whole-litre case above 1000.
        double firstHour = server.server().hourlyLitres(11, today, 0) + server.server().hourlyLitres(12, today, 0);
        assertEquals(String.format("%.1f", firstHour), ((TextView) screen.findViewById(R.id.small_text)).getText().toString());
    }

    /**
     * Quitting on the first step returns home with note 4, and quitting after one Next returns
     * home with note 3.
     */
    @Test
    public void closeButtonQuitsTheTourFromTheFirstAndFromALaterStep() throws Exception {
        activity = server.startApp();
        activity.findViewById(R.id.nav_tutorial).performClick();
        idle();
        click(tooltip(), R.id.closebutton);
        assertEquals("Would you like to quit from demo mode?", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.label)).getText().toString());
        // change_btn is Cancel and keeps the tour on its first screen.
        click(ShadowDialog.getLatestDialog(), R.id.change_btn);
        // Cancel stays in the tour.
        assertEquals(DashboardMonthHelpFragment.class, screen().getClass());
        click(tooltip(), R.id.closebutton);
        click(ShadowDialog.getLatestDialog(), R.id.ok_btn);
        assertEquals(4, home().getArguments().getInt("note"));
        assertFalse(tooltipPopup().isShowing());

        // Entering again from the drawer starts a new tour at step 0.
        activity.findViewById(R.id.nav_tutorial).performClick();
        idle();
        click(tooltip(), R.id.btn_next);
        click(tooltip(), R.id.closebutton);
        click(ShadowDialog.getLatestDialog(), R.id.ok_btn);
        assertEquals(3, home().getArguments().getInt("note"));
        assertFalse(tooltipPopup().isShowing());
    }

    @Test
    public void aStepPausedAndResumedShowsOneTooltipAgain() throws Exception {
        activity = server.startApp();
        activity.findViewById(R.id.nav_tutorial).performClick();
        idle();
        // After step Next clicks the tour shows TOUR[step]. Steps 3, 6 and 9 are the first
        // tooltips of the week-target, month-target and date screens; step 3, for example, is
        // DashboardTargetWeekHelpFragment.
        for (int step = 1; step < 10; step++) {
            click(tooltip(), R.id.btn_next);
            // The week-target, month-target and date screens start their tooltips on resume; the
            // one shown before must go.
            if (step % 3 == 0) {
                // Taken before the pause, because resuming shows a new popup that then becomes the
                // latest.
                PopupWindow before = tooltipPopup();
                server.pauseAndResumeApp();
                idle();
                assertFalse("step " + step, before.isShowing());
                assertNotSame(before, tooltipPopup());
                assertTrue(tooltipPopup().isShowing());
            }
        }
    }

    @Test
    public void failedRequestsOnTheTourAreReportedWithoutTheUsersCredentials() throws Exception {
        activity = server.startApp();
        // The token is read before anything changes, so that no later report can contain it.
        String authToken = activity.getSharedPreferences("login_details", Context.MODE_PRIVATE).getString("authToken", null);
        // With the stored password altered, the two requests named in failed are expected to fail
        // with the server's wrong-credentials reason.
        activity.getSharedPreferences("login_details", Context.MODE_PRIVATE).edit().putString("password", "changed-elsewhere").commit();
        activity.findViewById(R.id.nav_tutorial).performClick();
        idle();
        // The month-target step's bill request fails, then the date step's consumption request.
        String[] failed = {"api/bill", "api/consumption"};
        // Nine Next clicks go from step 0 to step 9, the date screen's first tooltip.
        for (int step = 0; step < 9; step++) {
            // Waiting on the month-target screen for its report keeps the reports in the order
            // that failed lists them.
            if (step == 6) {
                WaterMeterServerRule.idleMainLooperUntil(() -> server.server().crashReports().size() == 1);
            }
            click(tooltip(), R.id.btn_next);
        }
        WaterMeterServerRule.idleMainLooperUntil(() -> server.server().crashReports().size() == 2);
        List<JSONObject> reports = server.server().crashReports();
        assertEquals(2, reports.size());
        for (int i = 0; i < 2; i++) {
            assertEquals(server.server().user().getString("mobile"), reports.get(i).getString("user"));
            // details holds the server's JSON body, a newline, and REQUEST_URL followed by the
            // full request URL.
            assertEquals("{\"reason\":\"wrong mobile number or password\"}\nREQUEST_URL:http://127.0.0.1:18080/" + failed[i],
                    reports.get(i).getString("details"));
            // Checks the whole report serialised to a string, so the token cannot appear in any
            // field.
            assertFalse(reports.get(i).toString().contains(authToken));
        }
    }

    @Test
    public void monthHelpShowsThisMonthsStoredLitres() throws Exception {
        activity = server.startApp();
        activity.findViewById(R.id.nav_tutorial).performClick();
        idle();
        LocalDate today = server.server().today();
        double month = 0;
        for (int meter : new int[]{11, 12}) {
            double litres = 0;
            // Walks from the 1st until the month changes, so the total covers the whole calendar
            // month, including days after today.
            for (LocalDate day = today.withDayOfMonth(1); day.getMonth() == today.getMonth(); day = day.plusDays(1)) {
                litres += server.server().dailyLitres(meter, day);
            }
            month += litres;
        }
        // Same formatting as the dials use: whole litres above 1000, otherwise one decimal. Both
        // dials are expected to show the same figure.
        String expected = month > 1000 ? String.valueOf((int) month) : String.format("%.1f", month);
        View screen = screen().getView();
        assertEquals(expected, ((TextView) screen.findViewById(R.id.home_big_text)).getText().toString());
        assertEquals(expected, ((TextView) screen.findViewById(R.id.small_text)).getText().toString());
    }

    private Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentview);
    }

    /**
     * Asserts the exact class first, so a tooltip step still on screen fails here and not on the
     * cast.
     */
    private DashboardFragment home() {
        assertSame(DashboardFragment.class, screen().getClass());
        return (DashboardFragment) screen();
    }

    private static PopupWindow tooltipPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static View tooltip() {
        // The null check comes first, so a test that has never shown a popup fails with the
        // message and not a NullPointerException.
        assertTrue("a tooltip is shown", tooltipPopup() != null && tooltipPopup().isShowing());
        return tooltipPopup().getContentView();
    }

    /**
     * Asserts the dialog is showing and that its text is the finish text, so a quit dialog or a
     * closed dialog fails here.
     */
    private static Dialog finishDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Congratulations you have successfully finished the dashboard tutorials.Would you like to continue with the other tutorials?",
                ((TextView) dialog.findViewById(R.id.label)).getText().toString());
        return dialog;
    }

    private static void click(View parent, int id) {
        parent.findViewById(id).performClick();
        idle();
    }

    /**
     * Looks inside the dialog's window, which findViewById on a View from the activity would not
     * reach.
     */
    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    /** Runs what is due on the main looper, with time for a layout pass and the tooltips' wait for it. */
    private static void idle() {
        // idleFor moves the shadow clock forward and runs every runnable posted with a delay up to
        // that point, not only the ones due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
