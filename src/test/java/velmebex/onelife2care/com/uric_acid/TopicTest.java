/*
 * Exercises Comman_Activity, which is started with a topic key from 1 to 7 that picks its heading,
 * text and image. Key 6 is then used to check the banner ad, the later sections and the three
 * buttons. Back is tested two ways. First the rating dialog, with its counter kept under "key" in
 * the "My Pref" preferences. Then the interstitial gate set by the static
 * MainActivity.ShowAdsRemaining. That static value survives between tests, so the ad test sets it
 * explicitly before relying on it.
 */
package velmebex.onelife2care.com.uric_acid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import velmebex.onelife2care.com.uric_acid.consult_form_payment.Contact_Dietician_page;

/** Jobs 3, 4 and 9: Comman_Activity's topic pages, their buttons and ads, and the rules for leaving them. */
public class TopicTest extends AppTest {
    /**
     * Index key - 1 gives the heading expected for each topic key.
     */
    private static final int[] HEADINGS = {R.string.open1, R.string.open2, R.string.open3, R.string.open4,
            R.string.open5, R.string.open6, R.string.open7};

    @Test
    public void eachKeyShowsItsTopicAndTheButtonsOpenTheirScreens() {
        for (int key = 1; key <= 7; key++) {
            Comman_Activity page = start(Comman_Activity.class, key);
            assertEquals(page.getString(HEADINGS[key - 1]), text(page, R.id.appname));
            assertFalse(text(page, R.id.TextContent1).isEmpty());
            // Topic 2 puts its picture in image2, and every other topic uses image1.
            assertNotNull(((ImageView) page.findViewById(key == 2 ? R.id.image2 : R.id.image1)).getDrawable());
        }
        // Topic 6 is the page checked for its later sections, its banner and its buttons.
        Comman_Activity page = start(Comman_Activity.class, 6);
        assertEquals(page.getString(R.string.content6_h12), text(page, R.id.Text12));
        assertEquals(View.GONE, page.findViewById(R.id.Linear13).getVisibility());
        assertTrue(((FrameLayout) page.findViewById(R.id.fl_adplaceholder)).getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, page.findViewById(R.id.linearads3).getVisibility());

        // Order and Consult both open Contact_Dietician_page. Only the stored orderConsultNo, 2 or
        // 1, tells the two paths apart.
        click(page, R.id.Order_Button);
        assertEquals(Contact_Dietician_page.class.getName(), next(page));
        assertEquals(2, prefs("orderConsultPref").getInt("orderConsultNo", 0));
        click(page, R.id.Consult_Button);
        assertEquals(Contact_Dietician_page.class.getName(), next(page));
        assertEquals(1, prefs("orderConsultPref").getInt("orderConsultNo", 0));
        click(page, R.id.Pro_Button_D);
        assertEquals(ProFeatures.class.getName(), next(page));
    }

    @Test
    public void backOnTheThirdTopicAsksForARating() {
        // The counter is reset to 3 before each start, so back shows the rating dialog every time.
        prefs("My Pref").edit().putInt("key", 3).commit();
        Comman_Activity later = start(Comman_Activity.class, 1);
        later.onBackPressed();
        click(ShadowDialog.getLatestDialog(), R.id.blater);
        // "Later" resets the counter to 0 and still closes the page.
        assertEquals(0, prefs("My Pref").getInt("key", -1));
        assertTrue(later.isFinishing());

        prefs("My Pref").edit().putInt("key", 3).commit();
        Comman_Activity reason = start(Comman_Activity.class, 1);
        reason.onBackPressed();
        click(ShadowDialog.getLatestDialog(), R.id.breason);
        // "Reason" moves the counter on to 4 instead.
        assertEquals(4, prefs("My Pref").getInt("key", -1));
        assertTrue(reason.isFinishing());

        // The first "awesome" runs the in-app review; with no Play Store it fails and the page closes.
        prefs("My Pref").edit().putInt("key", 3).commit();
        Comman_Activity awesome = start(Comman_Activity.class, 1);
        awesome.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog, R.id.bawesome);
        assertFalse(dialog.isShowing());
        assertEquals(0, prefs("My Pref").getInt("key1", 0));
        assertEquals(3, prefs("My Pref").getInt("key", -1));
        assertTrue(awesome.isFinishing());
    }

    @Test
    public void backShowsTheInterstitialOnlyWhenItsTimerIsDone() {
        // A value of 0 means the pause between interstitials is over.
        MainActivity.ShowAdsRemaining = 0;
        Comman_Activity page = start(Comman_Activity.class, 2);
        page.onBackPressed();
        // The ad callbacks are posted to the main looper, and idling lets the interstitial show
        // and be dismissed before the checks run.
        idle();
        assertTrue(page.isFinishing());
        // The dismissed interstitial starts the one-minute pause between ads.
        assertTrue(MainActivity.ShowAdsRemaining > 0);

        // The pause is still running here, so back closes the page without showing an ad.
        Comman_Activity paused = start(Comman_Activity.class, 2);
        paused.onBackPressed();
        assertTrue(paused.isFinishing());

        MainActivity.ShowAdsRemaining = 0;
        // With "stop_add" false, back closes the page, and the unchanged 0 shows that no
        // interstitial ran.
        prefs("payment").edit().putBoolean("stop_add", false).commit();
        Comman_Activity adsOff = start(Comman_Activity.class, 2);
        adsOff.onBackPressed();
        assertTrue(adsOff.isFinishing());
        assertEquals(0, MainActivity.ShowAdsRemaining);
    }
}
