// Stand-in for OkSocket's IConnectionManager: one TCP connection and its callbacks.
package com.xuhao.didi.socket.client.sdk.client.connection;

import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.socket.client.sdk.client.OkSocketOptions;
import com.xuhao.didi.socket.client.sdk.client.action.SocketActionAdapter;

/**
 * Unlike OkSocket's, this has no disconnect or unregister methods.
 */
public interface IConnectionManager {
    void registerReceiver(SocketActionAdapter receiver);

    void connect();

    boolean isConnect();

    OkSocketOptions getOption();

    void option(OkSocketOptions options);

    void send(ISendable sendable);
}
