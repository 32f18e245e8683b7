// Stand-in for OkSocket's ISendable: something that turns itself into the bytes to send.
package com.xuhao.didi.core.iocore.interfaces;

import java.io.Serializable;

public interface ISendable extends Serializable {
    byte[] parse();
}
