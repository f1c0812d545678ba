package app.ui.adapter;

import android.content.Context;
import android.database.Cursor;

import androidx.cursoradapter.widget.SimpleCursorAdapter;

/** The search suggestions: rows of a MatrixCursor with the columns "_id" and "suggestion". */
public class SuggestionsAdapter extends SimpleCursorAdapter {

    public SuggestionsAdapter(Context context, int layout, Cursor c, String[] from, int[] to, int flags) {
        super(context, layout, c, from, to, flags);
    }
}
