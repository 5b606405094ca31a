/*
 * Helpers that drive an activity's views and step Robolectric's paused main looper by clock time,
 * so tasks posted by other threads or delayed handlers can be awaited in tests.
 */
package zalrotix.scpmapminecraft;

import android.app.Activity;
import android.widget.TextView;

import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** What the tests do on a screen, as a user would: wait, tap and read. */
final class Ui {
    /** Lets the main looper run for ms of its clock. */
    static void pass(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** Runs the main looper and its clock until done holds, while other threads work: 10 s at most. */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Gives up after 1000 rounds of 10 ms without throwing, so the caller must check its
        // condition again to fail on a timeout.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            // The real sleep gives background threads time to post their work, and the looper step
            // then runs what they posted.
            Thread.sleep(10);
            pass(10);
        }
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }
}
