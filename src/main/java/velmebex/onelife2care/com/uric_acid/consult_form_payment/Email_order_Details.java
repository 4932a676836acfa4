/*
 * Reads the order identifier that Contact_Dietician_page stored in "recentPaymentPref" and shows
 * it. On Send, it passes a subject and a body containing that identifier to
 * Choose_Bussiness_support.sendMail, which opens a mail app addressed to support.
 */
package velmebex.onelife2care.com.uric_acid.consult_form_payment;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import velmebex.onelife2care.com.uric_acid.R;
import velmebex.onelife2care.com.uric_acid.contactus.Choose_Bussiness_support;

/**
 * Shows the latest order number and mails it to the support team.
 */
public class Email_order_Details extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_order_details);
        String appname = getResources().getString(R.string.app_name);
        // This is an empty string when no purchase has been stored, and then both the view and the
        // mail show a blank order number.
        String recentOrderId = getSharedPreferences("recentPaymentPref", MODE_PRIVATE).getString("recentOrderId", "");

        TextView orderid = findViewById(R.id.orderid);
        orderid.setText(recentOrderId);

        // The mail uses the id read once in onCreate, so a purchase made later shows up only after
        // this screen is created again.
        findViewById(R.id.sendmail).setOnClickListener(v -> Choose_Bussiness_support.sendMail(this,
                "Order Details from " + appname,
                "Dear company.example Support Team\nI made a purchase in " + appname
                        + " with following order Details:\nOrder number: " + recentOrderId + "\n"));
    }
}
