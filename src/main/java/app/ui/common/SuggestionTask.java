/*
 * A Runnable that, when run, starts an Action searching page 1 of songs for the typed text. Back
 * on the main thread, it replaces the suggestions adapter's cursor with one row per song found,
 * holding the song's index and field f.
 */
package app.ui.common;

import android.database.MatrixCursor;

import app.music.api.SearchApi;
import app.rate.task.Action;
import app.rate.task.MainThreadHandler;

import com.lanlevan.musicmp3.ui.activitys.SearchActivity;
import com.lzx.starrysky.SongInfo;

import java.util.List;

/**
 * Looks the typed text up in the background and shows the found titles as suggestions, unless a
 * newer task has replaced this one meanwhile.
 */
public class SuggestionTask implements Runnable {
    public SearchActivity activity;
    public String text;

    public SuggestionTask(SearchActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        MainThreadHandler.execute(new Action<List<SongInfo>>() {
            @Override
            public List<SongInfo> doInBackground() {
                return SearchApi.searchSongs(text, 1);
            }

            @Override
            public void onPostExecute(List<SongInfo> result) {
                // The activity keeps its latest task in pendingSearch; if another task has
                // replaced this one, the result belongs to an older text and is discarded.
                if (activity.pendingSearch != SuggestionTask.this) {
                    return;
                }
                MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "suggestion"});
                // A null result still installs an empty cursor, which clears the old suggestions.
                for (int i = 0; result != null && i < result.size(); i++) {
                    // _id is the list index (0, 1, 2, …), filling the _id column that
                    // CursorAdapter needs.
                    cursor.addRow(new Object[]{i, result.get(i).f});
                }
                activity.suggestionsAdapter.changeCursor(cursor);
            }
        });
    }
}
