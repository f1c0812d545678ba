package app.music.core.event;

/**
 * Posted when playback starts ("" on pause): the playing song's id.
 */
public class PlayTitleEvent {
    public String songId;

    public PlayTitleEvent(String songId) {
        this.songId = songId;
    }
}
