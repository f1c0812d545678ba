/*
 * Holds one song's saved row: metadata copied from a SongInfo, playback and retry state, and
 * download progress fields. The four-argument constructor fills the metadata, the cache flag and
 * the quality. Every other field starts at zero, null or its declared default until it is set.
 */
package app.music.model;

import com.lzx.starrysky.SongInfo;

public class SongRecord {
    public String album;
    public String artist;
    public int cached;
    public String coverUrl;
    public long duration;
    public String extra;
    public String songId;
    public String title;
    public String lyricUrl;
    public String songUrl;
    public int quality = 0;
    public int state = 0;
    public long playPosition = 0;
    public int retryCount = 0;
    // the download task's id (also the row's id), target file and state from FileDownloader
    public int id;
    public String path;
    public long soFar;
    public long total;
    public int status;
    public int speed;

    /**
     * songId comes from the caller, not from info, so the two can differ.
     */
    public SongRecord(SongInfo info, String songId, boolean cached, int quality) {
        this.title = info.f;
        this.songId = songId;
        this.artist = info.n;
        this.coverUrl = info.i;
        this.songUrl = info.m;
        // The flag is stored as an int, 1 for true and 0 for false.
        this.cached = cached ? 1 : 0;
        this.extra = info.q;
        this.album = info.g;
        this.quality = quality;
        this.lyricUrl = info.h;
    }

    public SongRecord() {
    }
}
