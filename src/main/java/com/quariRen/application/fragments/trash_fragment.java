/*
 * Shows the notes held in the trash and lets a tapped one be deleted for good or restored through
 * a dialog. The list is read from get_deleted_data into list_view_item objects and shown through
 * an Adapter. After either dialog action, refresh rereads the trash, replaces the adapter, updates
 * the trash badge and sets the empty-trash text. The badge lives on a BottomNavigationView held in
 * a static field, so setNavigationView must be called before this fragment creates its view,
 * because onCreateView already calls refresh.
 */
package com.quariRen.application.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quariRen.application.Adapter;
import com.quariRen.application.R;
import com.quariRen.application.Sqlite;
import com.quariRen.application.list_view_item;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.List;

public class trash_fragment extends Fragment {
    ListView listView;
    /**
     * Static, so one value is shared by every instance of this fragment; it must be set before any
     * refresh, since setTrashItemCount reads it directly.
     */
    public static BottomNavigationView bottomNavigationView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root_view = View.inflate(getContext(), R.layout.trash_fragment,null);
        final TextView empty_trash_txtView = root_view.findViewById(R.id.empty_trash_txtView);

        Animation anim = AnimationUtils.loadAnimation(getContext(),R.anim.start_listview_animation);
        anim.setDuration(850);

        listView = root_view.findViewById(R.id.trash_listView);
        List<list_view_item> list_view_Item = new ArrayList<>();
        // Closed once the trash is read; the dialog's button handlers reopen it and close it
        // after their action.
        Sqlite sqlite = new Sqlite(getContext());
        // Columns are read by index as id, title, note and date, so the trash query must return
        // them in that order.
        Cursor cursor = sqlite.get_deleted_data();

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
            public void onItemClick(AdapterView<?> parent, View view, final int position, long mId) {
                Drawable drawable = getResources().getDrawable(R.drawable.selected_listview_item_background);
                // child views are indexed relative to the first visible row
                listView.getChildAt(position - listView.getFirstVisiblePosition()).setBackground(drawable);
                // Captured as final so the dialog's button handlers act on the tapped note even
                // after the list has been rebuilt.
                final list_view_item item = (list_view_item) parent.getItemAtPosition(position);

                    //the dialog
                    final Dialog dialog = new Dialog(getContext());
                    // A new dialog is built on every tap, and its buttons are wired after it is
                    // shown.
                    View dialog_view = getLayoutInflater().inflate(R.layout.delete_note_dialog,null);
                    dialog.setContentView(dialog_view);
                    dialog.create();

                    dialog.show();

                    Button delete_btn = dialog_view.findViewById(R.id.dialog_delete_btn);

                    delete_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            double id = item.getId();
                            // Delete removes the row from the trash by the item's id, then refresh
                            // rebuilds the list and the badge.
                            sqlite.delete_deleted_data(id);
                            sqlite.close();
                            dialog.dismiss();
                            refresh(empty_trash_txtView);
                        }
                    });

                    Button restore_btn = dialog_view.findViewById(R.id.dialog_restore_btn);
                    restore_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            double id = item.getId();
                            // Restore writes the note back under its original id with the title,
                            // note and date held in the list item, then removes the trash row.
                            sqlite.insert_note(id,item.getTitle(),item.getNote(),item.getDate());
                            sqlite.delete_deleted_data(item.getId());
                            sqlite.close();
                            dialog.dismiss();
                            refresh(empty_trash_txtView);
                        }
                    });

                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            // The child index is relative to the first visible row: position 7
                            // with row 5 at the top gives child 2. The child is null when that row
                            // is no longer shown.
                            View child = listView.getChildAt(position - listView.getFirstVisiblePosition());
                            if (child != null) {
                                child.setBackground(getResources().getDrawable(R.drawable.listview_background));
                            }
                        }
                    });

            }
        });

        Adapter adapter = new Adapter(getContext(),listView,list_view_Item);
        listView.setAdapter(adapter );

        listView.startAnimation(anim);

        // Reads the trash again and replaces the adapter just set; this call is what first sets
        // the badge and the empty-trash text.
        refresh(empty_trash_txtView);

        return root_view;
    }

    /**
     * Rebuilds the list from the trash, then sets the badge and the placeholder text, which
     * depends on the new adapter's count.
     */
    private void refresh(TextView empty_trash_txtView){
        ArrayList<list_view_item> list_view_Item = new ArrayList<>();
        Sqlite sqlite = new Sqlite(getContext());
        Cursor cursor = sqlite.get_deleted_data();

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

        setTrashItemCount();

        if(listView.getCount() < 1){
            empty_trash_txtView.setText(getString(R.string.empty_trash_string));
        }else {  empty_trash_txtView.setText(""); }


    }

    /**
     * Stores the navigation view whose trash item carries the count badge for every instance.
     */
    public static void setNavigationView(BottomNavigationView navigationView){
        bottomNavigationView = navigationView;
    }

    private void setTrashItemCount(){
        // Counts trash rows by walking the cursor, so three deleted notes give a badge of 3.
        int rowCnt = 0;
        Sqlite sqlite = new Sqlite(getContext());
        Cursor cursor = sqlite.get_deleted_data();

        while (cursor.moveToNext()){
            rowCnt++;
        }
        cursor.close();
        sqlite.close();

        BadgeDrawable badgeDrawable = bottomNavigationView.getBadge(R.id.trash_item);
       // A positive count shows the number on the badge; zero removes the badge from the trash
       // item instead of showing 0.
       if(rowCnt > 0){
            badgeDrawable.setVisible(true);
            badgeDrawable.setNumber(rowCnt);
       }else
           bottomNavigationView.removeBadge(R.id.trash_item);


    }



}
