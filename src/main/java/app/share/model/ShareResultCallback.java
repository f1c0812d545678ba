/*
 * Declares no members; it only binds a ShareModel subtype and a callback type.
 */
package app.share.model;

import com.facebook.share.model.ShareModel;

public interface ShareResultCallback<P extends ShareModel, E extends ShareResultCallback> {
}
