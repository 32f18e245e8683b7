package com.example.shanfeng;

import android.view.View;

import com.example.shanfeng.utils.SocketUtils;
import com.example.shanfeng.utils.Utils;

import org.robolectric.shadows.ShadowLooper;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Put in SocketUtils' place of the device link's socket: keeps the frames the app sends, so a test
 * reads them without the link's answers changing the screen. restore() puts the real one back.
 */
class SentFrames extends Socket {
    private final StringBuffer sent = new StringBuffer();
    private final Object socket = get("socket");
    private final Object thread = get("connectThread");

    static SentFrames install() {
        SentFrames frames = new SentFrames();
        set("socket", frames);
        return frames;
    }

    void restore() {
        set("socket", socket);
        set("connectThread", thread);
    }

    @Override
    public boolean isConnected() {
        return true;
    }

    @Override
    public OutputStream getOutputStream() {
        return new OutputStream() {
            @Override
            public void write(int b) {
                sent.append((char) b);
            }

            @Override
            public void write(byte[] b, int off, int len) {
                sent.append(new String(b, off, len, StandardCharsets.UTF_8));
            }
        };
    }

    /** Each frame sent so far, without "{ms}#" and "##". */
    List<String> frames() {
        List<String> list = new ArrayList<>();
        for (String f : sent.toString().split("##")) {
            if (!f.isEmpty()) {
                list.add(f.matches("\\d{13}#.*") ? f.substring(14) : f);
            }
        }
        return list;
    }

    /** A finger's tap: let through Utils.isFastClick's one-second guard, pressed while clicked. */
    static void press(View view) throws Exception {
        Field f = Utils.class.getDeclaredField("lastClickTime");
        f.setAccessible(true);
        f.set(null, 0L);
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
        ShadowLooper.idleMainLooper();
    }

    private static Object get(String name) {
        try {
            Field f = SocketUtils.class.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(String name, Object value) {
        try {
            Field f = SocketUtils.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
