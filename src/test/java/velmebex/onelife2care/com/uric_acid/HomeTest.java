/*
 * Exercises MainActivity from outside. Each row's click is checked by the class name and extras of
 * the intent it starts. The tests also read back what the home screen writes: the rating and ad
 * counters, the product choice for Contact_Dietician_page, and the "payment" and "unlock" flags.
 * The last test buys stop-ads and then starts screens again to see that their ads are gone.
 */
package velmebex.onelife2care.com.uric_acid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.google.android.gms.ads.AdView;

import org.junit.Test;

import velmebex.onelife2care.com.uric_acid.consult_form_payment.Contact_Dietician_page;
import velmebex.onelife2care.com.uric_acid.contactus.Choose_Bussiness_support;

/** Jobs 2, 8, 9 and 15: MainActivity's rows, its stop-ads purchase, its ads, and the about page. */
public class HomeTest extends AppTest {

    @Test
    public void rowsOpenTheirScreens() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.line1);
        // The raw intent is read here because its "key" extra matters; next is used where only the
        // class does.
        Intent topic = shadowOf(main).getNextStartedActivity();
        assertEquals(Comman_Activity.class.getName(), topic.getComponent().getClassName());
        assertEquals(1, topic.getIntExtra("key", 0));
        click(main, R.id.line7);
        assertEquals(7, shadowOf(main).getNextStartedActivity().getIntExtra("key", 0));
        // Each topic opened counts towards the rating prompt and the ad delay.
        assertEquals(2, prefs("My Pref").getInt("key", 0));
        assertEquals(2, prefs("delay").getInt("ads", 0));

        click(main, R.id.line9);
        assertEquals(Contact_Dietician_page.class.getName(), next(main));
        // Row 9 stores 2, the diet chart, before opening the dietitian page; row 8 then overwrites
        // it with 1, the consultation, which is the value Contact_Dietician_page reads in
        // onCreate.
        assertEquals(2, prefs("orderConsultPref").getInt("orderConsultNo", 0));
        click(main, R.id.line8);
        assertEquals(Contact_Dietician_page.class.getName(), next(main));
        assertEquals(1, prefs("orderConsultPref").getInt("orderConsultNo", 0));

        click(main, R.id.line0);
        assertEquals(BMI.class.getName(), next(main));
        click(main, R.id.line11);
        assertEquals(Choose_Bussiness_support.class.getName(), next(main));
        click(main, R.id.linearpro);
        assertEquals(Unlock_pro_features.class.getName(), next(main));
        click(main, R.id.contact);
        assertEquals(ProFeatures.class.getName(), next(main));
        click(main, R.id.imgabout);
        assertEquals(Aboutus.class.getName(), next(main));

        click(main, R.id.line12);
        // The share row starts a chooser that wraps an ACTION_SEND intent, so the inner intent is
        // read from EXTRA_INTENT.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND,
                chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getAction());

        // Back from home is expected to reopen Welcome_screen and finish MainActivity.
        main.onBackPressed();
        assertEquals(Welcome_screen.class.getName(), next(main));
        assertTrue(main.isFinishing());
    }

    @Test
    public void aboutRowShowsTheAboutText() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.line10);
        TextView about = follow(main).findViewById(R.id.about_text);
        assertEquals(main.getString(R.string.about_text), about.getText().toString());
    }

    @Test
    public void adsFillThePlaceholderWhileOn() {
        MainActivity main = start(MainActivity.class);
        FrameLayout frame = main.findViewById(R.id.fl_adplaceholder);
        // Ads are on by default, so the placeholder's first child is an AdView and its container
        // is visible.
        assertTrue(frame.getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, main.findViewById(R.id.linearads3).getVisibility());
    }

    @Test
    public void paidStopAdsTurnsAdsOffEverywhereAndLeavesProLocked() {
        MainActivity main = start(MainActivity.class);
        // The first click is unpaid, so "stop_add" stays unset or true, and the true default
        // covers both cases.
        click(main, R.id.stopadds);
        assertTrue(prefs("payment").getBoolean("stop_add", true));

        BillingClient.payNextFlow();
        click(main, R.id.stopadds);
        // After payment, "stop_add" is false while "unlock"/"pro" remains unset or true.
        assertFalse(prefs("payment").getBoolean("stop_add", true));
        assertTrue(prefs("unlock").getBoolean("pro", true));

        // Screens created afterwards read the flag: home and a topic page get no banner, and
        // Welcome_screen sets no countdown timer.
        MainActivity again = start(MainActivity.class);
        assertEquals(0, ((FrameLayout) again.findViewById(R.id.fl_adplaceholder)).getChildCount());
        assertEquals(View.GONE, again.findViewById(R.id.linearads3).getVisibility());
        Comman_Activity topic = start(Comman_Activity.class, 1);
        assertEquals(0, ((FrameLayout) topic.findViewById(R.id.fl_adplaceholder)).getChildCount());
        assertNull(start(Welcome_screen.class).countDownTimer);
    }
}
