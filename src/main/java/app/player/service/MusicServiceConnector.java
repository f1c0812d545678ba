/*
 * One shared entry point that passes playing, stopping, seeking and the current-song and playlist
 * queries on to the object returned by d_2.f(). It looks that object up afresh on every call and
 * keeps no state of its own.
 */
package app.player.service;

import c.t.b.d_2;

import com.lzx.starrysky.SongInfo;

import java.util.List;

/**
 * The app's door to the player: hands each call on to the player control.
 */
public class MusicServiceConnector {
    /**
     * Created eagerly when the class loads, and getInstance returns this same object.
     */
    public static final MusicServiceConnector instance = new MusicServiceConnector();

    public static MusicServiceConnector getInstance() {
        return instance;
    }

    public boolean isPlaying() {
        return d_2.f().isPlaying();
    }

    public void stop() {
        d_2.f().a();
    }

    public void play(SongInfo songInfo) {
        d_2.f().a(songInfo);
    }

    public void seekTo(long ms) {
        d_2.f().seekTo(ms);
    }

    public SongInfo getCurrentSong() {
        return d_2.f().h();
    }

    public List<SongInfo> getPlaylist() {
        return d_2.f().f();
    }
}
