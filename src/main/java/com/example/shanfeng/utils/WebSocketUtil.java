/*
 * Keeps one OkHttp WebSocket in static state. connect opens a socket to a URL. The listener stores
 * the socket once it is open and passes each text frame to DataUtils.parse. On failure it waits a
 * second and reconnects to the last URL while reConnect is true. A text frame of exactly close
 * turns reconnecting off, posts TOKEN_TIMEOUT and closes the socket, and disconnect closes it the
 * same way without the event.
 */
package com.example.shanfeng.utils;

import android.os.SystemClock;
import android.util.Log;

import com.example.shanfeng.App;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.greenrobot.eventbus.EventBus;

public class WebSocketUtil {
    private static final String TAG = "WebSocketUtil";

    private static String url;

    private static boolean connect;

    private static boolean reConnect = true;

    /**
     * Set only in onOpen and never cleared, so between connect and the new onOpen, send still goes
     * to the previous socket.
     */
    private static WebSocket webSocket;

    private static WebSocketListener listener = new WebSocketListener() {
        @Override
        public void onOpen(WebSocket wt, Response response) {
            webSocket = wt;
            connect = true;
            reConnect = true;
            EventBus.getDefault().post(new EventMsg(8));
            Log.d(TAG, "connect success");
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {

        }

        @Override
        public void onMessage(WebSocket webSocket, String receiveStr) {
            Log.d(TAG, "receive:" + receiveStr);
            if (receiveStr.equals("close")) {
                reConnect = false;
                EventBus.getDefault().post(new EventMsg(EventMsg.TOKEN_TIMEOUT));
                //正常关闭
                webSocket.close(1000, "远程关闭");
            } else {
                DataUtils.parse(receiveStr);
            }

        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            Log.d(TAG, "onClosing: " + reason);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            // A replaced socket closing late leaves the open one's flag alone.
            if (webSocket == WebSocketUtil.webSocket) {
                connect = false;
            }
            Log.d(TAG, "onClosed: " + reason);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            Log.d(TAG, "onFailure: " + t.getMessage());
            EventBus.getDefault().post(new EventMsg(EventMsg.DISMISS_PROGRESS));
            if (reConnect) {
                // The sleep holds OkHttp's callback thread for a second. connect sets reConnect
                // back to true, so retries go on until disconnect or a close message turns it off.
                SystemClock.sleep(1000);
                connect(url);
                Log.d(TAG, "onFailure: reconnect");
            }
        }
    };

    public static void connect(String newUrl) {
        if (connect && webSocket != null) {
            reConnect = false;
            webSocket.close(1000, "切换设备");
        }
        reConnect = true;
        url = newUrl;
        Request request = new Request.Builder().url(newUrl).build();
        // Each connection gets a new client. Shutting down its executor right after the call is
        // submitted stops it from taking further work, while the handshake already handed to it
        // still runs.
        OkHttpClient client = new OkHttpClient();
        client.newWebSocket(request, listener);
        client.dispatcher().executorService().shutdown();
        Log.d(TAG, "connect: " + connect);
    }

    public static void disconnect() {
        reConnect = false;
        if (webSocket != null)
            webSocket.close(1000, "洗洗睡了，88");
    }

    /*
     * 发送指令
     * */
    public static void send(String msg) {
        // Messages are dropped without notice when no socket is stored or no device is selected.
        if (webSocket == null) return;

        if (App.curDevice == null) return;

        Log.d(TAG, "send: " + msg);
        webSocket.send(msg);
    }
}
