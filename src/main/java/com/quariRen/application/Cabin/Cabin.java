/*
 * Shows how many cabin notes are stored and opens the one whose password is typed in. onCreate
 * reads the note count and every note password from Sqlite once, then closes the database. It
 * keeps the passwords in an array that the confirm listener checks against. A matching password
 * goes to showNote, which loads that note by password and hands it to CabinEditNote in a Bundle.
 * The add button opens CreateCabinNote instead, and every path starts the next screen and finishes
 * this one.
 */
package com.quariRen.application.Cabin;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.quariRen.application.MainActivity;
import com.quariRen.application.R;
import com.quariRen.application.Sqlite;
import com.google.android.material.textfield.TextInputEditText;

public class Cabin extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cabin_activity);
        setTitle("");
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.dark_light_blue_gradient));
        getWindow().setNavigationBarColor(getResources().getColor(android.R.color.transparent));
        getWindow().setStatusBarColor(getResources().getColor(android.R.color.transparent));
        Toolbar toolbar = findViewById(R.id.cabinet_toolbar);
        setSupportActionBar(toolbar);
        Sqlite sqlite = new Sqlite(getApplicationContext());
        final int notesCount = sqlite.getCabinNotesCount();

        TextView counttextView = findViewById(R.id.cabin_count_textView);
        // Appends the count to the label text the layout supplies, so a label "Notes:" with 3
        // notes reads "Notes: 3".
        String cntStr = counttextView.getText().toString() + " " + notesCount;
        counttextView.setText(cntStr);
        final TextInputEditText passInputEditText = findViewById(R.id.cabin_enterpass_editTxt);
        // The array is sized by getCabinNotesCount, so the loop below relies on getCabinPasswords
        // returning no more rows than that count; column 0 of each row is a note password.
        final int passwords[] = new int[notesCount];
        int i = 0;
        Cursor cursor = sqlite.getCabinPasswords();
        while (cursor.moveToNext()) {
            passwords[i] = cursor.getInt(0);
            i++;
        }
        cursor.close();
        // The database is closed before any click, so the confirm listener works only from the
        // copied array.
        sqlite.close();
        Button confirmButton = findViewById(R.id.cabin_conf_btn);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String passString = passInputEditText.getText().toString().trim();
                boolean passwordAccepted = false;
                if (passString.isEmpty()) {
                    passInputEditText.setError(getString(R.string.empty_trash_string));
                } else {
                    int pass = Integer.parseInt(passString); //if password is wrong every time it loop , it set error again and again so when its true set error null
                    // With no notes stored, every entry is rejected. Otherwise each mismatch sets
                    // the error and clears the flag, while a match sets the flag and breaks. For
                    // example, with passwords {12, 34} and input 34, index 0 sets the error and
                    // index 1 matches, leaving the flag true.
                    if (notesCount != 0) {
                        passwordAccepted = true;
                        for (int i = 0; i < notesCount; i++) {
                            if (pass == passwords[i]) {
                                passwordAccepted = true;
                                break;
                            }
                            passInputEditText.setError(getString(R.string.password_incorrect_string));
                            passwordAccepted = false;
                        }
                    } else {
                        passInputEditText.setError(getString(R.string.password_incorrect_string));
                    }
                }
                if (passwordAccepted) {
                    int pass = Integer.parseInt(passString);
                    // Clears the error that earlier mismatches in the loop may have left on the
                    // field.
                    passInputEditText.setError(null);
                    showNote(pass);
                }
            }
        });

        ImageView addNoteFab = findViewById(R.id.cabin_add_note_fab);
        addNoteFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), CreateCabinNote.class));
                // Finishing here means CreateCabinNote returns by starting a new Cabin, which
                // reads the count again.
                finish();
            }
        });
    }

    /**
     * Loads the note whose password equals pass and opens it in CabinEditNote. CreateCabinNote
     * keeps passwords unique, so one row is expected; with several rows the last row's values win.
     */
    private void showNote(int pass) {
        String title = null, note = null, date = null;
        Sqlite sqlite = new Sqlite(getApplicationContext());
        Cursor cursor = sqlite.getCabinNote(pass);
        while (cursor.moveToNext()) {
            title = cursor.getString(0);
            note = cursor.getString(1);
            date = cursor.getString(2);
            // Column 3 is the stored password, which is passed on as the key CabinEditNote uses to
            // update or delete the note.
            pass = cursor.getInt(3);
        }
        cursor.close();
        sqlite.close();
        Intent cabinEditNoteIntent=new Intent(getApplicationContext(),CabinEditNote.class);
        Bundle bundle=new Bundle();
        // The keys title, note, date and password must match the ones read in
        // CabinEditNote.onCreate.
        bundle.putString("title",title);
        bundle.putString("note",note);
        bundle.putString("date",date);
        bundle.putInt("password",pass);
        cabinEditNoteIntent.putExtras(bundle);
        startActivity(cabinEditNoteIntent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Starts MainActivity explicitly, because SecurityClass finished itself before opening
        // this screen.
        startActivity(new Intent(Cabin.this, MainActivity.class));
        finish();
    }
}
