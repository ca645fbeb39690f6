/*
 * Robolectric tests of the launcher activity named in the manifest, which waits a fixed delay and
 * then finishes and starts MainActivity. A first launch waits 3500 ms and stores defaults; a later
 * launch waits 1250 ms and applies the stored language.
 */
package com.quariRen.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.quariRen.application.fragments.home_fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Starts the manifest's launcher activity and returns the intent it starts after delayMs. */
    static Intent launch(long delayMs) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The launcher is taken from the manifest rather than by class name, so the test follows
        // whatever activity is declared there.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> start =
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        // The deadline is taken before setup, so the delay counts from the moment the activity is
        // built.
        long due = SystemClock.uptimeMillis() + delayMs;
        Activity activity = Robolectric.buildActivity(start, launcher).setup().get();
        // Idling to 1 ms before the deadline must start nothing, and the last 1 ms must finish the
        // activity and start the next one, which pins the delay to the millisecond; for 3500 the
        // first idle ends at due minus 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(due - 1 - SystemClock.uptimeMillis()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstLaunchStoresDefaultsAndOpensTheHomeList() throws Exception {
        // A first launch waits 3500 ms, sets language to auto and sets the first-run flag in
        // column 1 to false.
        Intent next = launch(3500);
        Context app = RuntimeEnvironment.getApplication();
        assertEquals("auto", app.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("language", ""));
        Cursor cursor = new Sqlite(app).getFirstTime();
        cursor.moveToNext();
        assertEquals("false", cursor.getString(1));

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof home_fragment);
        assertTrue(main.findViewById(R.id.listView_a).isShown());

        // With the flag now false, a second launch in the same test waits only 1250 ms.
        assertEquals(MainActivity.class.getName(), launch(1250).getComponent().getClassName());
    }

    @Test
    public void nextLaunchAppliesTheStoredLanguage() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Marking the first run as done makes this a later launch, which uses the 1250 ms delay.
        new Sqlite(app).setFirstTime("false");
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("language", "arabic").commit();
        MainActivity main = App.open(MainActivity.class, launch(1250));
        BottomNavigationView nav = main.findViewById(R.id.bottom_navView);
        assertEquals("الإعدادات", nav.getMenu().findItem(R.id.settings_item).getTitle().toString());
    }

    @Test
    @Config(qualifiers = "de")
    public void autoOnAnotherDeviceLanguageStartsInEnglish() throws Exception {
        // On a first launch with the device in de, the default Locale ends as en after start-up.
        launch(3500);
        assertEquals("en", Locale.getDefault().getLanguage());
    }
}
