package core.platform.support;

import android.content.Context;

/**
 * Keeps the app context it is initialised with.
 */
public class PlatformUtils {
    public static Context context;

    public static void init(Context ctx) {
        context = ctx;
    }
}
