/*
 * Holds the Android context it is built with, and nothing else.
 */
package app.video.proxy.dir;

import android.content.Context;

public class CacheDirFactory {
    public Context context;

    public CacheDirFactory(Context context) {
        this.context = context;
    }
}
