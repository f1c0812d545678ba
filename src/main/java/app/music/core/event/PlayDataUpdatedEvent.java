package app.music.core.event;

/**
 * Posted after the play history was written.
 */
public class PlayDataUpdatedEvent {
}
