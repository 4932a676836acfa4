/*
 * Shared base for the Robolectric tests. start builds an activity through its full setup and then
 * drains the main looper, so posted callbacks have run before any assertion; click, clickItem and
 * clickButton drain it the same way after each tap. follow and next read the intent an activity
 * last started, which lets a test walk from screen to screen, and prefs opens the same
 * SharedPreferences files the app uses.
 */
package velmebex.onelife2care.com.uric_acid;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What the tests share: starting screens as Android does, clicking, and reading what they store. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setClass points the caller's intent at the requested class, so extras such as "key"
        // survive and a launcher intent can be reused. setup() runs create, start, resume and
        // makes the activity visible.
        T activity = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type))
                .setup().get();
        idle();
        return activity;
    }

    static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent());
    }

    static <T extends Activity> T start(Class<T> type, int key) {
        return start(type, new Intent().putExtra("key", key));
    }

    /** Starts the screen that the activity asked for last, as Android would. */
    static Activity follow(Activity from) {
        // getNextStartedActivity removes the intent it returns, so a later call on the same
        // activity sees the next one, or null.
        Intent next = shadowOf(from).getNextStartedActivity();
        try {
            // Precondition: the last started intent names an explicit component, because its class
            // name is what gets loaded here.
            return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static void clickItem(Activity activity, int position) {
        ListView list = activity.findViewById(R.id.listview);
        // Passes null as the item view and uses the position as the id, which matches what
        // ArrayAdapter reports for its items.
        list.performItemClick(null, position, position);
        idle();
    }

    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    static void clickButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle();
    }

    /** The class name of the screen the activity started last, or null. */
    static String next(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Null also covers implicit intents, such as mail or share, which carry no component.
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
