// Stand-in for OkSocket's OkSocketOptions: the frame reader protocol and byte order, plus the
// connect timeout. The default protocol, as in OkSocket, is a 4-byte header holding the body
// length.
package com.xuhao.didi.socket.client.sdk.client;

import com.xuhao.didi.core.protocol.IReaderProtocol;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class OkSocketOptions {
    private IReaderProtocol readerProtocol;
    private ByteOrder readByteOrder;
    private int connectTimeoutSecond;

    private OkSocketOptions() {
    }

    public static OkSocketOptions getDefault() {
        OkSocketOptions options = new OkSocketOptions();
        options.readerProtocol = new IReaderProtocol() {
            @Override
            public int getHeaderLength() {
                return 4;
            }

            @Override
            public int getBodyLength(byte[] header, ByteOrder byteOrder) {
                return ByteBuffer.wrap(header).order(byteOrder).getInt();
            }
        };
        options.readByteOrder = ByteOrder.BIG_ENDIAN;
        options.connectTimeoutSecond = 3;
        return options;
    }

    public IReaderProtocol getReaderProtocol() {
        return readerProtocol;
    }

    public ByteOrder getReadByteOrder() {
        return readByteOrder;
    }

    public int getConnectTimeoutSecond() {
        return connectTimeoutSecond;
    }

    public static class Builder {
        private final OkSocketOptions options = new OkSocketOptions();

        public Builder(OkSocketOptions original) {
            options.readerProtocol = original.readerProtocol;
            options.readByteOrder = original.readByteOrder;
            options.connectTimeoutSecond = original.connectTimeoutSecond;
        }

        public Builder setReaderProtocol(IReaderProtocol readerProtocol) {
            options.readerProtocol = readerProtocol;
            return this;
        }

        public OkSocketOptions build() {
            return options;
        }
    }
}
