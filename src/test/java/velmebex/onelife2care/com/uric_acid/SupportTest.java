/*
 * Checks where the Contact screen and the support-topic list lead, then the TechnicianActivity
 * flow: a support code that reveals the key section, followed by keys that change stored flags.
 * The state passes through shared preferences: "orderConsultPref" records which consult path was
 * chosen, "unlock" holds the PRO flag and "payment" holds the ad flag.
 */
package velmebex.onelife2care.com.uric_acid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import velmebex.onelife2care.com.uric_acid.consult_form_payment.Contact_Dietician_page;
import velmebex.onelife2care.com.uric_acid.contactus.Choose_Bussiness_support;

/** Jobs 12 and 13: Contact, the support topics and the support-key screen. */
public class SupportTest extends AppTest {

    @Test
    public void contactAndSupportScreensOpenTheirTargets() {
        Contact contact = start(Contact.class);
        click(contact, R.id.dietician);
        assertEquals(Consult.class.getName(), next(contact));
        // Storing 1 first shows that the dietchart tap itself writes 2, rather than a value left
        // over from earlier.
        prefs("orderConsultPref").edit().putInt("orderConsultNo", 1).commit();
        click(contact, R.id.dietchart);
        assertEquals(Contact_Dietician_page.class.getName(), next(contact));
        assertEquals(2, prefs("orderConsultPref").getInt("orderConsultNo", 0));
        click(contact, R.id.linearpro);
        assertEquals(Unlock_pro_features.class.getName(), next(contact));

        click(contact, R.id.sendmail);
        // The support screen is needed as a live activity, not just a class name, so its list can
        // be tapped next.
        Activity support = follow(contact);
        assertEquals(Choose_Bussiness_support.class, support.getClass());
        clickItem(support, 1);
        // The intent itself is read here, because its action and subject are what the test checks.
        Intent mail = shadowOf(support).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Dietitian consultation"));
        clickItem(support, 4);
        assertEquals(TechnicianActivity.class.getName(), next(support));
    }

    @Test
    public void supportCodeAndKeysUnlockOnlyWhenRight() {
        TechnicianActivity technician = start(TechnicianActivity.class);
        // A wrong code must raise an AlertDialog titled "Error" and keep the ll section hidden.
        enter(technician, R.id.code, "1234567");
        click(technician, R.id.validate);
        assertEquals("Error", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
        assertEquals(View.GONE, technician.findViewById(R.id.ll).getVisibility());

        enter(technician, R.id.code, "6953832");
        click(technician, R.id.validate);
        assertEquals(View.VISIBLE, technician.findViewById(R.id.ll).getVisibility());
        assertEquals(View.GONE, technician.findViewById(R.id.ll1).getVisibility());

        // A wrong key gives the same "Error" dialog and must not unlock PRO.
        enter(technician, R.id.mail, "WRONGKEY");
        click(technician, R.id.submit);
        assertEquals("Error", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
        assertTrue(prefs("unlock").getBoolean("pro", true));

        // The key is typed with a trailing space and is still accepted, so the screen's handling
        // of whitespace in this field matters.
        enter(technician, R.id.mail, "dl8fc2ndf592 ");
        click(technician, R.id.submit);
        assertFalse(prefs("unlock").getBoolean("pro", true));
        assertEquals(ProFeatures.class.getName(), next(technician));

        // This new screen gets no support code first, yet submitting this key still acts: it sets
        // "stop_add" to false and returns to MainActivity.
        TechnicianActivity again = start(TechnicianActivity.class);
        enter(again, R.id.mail, "EK9CF2CD5D3A");
        click(again, R.id.submit);
        assertFalse(prefs("payment").getBoolean("stop_add", true));
        assertEquals(MainActivity.class.getName(), next(again));
    }

    /**
     * Writes the text straight into the EditText, with no key events.
     */
    private static void enter(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }
}
