package app.event;

import com.lzx.starrysky.SongInfo;

/**
 * Posted while a song's play address is fetched: loading, whether the song changed, the song.
 */
public class LoadingEvent {
    public boolean loading;
    public boolean songChanged;
    public SongInfo song;

    public LoadingEvent(boolean loading, boolean songChanged, SongInfo song) {
        this.loading = loading;
        this.songChanged = songChanged;
        this.song = song;
    }
}
