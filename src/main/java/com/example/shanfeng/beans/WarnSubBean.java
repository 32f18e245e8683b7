/*
 * Read-only record of one alarm: its type, its time string, and latitude and longitude as doubles.
 * With no setters, its fields hold null or 0.0 unless filled reflectively.
 */
package com.example.shanfeng.beans;

/**
 * 说明: 某类报警的一条记录，warnTime 为毫秒时间戳字符串，位置为 WGS-84
 */
public class WarnSubBean {

    private String warnType;
    private String warnTime;
    private double lat;
    private double lon;

    public String getWarnType() {
        return warnType;
    }

    public String getWarnTime() {
        return warnTime;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }
}
