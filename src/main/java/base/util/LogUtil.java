/*
 * Static helpers that work independently of one another. Two write info lines to the Android log
 * under TAG. Two read the ArtistTable provider through the resolver of ApiUrls.appContext, close
 * their cursor in a finally block, and turn any Throwable into a plain result, false or null, so
 * callers get no exception from them. The last sets a shrunken copy of a bitmap on an image view.
 */
package base.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import app.crypto.StringDecryptor;
import app.music.core.util.ApiUrls;
import app.music.data.ArtistTable;
import app.video.proxy.ProxyServer;

import com.lzx.starrysky.SongInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Analytics written to the Android log, the play history MusicApp keeps in ArtistTable, and the
 * blurred cover behind the player.
 */
public class LogUtil {
    public static final String TAG = "LogUtil";
    public static SharedPreferences prefs;
    public static ProxyServer proxyServer;

    public static void logEvent(String event) {
        Log.i(TAG, event);
    }

    public static void record(String title, String type) {
        // Written as "type: title", so record("Song", "play") logs "play: Song".
        Log.i(TAG, type + ": " + title);
    }

    // the same selection MusicApp updates a played song's row with
    public static boolean isRecorded(String songId) {
        Cursor cursor = null;
        try {
            // The selection comes from StringDecryptor and songId is its only bound argument; any
            // row at all counts as recorded.
            cursor = ApiUrls.appContext.getContentResolver().query(ArtistTable.CONTENT_URI, null,
                    StringDecryptor.decrypt(""), new String[]{songId}, null);
            return cursor != null && cursor.getCount() > 0;
        } catch (Throwable e) {
            e.getMessage();
            // Any Throwable, such as a missing provider or a bad selection, ends here as false,
            // not as a crash in the caller.
            return false;
        } finally {
            // Runs on both return paths and after an exception, so the cursor is closed every time
            // one was opened.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    // the columns in the order MusicApp inserts a played song, newest first
    public static List<SongInfo> getRecentSongs() {
        Cursor cursor = null;
        try {
            // No selection, so every row comes back, sorted descending on KEY_NAME.
            cursor = ApiUrls.appContext.getContentResolver().query(ArtistTable.CONTENT_URI, null, null, null,
                    ArtistTable.KEY_NAME + " DESC");
            if (cursor == null) {
                // A null cursor gives null rather than an empty list, so callers must check for
                // null; an empty table gives an empty list.
                return null;
            }
            List<SongInfo> songs = new ArrayList<>();
            while (cursor.moveToNext()) {
                SongInfo song = new SongInfo();
                // getColumnIndexOrThrow throws when a column is missing, and the catch below then
                // drops the whole list, not just this row.
                song.g(cursor.getString(cursor.getColumnIndexOrThrow(ArtistTable.KEY_TRACK_COUNT)));
                song.i(cursor.getString(cursor.getColumnIndexOrThrow(ArtistTable.KEY_ALBUM_COUNT)));
                song.a(cursor.getString(cursor.getColumnIndexOrThrow(ArtistTable.KEY_DURATION)));
                song.d(cursor.getString(cursor.getColumnIndexOrThrow(ArtistTable.KEY_SIZE)));
                song.c(cursor.getString(cursor.getColumnIndexOrThrow(ArtistTable.KEY_DATE_ADDED)));
                song.j(cursor.getString(cursor.getColumnIndexOrThrow(ArtistTable.KEY_SORT)));
                song.f(cursor.getString(cursor.getColumnIndexOrThrow(ArtistTable.KEY_MIME)));
                song.h(cursor.getString(cursor.getColumnIndexOrThrow(ArtistTable.KEY_YEAR)));
                song.b(cursor.getString(cursor.getColumnIndexOrThrow(ArtistTable.KEY_GENRE)));
                // True only when the stored integer is exactly 1; 0, 2 or any other value gives
                // false.
                song.o = cursor.getInt(cursor.getColumnIndexOrThrow(ArtistTable.KEY_ALBUM_ART)) == 1;
                songs.add(song);
            }
            return songs;
        } catch (Throwable e) {
            e.getMessage();
            // Any failure part way through returns null, never the rows read so far.
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    // a small copy that the view stretches, which blurs it
    public static void showBlurredCover(Context context, Bitmap bitmap, ImageView view) {
        // Each side is divided by 16 and floored at 1, so a 400x300 cover becomes 25x18 and a
        // 10x10 one becomes 1x1; the true flag asks for filtering while shrinking.
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / 16), Math.max(1, bitmap.getHeight() / 16), true);
        view.setImageBitmap(small);
    }
}
