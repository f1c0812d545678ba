/*
 * Pages through songs from one endpoint, either as an unfiltered listing or as a keyword search,
 * sending fixed parameters plus a device id and a page number. Both fetch methods share
 * parseSongList to turn the response's array into SongInfo objects, and both return null on any
 * failure, including parse errors. The device id is read lazily from PlayModeStore and cached in a
 * static field, so later calls reuse it without another lookup.
 */
package app.music.api;

import android.text.TextUtils;

import app.crypto.StringDecryptor;
import app.music.core.util.ApiUrls;
import app.music.core.util.PlayModeStore;
import app.net.http.ApiResponse;
import app.net.http.CallExecutor;

import com.lzx.starrysky.SongInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SongQueryApi {
    /**
     * Used on its own as the full request URL, with no base prepended, unlike RemoteSongApi.
     */
    public static final String apiPath = StringDecryptor.decrypt("");
    /**
     * Cache for getDeviceId. A null or empty value triggers a new lookup.
     */
    public static String deviceId;
    /**
     * fetchSongsByQuery replaces its fully qualified tag with this simple name, while
     * fetchSongsPage keeps the qualified name.
     */
    public static final String TAG = SongQueryApi.class.getSimpleName();

    public static List<SongInfo> fetchSongsPage(int pageNumber) {
        try {
            CallExecutor.RequestBuilder requestBuilder = new CallExecutor.RequestBuilder<>(apiPath);
            requestBuilder.tag = SongQueryApi.class.getName();
            requestBuilder.addParam(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            requestBuilder.addParam(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            requestBuilder.addParam(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            requestBuilder.addParam(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            requestBuilder.addParam(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            requestBuilder.addParam(StringDecryptor.decrypt(""), getDeviceId());
            // Sent as decimal text, so page 3 becomes "3". No bounds check is made here.
            requestBuilder.addParam(StringDecryptor.decrypt(""), String.valueOf(pageNumber));
            requestBuilder.client = ApiUrls.httpClient;
            ApiResponse response = new CallExecutor<>(requestBuilder).executeForJsonObject();
            if (response.isSuccess()) {
                return parseSongList((JSONObject) response.result);
            }
        } catch (Throwable e) {
            // The exception is swallowed, and control falls through to return null.
            e.getMessage();
        }
        return null;
    }

    public static List<SongInfo> fetchSongsByQuery(String keyword, int pageNumber) {
        try {
            CallExecutor.RequestBuilder requestBuilder = new CallExecutor.RequestBuilder<>(apiPath);
            requestBuilder.tag = SongQueryApi.class.getName();
            requestBuilder.addParam(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            requestBuilder.addParam(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            requestBuilder.addParam(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            requestBuilder.addParam(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            requestBuilder.addParam(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            requestBuilder.addParam(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            // Apart from one extra fixed parameter, this keyword is the only difference from
            // fetchSongsPage.
            requestBuilder.addParam(StringDecryptor.decrypt(""), keyword);
            requestBuilder.addParam(StringDecryptor.decrypt(""), getDeviceId());
            requestBuilder.addParam(StringDecryptor.decrypt(""), String.valueOf(pageNumber));
            requestBuilder.client = ApiUrls.httpClient;
            // Overrides the class-name tag set above.
            requestBuilder.tag = TAG;
            ApiResponse response = new CallExecutor<>(requestBuilder).executeForJsonObject();
            if (response.isSuccess()) {
                return parseSongList((JSONObject) response.result);
            }
        } catch (Throwable e) {
            e.getMessage();
        }
        return null;
    }

    /**
     * Throws if the array or any listed field is missing. Both callers catch this and return null,
     * so one bad item loses the whole page.
     */
    public static List<SongInfo> parseSongList(JSONObject jsonObject) throws Throwable {
        List<SongInfo> songList = new ArrayList<>();
        JSONArray musicArray = jsonObject.getJSONArray(StringDecryptor.decrypt(""));
        for (int i = 0; i < musicArray.length(); i++) {
            JSONObject musicJsonObject = musicArray.getJSONObject(i);
            SongInfo songInfo = new SongInfo();
            // Set to a fixed value, not read from the item.
            songInfo.j(StringDecryptor.decrypt(""));
            songInfo.g(musicJsonObject.getString(StringDecryptor.decrypt("")));
            songInfo.h(musicJsonObject.getString(StringDecryptor.decrypt("")));
            songInfo.f(musicJsonObject.getString(StringDecryptor.decrypt("")));
            songInfo.c(musicJsonObject.getString(StringDecryptor.decrypt("")));
            songInfo.b(musicJsonObject.getString(StringDecryptor.decrypt("")));
            songInfo.e(musicJsonObject.getString(StringDecryptor.decrypt("")));
            songInfo.i(musicJsonObject.getString(StringDecryptor.decrypt("")));
            // This field is assigned directly rather than through a setter.
            songInfo.r = musicJsonObject.getString(StringDecryptor.decrypt(""));
            songList.add(songInfo);
        }
        return songList;
    }

    public static String getDeviceId() {
        // TextUtils.isEmpty treats null and "" alike. If the stored value is also empty, every
        // call repeats the lookup.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = PlayModeStore.getString(StringDecryptor.decrypt(""));
        }
        return deviceId;
    }
}
