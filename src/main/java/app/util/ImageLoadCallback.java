/*
 * A callback that receives a Bitmap both on success and on failure.
 */
package app.util;

import android.graphics.Bitmap;

public interface ImageLoadCallback {
    void onLoaded(Bitmap bitmap);

    // gets the placeholder
    void onFailed(Bitmap bitmap);
}
