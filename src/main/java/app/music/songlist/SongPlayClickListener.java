/*
 * Opens a PlayerSheet for the tapped song, with the adapter's d cast to ArrayList, shown through
 * the enclosing fragment's u(). SongListAdapter creates one per bound row. Any Throwable from
 * building or showing the sheet is caught and not rethrown.
 */
package app.music.songlist;

import android.view.View;

import app.music.core.ui.dialog.PlayerSheet;

import com.lzx.starrysky.SongInfo;

import java.util.ArrayList;

public class SongPlayClickListener implements View.OnClickListener {

    public final SongInfo song;
    public final SongListFragment.SongListAdapter adapter;

    public SongPlayClickListener(SongListFragment.SongListAdapter songListAdapter, SongInfo song) {
        this.adapter = songListAdapter;
        this.song = song;
    }

    @Override
    public void onClick(View v) {
        try {
            PlayerSheet.create((ArrayList) adapter.d, song, 0).show(adapter.getFragment().u());
        } catch (Throwable e) {
            e.getMessage();
        }
    }
}
