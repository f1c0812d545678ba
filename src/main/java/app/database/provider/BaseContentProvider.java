/*
 * Base provider that maps content URIs to registered table contracts and runs SQLite insert,
 * query, update, delete and batch calls against the matching table. onCreate asks the subclass to
 * fill the SparseArray of tables and registers two URI patterns per table, using that table's key
 * as the match code. It then builds a DatabaseHelper, which reads the same tables to create the
 * schema when the database is first opened. Every data method resolves its table through getTable.
 * insert, update and delete notify observers of the request URI, which query registers on each
 * cursor it returns.
 */
package app.database.provider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.util.SparseArray;

import app.crypto.StringDecryptor;

import java.util.ArrayList;

public abstract class BaseContentProvider extends ContentProvider {

    /**
     * Cached in onCreate and used by insert, update, delete and query to reach the content
     * resolver; it is null until onCreate runs.
     */
    public Context context;
    public SQLiteOpenHelper dbHelper;
    /**
     * Keyed by the UriMatcher code of each table. It is filled by registerTables in onCreate and
     * also read by DatabaseHelper when it builds the schema.
     */
    public SparseArray<TableContract> tables = new SparseArray<>();
    public UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    /**
     * 返回数据库名称
     * */
    public abstract String getDatabaseName();

    /**
     * 返回数据库的版本号
     * */
    public abstract int getVersion();

    //初始化数据表
    public abstract void registerTables(SparseArray<TableContract> tables);

    //更新数据表
    public abstract void upgradeTables(SQLiteDatabase db, int oldVersion, int newVersion);

    /**
     * Subclasses return true to make DatabaseHelper.onCreate skip building tables from the
     * registered contracts.
     */
    public boolean shouldSkipCreate(){
        return false;
    }

    /** 应用创建后，系统调用该方法来初始化数据提供者，即创建数据库结构等 */
    @Override
    public boolean onCreate() {
        this.context = getContext();
        // Tables must be registered before DatabaseHelper is built, because the helper walks this
        // array when the database file is first created.
        this.registerTables(this.tables);
        int size = this.tables.size();
        for (int i=0;i<size;i++){
            TableContract table = this.tables.valueAt(i);
            int key = this.tables.keyAt(i);
            String path = table.getUri().getPath();
            // Keeps only the part of the path after the first occurrence of the decrypted marker.
            // If the marker is absent, indexOf returns -1, substring starts at 0 and the whole
            // path is kept.
            path = path.substring(path.indexOf(StringDecryptor.decrypt("")) + 1, path.length());
            this.uriMatcher.addURI(table.getUri().getAuthority(), path, key);
            // A second pattern, the path plus a decrypted suffix, maps to the same key, so both
            // URI forms resolve to the same table in getTable.
            this.uriMatcher.addURI(table.getUri().getAuthority(), path + StringDecryptor.decrypt(""), key);
        }
        // SQLiteOpenHelper opens the database lazily, so the schema callbacks run on the first
        // getReadableDatabase or getWritableDatabase call, not here.
        this.dbHelper = new DatabaseHelper(this,context, getDatabaseName(), null, getVersion());
        return true;
    }

