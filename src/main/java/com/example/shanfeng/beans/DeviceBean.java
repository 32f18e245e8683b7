/*
 * Holds one device's state as the app uses it: identity and settings strings, online and other
 * flags, wall latitude, longitude and radius, and last and current coordinates. Only thId,
 * devName, currNo, type and voltage persist, and readCache rebuilds a bean holding just those,
 * with every other field at its default. clear wipes the store and App.curDevice together, so the
 * cached and in-memory current device are reset at once.
 */
package com.example.shanfeng.beans;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.shanfeng.App;

/**
 * 说明: 设备信息；当前设备的 thId、名称、IMEI、型号和电压缓存在 "device_info" 中
 */
public class DeviceBean {

    /**
     * The three cache methods share this preferences file name; changing it makes previously
     * cached devices unreadable.
     */
    private static final String CACHE = "device_info";

    private String thId;
    private String devName;
    private String currNo;
    private String type;
    private String voltage;
    private boolean onlines;
    private boolean selected;
    private boolean oile;
    private boolean securitys;
    private boolean jysf;
    private boolean btOn;
    private boolean ssOn;
    private boolean accOn;
    private double wallLat;
    private double wallLon;
    private int wallRadius;
    /**
     * Unlike the primitive coordinates, these are boxed and start at 0.0; a setter can still store
     * null.
     */
    private Double devLastLat = 0.0;
    private Double devLastLon = 0.0;
    private double lat;
    private double lon;
    private String location;
    private String param;

    /**
     * @return the cached current device, or null when none is cached
     */
    public static DeviceBean readCache(Context context) {
        SharedPreferences sp = context.getSharedPreferences(CACHE, Context.MODE_PRIVATE);
        // thId acts as the presence flag: a missing key reads as "", and then no bean is returned.
        String thId = sp.getString("thId", "");
        if (thId.isEmpty()) {
            return null;
        }
        DeviceBean bean = new DeviceBean();
        bean.thId = thId;
        // The remaining keys default to null, so a cached bean may carry only its thId.
        bean.devName = sp.getString("devName", null);
        bean.currNo = sp.getString("currNo", null);
        bean.type = sp.getString("type", null);
        bean.voltage = sp.getString("voltage", null);
        return bean;
    }

    public void writeCache(Context context) {
        // apply updates the in-memory preferences at once and writes to disk later. A null thId
        // put here removes that key, so readCache afterwards reports no device.
        context.getSharedPreferences(CACHE, Context.MODE_PRIVATE).edit()
                .putString("thId", thId)
                .putString("devName", devName)
                .putString("currNo", currNo)
                .putString("type", type)
                .putString("voltage", voltage)
                .apply();
    }

    /**
     * Forgets the current device: empties the cache and sets App.curDevice to null.
     */
    public void clear(Context context) {
        // clear removes every key in the file, not only the five written above.
        context.getSharedPreferences(CACHE, Context.MODE_PRIVATE).edit().clear().apply();
        // This resets the shared current device whichever bean it is called on, since it does not
        // compare App.curDevice with this bean.
        App.curDevice = null;
    }

    public String getThId() {
        return thId;
    }

    public void setThId(String thId) {
        this.thId = thId;
    }

    public String getDevName() {
        return devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public String getCurrNo() {
        return currNo;
    }

    public void setCurrNo(String currNo) {
        this.currNo = currNo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVoltage() {
        return voltage;
    }

    public void setVoltage(String voltage) {
        this.voltage = voltage;
    }

    public boolean isOnlines() {
        return onlines;
    }

    public void setOnlines(boolean onlines) {
        this.onlines = onlines;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isOile() {
        return oile;
    }

    public void setOile(boolean oile) {
        this.oile = oile;
    }

    public boolean isSecuritys() {
        return securitys;
    }

    public void setSecuritys(boolean securitys) {
        this.securitys = securitys;
    }

    public boolean isJysf() {
        return jysf;
    }

    public void setJysf(boolean jysf) {
        this.jysf = jysf;
    }

    public boolean isBtOn() {
        return btOn;
    }

    public void setBtOn(boolean btOn) {
        this.btOn = btOn;
    }

    public boolean isSsOn() {
        return ssOn;
    }

    public void setSsOn(boolean ssOn) {
        this.ssOn = ssOn;
    }

    public boolean isAccOn() {
        return accOn;
    }

    public void setAccOn(boolean accOn) {
        this.accOn = accOn;
    }

    public double getWallLat() {
        return wallLat;
    }

    public void setWallLat(double wallLat) {
        this.wallLat = wallLat;
    }

    public double getWallLon() {
        return wallLon;
    }

    public void setWallLon(double wallLon) {
        this.wallLon = wallLon;
    }

    public int getWallRadius() {
        return wallRadius;
    }

    public void setWallRadius(int wallRadius) {
        this.wallRadius = wallRadius;
    }

    public Double getDevLastLat() {
        return devLastLat;
    }

    public void setDevLastLat(Double devLastLat) {
        this.devLastLat = devLastLat;
    }

    public Double getDevLastLon() {
        return devLastLon;
    }

    public void setDevLastLon(Double devLastLon) {
        this.devLastLon = devLastLon;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getLocation() {
        return location;
    }

    public String getParam() {
        return param;
    }
}
