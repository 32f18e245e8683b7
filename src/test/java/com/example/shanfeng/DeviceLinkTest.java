/*
 * Drives WebSocketService and SocketUtils over a real socket to the test server while Home is
 * shown. The tests check that status frames redraw Home's arm buttons, that the heartbeat answer
 * and a server warning reach Home, and that a released connection is replaced once. The running
 * service is kept in the link field so the @After method can stop it.
 */
package com.example.shanfeng;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.example.shanfeng.activities.AlarmFullscreenActivity;
import com.example.shanfeng.activities.MainActivity;
import com.example.shanfeng.services.WebSocketService;
import com.example.shanfeng.utils.EventMsg;
import com.example.shanfeng.utils.SocketUtils;
import com.example.shanfeng.utils.Utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class DeviceLinkTest extends ScreenTestBase {
    private ServiceController<WebSocketService> link;

    @After
    public void stopLink() throws Exception {
        stopLink(link);
    }

    @Test
    public void commandButtonsRedrawFromStatusFrame() throws Exception {
        MainActivity main = openHome();
        // Home asks for the service and Robolectric only records that, so the recorded intent is
        // turned into a running service here.
        startLink(shadowOf(app()).getNextStartedService());
        View arm = main.findViewById(R.id.btn_shefang);
        View disarm = main.findViewById(R.id.btn_jiefang);
        // command resets the one-second click guard, so the arm click that follows is not ignored.
        command(disarm);
        waitUntil("disarmed", () -> background(disarm) == R.mipmap.jf_light_icon && background(arm) == R.mipmap.sf_dark_icon);
        command(arm);
        // Arm also waits for the device flag that the status frame sets.
        waitUntil("armed", () -> App.curDevice.isSecuritys()
                && background(arm) == R.mipmap.sf_light_icon && background(disarm) == R.mipmap.jf_dark_icon);
    }

    @Test
    public void heartbeatAckAndWarningReachHome() throws Exception {
        MainActivity main = openHome();
        Intent service = shadowOf(app()).getNextStartedService();
        assertEquals(WebSocketService.class.getName(), service.getComponent().getClassName());
        Recorder events = new Recorder();
        EventBus.getDefault().register(events);
        startLink(service);
        waitUntil("SUPER_HERO", () -> events.what.contains(EventMsg.HEART_BEAT_OK));
        View redDot = main.findViewById(R.id.red_circle);
        assertEquals(View.INVISIBLE, redDot.getVisibility());
        // Earlier starts are drained so that nextStarted() after the warning sees only what the
        // warning started.
        while (nextStarted() != null) {
            // drop whatever Home started
        }
        server.raiseWarning("1001", "4");
        waitUntil("red dot", () -> redDot.getVisibility() == View.VISIBLE);
        assertEquals(AlarmFullscreenActivity.class.getName(), nextStarted());
    }

    @Test
    public void releasedLinkConnectsOnceAndEndsWithItsService() throws Exception {
        openHome();
        Recorder events = new Recorder();
        EventBus.getDefault().register(events);
        startLink(shadowOf(app()).getNextStartedService());
        link.bind();   // a started service with nothing to bind
        waitUntil("first heartbeat answered", () -> events.what.contains(EventMsg.HEART_BEAT_OK));
        events.what.clear();
        // The socket field and reader thread are captured so the wait can tell a new connection
        // from the old one.
        Object first = socket();
        Thread reader = SocketUtils.connectThread;
        SocketUtils.isReConnect = true;   // as the checker does after a heartbeat with no answer
        SocketUtils.releaseSocket();
        // The old reader must have ended and a new socket must have answered a fresh heartbeat.
        waitUntil("second connection", () -> socket() != first && !reader.isAlive()
                && events.what.contains(EventMsg.HEART_BEAT_OK));
        assertFalse(SocketUtils.isReConnect);   // the released reader asks for no further one

        WebSocketService.isHeartTimeoutRun = false;   // each heartbeat sets it
        link.destroy();
        // Cleared so the @After call gets no controller for a service already destroyed.
        link = null;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(46));   // past the next heartbeat
        // Still false after the idle, so the destroyed service ran no heartbeat that would set it.
        assertFalse(WebSocketService.isHeartTimeoutRun);
    }

    /**
     * Reads the private static socket of SocketUtils; checked reflection errors become
     * IllegalStateException so waitUntil lambdas can call it.
     */
    private static Object socket() {
        try {
            Field f = SocketUtils.class.getDeclaredField("socket");
            f.setAccessible(true);
            return f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Creates the service Home asked for (Robolectric only records startService) on a fresh connection. */
    private void startLink(Intent intent) throws InterruptedException {
        // startCommand(0, 1) delivers flags 0 and start id 1, as for a start request.
        link = Robolectric.buildService(WebSocketService.class, intent).create().startCommand(0, 1);
        waitUntil("device link", () -> SocketUtils.getInstance().isConnected());
    }

    /** A Home command click; the app ignores a second one within 1 s, so that guard is reset first. */
    private static void command(View button) throws Exception {
        // The field is static, hence set on null; 0 clears the time of the last click.
        Field last = Utils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.set(null, 0L);
        click(button);
    }

    private static int background(View view) {
        // The id of the drawable resource the background was created from, as Robolectric records
        // it.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    public static class Recorder {
        /**
         * Copy-on-write, because EventBus delivers on the posting thread, which may be the socket
         * reader, while the test thread reads and clears the list.
         */
        final List<Integer> what = new CopyOnWriteArrayList<>();

        @Subscribe
        public void on(EventMsg msg) {
            what.add(msg.what);
        }
    }
}
