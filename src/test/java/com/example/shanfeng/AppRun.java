/*
 * Drives the app step by step on the test thread. Each wait runs Robolectric's main looper between
 * 50 ms sleeps while the app's network work goes on in other threads. Each Activity or service the
 * app starts is read from the shadow application's list of recorded intents and then built by
 * hand, because Robolectric records starts without performing them. The phone and password can be
 * overridden with system properties.
 */
package com.example.shanfeng;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.shanfeng.activities.LoginActivity;
import com.example.shanfeng.activities.MainActivity;
import com.example.shanfeng.services.WebSocketService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetwork;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host, Robolectric, against a running backend stand-in (README: Run it):
 * MainActivity, the login it leads to with the seeded account, then the home screen once the
 * network is up, its requests are answered and the device link has connected. Prints what the
 * screen shows and writes target/home.png. Not part of the test suite (surefire runs *Test).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {

    @Test
    public void run() throws Exception {
        // The login branch runs only if MainActivity starts LoginActivity within 10 s; otherwise
        // this first MainActivity is the screen that gets read.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = waitForStart(LoginActivity.class.getName(), 10000);
        if (next != null) {
            // Passing the recorded intent gives the login screen the same extras the app sent.
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
            ((EditText) login.findViewById(R.id.et_login_phone)).setText(System.getProperty("phone", "13812345678"));
            ((EditText) login.findViewById(R.id.et_login_password)).setText(System.getProperty("password", "123456"));
            login.findViewById(R.id.btn_login).performClick();
            // Success shows only as a new MainActivity start; if none comes within 10 s, the run
            // fails.
            next = waitForStart(MainActivity.class.getName(), 10000);
            if (next == null) {
                throw new AssertionError("login failed");
            }
            main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        }
        ConnectivityManager cm = main.getSystemService(ConnectivityManager.class);
        // Each registered network callback is told the network is up, because Robolectric never
        // sends this itself.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onAvailable(ShadowNetwork.newInstance(1));
        }
        ShadowLooper.idleMainLooper();
        // Only the next started service is checked. It gets created and one start command only if
        // it is WebSocketService; any other service is left unstarted.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        if (service != null && WebSocketService.class.getName().equals(service.getComponent().getClassName())) {
            Robolectric.buildService(WebSocketService.class, service).create().startCommand(0, 1);
        }
        // Five seconds of looper runs give the answered requests and the device link time to
        // update the home screen before it is read.
        runLooper(5000);
        StringBuilder screen = new StringBuilder();
        collect(main.getWindow().getDecorView(), screen);
        System.out.println("=== " + main.getClass().getSimpleName() + " shows ===\n" + screen);
        View decor = main.getWindow().getDecorView();
        // The bitmap takes the laid-out decor's size, set by the w360dp-h640dp xxhdpi config
        // above.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if target
        // does not exist there.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("=== picture: target/home.png ===");
    }

    /**
     * Polls for up to millis ms and drains all recorded activity starts in each round. Starts of
     * other classes are consumed and lost, so a later wait cannot see them. Returns null on
     * timeout.
     */
    private static Intent waitForStart(String className, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Intent intent;
            while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && className.equals(intent.getComponent().getClassName())) {
                    return intent;
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    /**
     * Unlike waitForStart, this always runs for the full time.
     */
    private static void runLooper(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is not visible hides its whole subtree, so its children are skipped too.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped; each non-empty one gets its own line, depth-first in child
        // order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
