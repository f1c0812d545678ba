/*
 * Stand-in for the player library's interceptor callback (obfuscated c.t.b.j.b_2): a(SongInfo) goes
 * on with the song, a(Throwable) ends the request, a() says whether a newer request overtook it.
 */
package c.t.b.j;

import com.lzx.starrysky.SongInfo;

public interface b_2 {
    void a(SongInfo songInfo);

    void a(Throwable throwable);

    boolean a();
}
