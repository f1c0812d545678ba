/*
 * Stand-in for the player library's playback listener (obfuscated c.t.b.a_2): c() started or
 * resumed, a() paused, b() stopped, d() buffering, a(int, String) error, a(SongInfo) finished a song.
 */
package c.t.b;

import com.lzx.starrysky.SongInfo;

public interface a_2 {
    void a();

    void b();

    void c();

    void d();

    void a(int errorCode, String message);

    void a(SongInfo songInfo);
}
