package app.music.api;

import android.text.TextUtils;

import b.w.v;

import app.crypto.StringDecryptor;

import app.music.core.config.ApiUrls;

import com.lzx.starrysky.SongInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchApi {
    public static String searchUrl = StringDecryptor.decrypt("");
    public static String apiHost = StringDecryptor.decrypt("");
    public static String searchPrefix = StringDecryptor.decrypt("");

    public static String fetchLyric(String songId) {
        try {
            String url = searchPrefix + songId;
            c.c.a.a_2.f_2 request = new c.c.a.a_2.f_2<>(url);
            request.a(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + songId);
            request.a(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            c.c.a.c_2 response = new c.c.a.a_2<>(request).d();
            if (response.a()) {
                return (String) response.a;
            }
        } catch (Throwable e) {
            e.getMessage();
        }
        return "";
    }

    public static List<SongInfo> searchSongs(String keyword, int page) {
        try {
            c.c.a.a_2.f_2 request = new c.c.a.a_2.f_2<>(searchUrl);
            request.d = SearchApi.class.getName();
            request.n = ApiUrls.apiHost;
            request.b(StringDecryptor.decrypt(""), String.valueOf(page));
            request.b(StringDecryptor.decrypt(""), keyword);
            request.a(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            request.a(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
            c.c.a.c_2 response = new c.c.a.a_2<>(request).c();
            if (response.a()) {
                JSONArray jsonarray = ((JSONObject) response.a).getJSONObject(StringDecryptor.decrypt(""))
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

    public static void logName() {
        v.a((Object) SearchApi.class.getName());
    }
}
