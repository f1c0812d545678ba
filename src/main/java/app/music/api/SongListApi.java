/*
 * Fetches songs for a keyword from a service whose full URL is built in one string from fixed
 * parts, the keyword and its hashCode. The request carries fixed headers plus one header built
 * from the keyword. Unlike RemoteSongApi, it uses ApiUrls.httpClient, expects a JSON array, and
 * reads songs from the first element. Any failure prints a stack trace and returns null.
 */
package app.music.api;

import app.crypto.StringDecryptor;
import app.music.core.util.ApiUrls;
import app.net.http.ApiResponse;
import app.net.http.CallExecutor;

import com.lzx.starrysky.SongInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SongListApi {
    /**
     * Resolved once when the class loads and reused as the tag on every request.
     */
    public static final String requestTag = StringDecryptor.decrypt("");

    public static List<SongInfo> fetchSongsByKey(String keyword) {
        try {
            // The keyword appears several times and its hashCode once. For example,
            // "ab".hashCode() is 97 * 31 + 98 = 3105, and longer strings can overflow to a
            // negative number.
            String url = StringDecryptor.decrypt("") + keyword + StringDecryptor.decrypt("") + keyword.hashCode() + StringDecryptor.decrypt("") + keyword + StringDecryptor.decrypt("") + keyword + StringDecryptor.decrypt("");
            CallExecutor.RequestBuilder builder = new CallExecutor.RequestBuilder<>(url);
            builder.addHeader(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            builder.addHeader(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + keyword);
            builder.addHeader(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            builder.addHeader(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            builder.addHeader(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            builder.addHeader(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            builder.addHeader(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            // Sends this request through the shared client instead of the executor's default.
            builder.client = ApiUrls.httpClient;
            builder.tag = requestTag;
            ApiResponse response = new CallExecutor<>(builder).executeForJsonArray();
            if (response.isSuccess()) {
                // An empty array throws at index 0 and ends in the catch, which returns null.
                JSONObject firstItem = ((JSONArray) response.result).getJSONObject(0);
                JSONArray songsArray = firstItem.getJSONArray(StringDecryptor.decrypt(""));
                List<SongInfo> songList = new ArrayList<>();
                for (int i = 0; i < songsArray.length(); i++) {
                    SongInfo info = new SongInfo();
                    info.j(StringDecryptor.decrypt(""));
                    JSONObject song = songsArray.getJSONObject(i);
                    info.h(song.getString(StringDecryptor.decrypt("")));
                    // This field arrives as a number and is stored as its decimal text, so 42
                    // becomes "42".
                    info.g(String.valueOf(song.getInt(StringDecryptor.decrypt(""))));
                    info.c(song.getString(StringDecryptor.decrypt("")));
                    info.e(song.getString(StringDecryptor.decrypt("")));
                    info.i(song.getString(StringDecryptor.decrypt("")));
                    songList.add(info);
                }
                return songList;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Reached both on a non-success response and after any exception.
        return null;
    }
}
