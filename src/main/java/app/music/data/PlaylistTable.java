/*
 * Describes the playlist table for TableContract: a table name, an id key, a name key and a
 * content Uri, all computed once when the class loads.
 */
package app.music.data;

import android.net.Uri;

import app.crypto.StringDecryptor;
import app.database.provider.TableContract;

import java.util.Map;

public class PlaylistTable extends TableContract {

    public static final String TABLE_NAME = StringDecryptor.decrypt("");

    public static final String KEY_ID = StringDecryptor.decrypt("");
    public static final String KEY_NAME = StringDecryptor.decrypt("");

    public static final Uri CONTENT_URI = Uri.parse(StringDecryptor.decrypt(""));

    @Override
    public void fillColumns(Map<String, String> columns) {
        columns.put(KEY_ID, StringDecryptor.decrypt(""));
        columns.put(KEY_NAME, StringDecryptor.decrypt(""));
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

}
