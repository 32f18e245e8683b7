/*
 * Tests how NetCallBack handles the code in a response's envelope. Real requests through NetUtils
 * and hand-built 200 responses from answer() both end in onResponse, and the overridden parse and
 * onError record what arrives into parsed and errors. Codes that call neither override are checked
 * through EventLog: 100104 and 100242 give event 50, 100241 gives 51, 100336 gives 52, and 100243
 * gives none. The lists are CopyOnWriteArrayList because OkHttp's thread adds to them while the
 * test thread polls them in waitUntil. After each step the tests call log.take() and expect only
 * that step's events.
 */
package com.example.shanfeng;

import android.app.Dialog;

import com.example.shanfeng.activities.AboutUsActivity;
import com.example.shanfeng.beans.User;
import com.example.shanfeng.utils.Api;
import com.example.shanfeng.utils.NetCallBack;
import com.example.shanfeng.utils.NetUtils;
import com.example.shanfeng.utils.SocketUtils;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** NetCallBack's handling of the envelope codes, on real answers of the stand-in where it gives the code. */
public class NetCallBackTest extends AppTestBase {
    /**
     * Holds the simple class name of each value handed to parse, or "null", so one string such as
     * "[JSONObject, JSONArray, null]" checks both order and type.
     */
    private final List<String> parsed = new CopyOnWriteArrayList<>();
    /**
     * Holds each message handed to onError, in arrival order.
     */
    private final List<String> errors = new CopyOnWriteArrayList<>();
    private AboutUsActivity screen;
    private EventLog log;

    @Before
    public void launch() {
        // setup() takes the activity through create, start and resume, so the callback has a live
        // screen for its progress dialog and toasts.
        screen = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        // Watches events 50, 51 and 52, which the envelope codes under test post.
        log = new EventLog(false, 50, 51, 52);
    }

    private NetCallBack callBack() {
        // Gives a callback with no link to put back afterwards.
        return callBack(null);
    }

