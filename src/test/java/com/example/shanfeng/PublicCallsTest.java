/*
 * Exercises three public entry points: WarnUtils' text for each warning code, NetUtils.upload's
 * multipart post, and WebSocketUtil against a websocket peer built on a raw ServerSocket. The peer
 * performs the RFC 6455 handshake by hand, sends one unmasked text frame that must come back as a
 * sticky EventMsg, and then reads the client's masked command frame and its close frame.
 */
package com.example.shanfeng;

import com.example.shanfeng.activities.AboutUsActivity;
import com.example.shanfeng.beans.DeviceBean;
import com.example.shanfeng.utils.EventMsg;
import com.example.shanfeng.utils.NetCallBack;
import com.example.shanfeng.utils.NetUtils;
import com.example.shanfeng.utils.OrderUtil;
import com.example.shanfeng.utils.WarnUtils;
import com.example.shanfeng.utils.WebSocketUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PublicCallsTest extends AppTestBase {

    @Test
    public void warnTextForEachCode() {
        // Code "2" has no text and must give the empty string.
        String[] codes = {"1", "4", "5", "6", "7", "8", "9", "2"};
        String[] texts = {"栅栏告警", "断电告警", "首次振动报警", "二次振动报警", "电门锁ACC非法打开报警", "车辆剪线断电报警", "轮动检测报警", ""};
        for (int i = 0; i < codes.length; i++) {
            assertEquals(texts[i], WarnUtils.typeChangeInfo(codes[i]));
        }
    }

    @Test
    public void uploadSendsTheFileAsMultipart() throws Exception {
        login();
        AboutUsActivity host = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        File file = new File(app().getCacheDir(), "photo.jpg");
        // The file is 500 zero bytes in the app's cache directory.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[500]);
        }
        AtomicReference<JSONObject> answer = new AtomicReference<>();
        // The response is parsed as a JSONObject that echoes the file name and a size.
        NetUtils.upload(file, new NetCallBack(host) {
            @Override
            public void parse(Object data) {
                answer.set((JSONObject) data);
            }
        }, "1", PHONE);
        waitUntil("upload answer", () -> answer.get() != null);
        assertEquals("photo.jpg", answer.get().getString("fileName"));
        assertTrue(answer.get().getInt("size") > 500);
    }

    /** WebSocketUtil against a one-connection websocket peer written on the JDK (no websocket server is a dependency). */
    @Test
    public void webSocketFramesReachDataUtilsAndCommandsGoOut() throws Exception {
        // 1001 must be current because both the incoming warning and the updateState frame carry
        // it.
        DeviceBean d = new DeviceBean();
        d.setThId("1001");
        App.curDevice = d;
        try (ServerSocket listener = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            // accept() waits at most 10 s, so a client that never connects fails the test instead
            // of hanging it.
            listener.setSoTimeout(10000);
            WebSocketUtil.connect("ws://127.0.0.1:" + listener.getLocalPort() + "/");
            try (Socket peer = listener.accept()) {
                peer.setSoTimeout(10000);
                InputStream in = peer.getInputStream();
                OutputStream out = peer.getOutputStream();
                ByteArrayOutputStream head = new ByteArrayOutputStream();
                // Reads one byte at a time until the blank line that ends the headers. ISO-8859-1
                // maps each byte to one char, so the check works on raw bytes.
                while (!head.toString("ISO-8859-1").endsWith("\r\n\r\n")) {
                    head.write(in.read());
                }
                // Header names are case-insensitive, so the key is matched that way.
                Matcher key = Pattern.compile("Sec-WebSocket-Key: (\\S+)", Pattern.CASE_INSENSITIVE).matcher(head.toString("ISO-8859-1"));
                assertTrue(key.find());
                // Sec-WebSocket-Accept is the Base64 of SHA-1 over the client key plus the fixed
                // RFC 6455 GUID; the client refuses the upgrade unless it matches.
                String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                        .digest((key.group(1) + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.ISO_8859_1)));
                out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                        + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                byte[] warning = (System.currentTimeMillis() + "#1001#93#5##").getBytes(StandardCharsets.UTF_8);
                // 0x81 is FIN plus the text opcode. The single length byte works because the
                // payload is shorter than 126 bytes, and frames from a server are not masked.
                out.write(0x81);
                out.write(warning.length);
                out.write(warning);
                out.flush();
                waitUntil("warning event", () -> {
                    EventMsg e = EventBus.getDefault().getStickyEvent(EventMsg.class);
                    // The warning becomes a sticky EventMsg WARN whose data is the warning code
                    // and the device id, here "5,1001".
                    return e != null && e.what == EventMsg.WARN && "5,1001".equals(e.data);
                });

                WebSocketUtil.send(OrderUtil.updateState());
                // Client frames are masked. The & 0x7f clears the mask bit from the length byte,
                // then 4 mask bytes come before the payload, and each byte is XORed with mask[i %
                // 4].
                assertEquals(0x81, in.read());
                byte[] mask = new byte[4];
                byte[] text = new byte[in.read() & 0x7f];
                readFully(in, mask);
                readFully(in, text);
                for (int i = 0; i < text.length; i++) {
                    text[i] ^= mask[i % 4];
                }
                assertTrue(new String(text, StandardCharsets.UTF_8).endsWith("#1001#100#2##"));

                WebSocketUtil.disconnect();
                // disconnect() sends a close frame, and the peer answers with an empty close frame
                // to end the closing handshake.
                assertEquals(0x88, in.read());   // close frame
                out.write(new byte[]{(byte) 0x88, 0});
                out.flush();
            }
        }
    }

    private static void readFully(InputStream in, byte[] b) throws Exception {
        // read may return fewer bytes than asked, so the loop continues until the array is full.
        for (int n = 0; n < b.length; ) {
            n += in.read(b, n, b.length - n);
        }
    }
}
