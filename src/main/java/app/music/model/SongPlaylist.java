/*
 * Carries a titled, identified list of songs with a total count and a more-pages flag.
 */
package app.music.model;

import com.lzx.starrysky.SongInfo;

import java.util.List;

public class SongPlaylist {
    public String id;
    public String listTitle;
    public List<SongInfo> songs;
    public int total;
    /**
     * Starts false, so a page is treated as the last one unless this is set.
     */
    public boolean hasMore = false;
}
