/*
 * Checks that PRO content stays locked until a billing flow pays, from three entry points: the
 * ProFeatures list, the PRO rows on MainActivity, and the Unlock_pro_features button. Each test
 * first taps while unpaid and expects the "unlock" pref's "pro" flag to stay unset and no screen
 * to open. It then calls BillingClient.payNextFlow(), taps again, and expects "pro" to read false
 * and the next screen to follow. Preferences carry over between the starts inside one test.
 * payNextFlow pays for one flow only, so every later flow is unpaid again.
 */
package velmebex.onelife2care.com.uric_acid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.android.billingclient.api.BillingClient;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 6 and 7: the PRO lock on ProFeatures, MainActivity and Unlock_pro_features, and the PRO pages. */
public class ProTest extends AppTest {
    /**
     * Positions 0 to 2 all open Comman_pro, 3 opens DietPlan and 4 opens YogaPose. The same index
     * serves the ProFeatures list and the pro1..pro5 home rows, so reordering either one means
     * reordering this table too.
     */
    private static final String[] PRO_PAGES = {Comman_pro.class.getName(), Comman_pro.class.getName(),
            Comman_pro.class.getName(), DietPlan.class.getName(), YogaPose.class.getName()};

    @Test
    public void proFeaturesStaysLockedUntilPaidThenOpensEachPage() {
        ProFeatures locked = start(ProFeatures.class);
        ListView list = locked.findViewById(R.id.listview);
        String[] names = new String[list.getCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = (String) list.getItemAtPosition(i);
        }
        // The list must show the categorypro array exactly, in order, because the item indexes
        // used below depend on those positions.
        assertArrayEquals(locked.getResources().getStringArray(R.array.categorypro), names);

        clickItem(locked, 0);
        // The default is true, so a missing key counts as locked. Only a stored false fails this
        // check.
        assertTrue(prefs("unlock").getBoolean("pro", true));
        // A null here means the unpaid tap started no activity.
        assertNull(next(locked));

        // Arms the billing stub so the next launched flow pays. The flow from the tap above went
        // through unpaid.
        BillingClient.payNextFlow();
        // Item 3 is tapped this time, so the purchase is shown to start from a locked row other
        // than the first.
        clickItem(locked, 3);
        assertFalse(prefs("unlock").getBoolean("pro", true));
        // The default is "", so a non-empty value means the paid flow stored an order id.
        assertFalse(prefs("recentPaymentPref").getString("recentOrderId", "").isEmpty());
        Dialog paid = ShadowDialog.getLatestDialog();
        assertTrue(paid.isShowing());
        // Clearing the queue first means next() reports only what the Continue button starts.
        shadowOf(locked).clearNextStartedActivities();
        click(paid, R.id.ContinueButton);
        assertEquals(ProFeatures.class.getName(), next(locked));

        // A fresh ProFeatures is started now that "pro" is false, and each of the five items must
        // open its PRO_PAGES entry.
        ProFeatures open = start(ProFeatures.class);
        for (int item = 0; item < 5; item++) {
            clickItem(open, item);
            assertEquals(PRO_PAGES[item], next(open));
        }
    }

    /**
     * Paying for PRO from the home rows must unlock the pages but leave the "stop_add" flag alone,
     * so ads keep running.
     */
    @Test
    public void homeProRowsStayLockedUntilPaidWithoutStoppingAds() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.pro1);
        assertTrue(prefs("unlock").getBoolean("pro", true));
        assertNull(next(main));

        BillingClient.payNextFlow();
        click(main, R.id.pro2);
        assertFalse(prefs("unlock").getBoolean("pro", true));
        // "stop_add" also defaults to true, so this fails only if the PRO payment stored false
        // there.
        assertTrue(prefs("payment").getBoolean("stop_add", true));
        assertFalse(prefs("recentPaymentPref").getString("recentOrderId", "").isEmpty());

        // Each home row maps index for index to PRO_PAGES.
        int[] rows = {R.id.pro1, R.id.pro2, R.id.pro3, R.id.pro4, R.id.pro5};
        for (int i = 0; i < rows.length; i++) {
            click(main, rows[i]);
            assertEquals(PRO_PAGES[i], next(main));
        }
    }

    @Test
    public void unlockScreenBuysProThenLeadsToIt() {
        Unlock_pro_features locked = start(Unlock_pro_features.class);
        click(locked, R.id.unlock);
        assertTrue(prefs("unlock").getBoolean("pro", true));
        assertNull(next(locked));

        BillingClient.payNextFlow();
        click(locked, R.id.unlock);
        assertFalse(prefs("unlock").getBoolean("pro", true));
        // After paying, the unlock screen opens itself again rather than going straight to
        // ProFeatures.
        assertEquals(Unlock_pro_features.class.getName(), next(locked));

        Unlock_pro_features open = start(Unlock_pro_features.class);
        RelativeLayout unlock = open.findViewById(R.id.unlock);
        // Robolectric records which drawable resource a background came from, so this confirms a
        // screen started after unlocking swaps its button image.
        assertEquals(R.drawable.go_to_pro_feature, shadowOf(unlock.getBackground()).getCreatedFromResId());
        click(open, R.id.unlock);
        assertEquals(ProFeatures.class.getName(), next(open));
    }

    @Test
    public void proPagesShowTheirContent() {
        // Storing false directly unlocks PRO without a billing flow, and commit() writes it before
        // the activity starts.
        prefs("unlock").edit().putBoolean("pro", false).commit();
        ProFeatures pro = start(ProFeatures.class);
        // The three Comman_pro rows share one class, so only the heading tells them apart. Item 0
        // expects pro20 and item 1 expects pro10.
        int[] headings = {R.string.pro20, R.string.pro10, R.string.pro30};
        for (int item = 0; item < 3; item++) {
            clickItem(pro, item);
            Activity page = follow(pro);
            assertEquals(pro.getString(headings[item]), text(page, R.id.HeadingText));
            assertFalse(text(page, R.id.TextContent4).isEmpty());
        }
        clickItem(pro, 3);
        assertEquals(pro.getString(R.string.dietplan_text), text(follow(pro), R.id.dietplan_text));
        clickItem(pro, 4);
        Activity yoga = follow(pro);
        // Only two of the yoga page's text views are spot-checked.
        assertEquals(pro.getString(R.string.yoga10), text(yoga, R.id.textyoga1));
        assertEquals(pro.getString(R.string.yoga91), text(yoga, R.id.textdes9));
    }
}
