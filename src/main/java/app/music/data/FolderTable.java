/*
 * Describes a one-column folder table with its name, path key and content Uri, computed once at
 * class load.
 */
package app.music.data;

import android.net.Uri;

import app.crypto.StringDecryptor;
import app.database.provider.TableContract;

import java.util.Map;

public class FolderTable extends TableContract {

    public static final String TABLE_NAME = StringDecryptor.decrypt("");
    public static final String KEY_PATH = StringDecryptor.decrypt("");

    public static final Uri CONTENT_URI = Uri.parse(StringDecryptor.decrypt(""));

    @Override
    public Uri getUri() {
        return CONTENT_URI;
    }

    @Override
    public void fillColumns(Map<String, String> columns) {
        columns.put(KEY_PATH, StringDecryptor.decrypt(""));
    }

    @Override
    public String getTableName() {
        return TABLE_NAME;
    }

}
