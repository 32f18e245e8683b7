// Stand-in for OkSocket's connection manager: connects in a background thread, reads frames as
// the options' IReaderProtocol describes, writes ISendable bytes on a writer thread, and posts
// every callback to the main looper.
package com.xuhao.didi.socket.client.sdk.client.connection;

import android.os.Handler;
import android.os.Looper;

import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.OriginalData;
import com.xuhao.didi.core.protocol.IReaderProtocol;
import com.xuhao.didi.socket.client.sdk.client.ConnectionInfo;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TcpConnectionManager implements IConnectionManager {
    private final ConnectionInfo info;
    private final List<SocketActionAdapter> receivers = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService writer = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "OkSocket-writer");
        t.setDaemon(true);
        return t;
    });
    private volatile OkSocketOptions options = OkSocketOptions.getDefault();
    private volatile Socket socket;
    private volatile boolean connecting;

    public TcpConnectionManager(ConnectionInfo info) {
        this.info = info;
    }

    @Override
    public void registerReceiver(SocketActionAdapter receiver) {
        receivers.add(receiver);
    }

    @Override
    public synchronized void connect() {
        if (connecting || isConnect()) {
            return;
        }
        connecting = true;
        Thread reader = new Thread(this::run, "OkSocket-reader");
        reader.setDaemon(true);
        reader.start();
    }

    @Override
    public boolean isConnect() {
        Socket s = socket;
        return s != null && s.isConnected() && !s.isClosed();
    }

    @Override
    public OkSocketOptions getOption() {
        return options;
    }

    @Override
    public void option(OkSocketOptions options) {
        this.options = options;
    }

    @Override
    public void send(final ISendable sendable) {
        writer.execute(() -> {
            Socket s = socket;
            if (s == null) {
                return;
            }
            try {
                OutputStream out = s.getOutputStream();
                out.write(sendable.parse());
                out.flush();
                dispatch(r -> r.onSocketWriteResponse(info, "action_write_complete", sendable));
            } catch (IOException e) {
                close(s);
            }
        });
    }

    private void run() {
        Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(info.getIp(), info.getPort()),
                    options.getConnectTimeoutSecond() * 1000);
        } catch (IOException e) {
            connecting = false;
            close(s);
            dispatch(r -> r.onSocketConnectionFailed(info, "action_connection_failed", e));
            return;
        }
        socket = s;
        connecting = false;
        dispatch(r -> r.onSocketConnectionSuccess(info, "action_connection_success"));
        Exception error;
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            while (true) {
                // The options are read per frame: the app sets its protocol after connect().
                OkSocketOptions current = options;
                IReaderProtocol protocol = current.getReaderProtocol();
                byte[] head = new byte[protocol.getHeaderLength()];
                in.readFully(head);
                // No upper bound is put on the body length here, unlike OkSocket's maximum read
                // size check; a negative length throws NegativeArraySizeException, which ends the
                // connection through the catch below.
                byte[] body = new byte[protocol.getBodyLength(head, current.getReadByteOrder())];
                in.readFully(body);
                OriginalData data = new OriginalData();
                data.setHeadBytes(head);
                data.setBodyBytes(body);
                dispatch(r -> r.onSocketReadResponse(info, "action_read_complete", data));
            }
        } catch (IOException | RuntimeException e) {
            error = e;
        }
        // After the socket closes nothing retries, so the app must call connect() again, whereas
        // OkSocket's default reconnection manager reconnects on its own after an unexpected
        // disconnect.
        close(s);
        socket = null;
        final Exception cause = error;
        dispatch(r -> r.onSocketDisconnection(info, "action_disconnection", cause));
    }

    private void dispatch(final Callback callback) {
        mainHandler.post(() -> {
            for (SocketActionAdapter receiver : receivers) {
                callback.call(receiver);
            }
        });
    }

    private static void close(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }

    private interface Callback {
        void call(SocketActionAdapter receiver);
    }
}
