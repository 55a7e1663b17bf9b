/*
 * Checks that picking the second apartment in the drawer's spinner reloads the home dashboard with
 * that apartment's daily litres and stores its id as the selected one.
 */
package com.ixnerex.smartrhomes.activities;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixnerex.smartrhomes.R;
import com.ixnerex.smartrhomes.WaterMeterServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public WaterMeterServerRule server = new WaterMeterServerRule();

    @Test
    public void theDrawersApartmentPickerShowsTheOtherApartmentOnHome() throws Exception {
        MainActivity activity = server.startApp();
        ((Spinner) activity.findViewById(R.id.apartment_spinner)).setSelection(1);
        // The second apartment has the one meter 21.
        LocalDate today = server.server().today();
        double litres = server.server().dailyLitres(21, today);
        // Mirrors the home's big-text format: above 1000 the litres are cut to a whole number,
        // otherwise shown with one decimal and a point. For example 1234.7 shows as "1234" and
        // 85.25 as "85.3".
        String expected = litres > 1000 ? String.valueOf((int) litres) : String.format(Locale.ENGLISH, "%.1f", litres);
        // The reload runs on a worker thread, so the test waits for the text before checking the
        // stored id.
        WaterMeterServerRule.idleMainLooperUntil(() -> expected.equals(((TextView) activity.findViewById(R.id.home_big_text)).getText().toString()));
        assertEquals(102, activity.getSharedPreferences("defaults_pref", Context.MODE_PRIVATE).getInt("apartmentIdSelected", -1));
    }
}
