package app.util;

import android.text.TextUtils;

import app.music.api.HttpApi;
import app.music.api.RemoteSongApi;

import com.lzx.starrysky.SongInfo;

public class PlayUrlResolver {

    // finds the song's play address from its origin url, or else from its id
    public static boolean resolve(SongInfo song) throws Throwable {
        String url = "";
        if (!TextUtils.isEmpty(song.m)) {
            url = RemoteSongApi.fetchSongUrl(song.m);
        }
        if (TextUtils.isEmpty(url)) {
            url = HttpApi.fetchField(song.d);
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        song.i(url);
        return true;
    }
}
