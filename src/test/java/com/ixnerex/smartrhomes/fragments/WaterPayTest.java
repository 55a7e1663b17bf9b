/*
 * Checks that the due bill can be paid. The test opens the app and switches the dashboard picker
 * to index 3, which is the date dashboard. It then waits for apartment 101's bill status to reach
 * Constants.billsMap and for the pay control to show, clicks that control and checks the Water_Pay
 * intent extras. Finally it runs Water_Pay against a stub PaymentGateway that first answers unpaid
 * and then paid. The gateway answer, Water_Pay.successUpdate and Constants.billsMap are static and
 * outlive a test, so they are cleared around it.
 */
package com.ixnerex.smartrhomes.fragments;

import static com.ixnerex.smartrhomes.WaterMeterServerRule.idleMainLooperUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixnerex.smartrhomes.R;
import com.ixnerex.smartrhomes.WaterMeterServerRule;
import com.ixnerex.smartrhomes.activities.MainActivity;
import com.ixnerex.smartrhomes.models.Bills;
import com.ixnerex.smartrhomes.util.Constants;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import billing.PaymentGateway;

@RunWith(RobolectricTestRunner.class)
public class WaterPayTest {

    @Rule
    public WaterMeterServerRule server = new WaterMeterServerRule();

    /**
     * Resets the static gateway answer and successUpdate, so that later tests start unpaid even if
     * this one fails halfway.
     */
    @After
    public void unpaid() {
        PaymentGateway.setAnswersPaid(false);
        Water_Pay.successUpdate = "";
    }

    @Test
    public void theDueBillIsPaidInWaterPayAndTheCardThenShowsItPaid() throws Exception {
        // Cleared so that the wait below sees this run's bill status and not one left by another
        // test.
        Constants.billsMap.clear();
        MainActivity activity = server.startApp();
        ((Spinner) activity.findViewById(R.id.dashboardpicker)).setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        // The pay label turns into a button once the bill status says the bill can be paid online.
        idleMainLooperUntil(() -> Constants.billsMap.containsKey(101) && pay(activity).isShown());
        pay(activity).performClick();
        // Robolectric only records the intent; nothing is started until the test builds Water_Pay
        // itself from it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Water_Pay.class.getName(), intent.getComponent().getClassName());
        assertEquals("1240.5", intent.getStringExtra("billamount"));
        // billsdate is the ISO date from LocalDate.toString, 12 days after today.
        assertEquals(server.server().today().plusDays(12).toString(), intent.getStringExtra("billsdate"));
        assertEquals("Lake View Residency", intent.getStringExtra("society"));
        assertEquals("101", intent.getStringExtra("id"));
        assertEquals("Flat A-101", intent.getStringExtra("name"));
        // The bill travels as a Serializable under a key built from the apartment id.
        assertEquals(1, ((Bills) intent.getSerializableExtra("bill_101")).getOnline_bill());

        // setup takes the activity through create, start and resume, so its views are filled from
        // the intent.
        Water_Pay payScreen = Robolectric.buildActivity(Water_Pay.class, intent).setup().get();
        assertEquals("Flat A-101", ((TextView) payScreen.findViewById(R.id.pay_name)).getText().toString());
        assertEquals("1240.5", ((TextView) payScreen.findViewById(R.id.pay_amount)).getText().toString());
        payScreen.findViewById(R.id.pay_button).performClick();
        // With the gateway answering unpaid, the screen reports failure and successUpdate stays
        // empty.
        assertEquals("Payment not completed. Please try again later",
                ((TextView) payScreen.findViewById(R.id.pay_status)).getText().toString());
        assertEquals("", Water_Pay.successUpdate);
        PaymentGateway.setAnswersPaid(true);
        payScreen.findViewById(R.id.pay_button).performClick();
        assertEquals("success", Water_Pay.successUpdate);
        assertFalse(payScreen.findViewById(R.id.pay_button).isEnabled());

        // The date dashboard's reload, 3 s after it opened, shows the bill paid, in a visible grey.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("Paid", pay(activity).getText().toString());
        assertFalse(pay(activity).isEnabled());
        assertEquals(0xFF939598, pay(activity).getCurrentTextColor());
    }

    /**
     * Looks up the view of whichever fragment is in the container now, so after the reload it
     * reads the new view.
     */
    private static TextView pay(MainActivity activity) {
        View dateDashboard = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentview).getView();
        return dateDashboard.findViewById(R.id.pay);
    }
}
