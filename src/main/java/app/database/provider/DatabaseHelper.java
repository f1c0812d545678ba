/*
 * SQLiteOpenHelper that builds the schema from the owning provider's registered TableContracts and
 * hands version upgrades back to the provider. When the database file is first created, onCreate
 * resets each contract's column map, seeds it with one decrypted column entry and lets the
 * contract add its own columns. It then executes one generated create statement per table.
 * onUpgrade passes the version pair to upgradeTables unchanged.
 */
package app.database.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.crypto.StringDecryptor;

import java.util.HashMap;

/**
 * SQLite数据库连接和创建类
 * @see SQLiteOpenHelper
 * */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Source of the tables array and of the skip and upgrade hooks; it is set once in the
     * constructor.
     */
    public final BaseContentProvider provider;

    /**
     * 创建所有已注册的数据表
     * @param db 接收事件的数据库对象
     * @see SQLiteDatabase
     * */
    @Override
    public void onCreate(SQLiteDatabase db) {
        //判断是否应该跳过创建数据表的操作
        if(!provider.shouldSkipCreate()){
            for (int index = 0; index < provider.tables.size(); index++) {
                //取出表结构
                TableContract tableContract = provider.tables.valueAt(index);
                // Clearing before refilling keeps columns from an earlier fill out of the
                // statement. The entry put next comes first in iteration order because the map is
                // a LinkedHashMap.
                tableContract.columns.clear();
                tableContract.columns.put(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
                //由子类填充字段和数据类型
                tableContract.fillColumns(tableContract.columns);
                // The map already holds the entry put above, so this throws only when fillColumns
                // leaves it empty.
                if (tableContract.columns.size() == 0) {
                    throw new IllegalArgumentException(StringDecryptor.decrypt(""));
                }
                //拼接建表语句
                String tableName = tableContract.getTableName();
                HashMap<String, String> columns = tableContract.columns;
                StringBuffer sql = new StringBuffer();
                /**
                 * SQL语句的下标，在SQL语句的拼接过程中使用，不断自增拼接所有数据字段成SQL语句
                 * 如果该字段不是表结构最后一个，那么创建表语句的字段后面加逗号
                 * */
                int i = 0;
                // Iterates in insertion order. Example with columns a→TEXT and b→INTEGER: the
                // first pass appends CREATE_TABLE_PREFIX, the table name and OPEN_PAREN, then 'a
                // TEXT' plus COMMA_SEPARATOR; the last pass appends 'b INTEGER' plus CLOSE_PAREN.
                for (String key : columns.keySet()) {
                    if (i == 0) {
                        sql.append(TableContract.CREATE_TABLE_PREFIX+tableName+TableContract.OPEN_PAREN);
                    }
                    sql.append(key).append(" ").append(columns.get(key))
                            .append((i==(columns.size()-1)) ? TableContract.CLOSE_PAREN : TableContract.COMMA_SEPARATOR);
                    i++;
                }
                db.execSQL(sql.toString());
            }
        }
    }
    /**
     * 数据库版本号更新时触发的回调
     *
     * @param oldVersion 旧的版本号
     * @param newVersion 新的版本号
     * @see SQLiteDatabase
     * */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        this.provider.upgradeTables(db,oldVersion,newVersion);
    }

    public DatabaseHelper(BaseContentProvider provider,Context appContext, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(appContext, name, factory, version);
        this.provider = provider;
    }

}
