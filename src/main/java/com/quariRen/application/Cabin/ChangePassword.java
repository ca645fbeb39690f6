/*
 * Sets a new cabin password after SecurityClass has accepted the current one. The two entry fields
 * are held as fields so that confirmButton, which takes the clicked View, can read them. Two
 * matching, non-empty entries are written as an int under cabinet_password in the settings
 * preferences. SecurityClass and CreatePassword use the same key. The screen returns to
 * MainActivity only when that write commits.
 */
package com.quariRen.application.Cabin;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.quariRen.application.MainActivity;
import com.quariRen.application.R;
import com.google.android.material.textfield.TextInputEditText;
import com.muddzdev.styleabletoast.StyleableToast;

public class ChangePassword extends AppCompatActivity {
    TextInputEditText editText1;
    TextInputEditText editText2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password_activity);
        setTitle("");
        Toolbar toolbar = findViewById(R.id.change_pass_toolbar);
        setSupportActionBar(toolbar);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.dark_light_blue_gradient));
        getWindow().setNavigationBarColor(getResources().getColor(android.R.color.transparent));
        getWindow().setStatusBarColor(getResources().getColor(android.R.color.transparent));
        // Both animations get a one-second duration. The toolbar and the first field use the down
        // animation, and the button and the second field use the up one.
        Animation animationdwn = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.translate_to_dwn_animation);
        animationdwn.setDuration(1000);
        Animation animationup = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.translate_to_up_animation);
        animationup.setDuration(1000);
        Button doneButton = findViewById(R.id.change_pass_done_btn);
        doneButton.startAnimation(animationup);
        editText1 = findViewById(R.id.change_pass_textInputE1);
        editText2 = findViewById(R.id.change_pass_textInputE2);
        toolbar.startAnimation(animationdwn);
        editText1.startAnimation(animationdwn);
        editText2.startAnimation(animationup);
    }

    public void confirmButton(View view) {
        String s1 = editText1.getText().toString().trim();
        String s2 = editText2.getText().toString().trim();

        // Errors are cleared first, so a previous failure does not linger on a field after a valid
        // retry.
        editText1.setError(null);
        editText2.setError(null);

        boolean passwordAccepted = false;
        if (s1.isEmpty() || s2.isEmpty()) {
            editText1.setError(getString(R.string.empty_trash_string));
            editText2.setError(getString(R.string.empty_trash_string));
        } else {
            // Compares the trimmed text, not the number, so 007 and 7 are rejected here even
            // though both parse to 7.
            if (s1.equals(s2)) {
                passwordAccepted = true;
            } else {
                editText1.setError(getString(R.string.password_doesnt_match_string));
                editText2.setError(getString(R.string.password_doesnt_match_string));
            }
        }
        SharedPreferences sharedPreferences = getSharedPreferences("settings", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (passwordAccepted) {
                editText1.setError(null);
                editText2.setError(null);
                // Stores the parsed int of the second entry; at this point both entries hold equal
                // text.
                editor.putInt("cabinet_password", Integer.parseInt(s2));
                // commit writes synchronously and returns false if the write failed. In that case
                // the user stays on this screen with no message.
                if (editor.commit()) {
                    StyleableToast.makeText(getApplicationContext(), getString(R.string.done_string), R.style.cabinet_stylableToast).show();
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                    finish();
                }
            }
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(ChangePassword.this,MainActivity.class));
        finish();
    }
}
