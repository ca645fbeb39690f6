/*
 * Checks MainActivity's own behaviour: which fragment each bottom navigation item places in
 * main_container, the trash badge built from trashed notes, and the timing of the double-back
 * exit.
 */
package com.quariRen.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.quariRen.application.Cabin.SecurityClass;
import com.quariRen.application.fragments.about_fragment;
import com.quariRen.application.fragments.home_fragment;
import com.quariRen.application.fragments.settings_fragment;
import com.quariRen.application.fragments.trash_fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void bottomNavigationSwitchesScreensAndOpensTheCabinLock() {
        MainActivity main = App.main();
        BottomNavigationView nav = main.findViewById(R.id.bottom_navView);
        // The arrays pair by index; App.idle after each selection lets the fragment transaction
        // run before main_container is read.
        int[] items = {R.id.trash_item, R.id.settings_item, R.id.about_item, R.id.home_item};
        Class<?>[] screens = {trash_fragment.class, settings_fragment.class, about_fragment.class, home_fragment.class};
        for (int i = 0; i < items.length; i++) {
            nav.setSelectedItemId(items[i]);
            App.idle();
            assertEquals(screens[i], main.getSupportFragmentManager().findFragmentById(R.id.main_container).getClass());
        }
        // The cabin item starts SecurityClass with the class extra set to cabin_class instead of
        // swapping a fragment.
        nav.setSelectedItemId(R.id.cabin_item);
        Intent lock = shadowOf(main).getNextStartedActivity();
        assertEquals(SecurityClass.class.getName(), lock.getComponent().getClassName());
        assertEquals("cabin_class", lock.getStringExtra("class"));
    }

    @Test
    public void trashBadgeCountsTrashedNotes() {
        BottomNavigationView nav = App.main().findViewById(R.id.bottom_navView);
        // With no trashed notes there is no badge at all, rather than one showing 0.
        assertNull(nav.getBadge(R.id.trash_item));

        Sqlite sqlite = new Sqlite(RuntimeEnvironment.getApplication());
        sqlite.delete_data(1, "a", "b", "2026/12/15");
        sqlite.delete_data(2, "c", "d", "2026/12/15");
        // The badge is read from a newly built MainActivity, made after the two rows went into
        // trash.
        nav = App.main().findViewById(R.id.bottom_navView);
        assertEquals(2, nav.getBadge(R.id.trash_item).getNumber());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity main = App.main();
        // A first back press only shows click_again_message.
        main.onBackPressed();
        assertEquals(main.getString(R.string.click_again_message), App.toast());
        assertFalse(main.isFinishing());
        // After 2001 ms the earlier press has expired, so this press counts as a first one again;
        // the next press, 1999 ms later, falls inside the two-second window and finishes.
        ShadowLooper.idleMainLooper(2001, java.util.concurrent.TimeUnit.MILLISECONDS);
        main.onBackPressed();
        assertFalse(main.isFinishing());
        ShadowLooper.idleMainLooper(1999, java.util.concurrent.TimeUnit.MILLISECONDS);
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
