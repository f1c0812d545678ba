package app.ui;

/**
 * Marks the player screen's fragment.
 */
public interface PlayerPage {
}
