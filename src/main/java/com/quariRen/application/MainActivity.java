/*
 * Hosts the main screen: a toolbar, a bottom navigation bar and a container that shows one
 * fragment at a time. onCreate styles the window and counts trash rows to set the trash tab badge.
 * It then wires the navigation listener and slides the toolbar and bar in with one-second
 * animations. Most tabs swap a fragment into the container, but the cabin tab opens SecurityClass
 * as a separate activity. The back key needs two presses within two seconds to close the app.
 */
package com.quariRen.application;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.quariRen.application.Cabin.SecurityClass;
import com.quariRen.application.fragments.about_fragment;
import com.quariRen.application.fragments.home_fragment;
import com.quariRen.application.fragments.settings_fragment;
import com.quariRen.application.fragments.trash_fragment;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.muddzdev.styleabletoast.StyleableToast;

public class MainActivity extends AppCompatActivity {

    /**
     * Set by the first back press and cleared two seconds later; a second press while it is true
     * closes the app.
     */
    boolean canExit = false;
    /**
     * Trash row count, filled by set_trash_item_count. It starts at zero and is counted only from
     * onCreate.
     */
    int trash_count;
    BottomNavigationView navigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setTitle(getString(R.string.app_name));

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

        getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.dark_light_orange_gradient));

        getWindow().setNavigationBarColor(Color.WHITE);

        getWindow().setStatusBarColor(getResources().getColor(android.R.color.transparent));

        //this method is responsible of the trash item badge
        set_trash_item_count();

        //toolbar
        Toolbar toolbar = findViewById(R.id.toolbar_a);
        toolbar.setTitleTextColor(Color.WHITE);
        setSupportActionBar(toolbar);

        //animations
        Animation down_animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_to_dwn_animation);
        Animation up_animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_to_up_animation);
        down_animation.setDuration(1000);
        up_animation.setDuration(1000);

        //bottom navigation view
        navigationView = findViewById(R.id.bottom_navView);
        // This runs before the listener is attached below, so selecting home here does not load a
        // fragment by itself.
        navigationView.setSelectedItemId(R.id.home_item);


        // Passes the bar to trash_fragment through a static setter, so that fragment holds a
        // reference to it.
        trash_fragment.setNavigationView(navigationView);

        navigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {

                switch (item.getItemId()) {

                    case R.id.about_item:
                        // Each fragment tab replaces whatever is in main_container and adds the
                        // change to the back stack.
                        MainActivity.this.getSupportFragmentManager().beginTransaction().replace(R.id.main_container, new about_fragment()).addToBackStack(null).commit();
                        break;


                    case R.id.cabin_item:

                        // Passes "cabin_class" under the "class" key for SecurityClass to read.
                        Intent intent_secure = new Intent(getApplicationContext(), SecurityClass.class);
                        //sending the name of class
                        Bundle extras = new Bundle();
                        extras.putString("class", "cabin_class");
                        intent_secure.putExtras(extras);

                        MainActivity.this.startActivity(intent_secure);
                        break;


                    case R.id.home_item:
                        MainActivity.this.getSupportFragmentManager().beginTransaction().replace(R.id.main_container, new home_fragment()).addToBackStack(null).commit();
                        break;

                    case R.id.settings_item:
                        MainActivity.this.getSupportFragmentManager().beginTransaction().replace(R.id.main_container, new settings_fragment()).addToBackStack(null).commit();
                        break;

                    case R.id.trash_item:
                        MainActivity.this.getSupportFragmentManager().beginTransaction().replace(R.id.main_container, new trash_fragment()).addToBackStack(null).commit();
                        break;

                    default:
                        break;


                }

                return true;

            }

        });

        //starting the toolbar animation
        toolbar.startAnimation(down_animation);

        //starting the navigationView animation
        navigationView.startAnimation(up_animation);

        // Home is added only on a fresh start. After recreation, the fragment manager restores the
        // fragment that was showing.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.main_container, new home_fragment()).addToBackStack(null).commit();
        }
    }

    /**
     * this method represent the deleted notes badge
     **/
    private void set_trash_item_count() {
        Sqlite sqlite = new Sqlite(getApplicationContext());
        Cursor cursor = sqlite.get_deleted_data();

        // Counts rows one at a time. With three trashed notes the loop runs three times and
        // trash_count becomes 3.
        while (cursor.moveToNext()) {
            trash_count++;
        }
        cursor.close();

        sqlite.close();

        BottomNavigationView bottom_nav = findViewById(R.id.bottom_navView);
        // getOrCreateBadge creates a badge even when the count is zero, which is why the else
        // branch removes it again.
        BadgeDrawable trash_badge = bottom_nav.getOrCreateBadge(R.id.trash_item);

        //check if the count is greater than 0
        if (trash_count > 0) {

            trash_badge.setVisible(true);
            trash_badge.setNumber(trash_count);

        } else {

            bottom_nav.removeBadge(R.id.trash_item);
        }
    }

    @Override
    public void onBackPressed() {

       /*
       if the user had pressed once
       then close the application
        */

        if (canExit == true) {
            // On a second press within the window, finishAffinity closes this activity and the
            // ones below it in the task.
            finishAffinity();
        }

        // Checked after the exit branch, so a first press only arms the flag and shows the
        // press-again toast.
        if (canExit == false) {
            canExit = true;
            StyleableToast.makeText(getApplicationContext(), getString(R.string.click_again_message),
                    R.style.stylableToast).show();
        }

        // Each press posts another reset after 2000 ms. If the user waits longer than that,
        // canExit is false again and two more presses are needed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                canExit = false;

            }
        }, 2000);

    }
}
