/*
 * Reads every artist row from the external MediaStore artist table into Artist objects. It uses
 * the optional selection, arguments and sort order set on the public fields before load is called.
 */
package app.music.loader;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.MediaStore;

import app.crypto.StringDecryptor;
import app.base.Loader;

import androidx.core.content.ContextCompat;

import com.lanlevan.musicmp3.bean.Artist;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ArtistLoader extends Loader {
    /**
     * sql where...语句最后的那一小段（where...条件）
     * */
    public String selection;
    /**
     * selection语句中的通配符（？）对应的值
     * */
    public String[] selectionArgs;
    /**
     * sql order by语句后面的限制语句
     * */
    public String sortOrder;

    public ArtistLoader(Context context) {
        super(context);
    }

    /**
     * Three outcomes: null when the permission check fails, an immutable empty list when the
     * resolver returns no cursor, and otherwise an ArrayList that is empty if the cursor has no
     * rows.
     */
    @Override
    public Object load() {
        List<Artist> artistList = null;
        //检查权限，未授权时返回 null
        boolean granted = ContextCompat.checkSelfPermission(context,StringDecryptor.decrypt("")) == PackageManager.PERMISSION_GRANTED;
        if (!granted) {
            return null;
        }
        artistList = new ArrayList<Artist>();
        // A null projection returns all columns, so the four indexes below are looked up by name
        // instead of by position.
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI, null, selection, selectionArgs, sortOrder);
        if (cursor != null && cursor.moveToFirst()) {
            //根据提供的列名找到指定列的角标
            int idColumn = cursor.getColumnIndex(StringDecryptor.decrypt(""));
            int nameColumn = cursor.getColumnIndex(StringDecryptor.decrypt(""));
            int albumCountColumn = cursor.getColumnIndex(StringDecryptor.decrypt(""));
            int songCountColumn = cursor.getColumnIndex(StringDecryptor.decrypt(""));
            // moveToFirst already placed the cursor on the first row, so a do-while reads that row
            // before advancing.
            do {
                long id = cursor.getLong(idColumn);
                String name = cursor.getString(nameColumn);
                int albumCount = cursor.getInt(albumCountColumn);
                int songCount = cursor.getInt(songCountColumn);
                artistList.add(new Artist(id, name, albumCount, songCount));
            } while (cursor.moveToNext());
            //关闭数据源
            cursor.close();
        } else if (cursor != null) {
            cursor.close();
        }
        if (cursor == null) {
            artistList = Collections.emptyList();
        }

        return artistList;
    }
}
