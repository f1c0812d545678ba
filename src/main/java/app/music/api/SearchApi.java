/*
 * Wraps three calls made through CallExecutor. The first is a paged keyword search that builds
 * SongInfo objects. The second fetches lyrics and returns the raw response body for a song id. The
 * third cancels requests by tag. Search requests carry the class name as their tag and use the
 * shared ApiUrls client, and cancelRequests relies on that tag. Errors become null or an empty
 * string instead of exceptions.
 */
package app.music.api;

import android.text.TextUtils;

import app.net.http.ApiResponse;
import app.net.http.CallExecutor;

import app.crypto.StringDecryptor;

import app.music.core.util.ApiUrls;

import com.lzx.starrysky.SongInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchApi {
    public static String searchUrl = StringDecryptor.decrypt("");
    public static String apiHost = StringDecryptor.decrypt("");
    public static String lyricUrlPrefix = StringDecryptor.decrypt("");

    /**
     * Returns the body only when the response reports success. Failures and exceptions both give
     * an empty string, so callers cannot tell a failed fetch from empty content. This request has
     * no tag, so cancelRequests does not stop it.
     */
    public static String fetchLyric(String songId) {
        try {
            String url = lyricUrlPrefix + songId;
            CallExecutor.RequestBuilder request = new CallExecutor.RequestBuilder<>(url);
            request.addHeader(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + songId);
            request.addHeader(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            ApiResponse response = new CallExecutor<>(request).executeForString();
            if (response.isSuccess()) {
                return (String) response.result;
            }
        } catch (Throwable e) {
            e.getMessage();
        }
        return "";
    }

    /**
     * Returns null when the response is unsuccessful or any step throws. Otherwise it returns a
     * list that can be shorter than the result array because of the name check below.
     */
    public static List<SongInfo> searchSongs(String keyword, int page) {
        try {
            CallExecutor.RequestBuilder request = new CallExecutor.RequestBuilder<>(searchUrl);
            request.tag = SearchApi.class.getName();
            request.client = ApiUrls.httpClient;
            request.addParam(StringDecryptor.decrypt(""), String.valueOf(page));
            request.addParam(StringDecryptor.decrypt(""), keyword);
            request.addHeader(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            request.addHeader(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            ApiResponse response = new CallExecutor<>(request).executeForJsonObject();
            if (response.isSuccess()) {
                JSONArray jsonarray = ((JSONObject) response.result).getJSONObject(StringDecryptor.decrypt(""))
                        .getJSONArray(StringDecryptor.decrypt(""));
                ArrayList<SongInfo> list = new ArrayList<>();
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject item = jsonarray.getJSONObject(i);
                    SongInfo song = new SongInfo();
                    song.j(StringDecryptor.decrypt(""));
                    song.h(item.getString(StringDecryptor.decrypt("")));
                    String name = item.getString(StringDecryptor.decrypt(""));
                    // entries without this value are skipped
                    if (!TextUtils.isEmpty(name)) {
                        song.g(name);
                        // These two keys are read only after the name check passes. If either is
                        // missing, the exception discards the whole list and the method returns
                        // null.
                        song.b(item.getString(StringDecryptor.decrypt("")));
                        song.c(item.getString(StringDecryptor.decrypt("")));
                        list.add(song);
                    }
                }
                return list;
            }
        } catch (Throwable e) {
            e.getMessage();
        }
        return null;
    }

    /**
     * Cancels only requests tagged with this class name, which are the ones searchSongs starts.
     */
    public static void cancelRequests() {
        CallExecutor.cancelTag(SearchApi.class.getName());
    }
}
