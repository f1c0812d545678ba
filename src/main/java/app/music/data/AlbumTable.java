/*
 * Describes the album table for the TableContract base class. It exposes the table name, one key
 * constant per album column and a content Uri, and fills a map that pairs each column key with a
 * second string. Each constant comes from StringDecryptor.decrypt once, when the class
 * initializes. Callers query through CONTENT_URI, while the base class reads fillColumns and
 * getTableName.
 */
package app.music.data;

import android.net.Uri;

import app.crypto.StringDecryptor;
import app.database.provider.TableContract;

import java.util.Map;

public class AlbumTable extends TableContract {

    /**
     * getTableName returns this value, and it stays fixed for the life of the process.
     */
    public static final String TABLE_NAME = StringDecryptor.decrypt("");

    public static final String KEY_TITLE = StringDecryptor.decrypt("");
    public static final String KEY_ARTIST = StringDecryptor.decrypt("");

    public static final String KEY_ALBUM_ART = StringDecryptor.decrypt("");
    public static final String KEY_YEAR = StringDecryptor.decrypt("");

    public static final String KEY_SONG_COUNT = StringDecryptor.decrypt("");
    public static final String KEY_DATE_ADDED = StringDecryptor.decrypt("");

    public static final String KEY_PLAYLIST_ID = StringDecryptor.decrypt("");
    public static final String KEY_PATH = StringDecryptor.decrypt("");

    public static final String KEY_SIZE = StringDecryptor.decrypt("");
    public static final String KEY_SORT = StringDecryptor.decrypt("");

    public static final String KEY_MIME = StringDecryptor.decrypt("");
    public static final String KEY_DURATION = StringDecryptor.decrypt("");

    public static final String KEY_TRACK = StringDecryptor.decrypt("");
    public static final String KEY_GENRE = StringDecryptor.decrypt("");

    /**
     * Callers hand this Uri to a ContentResolver to reach the table; Uri.parse does not check that
     * the text names a real provider.
     */
    public static final Uri CONTENT_URI = Uri.parse(StringDecryptor.decrypt(""));

    @Override
    public void fillColumns(Map<String, String> columns) {
        columns.put(KEY_TITLE, StringDecryptor.decrypt(""));
        columns.put(KEY_ARTIST, StringDecryptor.decrypt(""));
        columns.put(KEY_ALBUM_ART, StringDecryptor.decrypt(""));
        columns.put(KEY_YEAR, StringDecryptor.decrypt(""));
        columns.put(KEY_SONG_COUNT, StringDecryptor.decrypt(""));

        columns.put(KEY_DATE_ADDED, StringDecryptor.decrypt(""));
        columns.put(KEY_PLAYLIST_ID, StringDecryptor.decrypt(""));
        columns.put(KEY_PATH, StringDecryptor.decrypt(""));
        columns.put(KEY_SIZE, StringDecryptor.decrypt(""));

        columns.put(KEY_MIME, StringDecryptor.decrypt(""));
        columns.put(KEY_DURATION, StringDecryptor.decrypt(""));
        columns.put(KEY_SORT, StringDecryptor.decrypt(""));
        columns.put(KEY_TRACK, StringDecryptor.decrypt(""));
        columns.put(KEY_GENRE, StringDecryptor.decrypt(""));
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }
}
