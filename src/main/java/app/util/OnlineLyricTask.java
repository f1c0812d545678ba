/*
 * An Action that searches LyricApi with "title artist", takes the first song found and builds
 * lyrics from that song's field d. LyricTaskHolder.show then displays them or hides the container.
 */
package app.util;

import android.view.View;

import app.music.api.LyricApi;
import app.rate.task.Action;

import com.lzx.starrysky.SongInfo;

import java.lang.ref.WeakReference;
import java.util.List;

import me.wcy.lrcview.LrcView;

// searches the song by title and artist, then builds the first hit's LRC text
public class OnlineLyricTask extends Action<String> {
    public String title;
    public String artist;
    public WeakReference<LrcView> lrcView;
    public WeakReference<View> container;

    public OnlineLyricTask(String title, String artist, WeakReference<LrcView> lrcView, WeakReference<View> container) {
        this.title = title;
        this.artist = artist;
        this.lrcView = lrcView;
        this.container = container;
    }

    @Override
    public String doInBackground() {
        // The title and artist are joined by one space; for example, "Song" and "Band" give "Song
        // Band", and a null part becomes the text "null".
        List<SongInfo> songs = LyricApi.fetchSongs(title + " " + artist, 1);
        if (songs == null || songs.isEmpty()) {
            // An empty string makes show hide the lyric container.
            return "";
        }
        return LyricApi.buildLyrics(songs.get(0).d);
    }

    @Override
    public void onPostExecute(String lrc) {
        LyricTaskHolder.show(lrc, lrcView, container);
    }
}
