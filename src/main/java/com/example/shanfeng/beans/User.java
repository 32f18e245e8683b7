/*
 * Keeps the logged-in user's session in private SharedPreferences. readCache rebuilds a User from
 * the stored keys, writeCache stores a User's fields back, and clear removes the session keys and
 * drops the shared App.user reference. A User is a plain mutable holder, filled through its
 * setters before writeCache or by readCache.
 */
package com.example.shanfeng.beans;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.shanfeng.App;

/**
 * 说明: 登录用户；缓存在 "user_info" 中（phone、token、accId、password、phoneAlarmTimeSel）
 */
public class User {

    /**
     * Preference file name shared by readCache, writeCache and clear; if one of them used another
     * name, a session written by one would not be seen by the others.
     */
    private static final String CACHE = "user_info";

    private int id;
    private String phone;
    private String token;
    private String password;
    private String phoneAlarmTimeSel;

    /**
     * @return the logged-in user, or null when no phone or token is cached
     */
    public static User readCache(Context context) {
        SharedPreferences sp = context.getSharedPreferences(CACHE, Context.MODE_PRIVATE);
        String phone = sp.getString("phone", "");
        String token = sp.getString("token", "");
        // Both keys default to an empty string, so a missing key and a stored empty value both
        // count as logged out; after clear removes the token, this returns null.
        if (phone.isEmpty() || token.isEmpty()) {
            return null;
        }
        User user = new User();
        // accId falls back to 0 when absent.
        user.id = sp.getInt("accId", 0);
        user.phone = phone;
        user.token = token;
        user.password = sp.getString("password", "");
        // The default here is null, not empty, so a caller can tell that no alarm time was ever
        // chosen.
        user.phoneAlarmTimeSel = sp.getString("phoneAlarmTimeSel", null);
        return user;
    }

    public void writeCache(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(CACHE, Context.MODE_PRIVATE).edit()
                .putInt("accId", id)
                .putString("phone", phone)
                .putString("token", token)
                .putString("password", password);
        // A fresh login has no alarm choice yet; the one saved before stays.
        if (phoneAlarmTimeSel != null) {
            editor.putString("phoneAlarmTimeSel", phoneAlarmTimeSel);
        }
        // apply() writes to disk in the background but updates the in-memory preferences at once,
        // so a readCache right after this sees the new values.
        editor.apply();
    }

    /**
     * Ends the session: drops token and accId (the phone and password stay for the login form)
     * and sets App.user to null.
     */
    public void clear(Context context) {
        context.getSharedPreferences(CACHE, Context.MODE_PRIVATE).edit()
                .remove("token")
                .remove("accId")
                .apply();
        App.user = null;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhoneAlarmTimeSel() {
        return phoneAlarmTimeSel;
    }

    public void setPhoneAlarmTimeSel(String phoneAlarmTimeSel) {
        this.phoneAlarmTimeSel = phoneAlarmTimeSel;
    }
}
