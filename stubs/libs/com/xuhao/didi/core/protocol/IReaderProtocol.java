// Stand-in for OkSocket's IReaderProtocol: a frame is a fixed-length header, then a body whose
// length the header gives.
package com.xuhao.didi.core.protocol;

import java.nio.ByteOrder;

public interface IReaderProtocol {
    int getHeaderLength();

    int getBodyLength(byte[] header, ByteOrder byteOrder);
}
