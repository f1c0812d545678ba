/*
 * Stand-in for the Bugly crash reporter (com.tencent.bugly.crashreport.CrashReport), which is not
 * served: init does nothing, so no crash is reported.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    public static void initCrashReport(Context context) {
    }
}
