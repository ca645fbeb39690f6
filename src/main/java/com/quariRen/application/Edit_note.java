/*
 * Shows one note received through intent extras and lets the user save edits, move the note to the
 * trash, or go back. onCreate copies id, title, note and date from the extras into the text views
 * and keeps the id in a field. The menu handler later reads the views back and passes the id and
 * text to Sqlite, opening and closing it around each action. Every way out, including the back
 * key, starts MainActivity and finishes this activity instead of returning to an existing one.
 */
package com.quariRen.application;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.muddzdev.styleabletoast.StyleableToast;

//noinspection ALL
public class Edit_note extends AppCompatActivity {

    /**
     * Database id of the note being edited. It is set once in onCreate from the "id" extra and
     * used by save and delete to find the row.
     */
    double id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_note);
        setTitle(getString(R.string.edit_note_string));

        Toolbar toolbar = findViewById(R.id.edit_note_toolBar);
        toolbar.setTitleTextColor(Color.parseColor("#FFFFFF"));
        setSupportActionBar(toolbar);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.dark_light_orange_gradient));
        //making the status bar transparent
        getWindow().setStatusBarColor(getResources().getColor(android.R.color.transparent));
        //setting the navigation bar to be transparent
        getWindow().setNavigationBarColor(getResources().getColor(android.R.color.transparent));

        // The caller must supply a double under "id" and strings under "title", "note" and "date".
        Bundle bundle = getIntent().getExtras();

        id = bundle.getDouble("id");
        String title = bundle.getString("title");
        String note = bundle.getString("note");
        String date = bundle.getString("date");

        TextView title_view = findViewById(R.id.title_txtView);
        title_view.setText(title);

        TextView note_view = findViewById(R.id.note_txtView);
        note_view.setText(note);

        TextView date_view = findViewById(R.id.date_txtView);
        date_view.setText(date);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.edit_note_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();

        if (itemId == R.id.save_item) {

            EditText title_view = findViewById(R.id.title_txtView);
            EditText note_view = findViewById(R.id.note_txtView);

            Sqlite sqlite = new Sqlite(getApplicationContext());
            // Every single and double quote in both fields becomes an asterisk before storing, so
            // a title like it's is saved as it*s. Only title and note are updated; the stored date
            // stays as it was.
            sqlite.updateData(this.id,
                    title_view.getText().toString().replaceAll("'", "*")
                            .replaceAll("\"", "*"), note_view.getText().toString().replaceAll("'", "*")
                            .replaceAll("\"", "*"));
            sqlite.close();

            //toasting that the note is saved
            StyleableToast.makeText(getApplicationContext(), getString(R.string.saved_string),
                    R.style.stylableToast).show();


            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();

        } else if (itemId == R.id.delete_item) {

            EditText title_view = findViewById(R.id.title_txtView);
            EditText note_view = findViewById(R.id.note_txtView);
            TextView date_view = findViewById(R.id.date_txtView);

            Sqlite sqlite = new Sqlite(getApplicationContext());
            // The trashed copy takes its text from the current views, not the original extras, so
            // unsaved edits go into the trash with the note.
            sqlite.delete_data(this.id, title_view.getText().toString(), note_view.getText().toString(),
                    date_view.getText().toString());
            sqlite.close();

            // show deleted toast
            StyleableToast.makeText(getApplicationContext(), getString(R.string.deleted_string),
                    R.style.stylableToast).show();
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        } else if (itemId == R.id.back_item) {
            startActivity(new Intent(Edit_note.this, MainActivity.class));
            finish();
        }

        // Reached after every branch, including unrecognised items, so the superclass still sees
        // the selection.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Starts a new MainActivity instead of popping back, so the home screen is rebuilt and its
        // trash badge is counted again.
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }
}
