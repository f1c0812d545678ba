/*
 * Stand-in for the player library's stage message (obfuscated c.t.b.l.i_2): c is the stage
 * ("IDEA", "PLAYING", "PAUSE", "STOP", "BUFFERING", "ERROR"), a the song.
 */
package c.t.b.l;

import com.lzx.starrysky.SongInfo;

public class i_2 {
    public SongInfo a;
    public String c;

    public i_2(String stage, SongInfo songInfo) {
        c = stage;
        a = songInfo;
    }
}
