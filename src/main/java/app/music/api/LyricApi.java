/*
 * Searches songs and builds timestamped lyric text through the CallExecutor HTTP wrapper.
 * fetchSongs sends the page and keyword as request parameters on the shared ApiUrls client and
 * maps each result element to a SongInfo. buildLyrics removes a substring from a song id, requests
 * lyric data for that id and writes one line per entry. It uses formatTime to turn each entry's
 * seconds into the pattern held by dateFormat. Errors are caught: fetchSongs returns null and
 * buildLyrics returns an empty string.
 */
package app.music.api;

import app.crypto.StringDecryptor;

import app.music.core.util.ApiUrls;
import app.net.http.ApiResponse;
import app.net.http.CallExecutor;

import com.lzx.starrysky.SongInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LyricApi {
    public static String baseUrl = StringDecryptor.decrypt("");
    public static String lyricUrl = StringDecryptor.decrypt("");
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecryptor.decrypt(""));

    public static List<SongInfo> fetchSongs(String keyword, int page) {
        try {
            CallExecutor.RequestBuilder request = new CallExecutor.RequestBuilder<>(baseUrl);
            // Tagging with the class name groups these requests so that CallExecutor.cancelTag can
            // target them, as SearchApi does with its own tag.
            request.tag = LyricApi.class.getName();
            request.addParam(StringDecryptor.decrypt(""), String.valueOf(page));
            request.addParam(StringDecryptor.decrypt(""), keyword);
            request.client = ApiUrls.httpClient;
            request.addHeader(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            request.addHeader(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            ApiResponse response = new CallExecutor<>(request).executeForJsonObject();
            // On an unsuccessful response nothing is parsed, and control falls through to the null
            // return.
            if (response.isSuccess()) {
                JSONArray jsonarray = ((JSONObject) response.result).getJSONArray(StringDecryptor.decrypt(""));
                ArrayList<SongInfo> list = new ArrayList<>();
                // Each element needs all four string keys. A single missing key throws, the catch
                // takes over, and the whole result becomes null.
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject item = jsonarray.getJSONObject(i);
                    SongInfo song = new SongInfo();
                    song.g(item.getString(StringDecryptor.decrypt("")));
                    song.h(item.getString(StringDecryptor.decrypt("")));
                    song.j(StringDecryptor.decrypt(""));
                    song.c(item.getString(StringDecryptor.decrypt("")));
                    song.b(item.getString(StringDecryptor.decrypt("")));
                    list.add(song);
                }
                return list;
            }
        } catch (Throwable e) {
            e.getMessage();
        }
        return null;
    }

    /**
     * Always returns a String: the joined lyric lines on success, or an empty string when the
     * request, the nested JSON lookup or any entry fails.
     */
    public static String buildLyrics(String songId) {
        try {
            // replace removes every occurrence of the substring, not only a leading one. A null
            // songId throws here, and the method returns the empty string.
            String id = songId.replace(StringDecryptor.decrypt(""), "");
            StringDecryptor.decrypt("");
            String altUrl = StringDecryptor.decrypt("") + id;
            String url = StringDecryptor.decrypt("") + id;
            CallExecutor.RequestBuilder request = new CallExecutor.RequestBuilder<>(url);
            request.tag = LyricApi.class.getName();
            request.addHeader(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + id);
            request.addHeader(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            ApiResponse response = new CallExecutor<>(request).executeForString();
            JSONArray jsonarray = new JSONObject((String) response.result).getJSONObject(StringDecryptor.decrypt(""))
                    .getJSONArray(StringDecryptor.decrypt(""));
            // Trace for two entries with times "1.5" and "62.25". The first pass appends the
            // opening text, formatTime("1.5"), the closing text, the lyric and a newline. The last
            // pass appends the same parts for "62.25" but ends with its lyric instead of a
            // newline.
            StringBuilder build = new StringBuilder();
            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject item = jsonarray.getJSONObject(i);
                String lrcLine;
                // the last line gets no trailing newline
                if (i == jsonarray.length() - 1) {
                    build.append(StringDecryptor.decrypt(""));
                    build.append(formatTime(item.getString(StringDecryptor.decrypt(""))));
                    build.append(StringDecryptor.decrypt(""));
                    lrcLine = item.getString(StringDecryptor.decrypt(""));
                } else {
                    build.append(StringDecryptor.decrypt(""));
                    build.append(formatTime(item.getString(StringDecryptor.decrypt(""))));
                    build.append(StringDecryptor.decrypt(""));
                    build.append(item.getString(StringDecryptor.decrypt("")));
                    lrcLine = "\n";
                }
                build.append(lrcLine);
            }
            return build.toString();
        } catch (Throwable e) {
            e.getMessage();
            StringDecryptor.decrypt("");
            String errorMessage = StringDecryptor.decrypt("") + e.getMessage();
            return "";
        }
    }

    /**
     * Seconds become milliseconds through float arithmetic, and the cast truncates: "62.25" gives
     * 62250 ms and "1.2345" gives 1234 ms. That instant is then formatted with dateFormat.
     * Non-numeric text makes parseFloat throw, so the input is returned unchanged; null is
     * returned as null.
     */
    public static String formatTime(String seconds) {
        try {
            return dateFormat.format(new Date((long) (Float.parseFloat(seconds) * 1000.0f)));
        } catch (Throwable e) {
            e.getMessage();
            return seconds;
        }
    }
}
