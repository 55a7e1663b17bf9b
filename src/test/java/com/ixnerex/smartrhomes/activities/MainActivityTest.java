package com.ixnerex.smartrhomes.activities;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.ixnerex.smartrhomes.R;
import com.ixnerex.smartrhomes.WaterMeterServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public WaterMeterServerRule server = new WaterMeterServerRule();

    @Test
    public void startsOnTheHomeDashboardAndCanBeBlocked() throws Exception {
        MainActivity activity = server.startApp();
        // The first apartment (meters 11 and 12) is chosen; home shows its total of today.
        double today = server.server().dailyLitres(11, server.server().today()) + server.server().dailyLitres(12, server.server().today());
        String expected = today > 1000 ? String.valueOf((int) today) : String.format(Locale.ENGLISH, "%.1f", today);
        assertEquals(expected, ((TextView) activity.findViewById(R.id.home_big_text)).getText().toString());
        assertEquals("Today's total", ((TextView) activity.findViewById(R.id.totaltag)).getText().toString());
        activity.loadBlockScreen();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.block_screen).getVisibility());
    }
}
