/*
 * Device and app details. init must run before getVersionName, because that method reads the
 * stored context.
 */
package com.lanvonix.lib.yx_basic_library.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class YXSystemUtil {
    private static Context sContext;

    public static void init(Context context) {
        // Only the application context is kept, so no activity is held in this static field.
        sContext = context.getApplicationContext();
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * The versionName of this app's manifest.
     */
    public static String getVersionName() {
        try {
            return sContext.getPackageManager().getPackageInfo(sContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
