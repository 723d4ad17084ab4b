// Stand-in for RxTool: the app version name from PackageManager.
package com.vondear.rxtool;

import android.content.Context;
import android.content.pm.PackageManager;

public class RxDeviceTool {

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
