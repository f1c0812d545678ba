/*
 * Reads every row of the song table, in a decrypted sort order, into SongInfo objects; the
 * libraryType constructor argument is ignored.
 */
package app.music.loader;

import android.content.Context;
import android.database.Cursor;

import app.crypto.StringDecryptor;
import app.base.Loader;
import app.music.data.SongTable;

import com.lanlevan.musicmp3.MusicApp;
import com.lzx.starrysky.SongInfo;

import java.util.ArrayList;
import java.util.List;

public class SongLoader extends Loader {

    public SongLoader(Context context, int libraryType) {
        super(context);
    }

    @Override
    public Object load() {
        // Stays null only when the resolver returns no cursor; otherwise the result is a list,
        // empty if the table has no rows.
        List<SongInfo> songs = null;
        Cursor fileCursor = MusicApp.appInstance.getContentResolver().query(SongTable.CONTENT_URI, null, null, null, StringDecryptor.decrypt(""));
        if (null != fileCursor) {
            songs = new ArrayList<SongInfo>();
            // Unlike MusicCategoryLoader, no local flag is read and no file check is made, so
            // every row is kept and i() is called for each one. getColumnIndexOrThrow throws if a
            // named column is missing.
            while (fileCursor.moveToNext()) {
                SongInfo curSong = new SongInfo();
                curSong.b(fileCursor.getString(fileCursor.getColumnIndexOrThrow(StringDecryptor.decrypt(""))));
                curSong.h(fileCursor.getString(fileCursor.getColumnIndexOrThrow(StringDecryptor.decrypt(""))));
                curSong.c(fileCursor.getString(fileCursor.getColumnIndexOrThrow(StringDecryptor.decrypt(""))));
                curSong.a(fileCursor.getString(fileCursor.getColumnIndexOrThrow(StringDecryptor.decrypt(""))));
                curSong.s = fileCursor.getInt(fileCursor.getColumnIndexOrThrow(StringDecryptor.decrypt("")));
                curSong.i(fileCursor.getString(fileCursor.getColumnIndexOrThrow(StringDecryptor.decrypt(""))));
                curSong.g(fileCursor.getString(fileCursor.getColumnIndexOrThrow(StringDecryptor.decrypt(""))));
                curSong.f(fileCursor.getString(fileCursor.getColumnIndexOrThrow(StringDecryptor.decrypt(""))));
                curSong.j(fileCursor.getString(fileCursor.getColumnIndexOrThrow(StringDecryptor.decrypt(""))));
                songs.add(curSong);
            }
            fileCursor.close();
        }
        return songs;
    }
}
