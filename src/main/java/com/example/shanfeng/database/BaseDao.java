/*
 * Room queries over the Base table: an observable full list, a bulk delete, a replacing insert,
 * and a rename, delete and IMEI lookup for the single row with a given thId.
 */
package com.example.shanfeng.database;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface BaseDao {

    @Query("SELECT * FROM Base")
    LiveData<List<Base>> getAllBases();

    @Query("DELETE FROM Base")
    void deleteAllBases();

    /**
     * On a thId that already exists, the old row is deleted and the new one inserted in its place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertBases(Base... bases);

    @Query("UPDATE Base SET name = :name WHERE thId = :thId")
    void setName(String name, String thId);

    @Query("DELETE FROM Base WHERE thId = :thId")
    void deleteDevice(String thId);

    /**
     * Returns null when no row has this thId.
     */
    @Query("SELECT imei FROM Base WHERE thId = :thId")
    String getImei(String thId);
}
