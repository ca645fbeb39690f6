/*
 * Binds a list of note items to a list view. The count and items come straight from the backing
 * list. Each row is built from the list_view_item layout and filled with that item's title, note
 * and date text.
 */
package com.quariRen.application;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

public class Adapter extends BaseAdapter {
    Context context;
    ListView listView;
    List<list_view_item> list;

    public Adapter(Context context, ListView listView, List<list_view_item> list) {
        this.context = context;
        this.listView = listView;
        this.list = list;

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position, not the note id stored in the database.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so text from an earlier
        // row can never carry over.
        View view = View.inflate(context, R.layout.list_view_item, null);

        list_view_item item = list.get(position);

        TextView title = view.findViewById(R.id.listView_item_title_txtView);
        title.setText(item.getTitle());

        TextView note = view.findViewById(R.id.listView_item_note_txtView);
        note.setText(item.getNote());

        TextView date = view.findViewById(R.id.listView_item_date_txtView);
        date.setText(item.getDate());

        return view;
    }
}