    /** 不提供 MIME 类型，始终返回 null */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)throws OperationApplicationException{
        // The operations run by super.applyBatch call this provider's insert, update and delete,
        // which get the same open database from the helper, so their writes join this transaction.
        // Any exception skips setTransactionSuccessful, and endTransaction then rolls all of them
        // back.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.beginTransaction();
        try{
            ContentProviderResult[] results = super.applyBatch(operations);
            db.setTransactionSuccessful();
            return results;
        }catch(Exception el){
            el.printStackTrace();
            throw el;
        }finally{
            db.endTransaction();
        }
    }

    //批量插入
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        //启动事务，这里采用非独占式事物
        db.beginTransactionNonExclusive();
        //插入完成后，要返回插入的条数
        int count = 0;
        try {
            // If getTable throws for an unknown URI, the finally block ends the transaction
            // without it being marked successful.
            TableContract table = this.getTable(uri);
            //要返回插入的条数
            count = values.length;
            for(int index=0; index<count; index++){
                //插入ID默认是递增
                db.insert(table.getTableName(), null, values[index]);
            }
            //设置了事务完成的标志
            db.setTransactionSuccessful();
        } finally {
            //结束事务，SQLite将使用提交模式。
            db.endTransaction();
        }
        return count;
    }

    /**
     * Turns a URI into its table. UriMatcher yields the key registered in onCreate, or NO_MATCH
     * (-1) for unknown URIs, which finds no table unless one was registered under that key. In
     * that case an IllegalArgumentException is thrown before any data method touches the database.
     */
    public final TableContract getTable(Uri uri){
        int code = uriMatcher.match(uri);
        TableContract table = tables.get(code);
        if (null != table) {
            return table;
        } else {
            throw new IllegalArgumentException(StringDecryptor.decrypt(""));
        }
    }

    /**
     * 插入数据表
     * @param uri           对外开放的 URI
     * @param values        存储的数据键值，一般 key 就是数据表的字段名
     * */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        //获取可写数据库
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        //根据不同的URI映射到不同的表
        long rowId = db.insert(getTable(uri).getTableName(), null, values);
        //插入成功时返回带新行 ID 的 Uri
        if (rowId > 0) {
            // Example: an insert that yields row id 5 returns the request URI with /5 appended,
            // while observers are notified on the URI without the id. A failed insert returns -1,
            // so null is returned and nothing is notified.
            Uri notification_uri = ContentUris.withAppendedId(uri,rowId);
            context.getContentResolver().notifyChange(uri, null);
            return notification_uri;
        }
        return null;
    }

    /**
     * 查询数据表
     * @param uri           对外开放的 URI
     * @param projection    要返回哪些数据字段，如果为空则为默认返回全部字段
     * @param selection     字段筛选条件，“？”表示设定的参数，需要使用selectionArgs数据补录全，如果不使用，则为null
     * @param selectionArgs selection 里对于“？”的参数填充数组
     * @param sortOrder     排序方式，传入串字段名串并使用逗号分隔
     * @return 数据的游标
     * */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        //我们不直接使用SQLiteDatabase对象进行操作，而是使用SQLiteQueryBuilder类
        SQLiteQueryBuilder _qb = new SQLiteQueryBuilder();
        //根据不同的URI映射到不同的表
        _qb.setTables(getTable(uri).getTableName());
        //参数 String groupBy, String having未提供
        Cursor c = _qb.query(dbHelper.getReadableDatabase(), projection, selection, selectionArgs, null, null, sortOrder);
        //查询的数据记录，可能有很多条。返回的是一个查询结果的指针。
        //注册通知 Uri，该 Uri 的数据变化时游标会收到通知
        if (c != null) {
            // Ties the cursor to the request URI, so notifyChange calls from insert, update and
            // delete on that URI tell holders of this cursor that its data changed.
            c.setNotificationUri(context.getContentResolver(), uri);
        }
        return c;
    }

    /**
     * 修改数据表数据
     * @param uri           对外开放的 URI
     * @param values        要更变的数据字段和值
     * @param selection     限制条件的字段名，等同 update...set...其中的 where... 一般都会输入
     * @param selectionArgs 限制条件的值，等同 update...set...其中的 where... 一般都会输入
     * @return 影响的数据行数
     * */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Observers are notified after the update whatever count it returns, including 0.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        //按条件更新
        int count = db.update(getTable(uri).getTableName(), values, selection, selectionArgs);
        //notifyChange(Uri uri, ContentObserver observer, )方法通知的是注册在指定uri上的ContentObserver，调用该方法只会通知在此之前注册过的uri。
        context.getContentResolver().notifyChange(uri, null);
        return count;
    }

    /**
     * 删除数据表数据
     * @param uri           对外开放的 URI
     * @param selection     限制条件的字段名，等同 delete...其中的 where... 一般都会输入
     * @param selectionArgs 限制条件的值，等同 delete...其中的 where... 一般都会输入
     * @return 影响的数据行数
     * */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        //按条件删除
        int count = db.delete(getTable(uri).getTableName(), selection, selectionArgs);
        // As in update, the notification is sent whatever the deleted count is, including 0.
        context.getContentResolver().notifyChange(uri, null);
        return count;
    }
}
