/*
 * Makes blocking HTTP GET requests with HttpURLConnection and parses their JSON replies.
 * fetchField appends an id to baseUrl and returns one string found inside a nested object.
 * fetchSongs builds a paged search URL from searchUrl, the page number and the URL-encoded
 * keyword, then turns each element of the result array into a SongInfo. Both methods read the body
 * line by line and unwrap it with GZIPInputStream when the Content-Encoding header matches. Both
 * depend on the static URLs that the class initializer sets.
 */
package app.music.api;

import app.crypto.StringDecryptor;

import com.lzx.starrysky.SongInfo;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class HttpApi {
    public static String baseUrl;
    public static String searchUrl;

    static {
        StringDecryptor.decrypt("");
        baseUrl = StringDecryptor.decrypt("");
        searchUrl = StringDecryptor.decrypt("");
    }

    /**
     * Unlike fetchSongs, this method lets every network, stream and JSON error reach the caller.
     * The 20-second connect and read timeouts limit how long each step can block.
     */
    public static String fetchField(String id) throws Throwable {
        URL url = new URL(baseUrl + id);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(20000);
        conn.setReadTimeout(20000);
        conn.setRequestProperty(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        conn.setRequestProperty(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
        conn.connect();
        String encoding = conn.getContentEncoding();
        StringBuffer stringbuffer = new StringBuffer();
        BufferedReader bufferedreader;
        String line;
        // the header may be missing, which means an uncompressed body
        if (StringDecryptor.decrypt("").equals(encoding)) {
            GZIPInputStream gzipinputstream = new GZIPInputStream(conn.getInputStream());
            bufferedreader = new BufferedReader(new InputStreamReader(gzipinputstream));
            // readLine drops line terminators, so the buffer holds the body's lines joined with no
            // separator. JSON parsing still works because newlines outside strings are only
            // whitespace.
            while ((line = bufferedreader.readLine()) != null) {
                // Each line is encoded with the named charset and then decoded again with the
                // platform default charset before it is appended.
                stringbuffer.append(new String(line.getBytes(StringDecryptor.decrypt(""))));
            }
            bufferedreader.close();
        } else {
            bufferedreader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            while ((line = bufferedreader.readLine()) != null) {
                stringbuffer.append(new String(line.getBytes(StringDecryptor.decrypt(""))));
            }
            bufferedreader.close();
        }
        conn.disconnect();
        // The body must be a JSON object that holds the nested object and its string key. If
        // either is absent, getJSONObject or getString throws JSONException, and that exception
        // propagates.
        return new JSONObject(stringbuffer.toString()).getJSONObject(StringDecryptor.decrypt(""))
                .getString(StringDecryptor.decrypt(""));
    }

    /**
     * Every Throwable is caught, so a bad URL, a network error, a non-JSON body or a missing key
     * all return null. An empty list means only that the array was empty. URLEncoder turns spaces
     * into plus signs, so page 2 with keyword "a b" produces searchUrl + "2" + separator + "a+b".
     */
    public static List<SongInfo> fetchSongs(String keyword, int page) {
        try {
            URL url = new URL(searchUrl + page + StringDecryptor.decrypt("") + URLEncoder.encode(keyword, "UTF-8"));
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestProperty(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            conn.setRequestProperty(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            conn.setRequestProperty(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            conn.connect();
            String encoding = conn.getContentEncoding();
            StringBuffer stringbuffer = new StringBuffer();
            BufferedReader bufferedreader;
            String line;
            // the header may be missing, which means an uncompressed body
            if (StringDecryptor.decrypt("").equals(encoding)) {
                GZIPInputStream gzipinputstream = new GZIPInputStream(conn.getInputStream());
                bufferedreader = new BufferedReader(new InputStreamReader(gzipinputstream));
                while ((line = bufferedreader.readLine()) != null) {
                    stringbuffer.append(new String(line.getBytes(StringDecryptor.decrypt(""))));
                }
                bufferedreader.close();
            } else {
                bufferedreader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                while ((line = bufferedreader.readLine()) != null) {
                    stringbuffer.append(new String(line.getBytes(StringDecryptor.decrypt(""))));
                }
                bufferedreader.close();
            }
            conn.disconnect();
            JSONObject root = new JSONObject(stringbuffer.toString());
            JSONArray jsonarray = root.getJSONArray(StringDecryptor.decrypt(""));
            // The result of getLong is not kept, but the call still throws if the key is missing
            // or not numeric, which sends the whole search to the catch and a null result.
            root.getLong(StringDecryptor.decrypt(""));
            ArrayList<SongInfo> list = new ArrayList<>();
            // Every element must carry all of these keys. One missing or mistyped field aborts the
            // loop, and the method returns null rather than a partial list.
            for (int index = 0; index < jsonarray.length(); index++) {
                JSONObject item = jsonarray.getJSONObject(index);
                SongInfo song = new SongInfo();
                song.j(StringDecryptor.decrypt(""));
                song.h(item.getString(StringDecryptor.decrypt("")));
                song.f(item.getString(StringDecryptor.decrypt("")));
                song.c(item.getString(StringDecryptor.decrypt("")));
                // The field is read as a long and stored as its decimal string, so 215 becomes
                // "215".
                song.g(String.valueOf(item.getLong(StringDecryptor.decrypt(""))));
                list.add(song);
            }
            return list;
        } catch (Throwable e) {
            e.getMessage();
            return null;
        }
    }
}
