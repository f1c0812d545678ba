/*
 * Static holder for the application context and for the app id read from the manifest meta-data
 * key com.facebook.sdk.ApplicationId. setup must run before the getters, which return null until
 * then.
 */
package app.social;

import android.content.Context;
import android.content.pm.PackageManager;

public class SdkConfig {
    public static Context context;
    public static String applicationId;

    public static void setup(Context appContext) {
        context = appContext.getApplicationContext();
        try {
            // If the package lookup fails, applicationId stays unset.
            applicationId = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString("com.facebook.sdk.ApplicationId");
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    public static Context getContext() {
        return context;
    }

    public static String getApplicationId() {
        return applicationId;
    }
}
