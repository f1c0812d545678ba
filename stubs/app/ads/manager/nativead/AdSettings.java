/*
 * Stand-in for the project's native list ad (app.ads.manager.nativead.AdSettings), whose ad services
 * are not served: has no view.
 */
package app.ads.manager.nativead;

import android.content.Context;
import android.view.View;

public class AdSettings {

    public static View getNativeView(Context context) {
        return null;
    }
}
