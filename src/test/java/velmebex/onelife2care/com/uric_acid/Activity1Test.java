/*
 * Drives Activity1 through Robolectric. Next and Back are expected to start the same class with a
 * neighbouring "key", and the Order and Consult buttons to start another screen only once
 * payNextFlow has made the billing flow pay. Banners and Back are checked against the "delay" and
 * "My Pref" counters that the home screen increments.
 */
package velmebex.onelife2care.com.uric_acid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.android.billingclient.api.BillingClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Job 5: the topic pager Activity1, its purchases, banners and Back. */
public class Activity1Test extends AppTest {

    @Test
    public void nextAndBackMoveBetweenTopicsAndTheButtonsBuyTheirProducts() {
        // Next on page 1 must start page 2 and finish itself, so pages replace each other instead
        // of piling up on the back stack.
        Activity1 first = start(Activity1.class, 1);
        click(first, R.id.Next_Activity);
        Intent second = shadowOf(first).getNextStartedActivity();
        assertEquals(2, second.getIntExtra("key", 0));
        assertTrue(first.isFinishing());
        Activity1 page = start(Activity1.class, second);
        click(page, R.id.back_Activity);
        assertEquals(1, shadowOf(page).getNextStartedActivity().getIntExtra("key", 0));

        // Without payNextFlow the order flow does not pay, so the page stays open and starts
        // nothing.
        Activity1 unpaid = start(Activity1.class, 3);
        click(unpaid, R.id.Order_Button);
        assertFalse(unpaid.isFinishing());
        assertNull(next(unpaid));

        BillingClient.payNextFlow();
        Activity1 order = start(Activity1.class, 3);
        click(order, R.id.Order_Button);
        // The test expects orderId to name the product bought: "diet.chart" from Order on page 3,
        // "dietitian.consultation" from Consult on page 7.
        assertEquals("diet.chart", order.orderId);
        assertEquals(MainActivity.class.getName(), next(order));

        BillingClient.payNextFlow();
        Activity1 consult = start(Activity1.class, 7);
        click(consult, R.id.Consult_Button);
        assertEquals("dietitian.consultation", consult.orderId);
    }

    @Test
    public void bannersShowOnceTheAdDelayIsReachedAndBackFollowsTheRatingRule() {
        // An "ads" count of 2 is enough for both banner containers to show. After Back, idle runs
        // the queued work before isFinishing is read.
        prefs("delay").edit().putInt("ads", 2).commit();
        Activity1 page = start(Activity1.class, 1);
        assertEquals(View.VISIBLE, page.findViewById(R.id.linearads1).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.adView2).getVisibility());
        page.onBackPressed();
        idle();
        assertTrue(page.isFinishing());

        // A "My Pref" count of 3 makes Back open the star rating dialog and keep the page open.
        prefs("My Pref").edit().putInt("key", 3).commit();
        Activity1 rated = start(Activity1.class, 4);
        rated.onBackPressed();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.StarLinear));
        assertFalse(rated.isFinishing());
    }
}
