/*
 * A fake media-store provider for Robolectric tests. Tests keep their songs in rows and can clear
 * or change that list directly. query() returns every stored row in insertion order and ignores
 * the uri, projection, selection, arguments and sort order. The write methods accept any call and
 * change nothing.
 */
package app.music;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** The device's media store for tests: audio rows, their files in the cache folder. */
public class DeviceSongs extends ContentProvider {
    public final List<Object[]> rows = new ArrayList<>();

    /** registers itself for the "media" authority */
    public DeviceSongs() {
        ShadowContentResolver.registerProviderInternal("media", this);
    }

    /** adds a song and a file for its path; returns the path */
    public String add(long id, String title, String artist, int duration) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), id + ".mp3");
        // The empty file gives the row a real path on disk; if it already exists, createNewFile
        // returns false and the file is reused.
        file.createNewFile();
        // Values follow the cursor columns below: id, title, artist, path, duration, then the id
        // again as album_id and 1 as is_music. For example, add(1, "Alpha", "Ann", 200000) stores
        // {1, Alpha, Ann, <cache dir>/1.mp3, 200000, 1, 1}.
        rows.add(new Object[]{id, title, artist, file.getPath(), duration, id, 1});
        return file.getPath();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "title", "artist", "_data", "duration", "album_id", "is_music"});
        for (Object[] row : rows) {
            cursor.addRow(row);
        }
        return cursor;
    }

    public boolean onCreate() {
        return true;
    }

    public String getType(Uri uri) {
        return null;
    }

    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
