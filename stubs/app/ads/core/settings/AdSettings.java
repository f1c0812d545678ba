/*
 * Stand-in for the project's ad settings view (app.ads.core.settings.AdSettings), whose ad services
 * are not served: makes no view.
 */
package app.ads.core.settings;

import android.content.Context;
import android.view.View;

public class AdSettings {

    public static View createView(Context context) {
        return null;
    }
}
