/*
 * Asks a remote music service for one song's playable address, or for a list of songs matching a
 * keyword. Both requests start from apiBaseUrl plus a path, are tagged with this class's name, and
 * are skipped when ApiUrls reports that requests are disabled. CallExecutor returns the
 * ApiResponse directly, and its result is read as a JSON object.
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

public class RemoteSongApi {
    /**
     * Resolved once when the class loads. Every request URL in this class starts with it.
     */
    public static String apiBaseUrl = StringDecryptor.decrypt("");

    /**
     * Returns "" when requests are disabled, when the response fails, or when the nested object is
     * absent. JSON errors on a successful response are thrown to the caller, not caught.
     */
    public static String fetchSongUrl(String musicUrl) throws Throwable {
        ApiResponse response;
        if (ApiUrls.isRequestDisabled()) {
            return "";
        }
        String url = apiBaseUrl + StringDecryptor.decrypt("");
        CallExecutor.RequestBuilder builder = new CallExecutor.RequestBuilder<>(url);
        builder.tag = RemoteSongApi.class.getName();
        builder.addParam(StringDecryptor.decrypt(""), musicUrl);
        ApiResponse rawResponse = new CallExecutor<>(builder).executeForJsonObject();
        // decoded value is not used
        StringDecryptor.decrypt("");
        String successText = StringDecryptor.decrypt("") + rawResponse.isSuccess();
        if (!rawResponse.isSuccess()) {
            response = null;
        } else {
            StringDecryptor.decrypt("");
            String resultText = StringDecryptor.decrypt("") + rawResponse.result;
            response = rawResponse;
        }
        JSONObject jsonObject = null;
        // A null response means the request failed, so no JSON is read.
        if (response != null) {
            jsonObject = ((JSONObject) response.result).getJSONObject(StringDecryptor.decrypt(""));
        }
        // getString throws if the key is missing rather than returning "".
        return jsonObject != null ? jsonObject.getString(StringDecryptor.decrypt("")) : "";
    }

    /**
     * Unlike fetchSongUrl, any failure, including JSON parsing, is caught and gives null. A
     * disabled or failed request also gives null, and an empty array gives an empty list.
     */
    public static List fetchSongList(String keyword) {
        try {
            if (ApiUrls.isRequestDisabled()) {
                return null;
            }
            String url = apiBaseUrl + StringDecryptor.decrypt("");
            CallExecutor.RequestBuilder builder = new CallExecutor.RequestBuilder<>(url);
            builder.tag = RemoteSongApi.class.getName();
            builder.addParam(StringDecryptor.decrypt(""), keyword);
            // The same keyword is sent under a second parameter name.
            builder.addParam(StringDecryptor.decrypt(""), keyword);
            ApiResponse response = new CallExecutor<>(builder).executeForJsonObject();
            if (response.isSuccess()) {
                ArrayList parsedSongs = new ArrayList();
                // The song array sits two objects deep; a missing level throws and ends in the
                // catch.
                JSONArray songs = ((JSONObject) response.result).getJSONObject(StringDecryptor.decrypt("")).getJSONObject(StringDecryptor.decrypt("")).getJSONArray(StringDecryptor.decrypt(""));
                for (int i = 0; i < songs.length(); i++) {
                    JSONObject songItem = songs.getJSONObject(i);
                    SongInfo songInfo = new SongInfo();
                    // Each field is read with getString, so one item missing a key throws and
                    // discards the whole list, not just that song.
                    songInfo.h(songItem.getString(StringDecryptor.decrypt("")));
                    songInfo.f(songItem.getString(StringDecryptor.decrypt("")));
                    songInfo.g(songItem.getString(StringDecryptor.decrypt("")));
                    // This field gets a fixed value rather than one read from the item.
                    songInfo.j(StringDecryptor.decrypt(""));
                    songInfo.c(songItem.getString(StringDecryptor.decrypt("")));
                    songInfo.b(songItem.getString(StringDecryptor.decrypt("")));
                    parsedSongs.add(songInfo);
                }
                return parsedSongs;
            }
            return null;
        } catch (Throwable e) {
            e.getMessage();
            return null;
        }
    }
}
