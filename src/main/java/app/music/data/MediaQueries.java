/*
 * Reads and edits playlists through the ContentResolver of MusicApp.appInstance, so the
 * application instance must exist before any method runs. The songs of one playlist come from the
 * MediaStore playlist members table and are kept only if their file is on disk. Listing, lookup by
 * title and deletion go to the app's own provider at PlaylistTable.CONTENT_URI. No state is kept
 * between calls, and every query opens a fresh cursor.
 */
package app.music.data;

import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.MediaStore;
import android.text.TextUtils;

import app.crypto.StringDecryptor;
import app.music.model.SongPlaylist;

import androidx.core.content.ContextCompat;

import com.lanlevan.musicmp3.MusicApp;
import com.lzx.starrysky.SongInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MediaQueries {

    static {
        String[] extraColumns = {StringDecryptor.decrypt(""), StringDecryptor.decrypt("")};
    }

    /**
     * These are the columns requested for each member row; getPlaylistSongs finds its indices by
     * name, so their order here does not matter.
     */
    public static final String[] PROJECTION = new String[]{StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt(""),
            StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), StringDecryptor.decrypt("")};

    /**
     * Returns null for playlist id 0 or when the permission is not granted, and otherwise a list
     * that may be empty, so callers must handle both cases.
     */
    public static List<SongInfo> getPlaylistSongs(long playlistId) {
        Cursor cursor = null;
        List<SongInfo> songs = new ArrayList<>();
        if (playlistId == 0) {
            return null;
        }
        // only query the media store once the permission is granted
        if (ContextCompat.checkSelfPermission(MusicApp.appInstance, StringDecryptor.decrypt("")) == PackageManager.PERMISSION_GRANTED) {
            // Builds the members Uri from a volume name and the playlist id; the last argument
            // sets the order of the rows.
            cursor = MusicApp.appInstance.getContentResolver().query(MediaStore.Audio.Playlists.Members
                    .getContentUri(StringDecryptor.decrypt(""), playlistId), PROJECTION, "", null,
                    StringDecryptor.decrypt(""));
            if (cursor != null && cursor.moveToFirst()) {
                int idCol = cursor.getColumnIndex(StringDecryptor.decrypt(""));
                // getColumnIndex returns -1 when a name is absent, so a second column name is
                // tried for the id.
                if (idCol == -1) {
                    idCol = cursor.getColumnIndex(StringDecryptor.decrypt(""));
                }
                int titleCol = cursor.getColumnIndex(StringDecryptor.decrypt(""));
                int artistCol = cursor.getColumnIndex(StringDecryptor.decrypt(""));
                int durationCol = cursor.getColumnIndex(StringDecryptor.decrypt(""));
                int sizeCol = cursor.getColumnIndex(StringDecryptor.decrypt(""));
                int orderCol = cursor.getColumnIndex(StringDecryptor.decrypt(""));
                int pathCol = cursor.getColumnIndex(StringDecryptor.decrypt(""));
                do {
                    long id = cursor.getLong(idCol);
                    String title = cursor.getString(titleCol);
                    String artist = cursor.getString(artistCol);
                    String duration = cursor.getString(durationCol);
                    long size = cursor.getLong(sizeCol);
                    int order = cursor.getInt(orderCol);
                    String path = cursor.getString(pathCol);
                    // Drops rows whose path is empty or whose file is gone, so three members with
                    // one deleted file yield two entries.
                    if (!TextUtils.isEmpty(path)) {
                        File file = new File(path);
                        if (file.exists()) {
                            SongInfo info = new SongInfo();
                            info.b(duration);
                            info.i(path);
                            info.c(artist);
                            info.g(String.valueOf(id));
                            info.a(String.valueOf(size));
                            info.s = order;
                            info.h(title);
                            songs.add(info);
                        }
                    }
                } while (cursor.moveToNext());
            }
            // Closes the cursor on the permitted path whether or not any row was read.
            if (cursor != null) {
                cursor.close();
            }
            return songs;
        }
        return null;
    }

    /**
     * Returns null only when the query yields no cursor, and otherwise one SongPlaylist per row;
     * getColumnIndexOrThrow raises IllegalArgumentException if a column is absent.
     */
    public static List<SongPlaylist> getAllPlaylists() {
        Cursor cursor = MusicApp.appInstance.getContentResolver().query(PlaylistTable.CONTENT_URI,
                null, null, null, null);
        if (cursor != null) {
            List<SongPlaylist> playlists = new ArrayList<>();
            while (cursor.moveToNext()) {
                SongPlaylist playlist = new SongPlaylist();
                int idIndex = cursor.getColumnIndexOrThrow(StringDecryptor.decrypt(""));
                playlist.id = cursor.getString(idIndex);
                int nameIndex = cursor.getColumnIndexOrThrow(StringDecryptor.decrypt(""));
                playlist.listTitle = cursor.getString(nameIndex);
                playlists.add(playlist);
            }
            cursor.close();
            return playlists;
        }
        return null;
    }

    /**
     * Runs a selection whose only argument is listTitle and returns true when at least one row
     * matches.
     */
    public static boolean hasPlaylist(String listTitle) {
        Cursor cursor = MusicApp.appInstance.getContentResolver().query(PlaylistTable.CONTENT_URI, null,
                StringDecryptor.decrypt(""), new String[]{listTitle}, null);
        if (cursor != null) {
            int count;
            try {
                count = cursor.getCount();
            } catch (Throwable e) {
                cursor.close();
                throw e;
            }
            if (count > 0) {
                cursor.close();
                return true;
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return false;
    }

    /**
     * Ignores the count of deleted rows, so an unknown listId returns silently.
     */
    public static void deletePlaylist(String listId) {
        MusicApp.appInstance.getContentResolver().delete(PlaylistTable.CONTENT_URI, StringDecryptor.decrypt(""), new String[]{listId});
    }

}
