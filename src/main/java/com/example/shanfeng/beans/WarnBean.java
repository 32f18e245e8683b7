/*
 * Read-only pair of an alarm type and its time string, with no setters.
 */
package com.example.shanfeng.beans;

/**
 * 说明: 当天的一类报警，warnTime 为毫秒时间戳字符串
 */
public class WarnBean {

    private String warnType;
    private String warnTime;

    public String getWarnType() {
        return warnType;
    }

    public String getWarnTime() {
        return warnTime;
    }
}
