/*
 * Opens ApiUrls' song menu for one row's song, anchored on the tapped view. SongListAdapter
 * creates one per bound row, and the adapter's g is cast to MainActivity for the call.
 */
package app.music.songlist;

import android.view.View;

import app.music.core.util.ApiUrls;

import com.lanlevan.musicmp3.ui.activitys.MainActivity;
import com.lzx.starrysky.SongInfo;

public class SongMenuClickListener implements View.OnClickListener {

    public final SongInfo song;
    public final SongListFragment.SongListAdapter adapter;

    public SongMenuClickListener(SongListFragment.SongListAdapter songListAdapter, SongInfo song) {
        this.adapter = songListAdapter;
        this.song = song;
    }

    @Override
    public void onClick(View v) {
        ApiUrls.showSongMenu(((MainActivity) adapter.g), v, song, true, false, "");
    }
}
