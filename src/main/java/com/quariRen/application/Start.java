/*
 * Splash screen that picks a delay and a language, then opens MainActivity. onCreate reads the
 * newest first-time flag. On the first launch it stores the language preference "auto", records
 * "false" and waits 3.5 seconds; otherwise it waits 1.25 seconds. After the delay,
 * set_app_language maps the saved preference to a language code, changes the app locale only when
 * it differs from the current default, and starts MainActivity.
 */
package com.quariRen.application;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

public class Start extends AppCompatActivity {

    private int TimeDelay;

    @SuppressLint("UseCompatLoadingForDrawables")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.logo);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getWindow().setNavigationBarColor(getResources().getColor(android.R.color.transparent));

        getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.dark_light_orange_gradient));

        Sqlite sqlite = new Sqlite(getApplicationContext());

        //get the first_time
        Cursor cursor = sqlite.getFirstTime();

        String first_time = null;

        // Keeps the value from the last row read; getFirstTime returns only the newest flag row.
        while (cursor.moveToNext()) {
            first_time = cursor.getString(1);

        }
        cursor.close();

        if (first_time.equals("true")) {
            set_settings();

            TimeDelay = 3500; //3.5 seconds
            // Written after the flag is read, so only this launch sees "true" and the next one
            // reads the new "false" row.
            sqlite.setFirstTime("false");

        } else
            TimeDelay = 1250;

        sqlite.close();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                set_app_language();

            }
        }, TimeDelay);
    }

    /**
     * methods to retrieve settings (language)
     * most of the work is done here.
     **/

    public void set_settings() {

        SharedPreferences sharedPreferences = getSharedPreferences("settings", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putString("language", "auto");
        editor.commit();
    }

    public void set_app_language() {

        SharedPreferences sharedPreferences = getSharedPreferences("settings", MODE_PRIVATE);
        String SavedLanguage = sharedPreferences.getString("language", "");

        String language_short_name = SavedLanguage;

        if (SavedLanguage.equals("auto")) {

            // Only en, ar and fr are taken from the device; a device set to de falls back to en.
            if (getDeviceLanguage().equals("en") || getDeviceLanguage().equals("ar") || getDeviceLanguage().equals("fr"))
                language_short_name = getDeviceLanguage();
            else
                language_short_name = "en";
        }

        // An explicit choice overrides the code chosen above. "auto" keeps the code picked from
        // the device, and any other value is used unchanged as the code.
        switch (SavedLanguage) {
            case "english":
                language_short_name = "en";
                break;

            case "french":
                language_short_name = "fr";
                break;

            case "arabic":
                language_short_name = "ar";
                break;

            default:
                break;

        }

        // With preference auto and device language fr, the code is fr; if the default is already
        // fr, nothing is updated.
        if (!Locale.getDefault().getLanguage().equals(language_short_name)) {

            Locale locale = new Locale(language_short_name);
            Locale.setDefault(locale);

            Configuration configuration = new Configuration();
            configuration.locale = locale;

            getResources().updateConfiguration(configuration, getApplicationContext().getResources().getDisplayMetrics());

        }
        startActivity(new Intent(Start.this, MainActivity.class));
        finish();
    }

    private String getDeviceLanguage() {

        // Reads the system configuration, not the app's, so a locale set earlier by this class
        // does not change the result.
        return Resources.getSystem().getConfiguration().locale.getLanguage();

    }
}
