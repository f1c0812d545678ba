/*
 * Stand-in for the project's list ad loader (app.ads.manager.AdLoader), whose ad services are not
 * served: no ad view is loaded.
 */
package app.ads.manager;

import android.view.View;

public class AdLoader {

    public static View getLoadedView() {
        return null;
    }
}
