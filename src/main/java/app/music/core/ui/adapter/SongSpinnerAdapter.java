/*
 * Feeds a spinner from a list of KeyValue pairs, showing each pair's key in an item_spinner row
 * and drawing the row at selectedIndex in bold. The caller updates selectedIndex and must refresh
 * the adapter for the change to appear.
 */
package app.music.core.ui.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.music.api.KeyValue;

import com.lanlevan.musicmp3.R;

import java.util.ArrayList;

/** Spinner rows showing each KeyValue's key; the row at selectedIndex is shown bold. */
public class SongSpinnerAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<KeyValue> items;
    /**
     * Starts at 0, so the first row is bold until this is set.
     */
    public int selectedIndex;

    public SongSpinnerAdapter(Context context, ArrayList<KeyValue> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given; item_spinner's root must be a TextView for the
        // cast to hold.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_spinner, parent, false));
        view.setText(items.get(position).key);
        view.setTypeface(null, position == selectedIndex ? Typeface.BOLD : Typeface.NORMAL);
        return view;
    }
}
