/*
 * Lazily builds one Room database of Base rows and hands out its DAO; the class-level lock keeps
 * concurrent first calls from building two instances.
 */
package com.example.shanfeng.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * 说明: 设备列表数据库 "base.db"；界面线程上也直接读写
 */
@Database(entities = Base.class, version = 1, exportSchema = false)
public abstract class BaseDatabase extends RoomDatabase {

    private static BaseDatabase instance;

    public static synchronized BaseDatabase getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the singleton from holding an Activity;
            // allowMainThreadQueries lets the DAO's synchronous methods block the UI thread.
            instance = Room.databaseBuilder(context.getApplicationContext(), BaseDatabase.class, "base.db")
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }

    public abstract BaseDao getBaseDao();
}
