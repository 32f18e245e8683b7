/*
 * Keeps one plain TCP connection to Api.socketHost and Api.socketPort in static fields and
 * restarts it when it drops. initSocket starts connectThread, which connects, sends the heartbeat
 * from OrderUtil and posts connect events on EventBus. The thread then passes each chunk it reads
 * to DataUtils.parse until the stream ends or fails. A failure in connecting, reading or sending
 * only sets isReConnect. socketDetRunnable ticks each second on the main looper, notices the flag
 * and calls releaseSocket, which closes the socket, clears connectThread and calls initSocket
 * again. run() starts both parts, and close() stops the ticking.
 */
package com.example.shanfeng.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.example.shanfeng.App;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * getInstance hands out one shared object, and because it is a Thread, start may be called on it
 * only once.
 */
public class SocketUtils extends Thread {
    private static final String TAG = "SocketUtils";
    /**
     * The connect thread and releaseSocket write this field and every send thread reads it, hence
     * volatile.
     */
    private static volatile Socket socket;
    private static OutputStream outputStream;
    /**
     * The connect thread sets this once connected, and close() closes it.
     */
    private static InputStream inputStream;

    private Timer timer = new Timer();
    private TimerTask timerTask;
    /**
     * Bound to the main looper, so socketDetRunnable always runs on the UI thread, whichever
     * thread schedules it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private static int reConnectSocketCnt = 0;  //连接socket重试计数

    private static SocketUtils INSTANCE;

    private SocketUtils socketUtils;

    private Thread thread;

    private OnSocketConnectedListener onSocketConnectedListener;
    private OnSocketDisconnectedListener onSocketDisonnectedListener;
    private OnSocketReceiveListener onSocketReceiveListener;

    public static volatile boolean isReConnect = false;

    public static volatile boolean isResetSocket = false;

    /**
     * Non-null from the moment a connect attempt starts until releaseSocket clears it, even after
     * that thread has ended; initSocket refuses to start while it is set.
     */
    public static volatile Thread connectThread = null;

    public void setOnSocketConnectedListener(OnSocketConnectedListener onSocketConnectedListener) {
        this.onSocketConnectedListener = onSocketConnectedListener;
    }

    public void setOnSocketDisonnectedListener(OnSocketDisconnectedListener onSocketDisonnectedListener) {
        this.onSocketDisonnectedListener = onSocketDisonnectedListener;
    }

    public void setOnSocketReceiveListener(OnSocketReceiveListener onSocketReceiveListener) {
        this.onSocketReceiveListener = onSocketReceiveListener;
    }

    private SocketUtils() {


    }

