/*
 * Robolectric tests of SettingsHelper.getApartmentsDetails against the water-meter server run by
 * WaterMeterServerRule. signIn() signs in and reads back the stored mobile number, password and
 * token. Each test then starts the request with a handler from handler(), which writes the answer
 * into this test's fields, and idles the main looper until either a success or a failure has been
 * recorded. A valid token yields the user's two apartments by name and id; an unknown token yields
 * the server's reason text and no names.
 */
package com.ixnerex.smartrhomes.util;

import static com.ixnerex.smartrhomes.WaterMeterServerRule.idleMainLooperUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.ixnerex.smartrhomes.WaterMeterServerRule;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndCrashHelperTest {

    @Rule
    public WaterMeterServerRule server = new WaterMeterServerRule();

    private String mobile, password, token;
    private String[] names, ids;
    /**
     * Stays null until apartmentRetrievalFailure runs.
     */
    private String failure;

    @Before
    public void signIn() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        server.signIn(context);
        String[] user = LoginHandler.getUserMobile(context);
        mobile = user[0];
        password = user[1];
        token = context.getSharedPreferences("login_details", Context.MODE_PRIVATE).getString("authToken", null);
    }

    @Test
    public void apartmentsOfTheUser() throws Exception {
        // The password comes before the mobile number in this call.
        SettingsHelper.getApartmentsDetails(password, mobile, token, handler(), null);
        // The wait ends on either outcome, so a failure cannot leave it waiting for names, and the
        // assertions then show which outcome came.
        idleMainLooperUntil(() -> names != null || failure != null);

        assertArrayEquals(new String[]{"Flat A-101", "Villa 7"}, names);
        // Ids line up with names by index: "101" belongs to "Flat A-101" and "102" to "Villa 7".
        assertArrayEquals(new String[]{"101", "102"}, ids);
    }

    @Test
    public void apartmentsWithAnUnknownTokenFailWithTheReason() throws Exception {
        SettingsHelper.getApartmentsDetails(password, mobile, "stale-token", handler(), null);
        idleMainLooperUntil(() -> names != null || failure != null);

        assertEquals("{\"reason\":\"unauthorized device token request\"}", failure);
        assertNull(names);
    }

    /**
     * Each call returns a new handler bound to this test instance's fields; the pin and target
     * callbacks do nothing.
     */
    private SettingsHandlerInterface handler() {
        return new SettingsHandlerInterface() {
            @Override
            public void apartmentRetrievalSuccess(String[] apartmentNames, String[] apartmentIds) {
                names = apartmentNames;
                ids = apartmentIds;
            }

            @Override
            public void apartmentRetrievalFailure(String error) {
                failure = error;
            }

            @Override
            public void PinRetrievedSuccessfully(String apartmentDetails) {
            }

            @Override
            public void PinStoredSuccessfully(String apartmentId) {
            }

            @Override
            public void PinRetrievingFailure(String error) {
            }

            @Override
            public void PinStoreFailure(String error) {
            }

            @Override
            public void targetSetSuccessfully(String message) {
            }

            @Override
            public void tagetSetFailure(String error) {
            }
        };
    }
}
