/*
 * Lists every stored note in a ListView, opens a tapped note in the editor, and adds a default
 * note when the add image is tapped. Rows from the database are read by column position into
 * list_view_item objects and wrapped in an Adapter. After an insert, refresh repeats that read,
 * swaps in a new adapter and plays a shorter animation. Each database use opens its own Sqlite
 * helper and closes it and its cursor before the view is touched. When the list ends up empty, a
 * placeholder message is shown instead of blank text.
 */
package com.quariRen.application.fragments;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quariRen.application.Adapter;
import com.quariRen.application.Edit_note;
import com.quariRen.application.R;
import com.quariRen.application.Sqlite;
import com.quariRen.application.list_view_item;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class home_fragment extends Fragment {

    /**
     * Kept as a field so refresh can replace its adapter after onCreateView has returned.
     */
    ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root_view = View.inflate(getContext(), R.layout.home_fragment,null);

        ImageView fab = root_view.findViewById(R.id.add_note_imageView);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FAB_onClick(view);
            }
        });

        Animation anim = AnimationUtils.loadAnimation(getContext(),R.anim.start_listview_animation);
        anim.setDuration(1000);

        listView = root_view.findViewById(R.id.listView_a);
        List<list_view_item> list_view_Item = new ArrayList<>();
        Sqlite sqlite = new Sqlite(getContext());
        Cursor cursor = sqlite.get_data();

        // Columns are read by index, so this relies on get_data returning id, title, note and date
        // in that order.
        while (cursor.moveToNext()){
            double id = cursor.getDouble(0);
            String title = cursor.getString(1);
            String note = cursor.getString(2);
            String date = cursor.getString(3);

            list_view_Item.add(new list_view_item(id,title,note,date));
        }
        cursor.close();
        sqlite.close();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long mId) {
                Sqlite sqlite = new Sqlite(getContext());
                double id; String title=null,note=null,date=null;

                // The note is looked up by the id stored in the list item, not by the row position
                // or the adapter's long id.
                id = ((list_view_item) parent.getItemAtPosition(position)).getId();
                Cursor cursor =  sqlite.get_data_by_id(id);
                // If several rows match, the last one's values are kept; if none match, title,
                // note and date stay null and are still put in the bundle.
                while (cursor.moveToNext()){
                    title =cursor.getString(1);
                    note = cursor.getString(2);
                    date = cursor.getString(3);
                }
                cursor.close();
                sqlite.close();

                Intent intent = new Intent(getContext(),Edit_note.class);
                Bundle bundle = new Bundle();
                bundle.putDouble("id",id);
                bundle.putString("title",title);
                bundle.putString("note",note);
                bundle.putString("date",date);
                intent.putExtras(bundle);

                startActivity(intent);
                // The hosting activity is finished after the editor starts, so it does not stay on
                // the back stack behind the editor.
                getActivity().finish();
            }
        });

        Adapter adapter = new Adapter(getContext(),listView,list_view_Item);
        listView.setAdapter(adapter );

        listView.startAnimation(anim);

        TextView empty_listView_txtView = root_view.findViewById(R.id.empty_listView_txtView);
        // Counted after setAdapter, so this reflects how many notes were loaded.
        if(listView.getCount() < 1){
            empty_listView_txtView.setText(getText(R.string.empty_listView_string));
        }else{ empty_listView_txtView.setText(""); }

        return root_view;
    }

    private void FAB_onClick(View view){
        Sqlite sqlite = new Sqlite(getContext());

        Date currentTime = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");

        // The id is one nextDouble times two minus a second nextDouble, each taken from [0,1), so
        // it lies in (-1, 2); for example 0.5 and 0.25 give 0.75.
        sqlite.insert_note( (new Random().nextDouble() * 2d) - (new Random().nextDouble()),getString(R.string.title_string),getString(R.string.note_string),simpleDateFormat.format(currentTime));

        sqlite.close();

        refresh();
    }

    private void refresh(){
        ArrayList <list_view_item> list_view_Item = new ArrayList<>();
        Sqlite sqlite = new Sqlite(getContext());
        Cursor cursor = sqlite.get_data();

        while (cursor.moveToNext()){
            double id = cursor.getDouble(0);
            String title = cursor.getString(1);
            String note = cursor.getString(2);
            String date = cursor.getString(3);

            list_view_Item.add(new list_view_item(id,title,note,date));
        }
        cursor.close();
        sqlite.close();

        Adapter adapter = new Adapter(getContext(),listView,list_view_Item);
        listView.setAdapter(adapter );

        Animation anim = AnimationUtils.loadAnimation(getContext(),R.anim.list_view_item_animation);
        anim.setDuration(450);

        listView.startAnimation(anim);

        // The root view is not stored, so it is fetched through getView, which needs the
        // fragment's view to exist, as it does when refresh runs from the add handler.
        TextView empty_listView_txtView = getView().findViewById(R.id.empty_listView_txtView);
        if(listView.getCount() < 1){
            empty_listView_txtView.setText(getString(R.string.empty_listView_string));
        }else{  empty_listView_txtView.setText(""); }

    }
}
