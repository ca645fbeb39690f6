/*
 * Shared Robolectric helpers for the UI tests. Activities are built through their full lifecycle
 * and the paused main looper is advanced by hand. Navigation is checked by reading the intent an
 * activity started, instead of letting the system launch it.
 */
package com.quariRen.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Test helpers: opens screens the way the app opens them and reads what they show. */
final class App {

    /** Runs what is due and the next frames, so new views are laid out as a user sees them. */
    static void idle() {
        // The paused looper runs nothing on its own; advancing its clock 50 ms also runs delayed
        // posts that fall inside that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** MainActivity as Start opens it. */
    static MainActivity main() {
        return open(MainActivity.class, new Intent());
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Checks that from finished and started expected, and opens it. */
    static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // getNextStartedActivity also removes the intent it returns, so a later call on the same
        // activity sees the next one or null.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        assertTrue(from.isFinishing());
        return open(expected, next);
    }

    static String toast() {
        // getLatestToast gives the newest shown toast; the cast requires its view to be a
        // TextView.
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }
}