    /**
     * Lazily creates the single instance; synchronized so that two callers cannot create two.
     */
    public static synchronized SocketUtils getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SocketUtils();
        }

        return INSTANCE;
    }

    //线程执行操作
    @Override
    public void run() {
        initSocket();
        // The first watchdog tick comes one second later, and it then repeats every second until
        // close().
        handler.postDelayed(socketDetRunnable, 1000);  //start check socket disconnected thread
    }

    //初始化socket连接
    public static void initSocket() {
        // A live socket or an attempt in progress blocks a new attempt, and only releaseSocket
        // clears both.
        if (socket != null || connectThread != null) {
            Log.d(TAG, "initSocket: socket is already create !!!");
            return;
        }

        connectThread = new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The constructor blocks until connected or throws. own keeps this
                            // attempt's socket, because releaseSocket and a newer attempt can null
                            // or replace the static field while this loop still runs.
                            Socket own = socket = new Socket(Api.socketHost, Api.socketPort);//第一个参数服务器地址，第二个服务器对应的端口

                            if (socket.isConnected()) {
                                if (App.curDevice != null) {
                                    //连接成功后立即发送心跳包
                                    if (OrderUtil.heart() != null)
                                        send(OrderUtil.heart());
                                    Log.d(TAG, "run: new socket create,send heart immediately!!!");
                                }

                                Log.d(TAG, "initSocket: new socket create! send EventMsg.WEBSOCKET_CONNECT to activity!!!");
                                EventBus.getDefault().post(new EventMsg(6));
                                //请求设备当前状态
                                EventBus.getDefault().post(new EventMsg(EventMsg.NET_CONNECT));

                                try {
                                    if (socket != null)
                                        inputStream = socket.getInputStream();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                // Each read of up to 4096 bytes is parsed as it arrives, so
                                // DataUtils.parse gets data in the chunks TCP delivered rather
                                // than split by message.
                                byte[] bytes = new byte[4096];
                                int d;
                                // The loop ends on end of stream (-1) or a read error, and closing
                                // the socket in releaseSocket makes the blocked read throw, which
                                // ends it too.
                                while(!Thread.currentThread().isInterrupted()) {
                                    try {
                                        d = inputStream.read(bytes);
                                        if (d != -1) {
                                            String rec = new String(bytes, 0, d);
                                            Log.d(TAG, "receive:" + rec);
                                            DataUtils.parse(rec);
                                        } else {
                                            break;
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                        break;
                                    }
                                }
                                Log.d(TAG, "receive: TCP connection is lost!!!");
                                // A socket closed here was released (a new one may be connecting): only
                                // a connection lost by itself asks for a reconnect.
                                if (!own.isClosed()) {
                                    isReConnect = true;
                                }
                                // The thread ends here, but connectThread still refers to it, so
                                // initSocket keeps returning early until releaseSocket clears it.
                                return;
                            }


                        } catch (IOException e) {
                            Log.d(TAG, "socket create failed !!!!");
                            // Every kind of failure sets isReConnect; the branches differ only in
                            // the logged text.
                            if (e instanceof SocketTimeoutException) {
                                Log.d(TAG, "run: 连接超时，重新连接");
                                isReConnect = true;
                            } else if (e instanceof NoRouteToHostException) {
                                Log.d(TAG, "run: 该地址不存在，请检查");
                                isReConnect = true;
                            } else if (e instanceof ConnectException) {
                                Log.d(TAG, "run: 连接异常或被拒绝，请检查");
                                isReConnect = true;
                            } else {
                                Log.d(TAG, "run: 其他网络错误，请检查");
                                isReConnect = true;
                            }
                        }
                    }
                }
        );
        connectThread.start();
    }

    //发送数据
    public static void send(final String date) {
        // Each call writes on a new thread, so two sends made close together can reach the stream
        // in either order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Socket.isConnected stays true after the peer drops, so a lost connection is
                // detected only if the write below throws.
                if (socket != null && socket.isConnected()) {

                    OutputStream outputStream = null;
                    try {
                        outputStream = socket.getOutputStream();
                        // getBytes encodes with the platform default charset.
                        outputStream.write(date.getBytes());
                        outputStream.flush();
                        Log.d(TAG, "socket send " + date);

                    } catch (IOException e) {
                        e.printStackTrace();
                        Log.d(TAG, "send failed");
                        isReConnect = true;
                    }
                }else {
                    Log.d(TAG, "run: socket is lost,send data fail!!!");
                    isReConnect = true;
                }
            }
        }).start();
    }

    //socket断开处理，释放资源
    public static void releaseSocket() {
        // Closing the socket also ends a read blocked in the connect thread, and because that
        // thread's own socket is then closed, it does not raise isReConnect again.
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            outputStream = null;
        }
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            socket = null;
        }
        // The old thread is neither interrupted nor joined; only the reference is dropped, so that
        // initSocket may start a new one.
        if (connectThread != null) {
            connectThread = null;
        }

        if(isReConnect) {
            // Cleared before initSocket runs, so a failure of the new attempt can raise it again.
            isReConnect = false;
            initSocket();
        }

        isResetSocket = false;
    }

    //关闭程序时销毁连接，释放资源
    public static void close() {
        // INSTANCE is null when getInstance was never called, and in that case no watchdog is
        // scheduled.
        if (INSTANCE != null) {
            INSTANCE.handler.removeCallbacks(INSTANCE.socketDetRunnable);
        }
        // The streams are closed but the fields keep their references, so a later initSocket still
        // returns early until releaseSocket clears socket and connectThread.
        try {
            if (socket != null) {
                socket.close();
            }
            if (outputStream != null) {
                outputStream.close();
            }
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public boolean isConnected() {
        // True from a successful connect until releaseSocket nulls the field, even if the peer has
        // dropped in the meantime.
        return (socket != null && socket.isConnected());
    }

    public interface OnSocketConnectedListener {
        void callback();
    }

    public interface OnSocketDisconnectedListener {
        void callback();
    }

    public interface OnSocketReceiveListener {
        void callback();
    }


    //检查socket连接状态线程
    private Runnable socketDetRunnable = new Runnable() {
        @Override
        public void run() {
            // Counts the ticks that see isReConnect, and the second such tick resets the count and
            // releases. The count is not cleared while the flag is false, so a leftover count of 1
            // makes the next release happen on the first tick.
            if (isReConnect) {
                reConnectSocketCnt++;
                if (reConnectSocketCnt > 1) {
                    reConnectSocketCnt = 0;

                    //断开socket连接，释放资源，重新连接socket
                    if (!isResetSocket) {
                        // Skipped while isResetSocket is set, and releaseSocket itself clears that
                        // flag when it finishes.
                        releaseSocket();
                        Log.d(TAG, "run: releaseSocket()!!!");
                    }
                }
            }
            // Reschedules itself on every tick, and only close() removes it.
            handler.postDelayed(this, 1000);
        }
    };


}
