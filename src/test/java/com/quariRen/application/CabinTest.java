/*
 * Robolectric tests of the password-protected cabin. Each test stores or creates the cabinet
 * password in the settings preferences, passes the SecurityClass lock, then drives Cabin,
 * CreateCabinNote, CabinEditNote, CreatePassword and ChangePassword by typing into fields and
 * clicking. The helpers chain: cabin() unlocks, create() adds a note and returns a new Cabin, and
 * openNote() follows a note's own password. Every step goes through App.follow, so it also checks
 * that the previous screen finished. Results are read back from view texts, field errors, toasts
 * and Sqlite.
 */
package com.quariRen.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.quariRen.application.Cabin.Cabin;
import com.quariRen.application.Cabin.CabinEditNote;
import com.quariRen.application.Cabin.ChangePassword;
import com.quariRen.application.Cabin.CreateCabinNote;
import com.quariRen.application.Cabin.CreatePassword;
import com.quariRen.application.Cabin.SecurityClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class CabinTest {

    /**
     * Robolectric gives each test a fresh application, so preferences and database start empty
     * unless a test fills them.
     */
    final Context app = RuntimeEnvironment.getApplication();

    /** The lock screen, opened from the bottom navigation's cabin item. */
    static SecurityClass lock() {
        MainActivity main = App.main();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navView)).setSelectedItemId(R.id.cabin_item);
        // Selecting the cabin item swaps no fragment; it starts the lock activity, whose intent is
        // then opened by hand.
        Intent intent = shadowOf(main).getNextStartedActivity();
        return App.open(SecurityClass.class, intent);
    }

    static String type(Activity activity, int field, String text) {
        EditText editText = activity.findViewById(field);
        editText.setText(text);
        return text;
    }

    static String error(Activity activity, int field) {
        CharSequence error = ((EditText) activity.findViewById(field)).getError();
        // A field with no error yields null, so callers can compare against null as well as
        // against message texts.
        return error == null ? null : error.toString();
    }

    /** Both password fields of a form: empty and mismatched entries are errors that keep the form open. */
    static void refusesEmptyAndMismatch(Activity form, int first, int second, View confirm) {
        // The first click has both fields empty, so only the empty-field message on the first
        // field is expected; the mismatch check then types 1234 against 4321.
        confirm.performClick();
        assertEquals(form.getString(R.string.empty_trash_string), error(form, first));
        type(form, first, "1234");
        type(form, second, "4321");
        confirm.performClick();
        assertEquals(form.getString(R.string.password_doesnt_match_string), error(form, second));
        // A refused entry must leave the form running, not finish it.
        assertFalse(form.isFinishing());
    }

    /** A one-field password screen: an empty or unknown password is an error that keeps it open. */
    static void refusesEmptyAndWrong(Activity screen, int field, View confirm, int wrongMessage) {
        // The wrong entry is 1111, which no test stores as a password; the caller passes the
        // message a wrong entry should show.
        confirm.performClick();
        assertEquals(screen.getString(R.string.empty_trash_string), error(screen, field));
        type(screen, field, "1111");
        confirm.performClick();
        assertEquals(screen.getString(wrongMessage), error(screen, field));
        assertFalse(screen.isFinishing());
    }

    /** Enters a password in the lock screen and confirms it. */
    static void unlock(SecurityClass lock, String password) {
        type(lock, R.id.security_class_editText, password);
        lock.findViewById(R.id.security_class_conf_btn).performClick();
    }

    void storePassword(int password) {
        // commit() writes synchronously, so a lock built right after sees the value; the int 1234
        // stored here is what typing the text 1234 must match.
        app.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putInt("cabinet_password", password).commit();
    }

    /** Unlocks the cabinet with the stored password 1234. */
    Cabin cabin() {
        storePassword(1234);
        SecurityClass lock = lock();
        unlock(lock, "1234");
        // follow also asserts the lock finished, so the returned Cabin is always a newly built
        // one.
        return App.follow(lock, Cabin.class);
    }

    /** Creates a cabin note from the cabin's add button and returns to the cabin. */
    Cabin create(Cabin cabin, String title, String password) {
        cabin.findViewById(R.id.cabin_add_note_fab).performClick();
        CreateCabinNote create = App.follow(cabin, CreateCabinNote.class);
        type(create, R.id.create_cabin_note_title_txtView, title);
        type(create, R.id.create_cabin_note_pass_editTxt, password);
        // Save is an options-menu item, so it is clicked through the shadow rather than through a
        // view.
        shadowOf(create).clickMenuItem(R.id.create_cabin_note_save_item);
        // Returns the new Cabin because the old one finished, which lets create(create(...)) chain
        // on fresh screens.
        return App.follow(create, Cabin.class);
    }

    /** Enters a note's password in the cabin and opens that note. */
    static CabinEditNote openNote(Cabin cabin, String password) {
        type(cabin, R.id.cabin_enterpass_editTxt, password);
        cabin.findViewById(R.id.cabin_conf_btn).performClick();
        return App.follow(cabin, CabinEditNote.class);
    }

    static String text(Activity activity, int view) {
        return ((TextView) activity.findViewById(view)).getText().toString();
    }

    @Test
    public void createPasswordFromTheLock() {
        SecurityClass lock = lock();
        View link = lock.findViewById(R.id.security_class_createPass_linearL);
        // With no password stored, the link to create one is VISIBLE; once a password exists it is
        // INVISIBLE, checked at the end.
        assertEquals(View.VISIBLE, link.getVisibility());
        link.performClick();
        CreatePassword create = App.follow(lock, CreatePassword.class);
        View confirm = create.findViewById(R.id.createPass_confButton);
        refusesEmptyAndMismatch(create, R.id.createPass_editTxt1, R.id.createPass_editTxt2, confirm);

        // The first field still holds 1234 from the mismatch check, so typing 1234 into the second
        // makes the two match.
        type(create, R.id.createPass_editTxt2, "1234");
        confirm.performClick();
        assertEquals(create.getString(R.string.done_string), App.toast());
        // getInt falls back to 0 when the key is absent, so reading 1234 proves the confirm click
        // stored the password.
        assertEquals(1234, app.getSharedPreferences("settings", Context.MODE_PRIVATE).getInt("cabinet_password", 0));
        lock = App.follow(create, SecurityClass.class);
        assertEquals(View.INVISIBLE, lock.findViewById(R.id.security_class_createPass_linearL).getVisibility());
    }

    @Test
    public void lockRejectsEmptyAndWrongPasswordsAndGoesBack() {
        storePassword(1234);
        SecurityClass lock = lock();
        // A wrong password on the lock reuses the mismatch message, while the cabin uses
        // password_incorrect_string.
        refusesEmptyAndWrong(lock, R.id.security_class_editText, lock.findViewById(R.id.security_class_conf_btn), R.string.password_doesnt_match_string);
        // Back from the lock finishes it and returns to MainActivity.
        lock.onBackPressed();
        App.follow(lock, MainActivity.class);
    }

    @Test
    public void changePasswordReplacesTheOldOne() {
        storePassword(1234);
        MainActivity main = SettingsTest.show(R.id.settings_item);
        main.findViewById(R.id.change_cabinet_pass_card).performClick();
        // Settings opens the same lock screen, but after unlocking it leads to ChangePassword
        // instead of Cabin.
        SecurityClass lock = App.open(SecurityClass.class, shadowOf(main).getNextStartedActivity());
        unlock(lock, "1234");
        ChangePassword change = App.follow(lock, ChangePassword.class);
        View done = change.findViewById(R.id.change_pass_done_btn);
        refusesEmptyAndMismatch(change, R.id.change_pass_textInputE1, R.id.change_pass_textInputE2, done);

        // Both fields are retyped because they still hold 1234 and 4321 from the refusal check.
        type(change, R.id.change_pass_textInputE1, "5678");
        type(change, R.id.change_pass_textInputE2, "5678");
        done.performClick();
        App.follow(change, MainActivity.class);
        lock = lock();
        // The old password 1234 must now be refused, leaving the lock open, and the same instance
        // then accepts 5678.
        unlock(lock, "1234");
        assertFalse(lock.isFinishing());
        unlock(lock, "5678");
        App.follow(lock, Cabin.class);
    }

    @Test
    public void cabinNotesAreCreatedCountedAndOpenedByTheirOwnPassword() {
        Cabin cabin = cabin();
        // The counter reads the cabin_count_string text, a space and the number: 0 for an empty
        // cabin.
        assertEquals(cabin.getString(R.string.cabin_count_string) + " 0", text(cabin, R.id.cabin_count_textView));
        cabin.findViewById(R.id.cabin_add_note_fab).performClick();
        CreateCabinNote create = App.follow(cabin, CreateCabinNote.class);
        // A new note is prefilled with today's date as yyyy/MM/dd and the default title and note
        // strings.
        assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(new Date()), text(create, R.id.create_cabin_note_date_txtView));
        assertEquals(create.getString(R.string.title_string), text(create, R.id.create_cabin_note_title_txtView));
        assertEquals(create.getString(R.string.note_string), text(create, R.id.create_cabin_note_Note_txtView));
        // Saving without a note password is refused with the empty-field message and keeps the
        // form open.
        shadowOf(create).clickMenuItem(R.id.create_cabin_note_save_item);
        assertEquals(create.getString(R.string.empty_trash_string), error(create, R.id.create_cabin_note_pass_editTxt));
        assertFalse(create.isFinishing());

        // Two notes are added, first with password 11 and second with 22; the done toast checked
        // next comes from the second save.
        cabin = create(create(cabin, "first", "11"), "second", "22");
        assertEquals(cabin.getString(R.string.done_string), App.toast());
        assertEquals(cabin.getString(R.string.cabin_count_string) + " 2", text(cabin, R.id.cabin_count_textView));

        // A note is found only by its own password, so 22 opens second and 11 later opens first.
        CabinEditNote second = openNote(cabin, "22");
        assertEquals("second", text(second, R.id.cabin_title_txtView));
        assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(new Date()), text(second, R.id.cabin_date_txtView));
        // Back from the note goes to a new Cabin, which is followed before the first note is
        // opened.
        second.onBackPressed();
        assertEquals("first", text(openNote(App.follow(second, Cabin.class), "11"), R.id.cabin_title_txtView));
    }

    @Test
    public void cabinRejectsEmptyUnknownAndDuplicatePasswords() {
        Cabin cabin = create(create(cabin(), "first", "11"), "second", "22");
        // An unknown note password shows password_incorrect_string.
        refusesEmptyAndWrong(cabin, R.id.cabin_enterpass_editTxt, cabin.findViewById(R.id.cabin_conf_btn), R.string.password_incorrect_string);
        // Both refused clicks queued no intent, so neither tried to open a note.
        assertNull(shadowOf(cabin).getNextStartedActivity());

        cabin.findViewById(R.id.cabin_add_note_fab).performClick();
        CreateCabinNote create = App.follow(cabin, CreateCabinNote.class);
        // 22 already belongs to second, so saving is refused on the password field and nothing is
        // written: the count stays 2.
        type(create, R.id.create_cabin_note_pass_editTxt, "22");
        shadowOf(create).clickMenuItem(R.id.create_cabin_note_save_item);
        assertEquals(create.getString(R.string.pass_already_exists_string), error(create, R.id.create_cabin_note_pass_editTxt));
        assertEquals(2, new Sqlite(app).getCabinNotesCount());
    }

    @Test
    public void editCabinNoteSavesAndDeletes() {
        CabinEditNote edit = openNote(create(cabin(), "first", "11"), "11");
        // A single quote and double quotes are typed on purpose; after saving they read back as
        // asterisks, so it's becomes it*s and "secret" becomes *secret*.
        type(edit, R.id.cabin_title_txtView, "it's");
        type(edit, R.id.cabin_note_txtView, "\"secret\"");
        shadowOf(edit).clickMenuItem(R.id.save_item);
        edit = openNote(App.follow(edit, Cabin.class), "11");
        assertEquals("it*s", text(edit, R.id.cabin_title_txtView));
        assertEquals("*secret*", text(edit, R.id.cabin_note_txtView));

        // Deleting from the edit screen removes the cabin note, so the count falls from 1 to 0.
        shadowOf(edit).clickMenuItem(R.id.delete_item);
        Cabin cabin = App.follow(edit, Cabin.class);
        assertEquals(cabin.getString(R.string.cabin_count_string) + " 0", text(cabin, R.id.cabin_count_textView));
    }
}
