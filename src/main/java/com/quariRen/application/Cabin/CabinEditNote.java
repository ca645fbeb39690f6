/*
 * Shows one cabin note and lets the user save edits to it or delete it. onCreate takes the title,
 * note, date and password from the extras that Cabin.showNote fills. The password is kept in a
 * field because it is the only key the save and delete actions pass to Sqlite. Both actions close
 * the database, show a toast and leave through onBackPressed, which starts a fresh Cabin so its
 * count reflects the change.
 */
package com.quariRen.application.Cabin;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.quariRen.application.R;
import com.quariRen.application.Sqlite;
import com.muddzdev.styleabletoast.StyleableToast;

public class CabinEditNote extends AppCompatActivity {
    /**
     * Key of the open note, set once in onCreate and used by updateCabinNote and deleteCabinNote.
     */
    int password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cabin_editnote_activity);
        setTitle("");
        getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.dark_light_blue_gradient));
        getWindow().setNavigationBarColor(getResources().getColor(android.R.color.transparent));
        getWindow().setStatusBarColor(getResources().getColor(android.R.color.transparent));
        Toolbar toolbar = findViewById(R.id.cabin_edit_note_toolBar);
        setSupportActionBar(toolbar);
        // The values come from the Bundle built in Cabin.showNote under these same keys.
        Bundle bundle = getIntent().getExtras();
        String title = bundle.getString("title");
        String note = bundle.getString("note");
        String date = bundle.getString("date");
        password = bundle.getInt("password");
        TextView titleTextView = findViewById(R.id.cabin_title_txtView);
        TextView noteTextView = findViewById(R.id.cabin_note_txtView);
        TextView dateTextView = findViewById(R.id.cabin_date_txtView);
        titleTextView.setText(title);
        noteTextView.setText(note);
        dateTextView.setText(date);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.edit_note_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.back_item:
                onBackPressed();
                break;
            case R.id.save_item:
                // The views are looked up again as EditText so their edited text is read at save
                // time; the date is not passed to the update.
                EditText titleText = findViewById(R.id.cabin_title_txtView);
                EditText noteText = findViewById(R.id.cabin_note_txtView);

                Sqlite sqlite = new Sqlite(getApplicationContext());
                // Single and double quotes in the title and text are replaced with * before
                // storing, so it's "new" becomes it*s *new*. CreateCabinNote applies the same
                // replacement.
                sqlite.updateCabinNote(titleText.getText().toString().replaceAll("'", "*").replaceAll("\"", "*"),
                        noteText.getText().toString().replaceAll("'", "*").replaceAll("\"", "*"),
                        password);
                sqlite.close();
                StyleableToast.makeText(getApplicationContext(), getString(R.string.saved_string), R.style.cabinet_stylableToast).show();
                onBackPressed();
                break;
            case R.id.delete_item:
                Sqlite sqlite2 = new Sqlite(getApplicationContext());
                sqlite2.deleteCabinNote(password);
                sqlite2.close();
                StyleableToast.makeText(getApplicationContext(), getString(R.string.deleted_string), R.style.cabinet_stylableToast).show();
                onBackPressed();
                break;
        }
        // Every handled case still returns the superclass result.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), Cabin.class));
        finish();
    }
}
