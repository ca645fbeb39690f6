/*
 * Builds the settings screen: three database actions, a password-change launcher and a language
 * picker. Wiping all data and emptying the trash each run on a fresh Sqlite helper and then
 * restart MainActivity, while destroying the cabinet only shows a toast afterwards. The language
 * choice is stored in the private "settings" preferences under "language" as auto, english, arabic
 * or french. It is restored into the spinner on creation and applied through setLanguage, which
 * changes the default locale and recreates the activity.
 */
package com.quariRen.application.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.quariRen.application.Cabin.SecurityClass;
import com.quariRen.application.MainActivity;
import com.quariRen.application.R;
import com.quariRen.application.Sqlite;
import com.muddzdev.styleabletoast.StyleableToast;

import java.util.Locale;

public class settings_fragment extends Fragment {

    Sqlite sqlite;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root_view = View.inflate(getContext(),R.layout.settings_fragment,null);

        CardView delete_all_data = root_view.findViewById(R.id.delete_all_data_card);

        delete_all_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Sqlite sqlite = new Sqlite(getContext());
                // After the reset, MainActivity is started and the current activity finished, so
                // the screens are rebuilt over the reset data.
                sqlite.reset_DATABASE();
                sqlite.close();

                Intent intent = new Intent(getContext(),MainActivity.class);
                startActivity(intent);
                getActivity().finish();

            }
        });

        CardView delete_trash_card = root_view.findViewById(R.id.delete_trash_card);

        delete_trash_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Sqlite sqlite = new Sqlite(getContext());
                sqlite.empty_trash();
                sqlite.close();

                Intent intent = new Intent(getContext(),MainActivity.class);
                startActivity(intent);
                getActivity().finish();
            }
        });

        CardView change_pass_card = root_view.findViewById(R.id.change_cabinet_pass_card);
        change_pass_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // SecurityClass is started from the application context with "class" set to
                // "change_password_class" in its extras.
                Intent intent = new Intent(getContext().getApplicationContext(), SecurityClass.class);
                Bundle bundle = new Bundle();
                bundle.putString("class","change_password_class");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        SharedPreferences sharedPreferences = getContext().getSharedPreferences("settings",Context.MODE_PRIVATE);
        // Defaults to an empty string when nothing is saved; no case below matches it, so the
        // spinner keeps its initial selection.
        String saved_language = sharedPreferences.getString("language","");
        SharedPreferences.Editor editor = sharedPreferences.edit();

        Spinner language_spinner = root_view.findViewById(R.id.language_spinner);

        // The saved names map to spinner positions 0 to 3, the same order the itemIndex cases
        // below use, so both must follow the spinner's entry order.
        switch (saved_language){
            case "auto" :
                language_spinner.setSelection(0);
                break;
            case "english":
                language_spinner.setSelection(1);
                break;
            case "arabic" :
                language_spinner.setSelection(2);
                break;
            case "french" :
                language_spinner.setSelection(3);
                break;
        }

        language_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int itemIndex, long id) {
                String language = null;
                String selected = null;
                switch (itemIndex){

                    case 0 :
                        // Auto uses the device language only if it is English, Arabic or French;
                        // any other, such as de, falls back to en.
                        if(getDeviceLanguage().equals("en") || getDeviceLanguage().equals("ar") || getDeviceLanguage().equals("fr")){ // check the device language
                            language = getDeviceLanguage();
                        }else {  language = "en"; } // fall back to English

                        // setLanguage recreates the activity, so each case calls it only when the
                        // default locale differs; otherwise the selection reported when the
                        // recreated spinner is laid out again would restart the screen once more.
                        if(!(getLanguage().equals(language))){ // check if the app language is already the one auto picks
                            setLanguage(language);
                        }
                        selected = "auto";
                        break;

                    case 1:
                        if(!(getLanguage().equals("en"))){
                            setLanguage("en");
                        }
                        selected = "english";
                        break;

                    case 2:
                        if(!(getLanguage().equals("ar"))){
                            setLanguage("ar");
                        }
                        selected = "arabic";
                        break;

                    case 3:
                        if(!(getLanguage().equals("fr"))){
                            setLanguage("fr");
                        }
                        selected = "french";
                        break;
                }
                // The choice is written on every selection, even when the language did not change;
                // an index outside 0 to 3 would leave selected null.
                editor.putString("language",selected);
                editor.commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        CardView destroy_cabin_card = root_view.findViewById(R.id.destroy_cabin_card);

        destroy_cabin_card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Sqlite sqlite = new Sqlite(getContext());
                // Unlike the other two database actions, this one keeps the current screen and
                // only confirms with a toast.
                sqlite.destroyCabinet();
                sqlite.close();

                StyleableToast.makeText(getContext(),getString(R.string.done_string),R.style.cabinet_stylableToast).show();

            }
        });





        return root_view;
    }

    /**
     * Sets the process default locale, which getLanguage later reads, and pushes a configuration
     * holding only that locale into the resources. It then recreates the activity so its views
     * reload strings for the new locale.
     */
    private void setLanguage(String language){
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getResources().updateConfiguration(config,getContext().getResources().getDisplayMetrics());
        getActivity().recreate();

    }

    private String getDeviceLanguage(){
        // Read from the system resources, so it gives the device's language rather than the one
        // setLanguage applied to the app.
        return Resources.getSystem().getConfiguration().locale.getLanguage();
    }

    private String getLanguage(){
        // Reflects the last locale set by setLanguage in this process, or the process's initial
        // default if none was set.
        return Locale.getDefault().getLanguage();
    }


}
