package com.example.shanfeng;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.example.shanfeng.activities.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/** Helpers for the screen tests: Home with the seeded device, clicks, the screens started. */
abstract class ScreenTestBase extends AppTestBase {

    /** Logs in, opens MainActivity, brings the network up and waits until Home shows device 1001. */
    static MainActivity openHome() throws Exception {
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("device list", () -> App.curDevice != null);
        networkAvailable();
        TextView imei = main.findViewById(R.id.tv_home_imei);
        waitUntil("imei", () -> imei.getText().toString().contains("860000000000001"));
        TextView battery = main.findViewById(R.id.tv_home_dl);
        waitUntil("device status", () -> battery.length() > 0);
        idle(); // the start-up requests answer before the test goes on
        return main;
    }

    static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Class name (or action) of the next activity started anywhere in the app, or null. */
    static String nextStarted() {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        return intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
    }

    static String text(android.app.Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
