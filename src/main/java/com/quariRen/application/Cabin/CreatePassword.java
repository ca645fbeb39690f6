/*
 * Lets the user set the first cabin password. buttonOnClick checks that both entries are filled
 * and parse to the same int. It then writes that int to the settings preferences under
 * cabinet_password, the key SecurityClass reads. Success and back both lead to SecurityClass with
 * class set to cabin_class, so after creating a password the user must enter it before the cabin
 * opens.
 */
package com.quariRen.application.Cabin;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.quariRen.application.R;
import com.google.android.material.textfield.TextInputEditText;
import com.muddzdev.styleabletoast.StyleableToast;

public class CreatePassword extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_password_activity);
        setTitle("");
        Toolbar toolbar = findViewById(R.id.createPass_toolbar);
        setSupportActionBar(toolbar);
        final TextInputEditText editText1 = findViewById(R.id.createPass_editTxt1);
        final TextInputEditText editText2 = findViewById(R.id.createPass_editTxt2);
        Button confirmButton = findViewById(R.id.createPass_confButton);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonOnClick(v,editText1,editText2);
            }
        });
    }
    private void buttonOnClick(View view, TextInputEditText editText1, TextInputEditText editText2) {
        String s1 = editText1.getText().toString().trim();
        String s2 = editText2.getText().toString().trim();
        boolean passwordAccepted = false;
        // The non-short-circuit | evaluates both isEmpty calls; here the result is the same as
        // with ||.
        if (s1.isEmpty() | s2.isEmpty()) {
            editText1.setError(getString(R.string.empty_trash_string));
            editText2.setError(getString(R.string.empty_trash_string));
        } else {
            // Compares the parsed values, so 007 and 7 match and 7 is stored.
            if (Integer.parseInt(s1) == Integer.parseInt(s2)) {
                passwordAccepted = true;
            } else {
                editText1.setError(getString(R.string.password_doesnt_match_string));
                editText2.setError(getString(R.string.password_doesnt_match_string));
            }
        }
        if (passwordAccepted) {
            SharedPreferences sharedPreferences = getSharedPreferences("settings", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("cabinet_password", Integer.parseInt(s2));
            // The toast shows only if commit succeeded, but the next line moves on to
            // SecurityClass either way.
            if (editor.commit()) {
                StyleableToast.makeText(getApplicationContext(), getString(R.string.done_string), R.style.cabinet_stylableToast).show();
            }
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        Intent securityClassIntent= new Intent(getApplicationContext(),SecurityClass.class);
        Bundle extras=new Bundle();
        extras.putString("class","cabin_class");
        securityClassIntent.putExtras(extras);
        startActivity(securityClassIntent);
        finish();
    }
}
