/*
 * Stand-in for the project's native ad loader (core.ads.mediation.AdLoader), whose ad services are not
 * served: keeps its ids, loads nothing and has no view; runOnMain posts to the main thread.
 */
package core.ads.mediation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdLoader {
    public static String appSecret;
    public static String appId;

    public static void init(Context context, String id, boolean debug) {
    }

    public static void runOnMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** no ad view exists */
    public static View getView() {
        return null;
    }
}
