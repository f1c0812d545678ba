/*
 * Stand-in for the player library's song (com.lzx.starrysky.SongInfo), which is not served under the
 * obfuscated names its callers use: a plain Parcelable holder of one song's data, equal by song id.
 */
package com.lzx.starrysky;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.File;

public class SongInfo implements Parcelable {
    /** song id */
    public String d = "";
    /** play url or local file path */
    public String e_4 = "";
    /** title */
    public String f = "";
    /** artist */
    public String g = "";
    /** cover url */
    public String h = "";
    /** download url */
    public String i = "";
    /** origin / video page url */
    public String m = "";
    /** source type */
    public String n = "";
    /** favourite / downloaded */
    public boolean o;
    /** cover id */
    public String p = "";
    /** extra */
    public String q = "";
    /** lyric text or lyric url */
    public String r = "";
    /** duration in ms */
    public int s;

    public SongInfo() {
    }

    protected SongInfo(Parcel in) {
        d = in.readString();
        e_4 = in.readString();
        f = in.readString();
        g = in.readString();
        h = in.readString();
        i = in.readString();
        m = in.readString();
        n = in.readString();
        o = in.readInt() == 1;
        p = in.readString();
        q = in.readString();
        r = in.readString();
        s = in.readInt();
    }

    public void a(String extra) { q = extra; }

    public void b(String origin) { m = origin; }

    public void c(String artist) { g = artist; }

    public void d(String coverId) { p = coverId; }

    public void e(String downloadUrl) { i = downloadUrl; }

    public void f(String coverUrl) { h = coverUrl; }

    public void g(String songId) { d = songId; }

    public void h(String title) { f = title; }

    public void i(String url) { e_4 = url; }

    public void j(String type) { n = type; }

    public void k(String lyric) { r = lyric; }

    public String d() {
        return p;
    }

    /** true when the play url names an existing local file */
    public boolean e() {
        return !TextUtils.isEmpty(e_4) && new File(e_4).exists();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof SongInfo && TextUtils.equals(d, ((SongInfo) other).d);
    }

    @Override
    public int hashCode() {
        return d == null ? 0 : d.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(d);
        dest.writeString(e_4);
        dest.writeString(f);
        dest.writeString(g);
        dest.writeString(h);
        dest.writeString(i);
        dest.writeString(m);
        dest.writeString(n);
        dest.writeInt(o ? 1 : 0);
        dest.writeString(p);
        dest.writeString(q);
        dest.writeString(r);
        dest.writeInt(s);
    }

    public static final Creator<SongInfo> CREATOR = new Creator<SongInfo>() {
        @Override
        public SongInfo createFromParcel(Parcel in) {
            return new SongInfo(in);
        }

        @Override
        public SongInfo[] newArray(int size) {
            return new SongInfo[size];
        }
    };
}
