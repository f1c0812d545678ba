/*
 * Configures the base content provider: the database name and version, the six table contracts
 * under keys 1 to 6, and how an older database is upgraded.
 */
package app.music.core.api.data;

import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.SparseArray;

import app.database.provider.BaseContentProvider;
import app.database.provider.TableContract;
import app.music.data.AlbumTable;
import app.music.data.ArtistTable;
import app.music.data.FolderTable;
import app.music.data.GenreTable;
import app.music.data.PlaylistTable;
import app.music.data.SongTable;

/**
 * The app's content provider over its six tables; contentUri is the downloads table.
 */
public class MusicProvider extends BaseContentProvider {

    public static final Uri contentUri = SongTable.CONTENT_URI;

    @Override
    public String getDatabaseName() {
        return "music.db";
    }

    @Override
    public int getVersion() {
        // Raising this number makes upgradeTables run on existing installs.
        return 1;
    }

    @Override
    public void registerTables(SparseArray<TableContract> tables) {
        tables.put(1, new SongTable());
        tables.put(2, new AlbumTable());
        tables.put(3, new ArtistTable());
        tables.put(4, new FolderTable());
        tables.put(5, new GenreTable());
        tables.put(6, new PlaylistTable());
    }

    @Override
    public void upgradeTables(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every registered table is dropped and then recreated by dbHelper.onCreate, so an upgrade
        // discards all stored rows, downloads and playlists included, instead of migrating them.
        for (int i = 0; i < tables.size(); i++) {
            db.execSQL("DROP TABLE IF EXISTS " + tables.valueAt(i).getTableName());
        }
        dbHelper.onCreate(db);
    }
}
