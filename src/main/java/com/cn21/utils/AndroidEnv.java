/*
 * Static checks on the app's own package: whether it is marked debuggable, and whether a service
 * matching an intent action comes from this app rather than another.
 */
package com.cn21.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Android环境判断
 */
public class AndroidEnv {
    public static boolean isDebuggable(Context context) {
        boolean debuggable = false;

        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo appinfo = pm.getApplicationInfo(
                    context.getPackageName(), 1024);
            // Tests the FLAG_DEBUGGABLE bit. If the package lookup fails, the trace is printed and
            // false is returned.
            debuggable = (0 != (appinfo.flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }

        return debuggable;
    }

    public static boolean isShareService(Context context, String action) {
        List<ResolveInfo> intentServices = context.getPackageManager()
                .queryIntentServices(new Intent(action), 32);
        for (ResolveInfo r : intentServices) {
            // Returns true on the first resolved service from this app's package. An empty result
            // list yields false.
            if (r.serviceInfo.packageName.equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }
}
