/*
 * Loads all playlists through MediaQueries and lists their titles. A tap writes the song as a row
 * under the AlbumTable content URI, tagged with the chosen playlist's id, and then closes the
 * dialog. newInstance sets the song before the dialog is shown.
 */
package app.music.core.ui.dialog;

import android.content.ContentValues;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import app.music.data.AlbumTable;
import app.music.data.MediaQueries;
import app.music.model.SongPlaylist;

import com.lanlevan.musicmp3.MusicApp;
import com.lanlevan.musicmp3.R;
import com.lzx.starrysky.SongInfo;

import java.util.ArrayList;
import java.util.List;

/** Lists the playlists; picking one stores the song among that playlist's rows. */
public class AddToPlaylistDialog extends DialogFragment {
    public SongInfo song;

    public static AddToPlaylistDialog newInstance(SongInfo song) {
        AddToPlaylistDialog dialog = new AddToPlaylistDialog();
        dialog.song = song;
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_add_to_playlist, container, false);
        final List<SongPlaylist> playlists = MediaQueries.getAllPlaylists();
        // With no playlists, or a null result, only the empty-state view is shown and no list is
        // set up.
        if (playlists == null || playlists.isEmpty()) {
            view.findViewById(R.id.playlist_empty).setVisibility(View.VISIBLE);
            return view;
        }
        // Titles are built in the same order as playlists, so a tapped list position indexes
        // straight into playlists.
        ArrayList<String> titles = new ArrayList<>();
        for (SongPlaylist playlist : playlists) {
            titles.add(playlist.listTitle);
        }
        ListView listView = view.findViewById(R.id.playlist_list);
        listView.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, titles));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                add(playlists.get(position));
                dismiss();
            }
        });
        return view;
    }

    public void add(SongPlaylist playlist) {
        // The row takes the playlist id plus song.f, song.g, song.e_4 and song.s.
        ContentValues values = new ContentValues();
        values.put(AlbumTable.KEY_PLAYLIST_ID, playlist.id);
        values.put(AlbumTable.KEY_TITLE, song.f);
        values.put(AlbumTable.KEY_ARTIST, song.g);
        values.put(AlbumTable.KEY_PATH, song.e_4);
        values.put(AlbumTable.KEY_DURATION, song.s);
        // A failed insert is caught and ignored, and the dialog still closes without any message.
        try {
            MusicApp.appInstance.getContentResolver().insert(AlbumTable.CONTENT_URI, values);
        } catch (Throwable e) {
            e.getMessage();
        }
    }
}
