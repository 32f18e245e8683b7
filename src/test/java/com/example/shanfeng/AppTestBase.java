package com.example.shanfeng;

import android.app.Activity;
import android.app.Application;
import android.net.ConnectivityManager;

import androidx.test.platform.app.InstrumentationRegistry;

import com.example.shanfeng.beans.User;
import com.example.shanfeng.database.BaseDatabase;
import com.example.shanfeng.services.WebSocketService;
import com.example.shanfeng.utils.NetUtils;
import com.example.shanfeng.utils.SocketUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetwork;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import backend.TrackerServer;
import okhttp3.OkHttpClient;
import butterknife.internal.DebouncingOnClickListener;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app against one backend stand-in (stubs/server) started in-process on free ports; the
 * app's settings point at it before Api is first read. Statics that outlive a test are reset.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final String PHONE = "13812345678";
    protected static final String PASSWORD = "123456";
    protected static TrackerServer server;

    @Before
    public void resetApp() throws Exception {
        if (server == null) {
            server = TrackerServer.start(0, 0);
            System.setProperty("api.host", "http://127.0.0.1:" + server.httpPort());
            System.setProperty("socket.host", "127.0.0.1");
            System.setProperty("socket.port", String.valueOf(server.socketPort()));
        }
        setStatic(EventBus.class, "defaultInstance", null);
        setStatic(BaseDatabase.class, "instance", null);
        // ButterKnife re-enables clicks by a main-looper post that an earlier test may have left unrun.
        setStatic(DebouncingOnClickListener.class, "enabled", true);
    }

    /**
     * Ends what this test started, so that nothing of it runs in the next test: the device link, then
     * the requests and their answers, then the screens (Robolectric leaves them alive, and Home's
     * timer and subscriptions with them).
     */
    @After
    public void settle() throws Exception {
        closeLink();
        idle();
        Field field = App.class.getDeclaredField("activities");
        field.setAccessible(true);
        for (Activity activity : new ArrayList<>((List<Activity>) field.get(null))) {
            InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(activity);
        }
    }

    /** Closes the device link first, then destroys its service, if one was started. */
    protected static void stopLink(ServiceController<WebSocketService> link) throws Exception {
        closeLink();
        if (link != null) {
            link.destroy();
        }
    }

    /**
     * Closes the device link with no reconnect: the reader is ended first, at the end of its input,
     * and waited for, so none of this test's link still runs in the next; then the socket is released.
     */
    protected static void closeLink() throws Exception {
        Field field = SocketUtils.class.getDeclaredField("socket");
        field.setAccessible(true);
        Thread reader = SocketUtils.connectThread;
        long end = System.currentTimeMillis() + 10000;
        while (reader != null && reader.isAlive()) {
            Socket socket = (Socket) field.get(null);
            if (socket != null && !socket.isClosed() && !socket.isInputShutdown()) {
                socket.shutdownInput();
            }
            reader.join(20);
            if (System.currentTimeMillis() > end) {
                fail("device link still reading");
            }
        }
        SocketUtils.isReConnect = false;
        SocketUtils.releaseSocket();
    }

    /** Waits until the app's requests have answered and their background work is done. */
    protected static void idle() throws Exception {
        OkHttpClient client = client();
        waitUntil("requests done", () -> client.dispatcher().runningCallsCount() == 0);
        quiet();
    }

    /** The app's HTTP client (NetUtils'), whose dispatcher tells which requests are still running. */
    protected static OkHttpClient client() throws ReflectiveOperationException {
        Field field = NetUtils.class.getDeclaredField("client");
        field.setAccessible(true);
        return (OkHttpClient) field.get(null);
    }

    /**
     * Waits until no other thread runs HomeFragment's code or Room's (HomeFragment writes the device
     * table from threads half a second after each device list, and Room redraws its observers after a
     * write), then runs what they left on the main looper.
     */
    protected static void quiet() throws InterruptedException {
        int[] idleChecks = {0};
        waitUntil("background work", () -> (idleChecks[0] = busy() ? 0 : idleChecks[0] + 1) == 3);
        ShadowLooper.idleMainLooper();
    }

    private static boolean busy() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            if (thread.getKey() == Thread.currentThread()) {
                continue;
            }
            for (StackTraceElement frame : thread.getValue()) {
                if (frame.getClassName().startsWith("com.example.shanfeng.fragments.HomeFragment")
                        || frame.getClassName().startsWith("androidx.room.")) {
                    return true;
                }
            }
        }
        return false;
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Logs the seeded user in on the stand-in and keeps it in the app's User cache. */
    protected static User login() throws Exception {
        JSONObject result = post("/api/user/login",
                new JSONObject().put("account", PHONE).put("password", PASSWORD)).getJSONObject("result");
        User user = new User();
        user.setId(result.getInt("id"));
        user.setPhone(PHONE);
        user.setToken(result.getString("token"));
        user.setPassword(PASSWORD);
        user.writeCache(app());
        App.user = user;
        return user;
    }

    protected static JSONObject post(String path, JSONObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.httpPort() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        if (App.user != null) {
            c.setRequestProperty("token", App.user.getToken());
        }
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            return new JSONObject(in.useDelimiter("\\A").next());
        }
    }

    /** The platform telling the app that the default network is up (Robolectric never does). */
    protected static void networkAvailable() {
        ConnectivityManager cm = app().getSystemService(ConnectivityManager.class);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onAvailable(ShadowNetwork.newInstance(1));
        }
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until the condition holds: requests and the device link run on other threads. */
    protected static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }

    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
