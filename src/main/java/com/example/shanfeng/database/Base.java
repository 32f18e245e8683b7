/*
 * Room entity for one device row, keyed by thId. Every field is final and has no setter, so Room
 * fills rows it reads through this constructor, whose parameter names match the fields.
 */
package com.example.shanfeng.database;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 说明: 设备列表的一行（按 thId 唯一）
 */
@Entity
public class Base {

    /**
     * As the primary key, thId decides which row BaseDao's REPLACE insert overwrites.
     */
    @PrimaryKey
    @NonNull
    private final String thId;
    private final String imei;
    private final String type;
    private final boolean online;
    private final String name;
    private final String voltage;

    public Base(@NonNull String thId, String imei, String type, boolean online, String name, String voltage) {
        this.thId = thId;
        this.imei = imei;
        this.type = type;
        this.online = online;
        this.name = name;
        this.voltage = voltage;
    }

    @NonNull
    public String getThId() {
        return thId;
    }

    public String getImei() {
        return imei;
    }

    public String getType() {
        return type;
    }

    /**
     * Room maps this getter to the online column.
     */
    public boolean getOnline() {
        return online;
    }

    public String getName() {
        return name;
    }

    public String getVoltage() {
        return voltage;
    }
}
