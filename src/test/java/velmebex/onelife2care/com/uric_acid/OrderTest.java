/*
 * Walks the paid paths. Rows 8 and 9 must open Contact_Dietician_page with the matching title, and
 * a Buy paid through payNextFlow must store an order number that the next Email_order_Details
 * shows. Consult must record its purchase under "consult_prefs". Each mail button is checked both
 * with a mail app and, through checkActivities, without one.
 */
package velmebex.onelife2care.com.uric_acid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.android.billingclient.api.BillingClient;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import velmebex.onelife2care.com.uric_acid.consult_form_payment.Email_order_Details;
import velmebex.onelife2care.com.uric_acid.contactus.Choose_Bussiness_support;

/** Jobs 10 and 11: dietitian orders, diet charts, Consult, and mailing the order number. */
public class OrderTest extends AppTest {

    @Test
    public void dietitianPageOffersItsProductAndAPaidOrderShowsItsNumber() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.line9);
        // follow starts the page with the intent MainActivity built, so onCreate reads the
        // orderConsultNo that row 9 just wrote.
        Activity chart = follow(main);
        assertEquals(main.getString(R.string.dietchart_title), text(chart, R.id.title));

        click(main, R.id.line8);
        Activity consult = follow(main);
        assertEquals(main.getString(R.string.consult_title), text(consult, R.id.title));
        // While unpaid, Buy starts nothing and stores no order id.
        click(consult, R.id.buy);
        assertNull(next(consult));
        assertEquals("", prefs("recentPaymentPref").getString("recentOrderId", ""));

        BillingClient.payNextFlow();
        click(consult, R.id.buy);
        String orderId = prefs("recentPaymentPref").getString("recentOrderId", "");
        // The stored value is the purchase's order id, expected to start with "GPA."; with an
        // empty id, handlePurchase would have stored the purchase token instead.
        assertTrue(orderId.startsWith("GPA."));
        // follow starts Email_order_Details, which reads the same preference and shows it.
        assertEquals(orderId, text(follow(consult), R.id.orderid));
    }

    @Test
    public void consultBuysAConsultationAndKeepsItsOrder() {
        // With "pro" false and the next flow paid, the contact button's purchase is expected to
        // store the product id and reveal the order view.
        prefs("unlock").edit().putBoolean("pro", false).commit();
        BillingClient.payNextFlow();
        Consult consult = start(Consult.class);
        click(consult, R.id.contact);
        assertEquals("dietitian.consultation", prefs("consult_prefs").getString("dietitian", ""));
        assertEquals(View.VISIBLE, consult.findViewById(R.id.orderid).getVisibility());

        click(consult, R.id.contact2);
        Intent mail = shadowOf(consult).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The recipient is read from EXTRA_EMAIL, where sendMail puts it.
        assertEquals("support@company.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        click(consult, R.id.unlock);
        assertEquals(ProFeatures.class.getName(), next(consult));
        click(consult, R.id.sendmail);
        assertEquals(Choose_Bussiness_support.class.getName(), next(consult));
    }

    @Test
    public void orderDetailsShowTheLatestOrderAndMailIt() {
        // The id is stored before the screen starts, because Email_order_Details reads it only in
        // onCreate.
        prefs("recentPaymentPref").edit().putString("recentOrderId", "GPA.1234").commit();
        Unlock_pro_features unlock = start(Unlock_pro_features.class);
        click(unlock, R.id.linearemail);
        Activity details = follow(unlock);
        assertEquals(Email_order_Details.class, details.getClass());
        assertEquals("GPA.1234", text(details, R.id.orderid));
        click(details, R.id.sendmail);
        Intent mail = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("GPA.1234"));
    }

    @Test
    public void mailButtonsWithoutAMailAppSaySo() {
        // checkActivities(true) makes startActivity throw for intents that nothing resolves, so
        // each mail button takes its ActivityNotFoundException branch and shows the toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        String none = "There are no email clients installed.";
        click(start(Consult.class), R.id.contact2);
        assertEquals(none, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        click(start(Email_order_Details.class), R.id.sendmail);
        assertEquals(none, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // Item 0 is a mail topic, not the last key entry.
        clickItem(start(Choose_Bussiness_support.class), 0);
        assertEquals(none, ShadowToast.getTextOfLatestToast());
    }
}
