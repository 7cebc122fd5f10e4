/*
 * Declares the Room reads and writes for the application_entities table: one ordered full read,
 * single and batch inserts, update, delete and a full wipe.
 */
package com.draratro.Adapter;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.draratro.Models.ApplicationEntity;

import java.util.List;

@Dao
public interface ApplicationEntityDao {
    /**
     * Rows come back in ascending id order, so list position follows id.
     */
    @Query("SELECT * FROM application_entities ORDER BY id ASC")
    List<ApplicationEntity> getAllApplications();

    @Insert
    long insert(ApplicationEntity entity);

    @Insert
    List<Long> insertAll(List<ApplicationEntity> entities);

    @Update
    void update(ApplicationEntity entity);

    @Delete
    void delete(ApplicationEntity entity);

    @Query("DELETE FROM application_entities")
    void deleteAll();
}
