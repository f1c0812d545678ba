/*
 * Returns the recently played songs from LogUtil; the libraryType constructor argument is ignored.
 */
package app.music.loader;

import android.content.Context;

import app.base.Loader;

import base.util.LogUtil;

public class SongListLoader extends Loader {

    public SongListLoader(Context context, int libraryType) {
        super(context);
    }

    @Override
    public Object load() {
        return LogUtil.getRecentSongs();
    }
}
