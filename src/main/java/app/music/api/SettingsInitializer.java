/*
 * A thin static front over SongListApi and RemoteSongApi: initialize copies the request tag, and
 * fetch turns any failure into an empty string, so callers must test the result for emptiness
 * instead of catching.
 */
package app.music.api;

import com.lzx.starrysky.SongInfo;

import java.util.List;

public class SettingsInitializer {
    // the tag SongListApi's requests carry
    public static String songListTag;

    public static void initialize() {
        songListTag = SongListApi.requestTag;
    }

    public static List<SongInfo> loadSongsByLanguage(String key) {
        return SongListApi.fetchSongsByKey(key);
    }

    public static String fetch(String originUrl) {
        try {
            return RemoteSongApi.fetchSongUrl(originUrl);
        } catch (Throwable e) {
            e.getMessage();
            return "";
        }
    }
}
