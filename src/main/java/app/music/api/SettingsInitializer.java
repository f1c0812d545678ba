package app.music.api;

import com.lzx.starrysky.SongInfo;

import java.util.List;

public class SettingsInitializer {
    // the tag SongListApi's requests carry
    public static String debugValue;

    public static void initialize() {
        debugValue = SongListApi.songsApiPath;
    }

    public static List<SongInfo> loadSongsByQuality(String key) {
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
