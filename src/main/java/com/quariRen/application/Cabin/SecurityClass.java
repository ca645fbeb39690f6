/*
 * Asks for the stored cabin password before opening the screen named by the class extra. The
 * password is read once in onCreate from the settings preferences. There 0, the getInt default
 * when the key is absent, means no password has been set, and only then is the link to
 * CreatePassword shown. On a match the confirm listener starts ChangePassword for
 * change_password_class or Cabin for cabin_class, and then finishes.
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
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.quariRen.application.MainActivity;
import com.quariRen.application.R;
import com.google.android.material.textfield.TextInputEditText;

public class SecurityClass extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.security_class_activity);
        setTitle("");
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.dark_light_blue_gradient));
        getWindow().setNavigationBarColor(getResources().getColor(android.R.color.transparent));
        getWindow().setStatusBarColor(getResources().getColor(android.R.color.transparent));
        final Toolbar toolbar = findViewById(R.id.security_class_toolbar);
        setSupportActionBar(toolbar);
        // The same key that CreatePassword and ChangePassword write.
        final String passwordKey = "cabinet_password";
        SharedPreferences preferences = getSharedPreferences("settings", MODE_PRIVATE);
        final int pass = preferences.getInt(passwordKey, 0);

        // The target is chosen by this string. Both intents are built up front and captured by the
        // confirm listener.
        final String className = getIntent().getExtras().getString("class");
        final Intent changePasswordClassIntent = new Intent(getApplicationContext(), ChangePassword.class);
        final Intent cabinClassIntent = new Intent(getApplicationContext(), Cabin.class);
        final TextInputEditText editText= findViewById(R.id.security_class_editText);
        final LinearLayout createPasswordLinearLayout = findViewById(R.id.security_class_createPass_linearL);
        Button confirmButton = findViewById(R.id.security_class_conf_btn);

        Animation animationup = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.translate_to_up_animation);
        Animation animationdwn = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.translate_to_dwn_animation);
        animationup.setDuration(1000);
        animationdwn.setDuration(1000);
        editText.startAnimation(animationdwn);
        toolbar.startAnimation(animationdwn);
        confirmButton.startAnimation(animationup);

        // Any stored value other than 0 hides the create-password link. INVISIBLE keeps the link's
        // space in the layout.
        if (pass == 0) {
            createPasswordLinearLayout.setVisibility(View.VISIBLE);
            createPasswordLinearLayout.startAnimation(animationup);
        } else {
            createPasswordLinearLayout.setVisibility(View.INVISIBLE);
        }

        createPasswordLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), CreatePassword.class);
                startActivity(intent);
                finish();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts as accepted and is cleared by either check. For example, with 42 stored
                // and input 41, the mismatch error is set and the user stays on this screen.
                boolean passwordAccepted = true;
                if (editText.getText().toString().trim().isEmpty()) {
                    passwordAccepted = false;
                    editText.setError(getString(R.string.empty_trash_string));
                }else{
                    int enterPass = Integer.parseInt(editText.getText().toString().trim());
                    if (enterPass != pass) {
                        passwordAccepted = false;
                        editText.setError(getString(R.string.password_doesnt_match_string));
                    }
                }
                if (passwordAccepted) {
                    if (className.equals("change_password_class")) {
                        startActivity(changePasswordClassIntent);
                    }
                    if (className.equals("cabin_class")) {
                        startActivity(cabinClassIntent);
                    }
                    // After a match this screen always finishes, even when the class value names
                    // neither target.
                    finish();
                }
            }
        });
    }
    @Override
    public void onBackPressed() {
        // Back always goes to MainActivity, whichever screen asked for the password.
        startActivity(new Intent(getApplicationContext(),MainActivity.class));
        finish();
    }
}
