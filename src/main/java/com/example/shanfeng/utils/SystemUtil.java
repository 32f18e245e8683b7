/*
 * Static helpers over Android services: a connectivity check, a permission-result check, a
 * dp-to-pixel conversion handed to Utils, and the app's version name.
 */
package com.example.shanfeng.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 说明: 网络、权限结果、尺寸和版本工具
 */
public class SystemUtil {

    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, and that counts as
        // offline.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * @return true when every permission was granted (an empty result means the request was
     * cancelled)
     */
    public static boolean checkResult(int[] grantResults) {
        if (grantResults.length == 0) {
            return false;
        }
        // A single denied entry is enough: {GRANTED, DENIED} returns false at the second element.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static int dip2px(Context context, float dpValue) {
        return Utils.dip2px(context, dpValue);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The checked exception must be caught; an empty string then stands for an unknown
            // version.
            return "";
        }
    }
}
