/*
 * Creates a new cabin note whose numeric password also serves as its key. onCreate fills the title
 * and text with placeholder strings and the date line with today's date. The save action reads
 * every existing password from Sqlite and refuses one already in use, because Cabin and
 * CabinEditNote find, update and delete a note by password alone. An unused password leads to
 * finallyInsertNote, which reads the fields again, stores the note and returns to a fresh Cabin.
 */
package com.quariRen.application.Cabin;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.quariRen.application.R;
import com.quariRen.application.Sqlite;
import com.google.android.material.textfield.TextInputEditText;
import com.muddzdev.styleabletoast.StyleableToast;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CreateCabinNote extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_cabin_note_activity);
        setTitle("");
        Toolbar toolbar = findViewById(R.id.create_cabin_note_toolbar);
        setSupportActionBar(toolbar);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.dark_light_blue_gradient));
        getWindow().setStatusBarColor(getResources().getColor(android.R.color.transparent));
        getWindow().setNavigationBarColor(getResources().getColor(android.R.color.transparent));
        EditText createCabinNoteTitleTextView = findViewById(R.id.create_cabin_note_title_txtView);
        EditText createCabinNoteNoteTextView = findViewById(R.id.create_cabin_note_Note_txtView);
        TextView createCabinNoteDateTextView = findViewById(R.id.create_cabin_note_date_txtView);
        Date currentTime = new Date();
        // The pattern gives a four-digit year, then a two-digit month and day, separated by
        // slashes. The date is formatted once when the screen opens and is stored exactly as
        // shown.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
        String date = simpleDateFormat.format(currentTime);

        createCabinNoteDateTextView.setText(date);
        // The placeholder is real text: if the user leaves it unchanged, it is stored as the
        // note's title and text.
        createCabinNoteTitleTextView.setText(getString(R.string.title_string));
        createCabinNoteNoteTextView.setText(getString(R.string.note_string));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.crete_cabin_note_menu,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.create_cabin_note_save_item:
                TextInputEditText createCabinNotePassTextView = findViewById(R.id.create_cabin_note_pass_editTxt);
                String passString = createCabinNotePassTextView.getText().toString().trim();
                if (!passString.isEmpty()) {
                    int pass = Integer.parseInt(passString);
                    Sqlite sqlite = new Sqlite(getApplicationContext());
                    Cursor cursor = sqlite.getCabinPasswords();
                    // The array size comes from the count query while the rows come from the
                    // password query, so the loop assumes both see the same number of notes.
                    int rowCount = sqlite.getCabinNotesCount();
                    boolean correctPassword = true;
                    int i = 0;
                    int[] passwords = new int[rowCount];
                    while (cursor.moveToNext()) {
                        passwords[i] = cursor.getInt(0);
                        i++;
                    }
                    cursor.close();

                    sqlite.close();
                    // Linear scan of the stored passwords. With {5, 9} stored and input 9, index 1
                    // matches, the error is set and nothing is inserted.
                    for (int index = 0; index < rowCount; index++) {
                        if (pass == passwords[index]) {
                            createCabinNotePassTextView.setError(getString(R.string.pass_already_exists_string));
                            correctPassword=false;
                            break;
                        }
                    }
                    if (correctPassword) {
                        finallyInsertNote();
                    }

                } else {
                    // An empty password field leaves the screen open with an error and writes
                    // nothing.
                    createCabinNotePassTextView.setError(getString(R.string.empty_trash_string));
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Re-reads and parses the password field instead of receiving it as a parameter. The check and
     * the insert run within the same click, so both see the same text.
     */
    private void finallyInsertNote() {
        TextInputEditText createCabinNotePassTextView = findViewById(R.id.create_cabin_note_pass_editTxt);
        int pass=Integer.parseInt(createCabinNotePassTextView.getText().toString().trim());
        EditText createCabinNoteTitleTextView = findViewById(R.id.create_cabin_note_title_txtView);
        EditText createCabinNoteNoteTextView = findViewById(R.id.create_cabin_note_Note_txtView);
        TextView createCabinNoteDateTextView = findViewById(R.id.create_cabin_note_date_txtView);
        // Quotes become *, the same replacement CabinEditNote applies, so a note's text keeps one
        // form across create and edit.
        String noteTitle=createCabinNoteTitleTextView.getText().toString().replaceAll("'","*").replaceAll("\"","*");
        String noteNoteDescription=createCabinNoteNoteTextView.getText().toString().replaceAll("'","*").replaceAll("\"","*");
        String date = createCabinNoteDateTextView.getText().toString();

        Sqlite sqlite = new Sqlite(getApplicationContext());
        sqlite.insertCabinNote(noteTitle,noteNoteDescription,date,pass);
        sqlite.close();
        StyleableToast.makeText(getApplicationContext(), getString(R.string.done_string), R.style.cabinet_stylableToast).show();
        // Starts Cabin anew so its note count includes the note just inserted.
        startActivity(new Intent(getApplicationContext(), Cabin.class));
        finish();
    }
    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), Cabin.class));
        finish();
    }
}
