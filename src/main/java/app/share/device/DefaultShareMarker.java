/*
 * A concrete ShareMarker; neither type declares members, so it carries no data.
 */
package app.share.device;

public final class DefaultShareMarker implements ShareMarker {
}
