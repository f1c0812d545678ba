package app.music.core.api.data;

import android.net.Uri;

import app.music.data.SongTable;

/**
 * Where the downloads table reports its changes.
 */
public class DownloadDataStore {
    public static final Uri uri = SongTable.CONTENT_URI;
}
