/*
 * Stand-in for the project's cached ad loader (app.ads.core.AdLoader), whose ad services are not
 * served: nothing is cached.
 */
package app.ads.core;

import android.view.View;

public class AdLoader {

    public static View getCachedView() {
        return null;
    }
}
