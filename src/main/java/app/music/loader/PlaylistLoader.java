/*
 * Returns every stored playlist straight from MediaQueries.getAllPlaylists, with no filtering or
 * song loading.
 */
package app.music.loader;

import android.content.Context;

import app.base.Loader;
import app.music.data.MediaQueries;

public class PlaylistLoader extends Loader {

    public PlaylistLoader(Context context) {
        super(context);
    }

    @Override
    public Object load() {
        return MediaQueries.getAllPlaylists();
    }
}
