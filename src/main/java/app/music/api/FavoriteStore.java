/*
 * Turns a song into a row of the downloads table plus a FileDownloader task that writes it to the
 * app's external music folder, named info.d plus ".mp3"; start and stop resume or pause the task
 * for a stored record.
 */
package app.music.api;

import android.content.ContentValues;
import android.os.Environment;
import android.text.TextUtils;

import app.music.core.util.ApiUrls;
import app.music.data.SongTable;
import app.music.model.SongRecord;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.lzx.starrysky.SongInfo;

import java.io.File;

/**
 * The download manager behind the like button and the download menu: a song goes into the
 * downloads table and its FileDownloader task saves it in the app's music folder.
 */
public class FavoriteStore {

    public static void add(SongInfo info) {
        SongRecord record = new SongRecord();
        // The download address is info.i, or info.e_4 when info.i is null or empty.
        record.songUrl = TextUtils.isEmpty(info.i) ? info.e_4 : info.i;
        record.path = new File(ApiUrls.appContext.getExternalFilesDir(Environment.DIRECTORY_MUSIC), info.d + ".mp3").getPath();
        // The row id is the FileDownloader id of this address and path, so the table row and its
        // task can be matched by id later.
        record.id = FileDownloadUtils.generateId(record.songUrl, record.path);
        record.songId = info.d;
        record.title = info.f;
        record.artist = info.g;
        record.coverUrl = info.h;
        ContentValues values = new ContentValues();
        values.put(SongTable._ID, record.id);
        values.put(SongTable.KEY_TRACK, record.songId);
        values.put(SongTable.KEY_TITLE, record.title);
        values.put(SongTable.KEY_ARTIST, record.artist);
        values.put(SongTable.KEY_ALBUM_ART, record.coverUrl);
        // The download address is kept in the KEY_GENRE column, where DownloadRepository reads it
        // back as songUrl.
        values.put(SongTable.KEY_GENRE, record.songUrl);
        values.put(SongTable.KEY_PATH, record.path);
        values.put(SongTable.KEY_DURATION, info.s);
        // A failed insert is caught and ignored; the download below starts anyway.
        try {
            ApiUrls.appContext.getContentResolver().insert(SongTable.CONTENT_URI, values);
        } catch (Throwable e) {
            e.getMessage();
        }
        start(record);
    }

    public static void start(SongRecord record) {
        // Builds a new task for the same address and path; stop, by contrast, pauses by the
        // record's id.
        FileDownloader.getImpl().create(record.songUrl).setPath(record.path).start();
    }

    public static void stop(SongRecord record) {
        FileDownloader.getImpl().pause(record.id);
    }
}
