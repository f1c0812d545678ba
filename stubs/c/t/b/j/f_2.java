/*
 * Stand-in for the player library's interceptor (obfuscated c.t.b.j.f_2): runs on a background
 * thread before a song starts and answers through the callback.
 */
package c.t.b.j;

import com.lzx.starrysky.SongInfo;

public interface f_2 {
    void a(SongInfo songInfo, c.t.a.c_2 context, b_2 callback);
}
