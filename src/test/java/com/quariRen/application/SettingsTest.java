/*
 * Robolectric tests of the settings and about screens. Each card is clicked in the settings
 * fragment, and its effect is checked in the database, the preferences or the next started
 * activity. Data is seeded directly through Sqlite before MainActivity is shown. The language
 * tests hold an ActivityController so they can follow the activity across recreation.
 */
package com.quariRen.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.quariRen.application.Cabin.SecurityClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    final Context app = RuntimeEnvironment.getApplication();
    /**
     * Built on the same application as the app under test, so rows seeded here are the ones the
     * screens see.
     */
    final Sqlite sqlite = new Sqlite(app);

    /**
     * Shows one bottom navigation screen and idles so its fragment is in place before views are
     * looked up.
     */
    static MainActivity show(int item) {
        MainActivity main = App.main();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navView)).setSelectedItemId(item);
        App.idle();
        return main;
    }

    @Test
    public void deleteAllDataResetsEverythingAndTheFirstRun() {
        // Each store gets one row: a note, a trash row, a cabin note with password 12, and the
        // first-run flag set to false.
        sqlite.insert_note(1, "t", "n", "2026/12/15");
        sqlite.delete_data(2, "t", "n", "2026/12/15");
        sqlite.insertCabinNote("t", "n", "2026/12/15", 12);
        sqlite.setFirstTime("false");
        MainActivity main = show(R.id.settings_item);
        main.findViewById(R.id.delete_all_data_card).performClick();
        // Deleting all data restarts MainActivity, which follow checks.
        App.follow(main, MainActivity.class);

        assertEquals(0, sqlite.get_data().getCount());
        assertEquals(0, sqlite.get_deleted_data().getCount());
        assertEquals(0, sqlite.getCabinNotesCount());
        Cursor first = sqlite.getFirstTime();
        first.moveToNext();
        // Column 1 of the first-run row holds the flag as text; after the reset it is true again,
        // so the next launch counts as a first one.
        assertEquals("true", first.getString(1));
    }

    @Test
    public void emptyTrashKeepsTheNotes() {
        // Emptying the trash clears only trash: the home note survives, leaving 1 note and 0 trash
        // rows.
        sqlite.insert_note(1, "t", "n", "2026/12/15");
        sqlite.delete_data(2, "t", "n", "2026/12/15");
        MainActivity main = show(R.id.settings_item);
        main.findViewById(R.id.delete_trash_card).performClick();
        App.follow(main, MainActivity.class);
        assertEquals(1, sqlite.get_data().getCount());
        assertEquals(0, sqlite.get_deleted_data().getCount());
    }

    @Test
    public void destroyCabinetDeletesEveryCabinNote() {
        sqlite.insertCabinNote("a", "n", "2026/12/15", 1);
        sqlite.insertCabinNote("b", "n", "2026/12/15", 2);
        MainActivity main = show(R.id.settings_item);
        // Destroying the cabinet starts no activity; it clears the cabin notes and shows the done
        // toast.
        main.findViewById(R.id.destroy_cabin_card).performClick();
        assertEquals(0, sqlite.getCabinNotesCount());
        assertEquals(main.getString(R.string.done_string), App.toast());
    }

    @Test
    public void changePasswordCardOpensTheLock() {
        MainActivity main = show(R.id.settings_item);
        main.findViewById(R.id.change_cabinet_pass_card).performClick();
        Intent lock = shadowOf(main).getNextStartedActivity();
        assertEquals(SecurityClass.class.getName(), lock.getComponent().getClassName());
        // The class extra tells the lock which screen follows it: change_password_class here,
        // against cabin_class from the bottom navigation.
        assertEquals("change_password_class", lock.getStringExtra("class"));
    }

    @Test
    public void languageSpinnerSwitchesTextsAndIsStored() {
        // The controller is kept because changing the language recreates the activity, and get()
        // then returns the new instance.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((BottomNavigationView) controller.get().findViewById(R.id.bottom_navView)).setSelectedItemId(R.id.settings_item);
        App.idle();
        Spinner spinner = controller.get().findViewById(R.id.language_spinner);
        // The spinner order is fixed: 0 Auto, 1 English, 2 Arabic, 3 French, each entry written in
        // its own language.
        String[] entries = {"Auto", "English", "العربية", "Français"};
        for (int i = 0; i < entries.length; i++) {
            assertEquals(entries[i], spinner.getAdapter().getItem(i));
        }
        MainActivity before = controller.get();
        // Position 2 stores arabic under language and destroys the old activity; the new one shows
        // the Arabic settings title with the spinner still at 2.
        spinner.setSelection(2);
        App.idle();
        assertEquals("arabic", app.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("language", ""));
        assertTrue(before.isDestroyed());
        BottomNavigationView nav = controller.get().findViewById(R.id.bottom_navView);
        assertEquals("الإعدادات", nav.getMenu().findItem(R.id.settings_item).getTitle().toString());
        assertEquals(2, ((Spinner) controller.get().findViewById(R.id.language_spinner)).getSelectedItemPosition());
    }

    @Test
    @Config(qualifiers = "de")
    public void autoOnAnotherDeviceLanguageIsEnglishWithoutEndlessRecreation() {
        // The stored language starts as french, so switching the spinner to Auto at position 0
        // replaces a different stored value.
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putString("language", "french").commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((BottomNavigationView) controller.get().findViewById(R.id.bottom_navView)).setSelectedItemId(R.id.settings_item);
        App.idle();
        ((Spinner) controller.get().findViewById(R.id.language_spinner)).setSelection(0);
        App.idle();
        MainActivity recreated = controller.get();
        // A further second of looper time must not recreate the activity again: the same instance
        // is still current.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertSame(recreated, controller.get());
        // With the device in de, Auto yields the English settings_string, Settings, and the stored
        // value becomes auto.
        assertEquals("Settings", recreated.getString(R.string.settings_string));
        assertEquals("auto", app.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("language", ""));
    }

    @Test
    public void aboutButtonShowsWhatsNew() {
        MainActivity main = show(R.id.about_item);
        main.findViewById(R.id.whats_new_Button).performClick();
        App.idle();
        mBottomSheetDialog sheet = null;
        // The sheet is looked up among all fragments; the last mBottomSheetDialog found is the one
        // used.
        for (Object fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof mBottomSheetDialog) sheet = (mBottomSheetDialog) fragment;
        }
        assertTrue(sheet.getDialog().isShowing());
        // The what's-new text is the second child of the sheet's root view.
        TextView text = (TextView) ((ViewGroup) sheet.getView()).getChildAt(1);
        assertEquals(main.getString(R.string.whats_new_text_string), text.getText().toString());
    }
}
