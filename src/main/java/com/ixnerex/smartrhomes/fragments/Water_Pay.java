/*
 * Reads the bill's details from the launching intent's string extras and shows them. On a tap, the
 * Pay button passes the apartment id and amount to PaymentGateway.pay. Success is recorded in the
 * static successUpdate, which other screens read, and the button is disabled so this screen cannot
 * pay twice.
 */
package com.ixnerex.smartrhomes.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ixnerex.smartrhomes.R;

import billing.PaymentGateway;

/**
 * Pays the selected apartment's water bill online.
 */
public class Water_Pay extends AppCompatActivity {

    /**
     * "success" once a bill has been paid here; DashboardDateSelectFragment then shows it as paid.
     */
    public static String successUpdate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.water_pay);
        // A missing extra gives null, which is shown as empty text and passed on to the gateway as
        // it is.
        final String amount = getIntent().getStringExtra("billamount");
        final String apartmentId = getIntent().getStringExtra("id");
        ((TextView) findViewById(R.id.pay_society)).setText(getIntent().getStringExtra("society"));
        ((TextView) findViewById(R.id.pay_name)).setText(getIntent().getStringExtra("name"));
        ((TextView) findViewById(R.id.pay_amount)).setText(amount);
        ((TextView) findViewById(R.id.pay_date)).setText(getIntent().getStringExtra("billsdate"));
        final TextView status = findViewById(R.id.pay_status);
        final Button payButton = findViewById(R.id.pay_button);
        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The call runs inside the click handler, and its boolean alone decides the
                // outcome; on failure the button stays enabled for another try.
                if (PaymentGateway.pay(apartmentId, amount)) {
                    // Static, so it stays "success" for the rest of the process; nothing here
                    // resets it.
                    successUpdate = "success";
                    status.setText("Payment successful");
                    payButton.setEnabled(false);
                } else {
                    status.setText("Payment not completed. Please try again later");
                }
            }
        });
    }
}
