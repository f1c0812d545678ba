/*
 * Loads the songs stored in the album table for one filter value and turns each row into a
 * SongInfo. The filter must be set with setFilter before load. It is bound as the single argument
 * of a decrypted selection, and rows are sorted by a decrypted order clause. MusicCategoryLoader
 * reuses one instance, setting a new filter before each load.
 */
package app.music.loader;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import app.crypto.StringDecryptor;
import app.base.Loader;
import app.music.data.AlbumTable;

import com.lanlevan.musicmp3.MusicApp;
import com.lzx.starrysky.SongInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 按过滤 ID 查询歌曲，本地歌曲只有文件存在时才加入结果
 * */
public class FilteredSongLoader extends Loader<List<SongInfo>> {

    public FilteredSongLoader(Context context) {
        super(context);
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    /**
     * Read at the start of load; null or empty makes load return null instead of a list.
     */
    public String filter;

    @Override
    public List<SongInfo> load() {
        String id_filter = filter;
        List<SongInfo> repoInfoList = new ArrayList<SongInfo>();
        if (TextUtils.isEmpty(id_filter)) {
            return null;
        } else {
            // Queries through the application instance's resolver rather than the context passed
            // to the constructor. The filter is passed as a selection argument, not spliced into
            // the SQL text.
            Cursor cursor = MusicApp.appInstance.getContentResolver()
                    .query(AlbumTable.CONTENT_URI, null, StringDecryptor.decrypt(""), new String[]{id_filter}, StringDecryptor.decrypt(""));
            if (cursor != null && cursor.moveToFirst()) {
                int columnTitle = cursor.getColumnIndex(StringDecryptor.decrypt(""));
                int columnArtist = cursor.getColumnIndex(StringDecryptor.decrypt(""));
                int columnSongID = cursor.getColumnIndex(StringDecryptor.decrypt(""));
                int columnAlbum = cursor.getColumnIndex(StringDecryptor.decrypt(""));
                int columnYear = cursor.getColumnIndex(StringDecryptor.decrypt(""));
                int columnDBID = cursor.getColumnIndex(StringDecryptor.decrypt(""));
                int columnDuration = cursor.getColumnIndex(StringDecryptor.decrypt(""));
                int columnPath = cursor.getColumnIndex(StringDecryptor.decrypt(""));
                int columnLocal = cursor.getColumnIndex(StringDecryptor.decrypt(""));
                int columnArtistUrl = cursor.getColumnIndex(StringDecryptor.decrypt(""));
                int columnCover = cursor.getColumnIndex(StringDecryptor.decrypt(""));
                int columnLrc = cursor.getColumnIndex(StringDecryptor.decrypt(""));
                int columnFavorite = cursor.getColumnIndex(StringDecryptor.decrypt(""));

                do {
                    String title = cursor.getString(columnTitle);
                    String artist = cursor.getString(columnArtist);
                    String album = cursor.getString(columnAlbum);
                    String songId = cursor.getString(columnSongID);
                    String year = cursor.getString(columnYear);
                    long dbId = cursor.getLong(columnDBID);
                    int duration = cursor.getInt(columnDuration);
                    String path = cursor.getString(columnPath);
                    // Any stored value other than 1 is treated as 0, so the later checks see only
                    // 0 or 1.
                    int isLocal = cursor.getInt(columnLocal) == 1 ? 1 : 0;
                    String artistUrl = cursor.getString(columnArtistUrl);
                    String cover = cursor.getString(columnCover);
                    String lrcUrl = cursor.getString(columnLrc);
                    int favorite = cursor.getInt(columnFavorite);
                    SongInfo repoInfo = new SongInfo();

                    // Rows with isLocal 0 are always kept; rows with isLocal 1 are kept only when
                    // the path is non-empty and a file exists there. Example: isLocal 1 with a
                    // path to a deleted file is skipped, while isLocal 0 with an empty path is
                    // kept.
                    if ((!TextUtils.isEmpty(path) && new File(path).exists()) || 0 == isLocal) {

                        repoInfo.o = favorite == 1;
                        repoInfo.j(artistUrl);
                        repoInfo.b(year);
                        // Only local rows pass the path to i(); every kept row also passes it to
                        // e().
                        if (0 != isLocal) {
                            repoInfo.i(path);
                        }
                        repoInfo.c(album);
                        repoInfo.g(title);
                        repoInfo.a(String.valueOf(dbId));
                        repoInfo.s = duration;
                        repoInfo.h(artist);
                        repoInfo.f(cover);
                        repoInfo.d(songId);
                        repoInfo.k(lrcUrl);
                        repoInfo.e(path);

                        repoInfoList.add(repoInfo);
                    }
                } while (cursor.moveToNext());
            }
            // Closes the cursor in both the filled and the empty case. Once a filter was given,
            // the returned list is never null, though it may be empty.
            if (cursor != null) {
                cursor.close();
            }
            return repoInfoList;
        }
    }

}
