package com.example.shanfeng;

import android.app.Activity;
import android.app.Application;

import com.elvishew.xlog.LogLevel;
import com.elvishew.xlog.XLog;
import com.example.shanfeng.beans.DeviceBean;
import com.example.shanfeng.beans.User;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明: 应用入口，保存当前用户、当前设备和存活的界面
 */
public class App extends Application {

    public static String TAG = "shanfeng";

    public static User user;
    public static DeviceBean curDevice;

    private static final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        XLog.init(LogLevel.ALL);
        user = User.readCache(this);
        curDevice = DeviceBean.readCache(this);
    }

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every live activity, e.g. on logout after the login screen was started.
     */
    public static void finishAllActivity() {
        // A copy, since each finished activity removes itself in onDestroy.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
