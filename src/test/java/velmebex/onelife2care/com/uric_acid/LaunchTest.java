/*
 * Follows a cold start. The application object must be OpenAdsActivity, and the package's launch
 * intent must resolve to Welcome_screen. That screen is then driven through its privacy link, its
 * 3 s timer, its start button and both answers of its exit dialog.
 */
package velmebex.onelife2care.com.uric_acid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Job 1, and the README's start: the launcher intent from the manifest starts Welcome_screen. */
public class LaunchTest extends AppTest {

    @Test
    public void launcherStartsWelcomeScreenWhichOpensHomeAndAsksBeforeExit() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof OpenAdsActivity);
        // Robolectric resolves this intent from the launcher entry in the manifest.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(Welcome_screen.class.getName(), launch.getComponent().getClassName());
        Welcome_screen welcome = start(Welcome_screen.class, launch);

        TextView privacy = welcome.findViewById(R.id.privacy);
        // The privacy text holds a link span, so the URL is read from the span and not from the
        // visible text.
        URLSpan[] links = ((Spanned) privacy.getText()).getSpans(0, privacy.length(), URLSpan.class);
        assertEquals("https://company.example/privacy", links[0].getURL());

        // Ads are on until "stop_add" is false: the app-open ad shows when the 3 s timer ends.
        assertNotNull(welcome.countDownTimer);
        // idleFor moves the main looper's clock forward 3 s and runs everything posted for that
        // span, including the end of the countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        click(welcome, R.id.start);
        assertEquals(MainActivity.class.getName(), next(welcome));

        click(welcome, R.id.stop);
        assertEquals("You really want to Exit?",
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        // The negative answer closes the dialog and keeps the screen open.
        clickButton(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(welcome.isFinishing());

        // Back raises the same confirmation, and the positive answer finishes the screen.
        welcome.onBackPressed();
        clickButton(AlertDialog.BUTTON_POSITIVE);
        assertTrue(welcome.isFinishing());
    }
}
