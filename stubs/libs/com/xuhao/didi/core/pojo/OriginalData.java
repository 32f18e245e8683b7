// Stand-in for OkSocket's OriginalData: one frame read from the socket, header and body.
package com.xuhao.didi.core.pojo;

import java.io.Serializable;

public class OriginalData implements Serializable {
    private byte[] headBytes;
    private byte[] bodyBytes;

    public byte[] getHeadBytes() {
        return headBytes;
    }

    public void setHeadBytes(byte[] headBytes) {
        this.headBytes = headBytes;
    }

    public byte[] getBodyBytes() {
        return bodyBytes;
    }

    public void setBodyBytes(byte[] bodyBytes) {
        this.bodyBytes = bodyBytes;
    }
}
