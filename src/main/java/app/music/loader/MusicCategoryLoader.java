/*
 * Builds the list of song sections in this order: local songs, each stored playlist with its
 * songs, recently played songs, and the songs in the song table. Local, recent and song-table
 * sections are added only when non-empty, but every playlist is added even if its song lookup
 * returns null or nothing. Playlist songs come from one shared FilteredSongLoader whose filter is
 * reset to each playlist id before load. Song-table rows flagged local are dropped when their file
 * is missing.
 */
package app.music.loader;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import app.crypto.StringDecryptor;
import app.base.Loader;
import app.music.model.SongPlaylist;
import app.music.data.MediaQueries;
import app.music.data.SongTable;

import base.util.LogUtil;

import com.lanlevan.musicmp3.MusicApp;
import com.lanlevan.musicmp3.R;
import com.lzx.starrysky.SongInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MusicCategoryLoader extends Loader {

    //按播放列表 ID 加载歌曲
    public FilteredSongLoader filteredSongLoader;
    //本地歌曲
    public LocalSongRepository localSongRepository;

    /**
     * Both helper loaders are created once here and reused on every load call.
     */
    public MusicCategoryLoader(Context context) {
        super(context);
        filteredSongLoader = new FilteredSongLoader(context);
        localSongRepository = new LocalSongRepository(context);
    }

    @Override
    public Object load() {
        //新建响应列表
        List<SongPlaylist> res = new ArrayList<SongPlaylist>();

        //第一步：组装本地歌曲部分的播放列表
        List<SongInfo> localSongs = localSongRepository.load();
        if (localSongs != null && localSongs.size() > 0) {
            SongPlaylist localItem = new SongPlaylist();
            // Each section gets a fixed total value: 7 here, 4 for playlists, 2 for recent and 3
            // for the song-table section.
            localItem.total = 7;
            localItem.listTitle = MusicApp.appInstance.getString(R.string.local_music);
            localItem.songs = localSongs;
            res.add(localItem);
        }

        //第二步：组装我的列表部分的播放列表
        List<SongPlaylist> playlists = MediaQueries.getAllPlaylists();
        if (playlists != null) {
            for (SongPlaylist playlist : playlists) {
                // setFilter must come before load because the loader reads its filter field. A
                // playlist with an empty id gets null songs yet is still added.
                filteredSongLoader.setFilter(playlist.id);
                playlist.songs = filteredSongLoader.load();
                playlist.total = 4;
                res.add(playlist);
            }
        }

        //第三步：组装最近播放部分的播放列表
        List<SongInfo> recentSongs = LogUtil.getRecentSongs();
        if (recentSongs != null && recentSongs.size() > 0) {
            SongPlaylist recent = new SongPlaylist();
            recent.total = 2;
            recent.listTitle = MusicApp.appInstance.getString(R.string.recently_played);
            recent.songs = recentSongs;
            res.add(recent);
        }

        //第四步：查询文件歌曲
        List<SongInfo> fileSongs = null;
        Cursor fileCursor = MusicApp.appInstance.getContentResolver().query(SongTable.CONTENT_URI, null, null, null, StringDecryptor.decrypt(""));
        // getCount > 0 guards the loop. The cursor starts before the first row, so moveToNext
        // visits every row, and getColumnIndexOrThrow throws if a named column is missing.
        if (null != fileCursor && fileCursor.getCount() > 0) {
            fileSongs = new ArrayList<SongInfo>();
            while (fileCursor.moveToNext()) {
                SongInfo curSong = new SongInfo();
                int isLocal = fileCursor.getInt(fileCursor.getColumnIndexOrThrow(StringDecryptor.decrypt("")));
                curSong.o =  fileCursor.getInt(fileCursor.getColumnIndexOrThrow(StringDecryptor.decrypt(""))) == 1;
                curSong.g(fileCursor.getString(fileCursor.getColumnIndexOrThrow(StringDecryptor.decrypt(""))));
                curSong.b(fileCursor.getString(fileCursor.getColumnIndexOrThrow(StringDecryptor.decrypt(""))));
                curSong.a(fileCursor.getString(fileCursor.getColumnIndexOrThrow(StringDecryptor.decrypt(""))));
                curSong.c(fileCursor.getString(fileCursor.getColumnIndexOrThrow(StringDecryptor.decrypt(""))));
                curSong.h(fileCursor.getString(fileCursor.getColumnIndexOrThrow(StringDecryptor.decrypt(""))));
                // Only rows whose flag is exactly 1 pass the extra column to i().
                if (1 == isLocal) {
                    curSong.i(fileCursor.getString(fileCursor.getColumnIndexOrThrow(StringDecryptor.decrypt(""))));
                }
                curSong.j(fileCursor.getString(fileCursor.getColumnIndexOrThrow(StringDecryptor.decrypt(""))));
                curSong.f(fileCursor.getString(fileCursor.getColumnIndexOrThrow(StringDecryptor.decrypt(""))));
                curSong.k(fileCursor.getString(fileCursor.getColumnIndexOrThrow(StringDecryptor.decrypt(""))));
                curSong.e(fileCursor.getString(fileCursor.getColumnIndexOrThrow(StringDecryptor.decrypt(""))));
                //本地歌曲只有文件存在时才加入
                if ((!TextUtils.isEmpty(curSong.e_4) && new File(curSong.e_4).exists()) || 1 != isLocal) {
                    fileSongs.add(curSong);
                }
            }
            fileCursor.close();
        } else if (null != fileCursor) {
            fileCursor.close();
        }
        // The section takes its title from the favorite string resource and holds every song-table
        // row kept above.
        if (fileSongs != null && fileSongs.size() > 0) {
            SongPlaylist favorites = new SongPlaylist();
            favorites.total = 3;
            favorites.listTitle = MusicApp.appInstance.getString(R.string.favorite);
            favorites.songs = fileSongs;
            res.add(favorites);
        }

        return res;
    }
}
