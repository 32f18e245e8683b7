// Stand-in for OkSocket's IPulseSendable: a heartbeat frame (the stand-in never sends pulses).
package com.xuhao.didi.core.iocore.interfaces;

public interface IPulseSendable extends ISendable {
}
