/*
 * Read-only last position of a device: latitude, longitude and a time string, exposed only through
 * getters.
 */
package com.example.shanfeng.beans;

/**
 * 说明: 设备最后位置（WGS-84），time 为毫秒时间戳字符串
 */
public class LastBean {

    private double lat;
    private double lon;
    private String time;

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public String getTime() {
        return time;
    }
}
