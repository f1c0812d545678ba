/*
 * Declares no methods; implementing types only mark themselves as this type.
 */
package app.share.device;

public interface ShareMarker {
}
