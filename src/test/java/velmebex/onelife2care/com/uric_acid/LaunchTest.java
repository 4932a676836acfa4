package velmebex.onelife2care.com.uric_acid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Job 1, and the README's start: the launcher intent from the manifest starts Welcome_screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherStartsWelcomeScreenWhichOpensHomeAndAsksBeforeExit() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof OpenAdsActivity);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ResolveInfo resolved = app.getPackageManager().resolveActivity(launch, 0);
        assertEquals(Welcome_screen.class.getName(), resolved.activityInfo.name);

        ActivityController<Welcome_screen> controller =
                Robolectric.buildActivity(Welcome_screen.class, launch).setup();
        Welcome_screen welcome = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        TextView privacy = welcome.findViewById(R.id.privacy);
        URLSpan[] links = ((Spanned) privacy.getText()).getSpans(0, privacy.length(), URLSpan.class);
        assertEquals("https://company.example/privacy", links[0].getURL());

        // Ads are on by default: the app-open ad shows when the 3 s timer ends.
        assertNotNull(welcome.countDownTimer);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        welcome.findViewById(R.id.start).performClick();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        welcome.findViewById(R.id.stop).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("You really want to Exit?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(welcome.isFinishing());

        welcome.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(welcome.isFinishing());
    }
}
