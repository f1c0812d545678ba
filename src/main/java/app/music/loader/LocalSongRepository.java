/*
 * Loads the device's music tracks from MediaStore's external audio table into a list of SongInfo,
 * sorted by title. load() checks the storage permission, then runs the query. It copies each row's
 * id, title, artist, file path, duration and an album-art URI into a new SongInfo, then closes the
 * cursor.
 */
package app.music.loader;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import app.base.Loader;
import app.music.core.util.ApiUrls;

import com.lzx.starrysky.SongInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's songs (music only) from MediaStore; null without the storage permission.
 */
public class LocalSongRepository extends Loader<List<SongInfo>> {

    public LocalSongRepository(Context context) {
        super(context);
    }

    @Override
    public ArrayList<SongInfo> load() {
        if (!ApiUrls.hasStoragePermission(context)) {
            return null;
        }
        // The selection keeps only rows whose IS_MUSIC column is non-zero, so other audio in the
        // table is left out.
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.Audio.Media.IS_MUSIC + " != 0", null, MediaStore.Audio.Media.TITLE);
        // query() may return null; the caller then gets the same null as for a missing permission.
        if (cursor == null) {
            return null;
        }
        ArrayList<SongInfo> songs = new ArrayList<>();
        while (cursor.moveToNext()) {
            SongInfo song = new SongInfo();
            song.g(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID)));
            song.h(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE)));
            song.c(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST)));
            song.i(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)));
            // MediaStore gives the duration in milliseconds, and it is stored as an int in field
            // s.
            song.s = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
            long albumId = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID));
            song.f(ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId).toString());
            songs.add(song);
        }
        // A query with no matching rows still returns an empty list here, not null.
        cursor.close();
        return songs;
    }
}
