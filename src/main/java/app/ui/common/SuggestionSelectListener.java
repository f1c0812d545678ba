/*
 * Handles taps in the SearchView's suggestion list by reading the tapped row from the cursor of
 * the activity's suggestions adapter.
 */
package app.ui.common;

import android.database.Cursor;

import androidx.appcompat.widget.SearchView;

import com.lanlevan.musicmp3.ui.activitys.SearchActivity;

/** Tapping a suggestion puts its text in the query and submits it. */
public class SuggestionSelectListener implements SearchView.OnSuggestionListener {
    public SearchActivity activity;

    public SuggestionSelectListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onSuggestionSelect(int position) {
        // Returning false leaves keyboard or focus selection to SearchView's default handling.
        return false;
    }

    @Override
    public boolean onSuggestionClick(int position) {
        Cursor cursor = activity.suggestionsAdapter.getCursor();
        cursor.moveToPosition(position);
        // Passing true as submit also fires the query listener, as if the user had pressed search.
        activity.searchView.setQuery(cursor.getString(cursor.getColumnIndex("suggestion")), true);
        return true;
    }
}
