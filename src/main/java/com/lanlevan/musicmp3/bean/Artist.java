/*
 * A plain holder for one artist's id, name, album count and song count, all set by the
 * constructor.
 */
package com.lanlevan.musicmp3.bean;

public class Artist {
    public long id;
    public String name;
    public int albumCount;
    public int songCount;

    public Artist(long id, String name, int albumCount, int songCount) {
        this.id = id;
        this.name = name;
        this.albumCount = albumCount;
        this.songCount = songCount;
    }
}
