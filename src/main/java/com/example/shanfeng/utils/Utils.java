package com.example.shanfeng.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 说明: 尺寸、时间格式和防连点工具
 */
public class Utils {

    private static final long FAST_CLICK_MS = 1000;
    private static long lastClickTime;

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * @param time epoch milliseconds (server and device times)
     */
    public static String getDate2String(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /**
     * @param time epoch milliseconds (callers pass System.currentTimeMillis())
     */
    public static String getDate2String1(long time, String pattern) {
        return getDate2String(time, pattern);
    }

    /**
     * @return true when called again within 1 s of the last accepted click
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < FAST_CLICK_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
