/*
 * Reads every row of the downloads table through the content resolver and fills each record with
 * live figures from FileDownloader, matched by the row's id and path; deleteById removes one row
 * by id. Both methods catch failures instead of throwing them.
 */
package app.music.core.api.data;

import android.database.Cursor;

import app.music.core.util.ApiUrls;
import app.music.data.SongTable;
import app.music.model.SongRecord;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadList;
import com.liulishuo.filedownloader.FileDownloader;

import java.util.ArrayList;

/**
 * The rows of the downloads table, each with the state of its FileDownloader task.
 */
public class DownloadRepository {

    public static ArrayList<SongRecord> loadAll() {
        Cursor cursor = null;
        try {
            cursor = ApiUrls.appContext.getContentResolver().query(SongTable.CONTENT_URI, null, null, null, null);
            // A null cursor and any exception both give null, while an empty table gives an empty
            // list, so callers must handle the two cases differently.
            if (cursor == null) {
                return null;
            }
            ArrayList<SongRecord> records = new ArrayList<>();
            while (cursor.moveToNext()) {
                SongRecord record = new SongRecord();
                record.id = cursor.getInt(cursor.getColumnIndexOrThrow(SongTable._ID));
                record.songId = cursor.getString(cursor.getColumnIndexOrThrow(SongTable.KEY_TRACK));
                record.title = cursor.getString(cursor.getColumnIndexOrThrow(SongTable.KEY_TITLE));
                record.artist = cursor.getString(cursor.getColumnIndexOrThrow(SongTable.KEY_ARTIST));
                record.coverUrl = cursor.getString(cursor.getColumnIndexOrThrow(SongTable.KEY_ALBUM_ART));
                record.songUrl = cursor.getString(cursor.getColumnIndexOrThrow(SongTable.KEY_GENRE));
                record.path = cursor.getString(cursor.getColumnIndexOrThrow(SongTable.KEY_PATH));
                // Status, bytes so far and total come from FileDownloader by the row's id, the
                // same id FavoriteStore derived from the address and path.
                record.status = FileDownloader.getImpl().getStatus(record.id, record.path);
                record.soFar = FileDownloader.getImpl().getSoFar(record.id);
                record.total = FileDownloader.getImpl().getTotal(record.id);
                BaseDownloadTask.IRunningTask task = FileDownloadList.getImpl().get(record.id);
                // Speed is set only for a task that is currently in FileDownloader's running list;
                // otherwise it keeps SongRecord's default.
                if (task != null) {
                    record.speed = task.getOrigin().getSpeed();
                }
                records.add(record);
            }
            return records;
        } catch (Throwable e) {
            e.getMessage();
            return null;
        } finally {
            // Closed on every path, including the early return and the catch.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public static void deleteById(int id) {
        try {
            // Only the table row is deleted; this method does not touch the task or any saved
            // file.
            ApiUrls.appContext.getContentResolver().delete(SongTable.CONTENT_URI, SongTable._ID + "=?", new String[]{String.valueOf(id)});
        } catch (Throwable e) {
            e.getMessage();
        }
    }
}