    /** then: put back on OkHttp's thread as soon as the answer is handled */
    private NetCallBack callBack(SentFrames then) {
        return new NetCallBack(screen) {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The envelope is handled first, and only then is the real socket and connect
                // thread restored, so the code handling still sees the SentFrames link.
                super.onResponse(call, response);
                // Only the not-logged-in test passes a link; every other caller gives null.
                if (then != null) {
                    then.restore();
                }
            }

            @Override
            public void parse(Object data) {
                // Records the class name, not the data, so the tests do not depend on the server's
                // field values.
                parsed.add(data == null ? "null" : data.getClass().getSimpleName());
            }

            @Override
            public void onError(String message) {
                errors.add(message);
            }
        };
    }

    private void answer(String code) throws Exception {
        // Feeds a 200 response straight into onResponse on the test thread with a null Call. The
        // body has only code and message, so an OK code such as "100000" reaches parse with null
        // data. Response.Builder requires a request, which is why one with Api.host is set.
        callBack().onResponse(null, new Response.Builder().request(new Request.Builder().url(Api.host).build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"), "{\"code\":\"" + code + "\",\"message\":\"x\"}"))
                .build());
    }

    private static boolean progressShowing() {
        // Reads the most recent dialog Robolectric saw, so a progress dialog left open after the
        // answer fails the check.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing();
    }

    @Test
    public void okCodeParsesObjectArrayOrNull() throws Exception {
        // Needs a valid token so the two real requests come back with the OK code.
        login();
        // The last position of device 1001 answers with a JSONObject, and the device list in the
        // next request answers with a JSONArray.
        NetUtils.get(Api.lastPosition + "1001", callBack());
        waitUntil("object", () -> parsed.size() == 1);
        NetUtils.post(Api.allDevice, new JSONObject().toString(), callBack());
        waitUntil("array", () -> parsed.size() == 2);
        // An OK code with no data field adds "null" as the third entry.
        answer("100000");
        assertEquals("[JSONObject, JSONArray, null]", parsed.toString());
        assertEquals("[]", errors.toString());
        assertFalse(progressShowing());
    }

    @Test
    public void notLoggedInCodesReleaseTheLinkAndPostLogout() throws Exception {
        // Replaces SocketUtils' socket with a SentFrames, so closing the link can be checked
        // without touching a real connection.
        SentFrames link = SentFrames.install();
        try {
            // A token the server rejects makes it answer 100104.
            App.user = new User();
            App.user.setToken("wrong");
            // Set to true so the test can see the code handling clear it.
            SocketUtils.isReConnect = true;
            NetUtils.post(Api.allDevice, new JSONObject().toString(), callBack(link));
            // 100104 calls neither parse nor onError, so the test waits on the event log instead.
            waitUntil("100104", () -> !log.events.isEmpty());
            assertEquals("[50]", log.take());
            assertTrue(link.isClosed());
            assertFalse(SocketUtils.isReConnect);
            // A fresh link is installed because callBack(link) already restored the real socket
            // after the first answer.
            link = SentFrames.install();
            SocketUtils.isReConnect = true;
            // This callback puts nothing back, so the finally block restores the second link.
            answer("100242");
            assertEquals("[50]", log.take());
            assertFalse(SocketUtils.isReConnect);
            assertTrue(link.isClosed());
        } finally {
            // Runs even if an assertion fails, so later tests get the real socket back.
            link.restore();
        }
        // Joins both lists into one string, so "[][]" means nothing was parsed and no error was
        // reported.
        assertEquals("[][]", parsed.toString() + errors);
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void autoLoginDeletedDeviceAndIgnoredCodes() throws Exception {
        login();
        // A status request for device 9999 is answered with 100336, which posts event 52.
        NetUtils.get(Api.deviceStatus + "/9999", callBack());
        waitUntil("100336", () -> !log.events.isEmpty());
        assertEquals("[52]", log.take());
        // Codes 100241 and 100243 exist only through answer(): the first posts event 51 and the
        // second posts nothing.
        answer("100241");
        assertEquals("[51]", log.take());
        answer("100243");
        assertEquals("[]", log.take());
        assertEquals("[][]", parsed.toString() + errors);
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void otherCodeToastsItsMessage() throws Exception {
        // A wrong password brings 100101, whose message goes to onError and is toasted as it is.
        NetUtils.post(Api.login, new JSONObject().put("account", PHONE).put("password", "wrong").toString(), callBack());
        waitUntil("100101", () -> !errors.isEmpty());
        waitUntil("toast", () -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("[账号或密码错误]", errors.toString());
        assertEquals("[]", parsed.toString());
        assertFalse(progressShowing());
    }

    @Test
    public void anotherHostsChallengeGetsNoCredentials() throws Exception {
        List<String> auth = new CopyOnWriteArrayList<>();
        // Binding port 0 on the loopback address takes any free port.
        HttpServer other = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Records the Authorization header of each request, or "null" when there is none. It then
        // answers 401 with a Basic challenge and no body (length -1).
        other.createContext("/", exchange -> {
            auth.add(String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")));
            exchange.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"other\"");
            exchange.sendResponseHeaders(401, -1);
            exchange.close();
        });
        other.start();
        try {
            NetUtils.get("http://localhost:" + other.getAddress().getPort() + "/", callBack());
            waitUntil("answer", () -> !errors.isEmpty());
            // A single "null" entry means one request was made without credentials and the
            // challenge brought no retry.
            assertEquals("[null]", auth.toString());
        } finally {
            // Stops the server at once so its port is released.
            other.stop(0);
        }
    }

    @Test
    public void networkFailureToastsAndReportsError() throws Exception {
        int closedPort;
        // The port is bound and then released, so nothing is listening on it and the connection is
        // refused.
        try (ServerSocket s = new ServerSocket(0)) {
            closedPort = s.getLocalPort();
        }
        NetUtils.get("http://127.0.0.1:" + closedPort + "/", callBack());
        waitUntil("failure", () -> !errors.isEmpty());
        waitUntil("toast", () -> ShadowToast.getTextOfLatestToast() != null);
        // The error reads "网络错误：" followed by the failure reason, and the reason names the refused
        // port.
        String reason = errors.get(0).substring("网络错误：".length());
        assertTrue(errors.get(0), errors.get(0).startsWith("网络错误：") && reason.contains(String.valueOf(closedPort)));
        // The toast shows the same reason after the toast_01 string.
        assertEquals(screen.getString(R.string.toast_01) + reason, ShadowToast.getTextOfLatestToast());
        assertFalse(progressShowing());
    }
}
