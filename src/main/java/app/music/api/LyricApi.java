package app.music.api;

import app.crypto.StringDecryptor;

import app.music.core.config.ApiUrls;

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
            c.c.a.a_2.f_2 request = new c.c.a.a_2.f_2<>(baseUrl);
            request.d = LyricApi.class.getName();
            request.b(StringDecryptor.decrypt(""), String.valueOf(page));
            request.b(StringDecryptor.decrypt(""), keyword);
            request.n = ApiUrls.apiHost;
            request.a(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            request.a(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            c.c.a.c_2 response = new c.c.a.a_2<>(request).c();
            if (response.a()) {
                JSONArray jsonarray = ((JSONObject) response.a).getJSONArray(StringDecryptor.decrypt(""));
                ArrayList<SongInfo> list = new ArrayList<>();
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

    public static String buildLyrics(String songId) {
        try {
            String id = songId.replace(StringDecryptor.decrypt(""), "");
            StringDecryptor.decrypt("");
            String altUrl = StringDecryptor.decrypt("") + id;
            String url = StringDecryptor.decrypt("") + id;
            c.c.a.a_2.f_2 request = new c.c.a.a_2.f_2<>(url);
            request.d = LyricApi.class.getName();
            request.a(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + id);
            request.a(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            c.c.a.c_2 response = new c.c.a.a_2<>(request).d();
            JSONArray jsonarray = new JSONObject((String) response.a).getJSONObject(StringDecryptor.decrypt(""))
                    .getJSONArray(StringDecryptor.decrypt(""));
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

    public static String formatTime(String seconds) {
        try {
            return dateFormat.format(new Date((long) (Float.parseFloat(seconds) * 1000.0f)));
        } catch (Throwable e) {
            e.getMessage();
            return seconds;
        }
    }
}
