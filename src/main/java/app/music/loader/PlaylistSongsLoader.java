package app.music.loader;

import android.content.Context;

import app.base.Loader;
import app.music.data.MediaQueries;

/**
 * Loads the songs that belong to the given id.
 */
public class PlaylistSongsLoader extends Loader {

    public long playlistId;

    public PlaylistSongsLoader(Context context,long playlistId) {
        super(context);
        this.playlistId = playlistId;
    }

    @Override
    public Object load() {
        return MediaQueries.getPlaylistSongs(playlistId);
    }
}
