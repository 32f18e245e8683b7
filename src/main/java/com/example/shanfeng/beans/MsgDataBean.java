/*
 * Wraps one text command for OkSocket to send; parse encodes it with the platform default charset,
 * so both ends must agree on that encoding.
 */
package com.example.shanfeng.beans;

import com.xuhao.didi.core.iocore.interfaces.ISendable;

/**
 * 说明: 通过 OkSocket 发送的一条文本指令
 */
public class MsgDataBean implements ISendable {

    private final String content;

    public MsgDataBean(String content) {
        this.content = content;
    }

    @Override
    public byte[] parse() {
        return content.getBytes();
    }
}
