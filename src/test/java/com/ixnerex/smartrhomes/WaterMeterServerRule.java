/*
 * A JUnit rule that gives each test its own local server and starts the app against it. before()
 * and after() bracket every test, so server data one test changes never reaches another. signIn,
 * startApp and pauseAndResumeApp must run between them. The static helpers drive Robolectric's
 * paused main looper, where the worker threads' answers wait until it is idled.
 */
package com.ixnerex.smartrhomes;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.ixnerex.smartrhomes.R;
import com.ixnerex.smartrhomes.activities.MainActivity;
import com.ixnerex.smartrhomes.fragments.DashboardFragment;
import com.ixnerex.smartrhomes.util.DataHelper;

import org.greenrobot.eventbus.EventBus;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import watermeter.WaterMeterServer;

/**
 * Runs the water-meter server replacement (stubs/server) on 127.0.0.1:18080, the address of
 * R.string.server_base_url, around each test:
 *
 * <pre>
 * &#64;Rule public WaterMeterServerRule server = new WaterMeterServerRule();
 * ...
 * server.signIn(context);                                  // login_details as after sign-in
 * DashboardHelper.PreloadDashboardData(..., handler, ...); // answers on the main thread
 * WaterMeterServerRule.idleMainLooperUntil(() -&gt; handler.loaded);
 * server.server().crashReports();                          // what the server received
 * </pre>
 */
public class WaterMeterServerRule extends ExternalResource {

    public static final int PORT = 18080;

    private WaterMeterServer server;
    /**
     * Set by startApp; pauseAndResumeApp needs startApp to have run first, otherwise this is null.
     */
    private ActivityController<MainActivity> app;

    @Override
    protected void before() throws Throwable {
        server = WaterMeterServer.start(PORT);
    }

    @Override
    protected void after() {
        server.stop();
    }

    public WaterMeterServer server() {
        return server;
    }

    /**
     * Stores the data set's user in "login_details" ("mobile", "password", "authToken").
     */
    public void signIn(Context context) throws JSONException {
        JSONObject user = server.user();
        // commit() writes synchronously, so the values are stored before the app reads them; the
        // server's "auth_token" is stored under "authToken".
        context.getSharedPreferences("login_details", Context.MODE_PRIVATE).edit()
                .putString("mobile", user.getString("mobile"))
                .putString("password", user.getString("password"))
                .putString("authToken", user.getString("auth_token"))
                .commit();
    }

    /**
     * Starts the app as a signed-in user would: MainActivity with its home dashboard, returned
     * once the home's first load has stored the server's data and the apartment is chosen. The
     * first-load flag and EventBus are static and outlive a test (an answer a finished test left
     * on its way could set the flag or hold up the bus), so both start afresh; each test's app
     * starts with an empty database.
     */
    public MainActivity startApp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        signIn(context);
        // Both resets must come before setup() builds the fragment. With defaultInstance null,
        // EventBus.getDefault() creates a new bus on its next call.
        ReflectionHelpers.setStaticField(DashboardFragment.class, "calledOnce", false);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        // setup() takes the activity through create, start, resume and visible, so the home
        // dashboard starts its load here.
        app = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = app.get();
        // All three must hold: the first load has finished, an apartment id has been chosen, and
        // the data set's apartment 101 is in the database.
        idleMainLooperUntil(() -> DashboardFragment.isCalledOnce()
                && context.getSharedPreferences("defaults_pref", Context.MODE_PRIVATE).contains("apartmentIdSelected")
                && new DataHelper(context).getApartment(101) != null);
        return activity;
    }

    /**
     * The started app's activity pauses and resumes, as when the user leaves it for a moment.
     */
    public void pauseAndResumeApp() {
        app.pause().resume();
    }

    /**
     * Lets the activity's drawer slide as frames are drawn (Robolectric draws none by itself) and
     * tells whether it ends open.
     */
    public static boolean drawerSlidesOpen(MainActivity activity) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // 60 frames of 16 ms are about one second of looper time; each computeScroll lets the
        // drawer's drag helper settle up to that time.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        return drawer.isDrawerOpen(GravityCompat.START);
    }

    /**
     * Runs what worker threads posted to the paused main looper until done is true; fails after
     * 10 seconds.
     */
    public static void idleMainLooperUntil(BooleanSupplier done) throws InterruptedException {
        // A wall-clock deadline rather than looper time, because the awaited work runs on real
        // threads.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs every task due now, including those that worker threads posted since the last
            // pass.
            shadowOf(Looper.getMainLooper()).idle();
            // Checked after the idle and before the deadline, so a condition met on the last pass
            // still succeeds.
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer within 10 s");
            }
            // Gives the worker threads real time to finish and post before the next pass.
            Thread.sleep(10);
        }
    }
}
