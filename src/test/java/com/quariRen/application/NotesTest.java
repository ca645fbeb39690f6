/*
 * Robolectric tests of ordinary notes: adding them with the home fragment's button, editing them
 * in Edit_note, and moving them through the trash and back. Rows are read from the ListView
 * adapters as list_view_item, and navigation is checked with App.follow. Some tests write rows
 * straight into the database through Sqlite to set up trash content.
 */
package com.quariRen.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class NotesTest {

    static list_view_item row(ListView list, int position) {
        // The adapters hand out list_view_item objects; the cast fails the test if a list holds
        // anything else.
        return (list_view_item) list.getAdapter().getItem(position);
    }

    /** Adds a note with the home screen's add button and opens it in Edit_note. */
    static Edit_note addAndOpen() {
        MainActivity main = App.main();
        // The add button inserts a note with the default title and note at once, without opening
        // an editor; the note is then opened by clicking row 0.
        main.findViewById(R.id.add_note_imageView).performClick();
        ListView list = main.findViewById(R.id.listView_a);
        shadowOf(list).performItemClick(0);
        return App.follow(main, Edit_note.class);
    }

    @Test
    public void homeListShowsEmptyTextThenAddedNotes() {
        MainActivity main = App.main();
        ListView list = main.findViewById(R.id.listView_a);
        TextView empty = main.findViewById(R.id.empty_listView_txtView);
        // With no notes the empty label shows empty_listView_string; once notes exist its text is
        // set to an empty string rather than the view being hidden.
        assertEquals(main.getString(R.string.empty_listView_string), empty.getText().toString());

        main.findViewById(R.id.add_note_imageView).performClick();
        main.findViewById(R.id.add_note_imageView).performClick();
        // Each click adds one row, so two clicks give a count of 2.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("", empty.getText().toString());
        // Row 1 carries the defaults: the title_string and note_string texts and today's date as
        // yyyy/MM/dd.
        assertEquals(main.getString(R.string.title_string), row(list, 1).getTitle());
        assertEquals(main.getString(R.string.note_string), row(list, 1).getNote());
        assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(new Date()), row(list, 1).getDate());
    }

    @Test
    public void editNoteSavesWithQuotesReplaced() {
        Edit_note edit = addAndOpen();
        EditText title = edit.findViewById(R.id.title_txtView);
        assertEquals(edit.getString(R.string.title_string), title.getText().toString());
        // Quotes are typed on purpose: after saving, it's reads back as it*s and say "hi" as say
        // *hi*, each ' and " replaced by an asterisk.
        title.setText("it's");
        ((EditText) edit.findViewById(R.id.note_txtView)).setText("say \"hi\"");
        shadowOf(edit).clickMenuItem(R.id.save_item);
        assertEquals(edit.getString(R.string.saved_string), App.toast());

        ListView list = App.follow(edit, MainActivity.class).findViewById(R.id.listView_a);
        assertEquals("it*s", row(list, 0).getTitle());
        assertEquals("say *hi*", row(list, 0).getNote());
    }

    @Test
    public void backFromEditNoteKeepsTheNote() {
        Edit_note edit = addAndOpen();
        ((EditText) edit.findViewById(R.id.title_txtView)).setText("changed");
        // Back leaves without saving, so the title typed as changed is discarded and the default
        // remains.
        edit.onBackPressed();
        ListView list = App.follow(edit, MainActivity.class).findViewById(R.id.listView_a);
        assertEquals(edit.getString(R.string.title_string), row(list, 0).getTitle());
    }

    @Test
    public void deletedNoteGoesToTrashAndIsRestoredOrDeletedForever() {
        Edit_note edit = addAndOpen();
        // Edit_note exposes the note's id as a double field; it is kept to identify the restored
        // row later.
        double id = edit.id;
        // Delete moves the note to trash: the home list empties and the trash badge shows 1.
        shadowOf(edit).clickMenuItem(R.id.delete_item);
        assertEquals(edit.getString(R.string.deleted_string), App.toast());
        MainActivity main = App.follow(edit, MainActivity.class);
        assertEquals(0, ((ListView) main.findViewById(R.id.listView_a)).getAdapter().getCount());
        BottomNavigationView nav = main.findViewById(R.id.bottom_navView);
        assertEquals(1, nav.getBadge(R.id.trash_item).getNumber());

        // delete_data writes a row straight into trash, here id 7, giving two trash rows.
        new Sqlite(RuntimeEnvironment.getApplication()).delete_data(7, "gone", "n", "2026/01/01");
        nav.setSelectedItemId(R.id.trash_item);
        App.idle();
        ListView trash = main.findViewById(R.id.trash_listView);
        assertEquals(2, trash.getAdapter().getCount());
        assertEquals(2, nav.getBadge(R.id.trash_item).getNumber());

        // Row 0 is the note deleted from Edit_note: after restore it is the one back on the home
        // list, with its original id and default texts.
        shadowOf(trash).performItemClick(0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_restore_btn).performClick();
        App.idle();
        assertEquals(1, trash.getAdapter().getCount());
        assertEquals(1, nav.getBadge(R.id.trash_item).getNumber());

        // The remaining trash row, id 7, is deleted for good from the same dialog; the trash then
        // shows empty_trash_string and the badge disappears instead of showing 0.
        shadowOf(trash).performItemClick(0);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_delete_btn).performClick();
        TextView empty = main.findViewById(R.id.empty_trash_txtView);
        assertEquals(main.getString(R.string.empty_trash_string), empty.getText().toString());
        assertNull(nav.getBadge(R.id.trash_item));

        nav.setSelectedItemId(R.id.home_item);
        App.idle();
        ListView list = main.findViewById(R.id.listView_a);
        assertEquals(1, list.getAdapter().getCount());
        list_view_item restored = row(list, 0);
        // The restored note keeps its id; a delta of 0 requires the doubles to be exactly equal.
        assertEquals(id, restored.getId(), 0);
        assertEquals(main.getString(R.string.title_string), restored.getTitle());
        assertEquals(main.getString(R.string.note_string), restored.getNote());
        assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(new Date()), restored.getDate());
    }
}
