/*
 * Base for table descriptions: subclasses name the table and fill its column-to-type map. The
 * class derives a content URI from the table name and holds the SQL fragments that DatabaseHelper
 * joins into a create statement.
 */
package app.database.provider;

import android.net.Uri;
import android.provider.BaseColumns;

import app.crypto.StringDecryptor;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 基本表结构类，所有表都继承它
 * */
public abstract class TableContract implements BaseColumns {

    public static final String CREATE_TABLE_PREFIX = StringDecryptor.decrypt("");
    public static final String OPEN_PAREN = StringDecryptor .decrypt("");
    public static final String CLOSE_PAREN = StringDecryptor .decrypt("");
    public static final String COMMA_SEPARATOR = StringDecryptor .decrypt("");

    /**
     * A LinkedHashMap, so columns are emitted in the order they are put; DatabaseHelper.onCreate
     * refills it.
     */
    public LinkedHashMap<String, String> columns = new LinkedHashMap<String, String>();
    public Uri uri = null;

    public abstract String getTableName();
    public abstract void fillColumns(Map<String, String> columns);

    /**
     * Built once from a decrypted prefix plus the table name and then cached. BaseContentProvider
     * reads its authority and path to register URI patterns.
     */
    public Uri getUri(){
        if(null == this.uri){
            this.uri = Uri.parse(StringDecryptor.decrypt("") + getTableName());
        }
        return this.uri;
    }

}
